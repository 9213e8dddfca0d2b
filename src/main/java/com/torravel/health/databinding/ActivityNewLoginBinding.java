/*
 * Wraps the inflated activity_new_login layout and holds typed references to thirteen of its views
 * plus the root, so callers read fields instead of looking views up. inflate reads the layout
 * resource and hands its root to bind. bind resolves each required id in a fixed order and calls
 * the private constructor only when all of them are found; the constructor stores them in final
 * fields. The first id that is not found stops binding with a NullPointerException naming that
 * resource, so a partly filled binding is never returned.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;
import com.yolanda.health.qingniuplus.login.widget.SrcScrollRelativeLayout;

public final class ActivityNewLoginBinding implements ViewBinding {
  /**
   * The root of the inflated layout, returned by getRoot; bind stores this same object in
   * rlScrollBg as well.
   */
  @NonNull
  private final SrcScrollRelativeLayout rootView;

  @NonNull
  public final LinearLayout agree;

  @NonNull
  public final LinearLayout agreeLl;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final LinearLayout llUserProtocol;

  @NonNull
  public final TextView localH5SetTv;

  @NonNull
  public final ImageButton dravaNexLogin;

  @NonNull
  public final ImageButton qqLogin;

  /**
   * Not looked up by id: bind casts the root view itself into this field, so it is always the same
   * instance that getRoot returns.
   */
  @NonNull
  public final SrcScrollRelativeLayout rlScrollBg;

  @NonNull
  public final ImageButton ttqLogin;

  @NonNull
  public final TextView tvLoginWithPwd;

  @NonNull
  public final TextView tvPrivacyPolicy;

  @NonNull
  public final TextView tvUserProtocol;

  @NonNull
  public final ImageButton weixinLogin;

  /**
   * Private, so bind is the only way to build an instance, and bind has already checked every view
   * argument for null before calling it.
   */
  private ActivityNewLoginBinding(@NonNull SrcScrollRelativeLayout rootView,
      @NonNull LinearLayout agree, @NonNull LinearLayout agreeLl, @NonNull FrameLayout frameLayout,
      @NonNull LinearLayout llUserProtocol, @NonNull TextView localH5SetTv,
      @NonNull ImageButton dravaNexLogin, @NonNull ImageButton qqLogin,
      @NonNull SrcScrollRelativeLayout rlScrollBg, @NonNull ImageButton ttqLogin,
      @NonNull TextView tvLoginWithPwd, @NonNull TextView tvPrivacyPolicy,
      @NonNull TextView tvUserProtocol, @NonNull ImageButton weixinLogin) {
    this.rootView = rootView;
    this.agree = agree;
    this.agreeLl = agreeLl;
    this.frameLayout = frameLayout;
    this.llUserProtocol = llUserProtocol;
    this.localH5SetTv = localH5SetTv;
    this.dravaNexLogin = dravaNexLogin;
    this.qqLogin = qqLogin;
    this.rlScrollBg = rlScrollBg;
    this.ttqLogin = ttqLogin;
    this.tvLoginWithPwd = tvLoginWithPwd;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvUserProtocol = tvUserProtocol;
    this.weixinLogin = weixinLogin;
  }

  @Override
  @NonNull
  public SrcScrollRelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is left
   * detached.
   */
  @NonNull
  public static ActivityNewLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent as true needs a non-null parent, because the view is then added through
   * parent.addView.
   */
  @NonNull
  public static ActivityNewLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here lets the inflater use parent only to build layout params for the root.
    // Attaching is done separately below, so bind always receives the layout's own root and not
    // the parent.
    View root = inflater.inflate(R.layout.activity_new_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The view passed in must be a SrcScrollRelativeLayout that holds every id looked up below;
   * otherwise binding fails with an exception.
   */
  @NonNull
  public static ActivityNewLoginBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id left in id.
    int id;
    missingId: {
      id = R.id.agree;
      LinearLayout agree = ViewBindings.findChildViewById(rootView, id);
      if (agree == null) {
        break missingId;
      }

      id = R.id.agreeLl;
      LinearLayout agreeLl = ViewBindings.findChildViewById(rootView, id);
      if (agreeLl == null) {
        break missingId;
      }

      id = R.id.frame_layout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.ll_user_protocol;
      LinearLayout llUserProtocol = ViewBindings.findChildViewById(rootView, id);
      if (llUserProtocol == null) {
        break missingId;
      }

      id = R.id.localH5SetTv;
      TextView localH5SetTv = ViewBindings.findChildViewById(rootView, id);
      if (localH5SetTv == null) {
        break missingId;
      }

      id = R.id.qing_niu_login;
      ImageButton dravaNexLogin = ViewBindings.findChildViewById(rootView, id);
      if (dravaNexLogin == null) {
        break missingId;
      }

      id = R.id.qq_login;
      ImageButton qqLogin = ViewBindings.findChildViewById(rootView, id);
      if (qqLogin == null) {
        break missingId;
      }

      // A root of another type throws ClassCastException here, but only after the seven lookups
      // above have succeeded; an earlier missing id is still reported as a NullPointerException.
      SrcScrollRelativeLayout rlScrollBg = (SrcScrollRelativeLayout) rootView;

      id = R.id.ttq_login;
      ImageButton ttqLogin = ViewBindings.findChildViewById(rootView, id);
      if (ttqLogin == null) {
        break missingId;
      }

      id = R.id.tv_login_with_pwd;
      TextView tvLoginWithPwd = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginWithPwd == null) {
        break missingId;
      }

      id = R.id.tv_privacy_policy;
      TextView tvPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.tv_user_protocol;
      TextView tvUserProtocol = ViewBindings.findChildViewById(rootView, id);
      if (tvUserProtocol == null) {
        break missingId;
      }

      id = R.id.weixin_login;
      ImageButton weixinLogin = ViewBindings.findChildViewById(rootView, id);
      if (weixinLogin == null) {
        break missingId;
      }

      // Reached only when all twelve looked-up views are non-null.
      return new ActivityNewLoginBinding((SrcScrollRelativeLayout) rootView, agree, agreeLl,
          frameLayout, llUserProtocol, localH5SetTv, dravaNexLogin, qqLogin, rlScrollBg, ttqLogin,
          tvLoginWithPwd, tvPrivacyPolicy, tvUserProtocol, weixinLogin);
    }
    // id still holds the lookup that failed. For example, if agree and agreeLl exist but
    // frame_layout is absent, the message ends with the full resource name of R.id.frame_layout,
    // in the form package:id/frame_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
