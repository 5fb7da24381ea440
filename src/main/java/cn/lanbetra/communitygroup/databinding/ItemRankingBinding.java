/*
 * Gives typed access to the item_ranking layout's ProgressBar and three text views. Both inflate
 * overloads feed bind, which resolves every child under the supplied root before building the
 * holder. A missing view therefore fails at bind time rather than later, when a field is used.
 * Holders are immutable: each field is set once in the private constructor.
 */
package cn.lanbetra.communitygroup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.lanbetra.communitygroup.R;

public final class ItemRankingBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ProgressBar progressRanking;

    @NonNull
    public final TextView tvRanking;

    @NonNull
    public final TextView tvRankingMoney;

    @NonNull
    public final TextView tvRankingName;

    private ItemRankingBinding(@NonNull ConstraintLayout rootView,
                               @NonNull ProgressBar progressRanking, @NonNull TextView tvRanking,
                               @NonNull TextView tvRankingMoney, @NonNull TextView tvRankingName) {
        this.rootView = rootView;
        this.progressRanking = progressRanking;
        this.tvRanking = tvRanking;
        this.tvRankingMoney = tvRankingMoney;
        this.tvRankingName = tvRankingName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRankingBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent, so the inflated root is attached nowhere and gets no layout parameters
        // from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemRankingBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned View is the layout root itself; the parent, if
        // given, only shapes its layout parameters.
        View root = inflater.inflate(R.layout.item_ranking, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRankingBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required child view that is missing.
        int id;
        missingId: {
            // The four ids are checked in declaration order and the first null stops the search,
            // so only the earliest missing view is reported even when several are absent.
            id = R.id.progress_ranking;
            ProgressBar progressRanking = ViewBindings.findChildViewById(rootView, id);
            if (progressRanking == null) {
                break missingId;
            }

            id = R.id.tv_ranking;
            TextView tvRanking = ViewBindings.findChildViewById(rootView, id);
            if (tvRanking == null) {
                break missingId;
            }

            id = R.id.tv_ranking_money;
            TextView tvRankingMoney = ViewBindings.findChildViewById(rootView, id);
            if (tvRankingMoney == null) {
                break missingId;
            }

            id = R.id.tv_ranking_name;
            TextView tvRankingName = ViewBindings.findChildViewById(rootView, id);
            if (tvRankingName == null) {
                break missingId;
            }

            return new ItemRankingBinding((ConstraintLayout) rootView, progressRanking, tvRanking,
                    tvRankingMoney, tvRankingName);
        }
        // getResourceName turns the numeric id into its full package:type/name form for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
