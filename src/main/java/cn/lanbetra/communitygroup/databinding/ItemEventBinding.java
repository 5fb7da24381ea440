/*
 * Holds the nine text views of the item_event row layout and its root layout. Both inflate
 * overloads build the layout and pass its root to bind. bind looks up each required child in
 * declaration order and constructs the holder only when all of them are present. Otherwise it
 * throws a NullPointerException naming the first id missing, so callers can rely on every public
 * field being non-null.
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

public final class ItemEventBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView eventLive;

  @NonNull
  public final TextView eventMoney;

  @NonNull
  public final TextView eventName;

  @NonNull
  public final TextView eventNum;

  @NonNull
  public final TextView eventPay;

  @NonNull
  public final TextView eventRemark;

  @NonNull
  public final TextView eventState;

  @NonNull
  public final TextView eventTake;

  @NonNull
  public final TextView eventWare;

  private ItemEventBinding(@NonNull ConstraintLayout rootView, @NonNull TextView eventLive,
      @NonNull TextView eventMoney, @NonNull TextView eventName, @NonNull TextView eventNum,
      @NonNull TextView eventPay, @NonNull TextView eventRemark, @NonNull TextView eventState,
      @NonNull TextView eventTake, @NonNull TextView eventWare) {
    this.rootView = rootView;
    this.eventLive = eventLive;
    this.eventMoney = eventMoney;
    this.eventName = eventName;
    this.eventNum = eventNum;
    this.eventPay = eventPay;
    this.eventRemark = eventRemark;
    this.eventState = eventState;
    this.eventTake = eventTake;
    this.eventWare = eventWare;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEventBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the row is not attached and receives no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params here, and the addView below attaches, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEventBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Lookups stop at the first null, and id keeps that view's id. For instance, if eventPay is
    // missing, the checks for eventRemark, eventState, eventTake and eventWare never run and the
    // message names eventPay.
    missingId: {
      id = R.id.eventLive;
      TextView eventLive = ViewBindings.findChildViewById(rootView, id);
      if (eventLive == null) {
        break missingId;
      }

      id = R.id.eventMoney;
      TextView eventMoney = ViewBindings.findChildViewById(rootView, id);
      if (eventMoney == null) {
        break missingId;
      }

      id = R.id.eventName;
      TextView eventName = ViewBindings.findChildViewById(rootView, id);
      if (eventName == null) {
        break missingId;
      }

      id = R.id.eventNum;
      TextView eventNum = ViewBindings.findChildViewById(rootView, id);
      if (eventNum == null) {
        break missingId;
      }

      id = R.id.eventPay;
      TextView eventPay = ViewBindings.findChildViewById(rootView, id);
      if (eventPay == null) {
        break missingId;
      }

      id = R.id.eventRemark;
      TextView eventRemark = ViewBindings.findChildViewById(rootView, id);
      if (eventRemark == null) {
        break missingId;
      }

      id = R.id.eventState;
      TextView eventState = ViewBindings.findChildViewById(rootView, id);
      if (eventState == null) {
        break missingId;
      }

      id = R.id.eventTake;
      TextView eventTake = ViewBindings.findChildViewById(rootView, id);
      if (eventTake == null) {
        break missingId;
      }

      // eventWare is the final lookup, so reaching the return means all nine children exist.
      id = R.id.eventWare;
      TextView eventWare = ViewBindings.findChildViewById(rootView, id);
      if (eventWare == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, otherwise this cast throws ClassCastException.
      return new ItemEventBinding((ConstraintLayout) rootView, eventLive, eventMoney, eventName,
          eventNum, eventPay, eventRemark, eventState, eventTake, eventWare);
    }
    // Reached only by a break, with id set to the lookup that returned null, and turned into a
    // readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
