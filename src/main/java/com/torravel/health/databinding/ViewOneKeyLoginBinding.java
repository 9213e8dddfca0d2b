/*
 * Wraps the inflated view_one_key_login layout, whose root is a SrcScrollRelativeLayout. It keeps
 * typed references to four LinearLayouts, a Button, four ImageButtons and three TextViews, plus
 * the root again as rlScrollBg. The inflate overloads inflate the layout, optionally attach it,
 * and call bind. bind resolves twelve children by id, reuses the root for rlScrollBg, and throws a
 * NullPointerException naming the first id it cannot find. An instance is created only when every
 * lookup succeeds, so the public final fields are never null.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;
import com.yolanda.health.qingniuplus.login.widget.SrcScrollRelativeLayout;

public final class ViewOneKeyLoginBinding implements ViewBinding {
  @NonNull
  private final SrcScrollRelativeLayout rootView;

  @NonNull
  public final LinearLayout agree;

  @NonNull
  public final LinearLayout agreeLl;

  /**
   * Typed as LinearLayout regardless of its name, so layout-specific calls through it are those of
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout frameLayout;

  @NonNull
  public final LinearLayout llUserProtocol;

  @NonNull
  public final Button oneKeyLoginBtn;

  /**
   * This field holds the view whose id is qing_niu_login. The field name and the id differ, so
   * searching by this field's name will not find the id in the layout.
   */
  @NonNull
  public final ImageButton dravaNexLogin;

  @NonNull
  public final ImageButton qqLogin;

  /**
   * Not a looked-up child: it is the same object as the root, so getRoot() and this field return
   * one view.
   */
  @NonNull
  public final SrcScrollRelativeLayout rlScrollBg;

  @NonNull
  public final ImageButton ttqLogin;

  @NonNull
  public final TextView tvLoginWithOther;

  @NonNull
  public final TextView tvPhoneNumber;

  @NonNull
  public final TextView tvPrivacyPolicy;

  @NonNull
  public final ImageButton weixinLogin;

  private ViewOneKeyLoginBinding(@NonNull SrcScrollRelativeLayout rootView,
      @NonNull LinearLayout agree, @NonNull LinearLayout agreeLl,
      @NonNull LinearLayout frameLayout, @NonNull LinearLayout llUserProtocol,
      @NonNull Button oneKeyLoginBtn, @NonNull ImageButton dravaNexLogin,
      @NonNull ImageButton qqLogin, @NonNull SrcScrollRelativeLayout rlScrollBg,
      @NonNull ImageButton ttqLogin, @NonNull TextView tvLoginWithOther,
      @NonNull TextView tvPhoneNumber, @NonNull TextView tvPrivacyPolicy,
      @NonNull ImageButton weixinLogin) {
    this.rootView = rootView;
    this.agree = agree;
    this.agreeLl = agreeLl;
    this.frameLayout = frameLayout;
    this.llUserProtocol = llUserProtocol;
    this.oneKeyLoginBtn = oneKeyLoginBtn;
    this.dravaNexLogin = dravaNexLogin;
    this.qqLogin = qqLogin;
    this.rlScrollBg = rlScrollBg;
    this.ttqLogin = ttqLogin;
    this.tvLoginWithOther = tvLoginWithOther;
    this.tvPhoneNumber = tvPhoneNumber;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.weixinLogin = weixinLogin;
  }

  @Override
  @NonNull
  public SrcScrollRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOneKeyLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOneKeyLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params during inflation. Attaching is done below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_one_key_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOneKeyLoginBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    // There are twelve lookups, from agree through weixin_login, in the order below. Only the
    // first missing id in that order is reported.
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
      LinearLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.ll_user_protocol;
      LinearLayout llUserProtocol = ViewBindings.findChildViewById(rootView, id);
      if (llUserProtocol == null) {
        break missingId;
      }

      id = R.id.one_key_login_btn;
      Button oneKeyLoginBtn = ViewBindings.findChildViewById(rootView, id);
      if (oneKeyLoginBtn == null) {
        break missingId;
      }

      // The id qing_niu_login is looked up here and its view is stored as dravaNexLogin.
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

      // findChildViewById never matches the root itself, so the root is cast and reused here. A
      // root of another type throws ClassCastException at this point, before the remaining lookups
      // run, which hides any later missing ids.
      SrcScrollRelativeLayout rlScrollBg = (SrcScrollRelativeLayout) rootView;

      id = R.id.ttq_login;
      ImageButton ttqLogin = ViewBindings.findChildViewById(rootView, id);
      if (ttqLogin == null) {
        break missingId;
      }

      id = R.id.tv_login_with_other;
      TextView tvLoginWithOther = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginWithOther == null) {
        break missingId;
      }

      id = R.id.tv_phone_number;
      TextView tvPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNumber == null) {
        break missingId;
      }

      id = R.id.tv_privacy_policy;
      TextView tvPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.weixin_login;
      ImageButton weixinLogin = ViewBindings.findChildViewById(rootView, id);
      if (weixinLogin == null) {
        break missingId;
      }

      // The same root is cast again and passed both as rootView and as rlScrollBg, so both
      // references end up pointing at one view.
      return new ViewOneKeyLoginBinding((SrcScrollRelativeLayout) rootView, agree, agreeLl,
          frameLayout, llUserProtocol, oneKeyLoginBtn, dravaNexLogin, qqLogin, rlScrollBg, ttqLogin,
          tvLoginWithOther, tvPhoneNumber, tvPrivacyPolicy, weixinLogin);
    }
    // Reached only through a break, id still holds the failed lookup. If tv_phone_number is the
    // first missing view, the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
