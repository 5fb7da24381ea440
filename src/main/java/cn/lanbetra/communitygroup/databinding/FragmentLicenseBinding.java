/*
 * Binds the views of the fragment_license layout: a ConstraintLayout root holding eight views
 * below it, namely a button, an image view, an edit field and five text views. inflate builds the
 * tree, optionally adds it to a parent, and delegates to bind, which looks each id up below the
 * root in field order. The first id not found ends the lookups and becomes a NullPointerException.
 * Otherwise the private constructor stores every view in a public final field.
 */
package cn.lanbetra.communitygroup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.lanbetra.communitygroup.R;

public final class FragmentLicenseBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot; license refers to the same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnLicense;

  @NonNull
  public final ImageView imgLicenseWeChat;

  /**
   * Not looked up by id: bind casts the root into this field.
   */
  @NonNull
  public final ConstraintLayout license;

  @NonNull
  public final TextView textView35;

  @NonNull
  public final EditText tfLicense;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvLicense;

  @NonNull
  public final TextView tvMaxNum;

  @NonNull
  public final TextView tvWeChat;

  private FragmentLicenseBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnLicense,
      @NonNull ImageView imgLicenseWeChat, @NonNull ConstraintLayout license,
      @NonNull TextView textView35, @NonNull EditText tfLicense, @NonNull TextView tvInfo,
      @NonNull TextView tvLicense, @NonNull TextView tvMaxNum, @NonNull TextView tvWeChat) {
    this.rootView = rootView;
    this.btnLicense = btnLicense;
    this.imgLicenseWeChat = imgLicenseWeChat;
    this.license = license;
    this.textView35 = textView35;
    this.tfLicense = tfLicense;
    this.tvInfo = tvInfo;
    this.tvLicense = tvLicense;
    this.tvMaxNum = tvMaxNum;
    this.tvWeChat = tvWeChat;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLicenseBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching, so the root gets no layout
    // parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLicenseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater; the explicit addView below does it, so
    // attachToParent may be true only when parent is non-null.
    View root = inflater.inflate(R.layout.fragment_license, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLicenseBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    // Example: a layout without tvInfo passes the first four lookups and the license cast, then
    // breaks with id equal to R.id.tvInfo; tvLicense, tvMaxNum and tvWeChat are not checked.
    missingId: {
      id = R.id.btnLicense;
      Button btnLicense = ViewBindings.findChildViewById(rootView, id);
      if (btnLicense == null) {
        break missingId;
      }

      // Each lookup's result is checked against the type of the variable it is assigned to, so a
      // view of another type under this id throws ClassCastException here instead of breaking.
      id = R.id.img_license_WeChat;
      ImageView imgLicenseWeChat = ViewBindings.findChildViewById(rootView, id);
      if (imgLicenseWeChat == null) {
        break missingId;
      }

      // Placed among the lookups by field order; a root of another type throws ClassCastException
      // here.
      ConstraintLayout license = (ConstraintLayout) rootView;

      id = R.id.textView35;
      TextView textView35 = ViewBindings.findChildViewById(rootView, id);
      if (textView35 == null) {
        break missingId;
      }

      id = R.id.tfLicense;
      EditText tfLicense = ViewBindings.findChildViewById(rootView, id);
      if (tfLicense == null) {
        break missingId;
      }

      id = R.id.tvInfo;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tvLicense;
      TextView tvLicense = ViewBindings.findChildViewById(rootView, id);
      if (tvLicense == null) {
        break missingId;
      }

      id = R.id.tvMaxNum;
      TextView tvMaxNum = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxNum == null) {
        break missingId;
      }

      id = R.id.tvWeChat;
      TextView tvWeChat = ViewBindings.findChildViewById(rootView, id);
      if (tvWeChat == null) {
        break missingId;
      }

      // Reached only when all eight lookups found a view; the root is cast again for rootView and
      // also passed as license.
      return new FragmentLicenseBinding((ConstraintLayout) rootView, btnLicense, imgLicenseWeChat,
          license, textView35, tfLicense, tvInfo, tvLicense, tvMaxNum, tvWeChat);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message holds the full resource name, for example cn.lanbetra.communitygroup:id/tvMaxNum.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
