/*
 * Holds the ware screen's root layout, a swipe-menu list and a search box. Both inflate overloads
 * build fragment_ware and hand the root to bind. bind finds the list first and the search view
 * second, then builds the holder. The first lookup that returns null stops the process with a
 * NullPointerException naming that id.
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

public final class FragmentWareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SwipeMenuListView listViewWare;

  @NonNull
  public final SearchView searchWare;

  private FragmentWareBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwipeMenuListView listViewWare, @NonNull SearchView searchWare) {
    this.rootView = rootView;
    this.listViewWare = listViewWare;
    this.searchWare = searchWare;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWareBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is neither attached nor given parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, and addView does the attaching, so a null parent
    // with attachToParent true throws.
    View root = inflater.inflate(R.layout.fragment_ware, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWareBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Order matters for the message: if both views are missing, only list_view_ware is reported.
      id = R.id.list_view_ware;
      SwipeMenuListView listViewWare = ViewBindings.findChildViewById(rootView, id);
      if (listViewWare == null) {
        break missingId;
      }

      id = R.id.searchWare;
      SearchView searchWare = ViewBindings.findChildViewById(rootView, id);
      if (searchWare == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new FragmentWareBinding((ConstraintLayout) rootView, listViewWare, searchWare);
    }
    // Builds the readable resource name of the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
