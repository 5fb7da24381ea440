/*
 * Binds the fragment_main layout, whose ConstraintLayout root is exposed both through getRoot and
 * as addMultiple, plus one TextView found by the id message. bind looks up only that one id and
 * throws a NullPointerException naming it when it is absent.
 */
package cn.lanbetra.communitygroup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.lanbetra.communitygroup.R;

public final class FragmentMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout addMultiple;

  @NonNull
  public final TextView message;

  private FragmentMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout addMultiple, @NonNull TextView message) {
    this.rootView = rootView;
    this.addMultiple = addMultiple;
    this.message = message;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainBinding bind(@NonNull View rootView) {
    // The root itself fills addMultiple; this cast throws ClassCastException if the root is
    // another view type.
    ConstraintLayout addMultiple = (ConstraintLayout) rootView;

    // With a single required lookup, no labeled block is needed, and a failed check throws
    // directly.
    int id = R.id.message;
    TextView message = ViewBindings.findChildViewById(rootView, id);
    if (message == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root is cast a second time for rootView, so rootView and addMultiple are the same
    // object.
    return new FragmentMainBinding((ConstraintLayout) rootView, addMultiple, message);
  }
}
