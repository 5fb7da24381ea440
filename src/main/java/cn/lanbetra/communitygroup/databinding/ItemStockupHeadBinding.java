/*
 * Binds the item_stockup_head layout: nine text views plus one plain View, all under a
 * ConstraintLayout root. Both inflate overloads end in bind, which walks the ten ids in order and
 * builds the holder only after every child is present. Because the lookups are by id under the
 * given root, bind works on any view tree that contains these ids and has a ConstraintLayout root,
 * not only one produced by inflate here.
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

public final class ItemStockupHeadBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView stockupGroup;

    @NonNull
    public final TextView stockupHeadIn;

    @NonNull
    public final TextView stockupHeadMoney;

    @NonNull
    public final TextView stockupHeadNum;

    @NonNull
    public final TextView stockupHeadOut;

    @NonNull
    public final TextView stockupHeadRemark;

    @NonNull
    public final TextView stockupHeadWare;

    @NonNull
    public final TextView stockupTotalMoney;

    @NonNull
    public final TextView textView32;

    /**
     * viewHead is typed as View rather than a widget subclass, so callers only get the base View
     * API on it.
     */
    @NonNull
    public final View viewHead;

    /**
     * Private so that instances come only from bind, which guarantees every argument is non-null.
     */
    private ItemStockupHeadBinding(@NonNull ConstraintLayout rootView,
                                   @NonNull TextView stockupGroup, @NonNull TextView stockupHeadIn,
                                   @NonNull TextView stockupHeadMoney,
                                   @NonNull TextView stockupHeadNum,
                                   @NonNull TextView stockupHeadOut,
                                   @NonNull TextView stockupHeadRemark,
                                   @NonNull TextView stockupHeadWare,
                                   @NonNull TextView stockupTotalMoney, @NonNull TextView textView32,
                                   @NonNull View viewHead) {
        this.rootView = rootView;
        this.stockupGroup = stockupGroup;
        this.stockupHeadIn = stockupHeadIn;
        this.stockupHeadMoney = stockupHeadMoney;
        this.stockupHeadNum = stockupHeadNum;
        this.stockupHeadOut = stockupHeadOut;
        this.stockupHeadRemark = stockupHeadRemark;
        this.stockupHeadWare = stockupHeadWare;
        this.stockupTotalMoney = stockupTotalMoney;
        this.textView32 = textView32;
        this.viewHead = viewHead;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemStockupHeadBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflate(inflater, null, false): no parent layout parameters and no
        // attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemStockupHeadBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches, so the View it returns is the layout root that bind
        // expects. Attachment, if requested, is done separately.
        View root = inflater.inflate(R.layout.item_stockup_head, parent, false);
        // parent is declared nullable but must be non-null whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemStockupHeadBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required child view that is missing.
        int id;
        missingId: {
            // With ten required children, a layout missing both stockupHeadIn and viewHead reports
            // only stockupHeadIn. The block is left at the first null, and later ids are never
            // checked.
            id = R.id.stockupGroup;
            TextView stockupGroup = ViewBindings.findChildViewById(rootView, id);
            if (stockupGroup == null) {
                break missingId;
            }

            id = R.id.stockupHeadIn;
            TextView stockupHeadIn = ViewBindings.findChildViewById(rootView, id);
            if (stockupHeadIn == null) {
                break missingId;
            }

            id = R.id.stockupHeadMoney;
            TextView stockupHeadMoney = ViewBindings.findChildViewById(rootView, id);
            if (stockupHeadMoney == null) {
                break missingId;
            }

            id = R.id.stockupHeadNum;
            TextView stockupHeadNum = ViewBindings.findChildViewById(rootView, id);
            if (stockupHeadNum == null) {
                break missingId;
            }

            id = R.id.stockupHeadOut;
            TextView stockupHeadOut = ViewBindings.findChildViewById(rootView, id);
            if (stockupHeadOut == null) {
                break missingId;
            }

            id = R.id.stockupHeadRemark;
            TextView stockupHeadRemark = ViewBindings.findChildViewById(rootView, id);
            if (stockupHeadRemark == null) {
                break missingId;
            }

            id = R.id.stockupHeadWare;
            TextView stockupHeadWare = ViewBindings.findChildViewById(rootView, id);
            if (stockupHeadWare == null) {
                break missingId;
            }

            id = R.id.stockupTotalMoney;
            TextView stockupTotalMoney = ViewBindings.findChildViewById(rootView, id);
            if (stockupTotalMoney == null) {
                break missingId;
            }

            id = R.id.textView32;
            TextView textView32 = ViewBindings.findChildViewById(rootView, id);
            if (textView32 == null) {
                break missingId;
            }

            // findChildViewById is called with View as the target type, so any view class with
            // this id is accepted.
            id = R.id.viewHead;
            View viewHead = ViewBindings.findChildViewById(rootView, id);
            if (viewHead == null) {
                break missingId;
            }

            return new ItemStockupHeadBinding((ConstraintLayout) rootView, stockupGroup,
                    stockupHeadIn, stockupHeadMoney, stockupHeadNum, stockupHeadOut,
                    stockupHeadRemark, stockupHeadWare, stockupTotalMoney, textView32, viewHead);
        }
        // Only reached through a break, so id holds the id of the failed lookup. The resource name
        // makes the message readable where the raw integer would not be.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view surfaces as a NullPointerException from bind, not later when a field is
        // dereferenced.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
