/*
 * Wraps the tree inflated from the fragment_home layout and exposes its views as typed final
 * fields, so callers skip repeated id lookups. The two inflate methods build the tree and pass its
 * root to bind, and bind can also be called on a tree built elsewhere. bind resolves each required
 * id below the root in field order. It throws a NullPointerException naming the first id it cannot
 * find, so every binding it returns has all fields set.
 */
package cn.lanbetra.communitygroup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.lanbetra.communitygroup.R;

import com.baoyz.swipemenulistview.SwipeMenuListView;

public final class FragmentHomeBinding implements ViewBinding {
  /**
   * The top of the tree, returned by getRoot; fragmentHome holds this same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnEventAdd;

  @NonNull
  public final Button btnEventSort;

  @NonNull
  public final Button btnInfo;

  @NonNull
  public final ImageButton btnLive;

  @NonNull
  public final ImageButton btnSaveImg;

  @NonNull
  public final Button btnShow;

  @NonNull
  public final EditText editTextGroup;

  /**
   * Filled by casting the root rather than by an id lookup, so it can never be reported missing.
   */
  @NonNull
  public final ConstraintLayout fragmentHome;

  @NonNull
  public final SwipeMenuListView listView;

  /**
   * Private, so instances exist only through bind, after every lookup has succeeded.
   */
  private FragmentHomeBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnEventAdd,
      @NonNull Button btnEventSort, @NonNull Button btnInfo, @NonNull ImageButton btnLive,
      @NonNull ImageButton btnSaveImg, @NonNull Button btnShow, @NonNull EditText editTextGroup,
      @NonNull ConstraintLayout fragmentHome, @NonNull SwipeMenuListView listView) {
    this.rootView = rootView;
    this.btnEventAdd = btnEventAdd;
    this.btnEventSort = btnEventSort;
    this.btnInfo = btnInfo;
    this.btnLive = btnLive;
    this.btnSaveImg = btnSaveImg;
    this.btnShow = btnShow;
    this.editTextGroup = editTextGroup;
    this.fragmentHome = fragmentHome;
    this.listView = listView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build the root's layout parameters from, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, so parent only supplies layout parameters. Attaching is left
    // to the addView below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    // Example: if btnInfo and list_view were both absent, the first two checks pass, the btnInfo
    // check breaks with id equal to R.id.btnInfo, and list_view is never checked.
    missingId: {
      id = R.id.btnEventAdd;
      Button btnEventAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnEventAdd == null) {
        break missingId;
      }

      id = R.id.btnEventSort;
      Button btnEventSort = ViewBindings.findChildViewById(rootView, id);
      if (btnEventSort == null) {
        break missingId;
      }

      id = R.id.btnInfo;
      Button btnInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnInfo == null) {
        break missingId;
      }

      id = R.id.btnLive;
      ImageButton btnLive = ViewBindings.findChildViewById(rootView, id);
      if (btnLive == null) {
        break missingId;
      }

      id = R.id.btnSaveImg;
      ImageButton btnSaveImg = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveImg == null) {
        break missingId;
      }

      id = R.id.btnShow;
      Button btnShow = ViewBindings.findChildViewById(rootView, id);
      if (btnShow == null) {
        break missingId;
      }

      id = R.id.editTextGroup;
      EditText editTextGroup = ViewBindings.findChildViewById(rootView, id);
      if (editTextGroup == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout makes this cast throw ClassCastException instead of
      // the missing-view error.
      ConstraintLayout fragmentHome = (ConstraintLayout) rootView;

      id = R.id.list_view;
      // The field name is the camel-case form of the id, so list_view binds to listView.
      SwipeMenuListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      return new FragmentHomeBinding((ConstraintLayout) rootView, btnEventAdd, btnEventSort, btnInfo,
          btnLive, btnSaveImg, btnShow, editTextGroup, fragmentHome, listView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
