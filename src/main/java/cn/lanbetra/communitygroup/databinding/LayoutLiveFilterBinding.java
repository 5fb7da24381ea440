/*
 * Binds layout_live_filter: two buttons, a ListView and a TextView under a ConstraintLayout root,
 * exposed as immutable public fields. inflate produces the tree and delegates to bind. bind
 * resolves each child by id in a fixed order and either returns a fully populated holder or
 * throws, naming the first child it could not find.
 */
package cn.lanbetra.communitygroup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.lanbetra.communitygroup.R;

public final class LayoutLiveFilterBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btnLivealertCancel;

    @NonNull
    public final Button btnLivealertOk;

    @NonNull
    public final ListView listViewLive;

    /**
     * textView is required like the other fields. Renaming its id in the layout breaks bind, which
     * looks it up by R.id.textView.
     */
    @NonNull
    public final TextView textView;

    private LayoutLiveFilterBinding(@NonNull ConstraintLayout rootView,
                                    @NonNull Button btnLivealertCancel,
                                    @NonNull Button btnLivealertOk, @NonNull ListView listViewLive,
                                    @NonNull TextView textView) {
        this.rootView = rootView;
        this.btnLivealertCancel = btnLivealertCancel;
        this.btnLivealertOk = btnLivealertOk;
        this.listViewLive = listViewLive;
        this.textView = textView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutLiveFilterBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for a detached inflation with no parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutLiveFilterBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the returned View is this layout's root. With true the
        // inflater would return parent, and bind would be handed the wrong view.
        View root = inflater.inflate(R.layout.layout_live_filter, parent, false);
        // Requires a non-null parent when the flag is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutLiveFilterBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required child view that is missing.
        int id;
        missingId: {
            // The order is cancel button, ok button, list, then text. The first lookup that
            // returns null ends the block, leaving its id in id.
            id = R.id.btn_livealert_cancel;
            Button btnLivealertCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnLivealertCancel == null) {
                break missingId;
            }

            id = R.id.btn_livealert_ok;
            Button btnLivealertOk = ViewBindings.findChildViewById(rootView, id);
            if (btnLivealertOk == null) {
                break missingId;
            }

            id = R.id.list_view_live;
            ListView listViewLive = ViewBindings.findChildViewById(rootView, id);
            if (listViewLive == null) {
                break missingId;
            }

            id = R.id.textView;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            // The root cast assumes a ConstraintLayout; other root types fail with
            // ClassCastException rather than the missing-view error.
            return new LayoutLiveFilterBinding((ConstraintLayout) rootView, btnLivealertCancel,
                    btnLivealertOk, listViewLive, textView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
