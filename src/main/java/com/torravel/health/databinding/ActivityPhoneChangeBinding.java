/*
 * Wraps the inflated phone-change layout. inflate builds the view tree from
 * R.layout.activity_phone_change and hands its root to bind. bind looks up six child views by id
 * and stores them in final fields. Construction happens only after every lookup succeeds, so no
 * field is null on a returned instance. If an id cannot be found beneath the root, bind throws a
 * NullPointerException naming that id instead of returning a partial binding. getRoot returns the
 * same root view that bind received.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;
import com.yolanda.health.qingniuplus.util.widget.et.QNPlusEditText;

public final class ActivityPhoneChangeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button changePhoneBtn;

  @NonNull
  public final TextView nowBindPhoneTv;

  @NonNull
  public final QNPlusEditText phoneNumberEt;

  @NonNull
  public final TextView tvGetVerify;

  @NonNull
  public final TextView tvPhoneCode;

  @NonNull
  public final EditText verifyCodeEt;

  private ActivityPhoneChangeBinding(@NonNull LinearLayout rootView, @NonNull Button changePhoneBtn,
      @NonNull TextView nowBindPhoneTv, @NonNull QNPlusEditText phoneNumberEt,
      @NonNull TextView tvGetVerify, @NonNull TextView tvPhoneCode, @NonNull EditText verifyCodeEt) {
    this.rootView = rootView;
    this.changePhoneBtn = changePhoneBtn;
    this.nowBindPhoneTv = nowBindPhoneTv;
    this.phoneNumberEt = phoneNumberEt;
    this.tvGetVerify = tvGetVerify;
    this.tvPhoneCode = tvPhoneCode;
    this.verifyCodeEt = verifyCodeEt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhoneChangeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhoneChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params that suit it, but attachToRoot
    // is always false. Attaching is done explicitly below, so bind still receives the inflated
    // root rather than the parent that inflate would return on attach.
    View root = inflater.inflate(R.layout.activity_phone_change, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhoneChangeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The labeled block gives one exit for every failure: each null lookup breaks out with id
    // still holding the failing resource, and only a complete set of views reaches the
    // constructor. Views are checked in this order, so if changePhoneBtn and verifyCodeEt are both
    // missing, the message names changePhoneBtn.
    missingId: {
      id = R.id.changePhoneBtn;
      Button changePhoneBtn = ViewBindings.findChildViewById(rootView, id);
      if (changePhoneBtn == null) {
        break missingId;
      }

      id = R.id.nowBindPhoneTv;
      TextView nowBindPhoneTv = ViewBindings.findChildViewById(rootView, id);
      if (nowBindPhoneTv == null) {
        break missingId;
      }

      id = R.id.phoneNumberEt;
      QNPlusEditText phoneNumberEt = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberEt == null) {
        break missingId;
      }

      id = R.id.tv_get_verify;
      TextView tvGetVerify = ViewBindings.findChildViewById(rootView, id);
      if (tvGetVerify == null) {
        break missingId;
      }

      id = R.id.tv_phone_code;
      TextView tvPhoneCode = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneCode == null) {
        break missingId;
      }

      id = R.id.verifyCodeEt;
      EditText verifyCodeEt = ViewBindings.findChildViewById(rootView, id);
      if (verifyCodeEt == null) {
        break missingId;
      }

      return new ActivityPhoneChangeBinding((LinearLayout) rootView, changePhoneBtn, nowBindPhoneTv,
          phoneNumberEt, tvGetVerify, tvPhoneCode, verifyCodeEt);
    }
    // getResourceName turns the integer id into its full package:type/entry name, so the message
    // ends in something like id/changePhoneBtn rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
