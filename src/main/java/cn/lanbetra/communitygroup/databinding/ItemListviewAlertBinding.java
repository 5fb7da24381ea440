/*
 * Holds an editable price field, a ware label and the root layout of item_listview_alert. Both
 * inflate overloads build that layout and pass its root to bind. bind looks up the price field and
 * then the label, and returns a holder only when both exist. Otherwise it throws
 * NullPointerException naming the missing id.
 */
package cn.lanbetra.communitygroup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.lanbetra.communitygroup.R;

public final class ItemListviewAlertBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText listAlertPrice;

  @NonNull
  public final TextView listAlertWare;

  private ItemListviewAlertBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText listAlertPrice, @NonNull TextView listAlertWare) {
    this.rootView = rootView;
    this.listAlertPrice = listAlertPrice;
    this.listAlertWare = listAlertWare;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListviewAlertBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no attachment and no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListviewAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params, and addView attaches, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_listview_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListviewAlertBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.list_alert_price;
      // The lookup result is cast to EditText on assignment, so a view with this id of another
      // type throws ClassCastException rather than breaking out.
      EditText listAlertPrice = ViewBindings.findChildViewById(rootView, id);
      if (listAlertPrice == null) {
        break missingId;
      }

      // This lookup is reached only if list_alert_price was found, so when both views are missing
      // only the price id is reported.
      id = R.id.list_alert_ware;
      TextView listAlertWare = ViewBindings.findChildViewById(rootView, id);
      if (listAlertWare == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ItemListviewAlertBinding((ConstraintLayout) rootView, listAlertPrice,
          listAlertWare);
    }
    // Builds the readable resource name of the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
