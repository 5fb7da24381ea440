/*
 * Wraps the switch_item layout, exposing only its root RelativeLayout: inflate builds the tree and
 * bind wraps the root without any child lookups.
 */
package cn.lanbetra.communitygroup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.lanbetra.communitygroup.R;

public final class SwitchItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private SwitchItemBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwitchItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwitchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the root only when attachToParent is true, which then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.switch_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwitchItemBinding bind(@NonNull View rootView) {
    // With no child views to find, the only check is that a root was given; the cast below throws
    // if it isn't a RelativeLayout.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SwitchItemBinding((RelativeLayout) rootView);
  }
}
