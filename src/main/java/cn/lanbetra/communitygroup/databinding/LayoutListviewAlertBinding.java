/*
 * Binds the layout_listview_alert layout, exposing two buttons, a title TextView and a ListView to
 * callers. Each inflate overload leads into bind, which resolves the four children by id under the
 * root and throws before construction if any is absent. The holder keeps no state beyond these
 * references, so wiring up listeners or an adapter is left to the caller.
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

public final class LayoutListviewAlertBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btnListalertCancel;

    @NonNull
    public final Button btnListalertOk;

    @NonNull
    public final TextView listAlertTitle;

    /**
     * Exposed as the ListView itself. bind sets no adapter, so the list shows nothing until a
     * caller supplies one.
     */
    @NonNull
    public final ListView listViewNoprice;

    private LayoutListviewAlertBinding(@NonNull ConstraintLayout rootView,
                                       @NonNull Button btnListalertCancel,
                                       @NonNull Button btnListalertOk,
                                       @NonNull TextView listAlertTitle,
                                       @NonNull ListView listViewNoprice) {
        this.rootView = rootView;
        this.btnListalertCancel = btnListalertCancel;
        this.btnListalertOk = btnListalertOk;
        this.listAlertTitle = listAlertTitle;
        this.listViewNoprice = listViewNoprice;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutListviewAlertBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the returned root is detached and its layout parameters from XML are not
        // applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutListviewAlertBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflater returns this layout's root rather than parent;
        // attachment follows separately when requested.
        View root = inflater.inflate(R.layout.layout_listview_alert, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutListviewAlertBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required child view that is missing.
        int id;
        missingId: {
            // The buttons are looked up before the title and the list. If both buttons are present
            // but the title is missing, id is R.id.list_alert_title at the break.
            id = R.id.btn_listalert_cancel;
            Button btnListalertCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnListalertCancel == null) {
                break missingId;
            }

            id = R.id.btn_listalert_ok;
            Button btnListalertOk = ViewBindings.findChildViewById(rootView, id);
            if (btnListalertOk == null) {
                break missingId;
            }

            id = R.id.list_alert_title;
            TextView listAlertTitle = ViewBindings.findChildViewById(rootView, id);
            if (listAlertTitle == null) {
                break missingId;
            }

            id = R.id.list_view_noprice;
            ListView listViewNoprice = ViewBindings.findChildViewById(rootView, id);
            if (listViewNoprice == null) {
                break missingId;
            }

            return new LayoutListviewAlertBinding((ConstraintLayout) rootView, btnListalertCancel,
                    btnListalertOk, listAlertTitle, listViewNoprice);
        }
        // id is only read here after a break, so it names the first child that could not be
        // resolved.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
