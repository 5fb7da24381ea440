/*
 * View binding for R.layout.fragment_all. Both inflate methods inflate the layout, optionally
 * attach it, and hand it to bind. bind looks up the four required views one after another and
 * returns a binding only when all four are found. Otherwise it throws with the resource name of
 * the first view that is missing.
 */
package cn.lanbetra.communitygroup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SearchView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.lanbetra.communitygroup.R;

import com.baoyz.swipemenulistview.SwipeMenuListView;

/**
 * Holds the views of R.layout.fragment_all: the group-change button, the list, the search view
 * and the target group field. All are required.
 */
public final class FragmentAllBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnAllChangeGroup;

  @NonNull
  public final SwipeMenuListView listViewAll;

  @NonNull
  public final SearchView searchEvent;

  @NonNull
  public final EditText tfAllTargetGroup;

  private FragmentAllBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnAllChangeGroup, @NonNull SwipeMenuListView listViewAll,
      @NonNull SearchView searchEvent, @NonNull EditText tfAllTargetGroup) {
    this.rootView = rootView;
    this.btnAllChangeGroup = btnAllChangeGroup;
    this.listViewAll = listViewAll;
    this.searchEvent = searchEvent;
    this.tfAllTargetGroup = tfAllTargetGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAllBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and returns the view unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; when attachToParent is true the view is added below, and
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAllBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Lookups run in field order, so when several views are missing only the first is reported:
    // the button ahead of the list, the list ahead of the search view, and so on.
    missingId: {
      // id is set before each lookup so that, after a break, it still names the view that was not
      // found.
      id = R.id.btn_all_change_group;
      Button btnAllChangeGroup = ViewBindings.findChildViewById(rootView, id);
      if (btnAllChangeGroup == null) {
        break missingId;
      }

      id = R.id.list_view_all;
      // SwipeMenuListView comes from the baoyz swipemenulistview library; a plain ListView under
      // this id would fail the typed lookup.
      SwipeMenuListView listViewAll = ViewBindings.findChildViewById(rootView, id);
      if (listViewAll == null) {
        break missingId;
      }

      id = R.id.searchEvent;
      SearchView searchEvent = ViewBindings.findChildViewById(rootView, id);
      if (searchEvent == null) {
        break missingId;
      }

      id = R.id.tf_all_target_group;
      EditText tfAllTargetGroup = ViewBindings.findChildViewById(rootView, id);
      if (tfAllTargetGroup == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the cast relies on fragment_all having a
      // ConstraintLayout as its root.
      return new FragmentAllBinding((ConstraintLayout) rootView, btnAllChangeGroup, listViewAll,
          searchEvent, tfAllTargetGroup);
    }
    // Reached only through a break. getResourceName turns the kept id into its "package:id/name"
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
