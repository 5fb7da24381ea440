/*
 * Binds the item_stockup layout, exposing its seven text views as public final fields alongside
 * the ConstraintLayout root. inflate builds the tree and forwards it to bind, and bind can also be
 * called on a root that was inflated elsewhere. Construction happens only through bind, which
 * calls the private constructor after every lookup has succeeded, so a holder never exists with a
 * null field.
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

public final class ItemStockupBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView stockupIn;

    @NonNull
    public final TextView stockupMoney;

    @NonNull
    public final TextView stockupNum;

    @NonNull
    public final TextView stockupOut;

    @NonNull
    public final TextView stockupRemark;

    @NonNull
    public final TextView stockupWare;

    /**
     * textView31 is bound like the other fields and is required: bind fails if the layout lacks
     * it.
     */
    @NonNull
    public final TextView textView31;

    private ItemStockupBinding(@NonNull ConstraintLayout rootView, @NonNull TextView stockupIn,
                               @NonNull TextView stockupMoney, @NonNull TextView stockupNum,
                               @NonNull TextView stockupOut, @NonNull TextView stockupRemark,
                               @NonNull TextView stockupWare, @NonNull TextView textView31) {
        this.rootView = rootView;
        this.stockupIn = stockupIn;
        this.stockupMoney = stockupMoney;
        this.stockupNum = stockupNum;
        this.stockupOut = stockupOut;
        this.stockupRemark = stockupRemark;
        this.stockupWare = stockupWare;
        this.textView31 = textView31;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemStockupBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attachment, leaving the caller to place the returned
        // root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemStockupBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater's return value as the row root. With true the inflater
        // would return parent instead, and bind would receive the wrong view.
        View root = inflater.inflate(R.layout.item_stockup, parent, false);
        // A true flag with a null parent throws here, because addView is called on parent without
        // a check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemStockupBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required child view that is missing.
        int id;
        missingId: {
            // Seven lookups run in this fixed order. The id variable is overwritten before each
            // one so that, on a break, it identifies exactly the view that was not found.
            id = R.id.stockupIn;
            TextView stockupIn = ViewBindings.findChildViewById(rootView, id);
            if (stockupIn == null) {
                break missingId;
            }

            id = R.id.stockupMoney;
            TextView stockupMoney = ViewBindings.findChildViewById(rootView, id);
            if (stockupMoney == null) {
                break missingId;
            }

            id = R.id.stockupNum;
            TextView stockupNum = ViewBindings.findChildViewById(rootView, id);
            if (stockupNum == null) {
                break missingId;
            }

            id = R.id.stockupOut;
            TextView stockupOut = ViewBindings.findChildViewById(rootView, id);
            if (stockupOut == null) {
                break missingId;
            }

            id = R.id.stockupRemark;
            TextView stockupRemark = ViewBindings.findChildViewById(rootView, id);
            if (stockupRemark == null) {
                break missingId;
            }

            id = R.id.stockupWare;
            TextView stockupWare = ViewBindings.findChildViewById(rootView, id);
            if (stockupWare == null) {
                break missingId;
            }

            id = R.id.textView31;
            TextView textView31 = ViewBindings.findChildViewById(rootView, id);
            if (textView31 == null) {
                break missingId;
            }

            // Reached only when all seven lookups returned views; the cast assumes the layout's
            // root is a ConstraintLayout.
            return new ItemStockupBinding((ConstraintLayout) rootView, stockupIn, stockupMoney,
                    stockupNum, stockupOut, stockupRemark, stockupWare, textView31);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
