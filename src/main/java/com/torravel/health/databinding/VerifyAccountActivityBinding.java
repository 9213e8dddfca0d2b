/*
 * Wraps the inflated verify_account_activity layout and keeps typed references to a LinearLayout,
 * an EditText and three TextViews inside its ConstraintLayout root. The two inflate overloads
 * inflate the layout, optionally attach it to a parent, and pass it to bind. bind resolves the
 * five children by id in a fixed order and throws a NullPointerException naming the first absent
 * id. Only when every lookup succeeds does it call the private constructor, so each public field
 * is non-null.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;

public final class VerifyAccountActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout topLl;

  /**
   * Typed as TextView, not Button, despite its name, so only TextView methods are available
   * through this field.
   */
  @NonNull
  public final TextView verifyAccountCodeBtn;

  /**
   * Declared as EditText although its name ends in Tv, so the text in it can be edited, unlike the
   * other text fields here.
   */
  @NonNull
  public final EditText verifyAccountCodeTv;

  @NonNull
  public final TextView verifyAccountNextBtn;

  @NonNull
  public final TextView verifyAccountPhoneTv;

  private VerifyAccountActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout topLl, @NonNull TextView verifyAccountCodeBtn,
      @NonNull EditText verifyAccountCodeTv, @NonNull TextView verifyAccountNextBtn,
      @NonNull TextView verifyAccountPhoneTv) {
    this.rootView = rootView;
    this.topLl = topLl;
    this.verifyAccountCodeBtn = verifyAccountCodeBtn;
    this.verifyAccountCodeTv = verifyAccountCodeTv;
    this.verifyAccountNextBtn = verifyAccountNextBtn;
    this.verifyAccountPhoneTv = verifyAccountPhoneTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VerifyAccountActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VerifyAccountActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching applies the parent's layout params. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.verify_account_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VerifyAccountActivityBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    // The lookup order is topLl, verify_account_code_btn, verify_account_code_tv,
    // verify_account_next_btn, verify_account_phone_tv. When several are missing, the first in
    // this order is the one reported.
    missingId: {
      id = R.id.topLl;
      LinearLayout topLl = ViewBindings.findChildViewById(rootView, id);
      if (topLl == null) {
        break missingId;
      }

      id = R.id.verify_account_code_btn;
      TextView verifyAccountCodeBtn = ViewBindings.findChildViewById(rootView, id);
      if (verifyAccountCodeBtn == null) {
        break missingId;
      }

      id = R.id.verify_account_code_tv;
      // The result is cast to EditText, so if this id belongs to a plain TextView in the layout,
      // the assignment throws ClassCastException.
      EditText verifyAccountCodeTv = ViewBindings.findChildViewById(rootView, id);
      if (verifyAccountCodeTv == null) {
        break missingId;
      }

      id = R.id.verify_account_next_btn;
      TextView verifyAccountNextBtn = ViewBindings.findChildViewById(rootView, id);
      if (verifyAccountNextBtn == null) {
        break missingId;
      }

      id = R.id.verify_account_phone_tv;
      TextView verifyAccountPhoneTv = ViewBindings.findChildViewById(rootView, id);
      if (verifyAccountPhoneTv == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException even though
      // all children were found.
      return new VerifyAccountActivityBinding((ConstraintLayout) rootView, topLl,
          verifyAccountCodeBtn, verifyAccountCodeTv, verifyAccountNextBtn, verifyAccountPhoneTv);
    }
    // getResourceName converts the failed numeric id into its package:type/name string for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
