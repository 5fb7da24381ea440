/*
 * Holds the ten text views of the item_event_all row layout together with its root layout. Both
 * inflate overloads build that layout and pass its root to bind. bind looks up each text view by
 * id in declaration order and returns a holder only when all ten are present. Otherwise it throws
 * NullPointerException naming the first id that was not found. Fields are final and set once in
 * the constructor, so a holder never has a missing view.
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

public final class ItemEventAllBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView eventAllLive;

  @NonNull
  public final TextView eventAllMoney;

  @NonNull
  public final TextView eventAllName;

  @NonNull
  public final TextView eventAllNum;

  @NonNull
  public final TextView eventAllPrice;

  @NonNull
  public final TextView eventAllRemark;

  @NonNull
  public final TextView eventAllState;

  @NonNull
  public final TextView eventAllWare;

  @NonNull
  public final TextView textView25;

  @NonNull
  public final TextView textView27;

  private ItemEventAllBinding(@NonNull ConstraintLayout rootView, @NonNull TextView eventAllLive,
      @NonNull TextView eventAllMoney, @NonNull TextView eventAllName, @NonNull TextView eventAllNum,
      @NonNull TextView eventAllPrice, @NonNull TextView eventAllRemark,
      @NonNull TextView eventAllState, @NonNull TextView eventAllWare, @NonNull TextView textView25,
      @NonNull TextView textView27) {
    this.rootView = rootView;
    this.eventAllLive = eventAllLive;
    this.eventAllMoney = eventAllMoney;
    this.eventAllName = eventAllName;
    this.eventAllNum = eventAllNum;
    this.eventAllPrice = eventAllPrice;
    this.eventAllRemark = eventAllRemark;
    this.eventAllState = eventAllState;
    this.eventAllWare = eventAllWare;
    this.textView25 = textView25;
    this.textView27 = textView27;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEventAllBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the row root gets no parent-derived layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEventAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build layout params for it, while attaching is deferred
    // to addView. This means a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_event_all, parent, false);
    // When the caller attaches the row this way, the root is added as the parent's last child
    // before the lookups run.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEventAllBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Each step overwrites id before its lookup, so at the break id names exactly the view that
    // was absent. For example, if eventAllLive through eventAllNum are found but eventAllPrice is
    // not, the message reports eventAllPrice and no later id is checked.
    missingId: {
      id = R.id.eventAllLive;
      TextView eventAllLive = ViewBindings.findChildViewById(rootView, id);
      if (eventAllLive == null) {
        break missingId;
      }

      id = R.id.eventAllMoney;
      TextView eventAllMoney = ViewBindings.findChildViewById(rootView, id);
      if (eventAllMoney == null) {
        break missingId;
      }

      id = R.id.eventAllName;
      TextView eventAllName = ViewBindings.findChildViewById(rootView, id);
      if (eventAllName == null) {
        break missingId;
      }

      id = R.id.eventAllNum;
      TextView eventAllNum = ViewBindings.findChildViewById(rootView, id);
      if (eventAllNum == null) {
        break missingId;
      }

      id = R.id.eventAllPrice;
      TextView eventAllPrice = ViewBindings.findChildViewById(rootView, id);
      if (eventAllPrice == null) {
        break missingId;
      }

      id = R.id.eventAllRemark;
      TextView eventAllRemark = ViewBindings.findChildViewById(rootView, id);
      if (eventAllRemark == null) {
        break missingId;
      }

      id = R.id.eventAllState;
      TextView eventAllState = ViewBindings.findChildViewById(rootView, id);
      if (eventAllState == null) {
        break missingId;
      }

      id = R.id.eventAllWare;
      TextView eventAllWare = ViewBindings.findChildViewById(rootView, id);
      if (eventAllWare == null) {
        break missingId;
      }

      id = R.id.textView25;
      TextView textView25 = ViewBindings.findChildViewById(rootView, id);
      if (textView25 == null) {
        break missingId;
      }

      // textView27 is the last required lookup, so the constructor below is reached only when all
      // ten views were found.
      id = R.id.textView27;
      TextView textView27 = ViewBindings.findChildViewById(rootView, id);
      if (textView27 == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout, and any other root type throws
      // ClassCastException here.
      return new ItemEventAllBinding((ConstraintLayout) rootView, eventAllLive, eventAllMoney,
          eventAllName, eventAllNum, eventAllPrice, eventAllRemark, eventAllState, eventAllWare,
          textView25, textView27);
    }
    // getResourceName converts the failing int id into its full package:type/entry name for the
    // error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
