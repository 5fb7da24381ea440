/*
 * Holds typed references to the three text views of the item_people layout so callers can fill a
 * row without repeated id lookups. inflate creates the view tree and hands its root to bind. bind
 * looks up each child in a fixed order and constructs the holder only once all three are found, so
 * every public field is non-null for the holder's lifetime.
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

public final class ItemPeopleBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView peopleLive;

    @NonNull
    public final TextView peopleName;

    @NonNull
    public final TextView peopleRemark;

    private ItemPeopleBinding(@NonNull ConstraintLayout rootView, @NonNull TextView peopleLive,
                              @NonNull TextView peopleName, @NonNull TextView peopleRemark) {
        this.rootView = rootView;
        this.peopleLive = peopleLive;
        this.peopleName = peopleName;
        this.peopleRemark = peopleRemark;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPeopleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPeopleBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach so that it returns the row's own ConstraintLayout
        // root. Adding it to parent afterwards, when asked, keeps that return value for bind.
        View root = inflater.inflate(R.layout.item_people, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPeopleBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required child view that is missing.
        int id;
        missingId: {
            // Lookups run peopleLive, peopleName, peopleRemark. If peopleLive is found but
            // peopleName is not, id still holds R.id.peopleName when the break happens, so the
            // exception names that view.
            id = R.id.peopleLive;
            TextView peopleLive = ViewBindings.findChildViewById(rootView, id);
            if (peopleLive == null) {
                break missingId;
            }

            id = R.id.peopleName;
            TextView peopleName = ViewBindings.findChildViewById(rootView, id);
            if (peopleName == null) {
                break missingId;
            }

            id = R.id.peopleRemark;
            TextView peopleRemark = ViewBindings.findChildViewById(rootView, id);
            if (peopleRemark == null) {
                break missingId;
            }

            // The cast needs rootView to be a ConstraintLayout; any other root type fails here
            // with ClassCastException.
            return new ItemPeopleBinding((ConstraintLayout) rootView, peopleLive, peopleName,
                    peopleRemark);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
