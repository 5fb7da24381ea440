/*
 * Wraps the item_live_filter layout so callers reach its single CheckBox through a typed field
 * instead of looking it up by id. Callers either inflate a fresh copy of the layout or bind a root
 * that was already inflated. Both paths end in bind, which finds the child and builds the holder.
 */
package cn.lanbetra.communitygroup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.lanbetra.communitygroup.R;

public final class ItemLiveFilterBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CheckBox liveCheckBox;

    private ItemLiveFilterBinding(@NonNull ConstraintLayout rootView,
                                  @NonNull CheckBox liveCheckBox) {
        this.rootView = rootView;
        this.liveCheckBox = liveCheckBox;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemLiveFilterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemLiveFilterBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes the inflater return the layout's own root rather
        // than the parent, which is what bind expects. The parent still supplies layout
        // parameters, and attachment is done by hand below.
        View root = inflater.inflate(R.layout.item_live_filter, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemLiveFilterBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required child view that is missing.
        int id;
        missingId: {
            id = R.id.live_checkBox;
            CheckBox liveCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (liveCheckBox == null) {
                break missingId;
            }

            return new ItemLiveFilterBinding((ConstraintLayout) rootView, liveCheckBox);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
