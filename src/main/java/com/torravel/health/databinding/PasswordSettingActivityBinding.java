/*
 * Binds the password setting screen: a root ConstraintLayout with two password edit texts, the
 * rows that hold them, a tip text, a next button and a top row. Either inflate overload builds the
 * layout and hands its root to bind. bind looks up the seven views by id in a fixed order, stops
 * at the first one that is missing, and throws with that id's resource name. A successful bind
 * keeps all seven references plus the root, which getRoot returns.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;
import com.yolanda.health.qingniuplus.util.widget.et.QNPlusEditText;

public final class PasswordSettingActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final QNPlusEditText newPasswordEdt;

  @NonNull
  public final LinearLayout newPasswordLl;

  @NonNull
  public final QNPlusEditText newPasswordVerifyEdt;

  @NonNull
  public final LinearLayout newPasswordVerifyLl;

  @NonNull
  public final TextView passwordSettingNextBtn;

  @NonNull
  public final TextView tipPhoneTv;

  @NonNull
  public final LinearLayout topLl;

  /**
   * Private, so instances only come from bind, which has already checked that every view is
   * present.
   */
  private PasswordSettingActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull QNPlusEditText newPasswordEdt, @NonNull LinearLayout newPasswordLl,
      @NonNull QNPlusEditText newPasswordVerifyEdt,
      @NonNull LinearLayout newPasswordVerifyLl, @NonNull TextView passwordSettingNextBtn,
      @NonNull TextView tipPhoneTv, @NonNull LinearLayout topLl) {
    this.rootView = rootView;
    this.newPasswordEdt = newPasswordEdt;
    this.newPasswordLl = newPasswordLl;
    this.newPasswordVerifyEdt = newPasswordVerifyEdt;
    this.newPasswordVerifyLl = newPasswordVerifyLl;
    this.passwordSettingNextBtn = passwordSettingNextBtn;
    this.tipPhoneTv = tipPhoneTv;
    this.topLl = topLl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PasswordSettingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout_ attributes on the layout's root element are not turned into
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PasswordSettingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only supplies LayoutParams and the flag below decides
    // attachment; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.password_setting_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PasswordSettingActivityBinding bind(@NonNull View rootView) {
    // Each lookup sets id before it runs, so the value left after a break is the first id in this
    // order that was not found, and later ids are never checked. For example, if new_password_edt
    // and new_password_ll are present but new_password_verify_edt is not, the message names
    // new_password_verify_edt.
    int id;
    // Breaking out of this block reports the id of the view that was not found.
    missingId: {
      id = R.id.new_password_edt;
      QNPlusEditText newPasswordEdt = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordEdt == null) {
        break missingId;
      }

      id = R.id.new_password_ll;
      LinearLayout newPasswordLl = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordLl == null) {
        break missingId;
      }

      id = R.id.new_password_verify_edt;
      QNPlusEditText newPasswordVerifyEdt = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordVerifyEdt == null) {
        break missingId;
      }

      id = R.id.new_password_verify__ll;
      LinearLayout newPasswordVerifyLl = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordVerifyLl == null) {
        break missingId;
      }

      id = R.id.password_setting_next_btn;
      TextView passwordSettingNextBtn = ViewBindings.findChildViewById(rootView, id);
      if (passwordSettingNextBtn == null) {
        break missingId;
      }

      id = R.id.tip_phone_tv;
      TextView tipPhoneTv = ViewBindings.findChildViewById(rootView, id);
      if (tipPhoneTv == null) {
        break missingId;
      }

      id = R.id.topLl;
      LinearLayout topLl = ViewBindings.findChildViewById(rootView, id);
      if (topLl == null) {
        break missingId;
      }

      // The cast runs only after every lookup succeeds, so a root that is not a ConstraintLayout
      // throws ClassCastException rather than the missing-view error.
      return new PasswordSettingActivityBinding((ConstraintLayout) rootView, newPasswordEdt,
          newPasswordLl, newPasswordVerifyEdt, newPasswordVerifyLl, passwordSettingNextBtn,
          tipPhoneTv, topLl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
