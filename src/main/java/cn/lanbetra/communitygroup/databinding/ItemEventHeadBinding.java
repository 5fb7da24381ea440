/*
 * Holds the twelve text views, the plain view and the root layout of the item_event_head layout.
 * Both inflate overloads build that layout and pass its root to bind. bind looks up the thirteen
 * children in declaration order, stopping at the first one absent and throwing
 * NullPointerException with its resource name. Only when every lookup succeeds does it call the
 * private constructor, which fills each final field once, so no field of a returned holder is
 * null.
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

public final class ItemEventHeadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView eventHeadGroup;

  @NonNull
  public final TextView eventHeadLive;

  @NonNull
  public final TextView eventHeadMoney;

  @NonNull
  public final TextView eventHeadName;

  @NonNull
  public final TextView eventHeadNum;

  @NonNull
  public final TextView eventHeadPrice;

  @NonNull
  public final TextView eventHeadRemark;

  @NonNull
  public final TextView eventHeadState;

  @NonNull
  public final TextView eventHeadTotalMoney;

  @NonNull
  public final TextView eventHeadWare;

  @NonNull
  public final TextView textView28;

  @NonNull
  public final TextView textView29;

  /**
   * This field is typed as a plain View, so any view class carrying R.id.view satisfies the
   * lookup.
   */
  @NonNull
  public final View view;

  private ItemEventHeadBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView eventHeadGroup, @NonNull TextView eventHeadLive,
      @NonNull TextView eventHeadMoney, @NonNull TextView eventHeadName,
      @NonNull TextView eventHeadNum, @NonNull TextView eventHeadPrice,
      @NonNull TextView eventHeadRemark, @NonNull TextView eventHeadState,
      @NonNull TextView eventHeadTotalMoney, @NonNull TextView eventHeadWare,
      @NonNull TextView textView28, @NonNull TextView textView29, @NonNull View view) {
    this.rootView = rootView;
    this.eventHeadGroup = eventHeadGroup;
    this.eventHeadLive = eventHeadLive;
    this.eventHeadMoney = eventHeadMoney;
    this.eventHeadName = eventHeadName;
    this.eventHeadNum = eventHeadNum;
    this.eventHeadPrice = eventHeadPrice;
    this.eventHeadRemark = eventHeadRemark;
    this.eventHeadState = eventHeadState;
    this.eventHeadTotalMoney = eventHeadTotalMoney;
    this.eventHeadWare = eventHeadWare;
    this.textView28 = textView28;
    this.textView29 = textView29;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the exact root that bind received.
    return rootView;
  }

  @NonNull
  public static ItemEventHeadBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is not attached and gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEventHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build matching layout params, while addView does
    // the attaching. Calling this with attachToParent true and a null parent therefore throws at
    // addView.
    View root = inflater.inflate(R.layout.item_event_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so a failed lookup still leaves the root added to the
    // parent.
    return bind(root);
  }

  @NonNull
  public static ItemEventHeadBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Order decides which id is reported. For example, if eventHeadGroup, eventHeadLive and
    // eventHeadMoney are found but eventHeadName is absent, id holds R.id.eventHeadName at the
    // break and the remaining nine lookups are skipped.
    missingId: {
      id = R.id.eventHeadGroup;
      TextView eventHeadGroup = ViewBindings.findChildViewById(rootView, id);
      if (eventHeadGroup == null) {
        break missingId;
      }

      id = R.id.eventHeadLive;
      TextView eventHeadLive = ViewBindings.findChildViewById(rootView, id);
      if (eventHeadLive == null) {
        break missingId;
      }

      id = R.id.eventHeadMoney;
      TextView eventHeadMoney = ViewBindings.findChildViewById(rootView, id);
      if (eventHeadMoney == null) {
        break missingId;
      }

      id = R.id.eventHeadName;
      TextView eventHeadName = ViewBindings.findChildViewById(rootView, id);
      if (eventHeadName == null) {
        break missingId;
      }

      id = R.id.eventHeadNum;
      TextView eventHeadNum = ViewBindings.findChildViewById(rootView, id);
      if (eventHeadNum == null) {
        break missingId;
      }

      id = R.id.eventHeadPrice;
      TextView eventHeadPrice = ViewBindings.findChildViewById(rootView, id);
      if (eventHeadPrice == null) {
        break missingId;
      }

      id = R.id.eventHeadRemark;
      TextView eventHeadRemark = ViewBindings.findChildViewById(rootView, id);
      if (eventHeadRemark == null) {
        break missingId;
      }

      id = R.id.eventHeadState;
      TextView eventHeadState = ViewBindings.findChildViewById(rootView, id);
      if (eventHeadState == null) {
        break missingId;
      }

      // eventHeadTotalMoney is checked after eventHeadState and before eventHeadWare, so a missing
      // eventHeadState is reported ahead of it.
      id = R.id.eventHeadTotalMoney;
      TextView eventHeadTotalMoney = ViewBindings.findChildViewById(rootView, id);
      if (eventHeadTotalMoney == null) {
        break missingId;
      }

      id = R.id.eventHeadWare;
      TextView eventHeadWare = ViewBindings.findChildViewById(rootView, id);
      if (eventHeadWare == null) {
        break missingId;
      }

      id = R.id.textView28;
      TextView textView28 = ViewBindings.findChildViewById(rootView, id);
      if (textView28 == null) {
        break missingId;
      }

      id = R.id.textView29;
      TextView textView29 = ViewBindings.findChildViewById(rootView, id);
      if (textView29 == null) {
        break missingId;
      }

      // The last required lookup. It is assigned to View rather than a subclass, so no type cast
      // can fail for it.
      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The cast assumes the root of item_event_head is a ConstraintLayout, and any other root
      // type throws ClassCastException here.
      return new ItemEventHeadBinding((ConstraintLayout) rootView, eventHeadGroup, eventHeadLive,
          eventHeadMoney, eventHeadName, eventHeadNum, eventHeadPrice, eventHeadRemark,
          eventHeadState, eventHeadTotalMoney, eventHeadWare, textView28, textView29, view);
    }
    // getResourceName gives the full package:type/entry name of the id left in place by the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
