/*
 * Binds the fragment_print layout: a ConstraintLayout root, exposed as print, and twenty-seven
 * views below it. These are three buttons, five check boxes, four plain views named divider, four
 * edit fields, two radio buttons and nine text views. inflate builds the tree and passes the root
 * to bind, which looks up all twenty-seven ids in field order. The first missing id stops the
 * lookups and becomes a NullPointerException. Only when every id resolves does the private
 * constructor store each view in a public final field; the binding holds no other state.
 */
package cn.lanbetra.communitygroup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.lanbetra.communitygroup.R;

public final class FragmentPrintBinding implements ViewBinding {
  /**
   * The top of the tree, returned by getRoot; print holds the same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The buttons are only located; the binding sets no listeners on them.
   */
  @NonNull
  public final Button btnPreview;

  @NonNull
  public final Button btnPrint;

  @NonNull
  public final Button btnPrinter;

  @NonNull
  public final CheckBox checkBoxLive;

  @NonNull
  public final CheckBox checkBoxMoney;

  @NonNull
  public final CheckBox checkBoxName;

  @NonNull
  public final CheckBox checkBoxNum;

  @NonNull
  public final CheckBox checkBoxPrice;

  /**
   * Typed as plain View, so any view class under this id is accepted; the four divider fields are
   * checked for presence only.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final View divider4;

  /**
   * The binding only finds these edit fields; it reads, parses or checks none of their text.
   */
  @NonNull
  public final EditText editTextNumberBegin;

  @NonNull
  public final EditText editTextNumberEnd;

  @NonNull
  public final EditText editTextPaperH;

  @NonNull
  public final EditText editTextPaperW;

  /**
   * Filled from the root by a cast in bind, not by an id lookup.
   */
  @NonNull
  public final ConstraintLayout print;

  /**
   * Two separate fields; the binding sets up no grouping or listener between these radio buttons.
   */
  @NonNull
  public final RadioButton radioButtonMult;

  @NonNull
  public final RadioButton radioButtonSingle;

  @NonNull
  public final TextView textView38;

  @NonNull
  public final TextView textView39;

  @NonNull
  public final TextView textViewLive;

  @NonNull
  public final TextView textViewMoney;

  @NonNull
  public final TextView textViewName;

  @NonNull
  public final TextView textViewNum1;

  @NonNull
  public final TextView textViewNum2;

  @NonNull
  public final TextView textViewWare1;

  @NonNull
  public final TextView textViewWare2;

