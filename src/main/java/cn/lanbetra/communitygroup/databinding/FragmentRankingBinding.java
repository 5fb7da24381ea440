/*
 * Holds typed references to the ranking screen's views: two buttons, a list, a radio group with
 * month and year choices, a date label and the root layout. Both inflate overloads build the
 * fragment_ranking layout and pass its root to bind. bind looks up each required child by id in a
 * fixed order and either constructs the holder or throws, naming the first id it could not find.
 * Every field is set once in the private constructor, so a holder exists only when all of its
 * views were found.
 */
package cn.lanbetra.communitygroup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.lanbetra.communitygroup.R;

public final class FragmentRankingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnRankingLeft;

  @NonNull
  public final Button btnRankingRight;

  @NonNull
  public final ListView listviewRanking;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton radioMonth;

  @NonNull
  public final RadioButton radioYear;

  /**
   * This is the same object as rootView, exposed under the root's own id.
   */
  @NonNull
  public final ConstraintLayout ranking;

  @NonNull
  public final TextView tvRankingDate;

  private FragmentRankingBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnRankingLeft, @NonNull Button btnRankingRight,
      @NonNull ListView listviewRanking, @NonNull RadioGroup radioGroup,
      @NonNull RadioButton radioMonth, @NonNull RadioButton radioYear,
      @NonNull ConstraintLayout ranking, @NonNull TextView tvRankingDate) {
    this.rootView = rootView;
    this.btnRankingLeft = btnRankingLeft;
    this.btnRankingRight = btnRankingRight;
    this.listviewRanking = listviewRanking;
    this.radioGroup = radioGroup;
    this.radioMonth = radioMonth;
    this.radioYear = radioYear;
    this.ranking = ranking;
    this.tvRankingDate = tvRankingDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the exact view that bind received, which is the view to place into a hierarchy.
    return rootView;
  }

  @NonNull
  public static FragmentRankingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRankingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params, and attaching is
    // left to addView below, so attachToParent true with a null parent fails with
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_ranking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRankingBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Lookups run in this order, so the error names the first missing view. For example, if
    // btn_ranking_left is found but btn_ranking_right is absent, id still holds
    // R.id.btn_ranking_right at the break.
    missingId: {
      id = R.id.btn_ranking_left;
      Button btnRankingLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnRankingLeft == null) {
        break missingId;
      }

      id = R.id.btn_ranking_right;
      Button btnRankingRight = ViewBindings.findChildViewById(rootView, id);
      if (btnRankingRight == null) {
        break missingId;
      }

      id = R.id.listview_ranking;
      ListView listviewRanking = ViewBindings.findChildViewById(rootView, id);
      if (listviewRanking == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.radio_month;
      RadioButton radioMonth = ViewBindings.findChildViewById(rootView, id);
      if (radioMonth == null) {
        break missingId;
      }

      id = R.id.radio_year;
      RadioButton radioYear = ViewBindings.findChildViewById(rootView, id);
      if (radioYear == null) {
        break missingId;
      }

      // The root itself carries this id, so it is cast rather than searched for among the
      // children. A root that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout ranking = (ConstraintLayout) rootView;

      id = R.id.tv_ranking_date;
      TextView tvRankingDate = ViewBindings.findChildViewById(rootView, id);
      if (tvRankingDate == null) {
        break missingId;
      }

      return new FragmentRankingBinding((ConstraintLayout) rootView, btnRankingLeft,
          btnRankingRight, listviewRanking, radioGroup, radioMonth, radioYear, ranking,
          tvRankingDate);
    }
    // getResourceName turns the int id into its full package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
