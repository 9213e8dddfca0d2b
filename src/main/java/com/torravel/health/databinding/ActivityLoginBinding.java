/*
 * Holds the views of the activity_login layout: a LinearLayout root holding a forgot-password
 * TextView, a login Button, and two QNPlusEditText fields for user name and password. Either
 * inflate overload builds the tree and passes its root to bind. bind looks up the four ids in
 * order and returns a holder only when every view is present. Otherwise it throws with the name of
 * the first missing id.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;
import com.yolanda.health.qingniuplus.util.widget.et.QNPlusEditText;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView forgetPswTv;

  @NonNull
  public final Button loginBtn;

  @NonNull
  public final QNPlusEditText loginUserNameEt;

  @NonNull
  public final QNPlusEditText loginUserPswEt;

  private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull TextView forgetPswTv,
      @NonNull Button loginBtn, @NonNull QNPlusEditText loginUserNameEt,
      @NonNull QNPlusEditText loginUserPswEt) {
    this.rootView = rootView;
    this.forgetPswTv = forgetPswTv;
    this.loginBtn = loginBtn;
    this.loginUserNameEt = loginUserNameEt;
    this.loginUserPswEt = loginUserPswEt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root that bind expects. Attaching
    // by hand needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The checks run in field order, and each sets id before searching. A break therefore leaves
      // id naming the first absent view, and the views after it are never looked up.
      id = R.id.forget_psw_tv;
      TextView forgetPswTv = ViewBindings.findChildViewById(rootView, id);
      if (forgetPswTv == null) {
        break missingId;
      }

      id = R.id.login_btn;
      Button loginBtn = ViewBindings.findChildViewById(rootView, id);
      if (loginBtn == null) {
        break missingId;
      }

      id = R.id.login_user_name_et;
      // Both text fields must be QNPlusEditText or a subclass of it. A plain EditText carrying
      // this id would pass the null check but fail the assignment with ClassCastException.
      QNPlusEditText loginUserNameEt = ViewBindings.findChildViewById(rootView, id);
      if (loginUserNameEt == null) {
        break missingId;
      }

      id = R.id.login_user_psw_et;
      QNPlusEditText loginUserPswEt = ViewBindings.findChildViewById(rootView, id);
      if (loginUserPswEt == null) {
        break missingId;
      }

      // Only reached when all four views were found. The cast requires the layout root to be a
      // LinearLayout.
      return new ActivityLoginBinding((LinearLayout) rootView, forgetPswTv, loginBtn,
          loginUserNameEt, loginUserPswEt);
    }
    // For a layout without the login button, the message ends in id/login_btn, the
    // package:type/entry form from getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
