/*
 * Binds the fragment_phone_login layout, a LinearLayout root with the Button btnSignIn, a
 * QNPlusEditText etPhoneNumber, an EditText etVerifyCode and four TextViews. inflate creates the
 * tree and passes its root to bind. bind finds all seven children in a fixed order and builds the
 * binding, or throws naming the first id it could not find. All fields are final, so a binding
 * stays tied to the one tree it was built from.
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

public final class FragmentPhoneLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSignIn;

  /**
   * Typed as QNPlusEditText, so the view with id et_phone_number must be that class or a subclass
   * for the assignment in bind to succeed.
   */
  @NonNull
  public final QNPlusEditText etPhoneNumber;

  @NonNull
  public final EditText etVerifyCode;

  @NonNull
  public final TextView oneKeyBtn;

  @NonNull
  public final TextView tvGetVerify;

  @NonNull
  public final TextView tvPhoneCode;

  @NonNull
  public final TextView tvTitle;

  private FragmentPhoneLoginBinding(@NonNull LinearLayout rootView, @NonNull Button btnSignIn,
      @NonNull QNPlusEditText etPhoneNumber, @NonNull EditText etVerifyCode,
      @NonNull TextView oneKeyBtn, @NonNull TextView tvGetVerify, @NonNull TextView tvPhoneCode,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnSignIn = btnSignIn;
    this.etPhoneNumber = etPhoneNumber;
    this.etVerifyCode = etVerifyCode;
    this.oneKeyBtn = oneKeyBtn;
    this.tvGetVerify = tvGetVerify;
    this.tvPhoneCode = tvPhoneCode;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhoneLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches; addView does so afterwards only if attachToParent is true, and
   * then parent must not be null.
   */
  @NonNull
  public static FragmentPhoneLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_phone_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhoneLoginBinding bind(@NonNull View rootView) {
    int id;
    // Seven lookups run in the order btn_sign_in, et_phone_number, et_verify_code, oneKeyBtn,
    // tv_get_verify, tv_phone_code, tv_title. With only tv_phone_code and tv_title absent, the
    // message names tv_phone_code.
    missingId: {
      id = R.id.btn_sign_in;
      Button btnSignIn = ViewBindings.findChildViewById(rootView, id);
      if (btnSignIn == null) {
        break missingId;
      }

      id = R.id.et_phone_number;
      QNPlusEditText etPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (etPhoneNumber == null) {
        break missingId;
      }

      id = R.id.et_verify_code;
      EditText etVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (etVerifyCode == null) {
        break missingId;
      }

      id = R.id.oneKeyBtn;
      TextView oneKeyBtn = ViewBindings.findChildViewById(rootView, id);
      if (oneKeyBtn == null) {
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

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new FragmentPhoneLoginBinding((LinearLayout) rootView, btnSignIn, etPhoneNumber,
          etVerifyCode, oneKeyBtn, tvGetVerify, tvPhoneCode, tvTitle);
    }
    // id keeps the value of the lookup that returned null, so getResourceName yields that view's
    // full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
