/*
 * Holds typed references to the item_ware layout's four text views so a row can be filled without
 * repeated findViewById calls. inflate creates the tree and passes it to bind. bind checks each
 * child in turn and only then calls the private constructor, so all four fields are non-null once
 * a holder exists.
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

public final class ItemWareBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView wareName;

    @NonNull
    public final TextView warePrice;

    @NonNull
    public final TextView wareRemark;

    @NonNull
    public final TextView wareState;

    private ItemWareBinding(@NonNull ConstraintLayout rootView, @NonNull TextView wareName,
                            @NonNull TextView warePrice, @NonNull TextView wareRemark,
                            @NonNull TextView wareState) {
        this.rootView = rootView;
        this.wareName = wareName;
        this.warePrice = warePrice;
        this.wareRemark = wareRemark;
        this.wareState = wareState;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same ConstraintLayout that bind received, typed more narrowly than the
        // interface's View.
        return rootView;
    }

    @NonNull
    public static ItemWareBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemWareBinding inflate(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // Not attaching during inflation keeps the returned View equal to the layout root, while
        // parent, when present, still supplies layout parameters.
        View root = inflater.inflate(R.layout.item_ware, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemWareBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required child view that is missing.
        int id;
        missingId: {
            // The order checked is wareName, warePrice, wareRemark, wareState. If wareRemark is
            // absent, id equals R.id.wareRemark at the break and the message names it.
            id = R.id.wareName;
            TextView wareName = ViewBindings.findChildViewById(rootView, id);
            if (wareName == null) {
                break missingId;
            }

            id = R.id.warePrice;
            TextView warePrice = ViewBindings.findChildViewById(rootView, id);
            if (warePrice == null) {
                break missingId;
            }

            id = R.id.wareRemark;
            TextView wareRemark = ViewBindings.findChildViewById(rootView, id);
            if (wareRemark == null) {
                break missingId;
            }

            id = R.id.wareState;
            TextView wareState = ViewBindings.findChildViewById(rootView, id);
            if (wareState == null) {
                break missingId;
            }

            // Throws ClassCastException instead of the missing-view error if the root turns out to
            // be some other ViewGroup.
            return new ItemWareBinding((ConstraintLayout) rootView, wareName, warePrice, wareRemark,
                    wareState);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
