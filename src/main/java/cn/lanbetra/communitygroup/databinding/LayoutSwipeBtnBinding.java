/*
 * Binds layout_swipe_btn, a LinearLayout root with two buttons, so callers can attach click
 * handlers through typed fields. inflate builds the tree and calls bind. bind resolves both
 * buttons and only then constructs the holder, so neither field is ever null.
 */
package cn.lanbetra.communitygroup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.lanbetra.communitygroup.R;

public final class LayoutSwipeBtnBinding implements ViewBinding {
    /**
     * Typed as LinearLayout, unlike the ConstraintLayout roots of the other bindings, so bind
     * casts to LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button idItemBtn;

    @NonNull
    public final Button idItemCancelBtn;

    private LayoutSwipeBtnBinding(@NonNull LinearLayout rootView, @NonNull Button idItemBtn,
                                  @NonNull Button idItemCancelBtn) {
        this.rootView = rootView;
        this.idItemBtn = idItemBtn;
        this.idItemCancelBtn = idItemCancelBtn;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutSwipeBtnBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutSwipeBtnBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater returns the layout's own LinearLayout root because attachToRoot is false.
        // Adding it to parent happens afterwards when requested, and that needs parent to be
        // non-null.
        View root = inflater.inflate(R.layout.layout_swipe_btn, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutSwipeBtnBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required child view that is missing.
        int id;
        missingId: {
            // If id_item_btn is found but id_item_cancel_btn is not, id holds
            // R.id.id_item_cancel_btn at the break and the exception names it.
            id = R.id.id_item_btn;
            Button idItemBtn = ViewBindings.findChildViewById(rootView, id);
            if (idItemBtn == null) {
                break missingId;
            }

            id = R.id.id_item_cancel_btn;
            Button idItemCancelBtn = ViewBindings.findChildViewById(rootView, id);
            if (idItemCancelBtn == null) {
                break missingId;
            }

            return new LayoutSwipeBtnBinding((LinearLayout) rootView, idItemBtn, idItemCancelBtn);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
