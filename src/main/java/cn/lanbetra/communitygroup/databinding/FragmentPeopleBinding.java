/*
 * Binds the fragment_people layout: a ConstraintLayout root holding a swipe-menu list view and a
 * SearchView. inflate creates the tree and hands it to bind, which finds list_view_people and then
 * search. bind throws a NullPointerException for the first id that is missing; otherwise both
 * views go into public final fields.
 */
package cn.lanbetra.communitygroup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.lanbetra.communitygroup.R;

import com.baoyz.swipemenulistview.SwipeMenuListView;

public final class FragmentPeopleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SwipeMenuListView listViewPeople;

  /**
   * This is the android.widget SearchView, so a view of a different SearchView class under this id
   * makes the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final SearchView search;

  private FragmentPeopleBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwipeMenuListView listViewPeople, @NonNull SearchView search) {
    this.rootView = rootView;
    this.listViewPeople = listViewPeople;
    this.search = search;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPeopleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPeopleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_people, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPeopleBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    // Example: with search present but list_view_people absent, the first check breaks with id
    // equal to R.id.list_view_people, and search is never looked up.
    missingId: {
      id = R.id.list_view_people;
      SwipeMenuListView listViewPeople = ViewBindings.findChildViewById(rootView, id);
      if (listViewPeople == null) {
        break missingId;
      }

      id = R.id.search;
      SearchView search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      // The root has no public field of its own here; callers reach it only through getRoot.
      return new FragmentPeopleBinding((ConstraintLayout) rootView, listViewPeople, search);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