  /**
   * Stores twenty-eight views plus the root; it is private, so bind is its only caller, and only
   * after all lookups succeed.
   */
  private FragmentPrintBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnPreview,
      @NonNull Button btnPrint, @NonNull Button btnPrinter, @NonNull CheckBox checkBoxLive,
      @NonNull CheckBox checkBoxMoney, @NonNull CheckBox checkBoxName, @NonNull CheckBox checkBoxNum,
      @NonNull CheckBox checkBoxPrice, @NonNull View divider, @NonNull View divider2,
      @NonNull View divider3, @NonNull View divider4, @NonNull EditText editTextNumberBegin,
      @NonNull EditText editTextNumberEnd, @NonNull EditText editTextPaperH,
      @NonNull EditText editTextPaperW, @NonNull ConstraintLayout print,
      @NonNull RadioButton radioButtonMult, @NonNull RadioButton radioButtonSingle,
      @NonNull TextView textView38, @NonNull TextView textView39, @NonNull TextView textViewLive,
      @NonNull TextView textViewMoney, @NonNull TextView textViewName,
      @NonNull TextView textViewNum1, @NonNull TextView textViewNum2,
      @NonNull TextView textViewWare1, @NonNull TextView textViewWare2) {
    this.rootView = rootView;
    this.btnPreview = btnPreview;
    this.btnPrint = btnPrint;
    this.btnPrinter = btnPrinter;
    this.checkBoxLive = checkBoxLive;
    this.checkBoxMoney = checkBoxMoney;
    this.checkBoxName = checkBoxName;
    this.checkBoxNum = checkBoxNum;
    this.checkBoxPrice = checkBoxPrice;
    this.divider = divider;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.divider4 = divider4;
    this.editTextNumberBegin = editTextNumberBegin;
    this.editTextNumberEnd = editTextNumberEnd;
    this.editTextPaperH = editTextPaperH;
    this.editTextPaperW = editTextPaperW;
    this.print = print;
    this.radioButtonMult = radioButtonMult;
    this.radioButtonSingle = radioButtonSingle;
    this.textView38 = textView38;
    this.textView39 = textView39;
    this.textViewLive = textViewLive;
    this.textViewMoney = textViewMoney;
    this.textViewName = textViewName;
    this.textViewNum1 = textViewNum1;
    this.textViewNum2 = textViewNum2;
    this.textViewWare1 = textViewWare1;
    this.textViewWare2 = textViewWare2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPrintBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is inflated without parent layout parameters and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPrintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false; attaching happens through the addView below, which requires
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_print, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs whether or not the root was attached, and its lookups search below the root, so
    // attaching first does not change what is found.
    return bind(root);
  }

  @NonNull
  public static FragmentPrintBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    // Example: a layout missing both checkBox_num and textView_live passes the first six lookups,
    // breaks at checkBox_num with id equal to R.id.checkBox_num, and never reaches textView_live,
    // so only checkBox_num is reported.
    missingId: {
      id = R.id.btnPreview;
      Button btnPreview = ViewBindings.findChildViewById(rootView, id);
      if (btnPreview == null) {
        break missingId;
      }

      id = R.id.btnPrint;
      Button btnPrint = ViewBindings.findChildViewById(rootView, id);
      if (btnPrint == null) {
        break missingId;
      }

      // Field names are camel-case forms of the ids, so the id btn_printer binds to btnPrinter and
      // checkBox_live to checkBoxLive.
      id = R.id.btn_printer;
      Button btnPrinter = ViewBindings.findChildViewById(rootView, id);
      if (btnPrinter == null) {
        break missingId;
      }

      id = R.id.checkBox_live;
      // The generic lookup's result is checked against the variable's type on assignment, so a
      // non-CheckBox under this id throws ClassCastException instead of breaking to the missing-id
      // path.
      CheckBox checkBoxLive = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxLive == null) {
        break missingId;
      }

      id = R.id.checkBox_money;
      CheckBox checkBoxMoney = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxMoney == null) {
        break missingId;
      }

      id = R.id.checkBox_name;
      CheckBox checkBoxName = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxName == null) {
        break missingId;
      }

      id = R.id.checkBox_num;
      CheckBox checkBoxNum = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxNum == null) {
        break missingId;
      }

      id = R.id.checkBox_price;
      CheckBox checkBoxPrice = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxPrice == null) {
        break missingId;
      }

      id = R.id.divider;
      // Assigned to View, so no type check can fail here; only a null result ends the block.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.divider3;
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.divider4;
      View divider4 = ViewBindings.findChildViewById(rootView, id);
      if (divider4 == null) {
        break missingId;
      }

      id = R.id.editTextNumber_begin;
      EditText editTextNumberBegin = ViewBindings.findChildViewById(rootView, id);
      if (editTextNumberBegin == null) {
        break missingId;
      }

      id = R.id.editTextNumber_end;
      EditText editTextNumberEnd = ViewBindings.findChildViewById(rootView, id);
      if (editTextNumberEnd == null) {
        break missingId;
      }

      id = R.id.editTextPaperH;
      EditText editTextPaperH = ViewBindings.findChildViewById(rootView, id);
      if (editTextPaperH == null) {
        break missingId;
      }

      id = R.id.editTextPaperW;
      EditText editTextPaperW = ViewBindings.findChildViewById(rootView, id);
      if (editTextPaperW == null) {
        break missingId;
      }

      // Sits between the edit-field and radio-button lookups because steps follow field order; a
      // root that is not a ConstraintLayout throws ClassCastException here, after sixteen lookups
      // have already run.
      ConstraintLayout print = (ConstraintLayout) rootView;

      id = R.id.radioButton_mult;
      RadioButton radioButtonMult = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonMult == null) {
        break missingId;
      }

      id = R.id.radioButton_single;
      RadioButton radioButtonSingle = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonSingle == null) {
        break missingId;
      }

      // A missing textView38 is reported only if all twenty earlier steps succeeded; the message
      // names just the first failure.
      id = R.id.textView38;
      TextView textView38 = ViewBindings.findChildViewById(rootView, id);
      if (textView38 == null) {
        break missingId;
      }

      id = R.id.textView39;
      TextView textView39 = ViewBindings.findChildViewById(rootView, id);
      if (textView39 == null) {
        break missingId;
      }

      id = R.id.textView_live;
      TextView textViewLive = ViewBindings.findChildViewById(rootView, id);
      if (textViewLive == null) {
        break missingId;
      }

      id = R.id.textView_money;
      TextView textViewMoney = ViewBindings.findChildViewById(rootView, id);
      if (textViewMoney == null) {
        break missingId;
      }

      id = R.id.textView_name;
      TextView textViewName = ViewBindings.findChildViewById(rootView, id);
      if (textViewName == null) {
        break missingId;
      }

      id = R.id.textView_num1;
      TextView textViewNum1 = ViewBindings.findChildViewById(rootView, id);
      if (textViewNum1 == null) {
        break missingId;
      }

      id = R.id.textView_num2;
      TextView textViewNum2 = ViewBindings.findChildViewById(rootView, id);
      if (textViewNum2 == null) {
        break missingId;
      }

      id = R.id.textView_ware1;
      TextView textViewWare1 = ViewBindings.findChildViewById(rootView, id);
      if (textViewWare1 == null) {
        break missingId;
      }

      id = R.id.textView_ware2;
      TextView textViewWare2 = ViewBindings.findChildViewById(rootView, id);
      if (textViewWare2 == null) {
        break missingId;
      }

      // The root is cast again for rootView and also passed as print, so both refer to one object.
      return new FragmentPrintBinding((ConstraintLayout) rootView, btnPreview, btnPrint, btnPrinter,
          checkBoxLive, checkBoxMoney, checkBoxName, checkBoxNum, checkBoxPrice, divider, divider2,
          divider3, divider4, editTextNumberBegin, editTextNumberEnd, editTextPaperH, editTextPaperW,
          print, radioButtonMult, radioButtonSingle, textView38, textView39, textViewLive,
          textViewMoney, textViewName, textViewNum1, textViewNum2, textViewWare1, textViewWare2);
    }
    // Reached only through break, with id holding the first failed lookup. getResourceName turns
    // it into a name such as cn.lanbetra.communitygroup:id/textView_ware2.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException although nothing was dereferenced; the missing id
    // reaches callers only through the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
