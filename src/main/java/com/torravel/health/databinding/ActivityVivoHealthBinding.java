/*
 * Binds a layout whose root is a LinearLayout holding thirteen required children: seven Buttons
 * and six TextViews. inflate builds the tree and defers to bind. bind finds each child by ID in a
 * fixed order and either returns a binding with every field set or throws, naming the first absent
 * ID. Nothing is cached between calls, so each inflate or bind produces a separate binding over
 * its own tree.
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

/**
 * View binding for the activity_vivo_health layout.
 */
public final class ActivityVivoHealthBinding implements ViewBinding {
  /**
   * Private and returned by getRoot as a LinearLayout; bind casts the root to that type only after
   * every child is found.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Five text views share ID suffixes with five of the buttons. Each view in a pair is bound
   * independently, so the absence of either one fails the whole bind.
   */
  @NonNull
  public final TextView tvVivoHealthDataauth;

  @NonNull
  public final TextView tvVivoHealthHasAuth;

  @NonNull
  public final TextView tvVivoHealthIsInstall;

  @NonNull
  public final TextView tvVivoHealthIsLogin;

  @NonNull
  public final TextView tvVivoHealthRequestdataauth;

  @NonNull
  public final Button vivoHealthBn;

  @NonNull
  public final Button vivoHealthDataauth;

  @NonNull
  public final Button vivoHealthHasAuth;

  @NonNull
  public final Button vivoHealthIsInstall;

  @NonNull
  public final Button vivoHealthIsLogin;

  @NonNull
  public final Button vivoHealthJump;

  @NonNull
  public final Button vivoHealthRequestdataauth;

  /**
   * A TextView despite sharing the buttons' prefix; any TextView subclass under its ID satisfies
   * the lookup.
   */
  @NonNull
  public final TextView vivoHealthStep;

  /**
   * Private, so the only way to obtain an instance is bind, which passes non-null views in lookup
   * order.
   */
  private ActivityVivoHealthBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvVivoHealthDataauth, @NonNull TextView tvVivoHealthHasAuth,
      @NonNull TextView tvVivoHealthIsInstall, @NonNull TextView tvVivoHealthIsLogin,
      @NonNull TextView tvVivoHealthRequestdataauth, @NonNull Button vivoHealthBn,
      @NonNull Button vivoHealthDataauth, @NonNull Button vivoHealthHasAuth,
      @NonNull Button vivoHealthIsInstall, @NonNull Button vivoHealthIsLogin,
      @NonNull Button vivoHealthJump, @NonNull Button vivoHealthRequestdataauth,
      @NonNull TextView vivoHealthStep) {
    this.rootView = rootView;
    this.tvVivoHealthDataauth = tvVivoHealthDataauth;
    this.tvVivoHealthHasAuth = tvVivoHealthHasAuth;
    this.tvVivoHealthIsInstall = tvVivoHealthIsInstall;
    this.tvVivoHealthIsLogin = tvVivoHealthIsLogin;
    this.tvVivoHealthRequestdataauth = tvVivoHealthRequestdataauth;
    this.vivoHealthBn = vivoHealthBn;
    this.vivoHealthDataauth = vivoHealthDataauth;
    this.vivoHealthHasAuth = vivoHealthHasAuth;
    this.vivoHealthIsInstall = vivoHealthIsInstall;
    this.vivoHealthIsLogin = vivoHealthIsLogin;
    this.vivoHealthJump = vivoHealthJump;
    this.vivoHealthRequestdataauth = vivoHealthRequestdataauth;
    this.vivoHealthStep = vivoHealthStep;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVivoHealthBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment; the caller places getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVivoHealthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; parent, when given, only supplies layout params. The
    // addView below runs only for a true flag, and a true flag with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_vivo_health, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVivoHealthBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing ID is reported.
    int id;
    // Lookups run in field order: the five prefixed text views, the seven buttons, then the last
    // text view. For example, when the last two IDs are both absent, the break comes at the
    // twelfth lookup, so only that button's ID is reported and the final text view is never
    // checked.
    missingId: {
      id = R.id.tv_vivo_health_dataauth;
      TextView tvVivoHealthDataauth = ViewBindings.findChildViewById(rootView, id);
      if (tvVivoHealthDataauth == null) {
        break missingId;
      }

      id = R.id.tv_vivo_health_hasAuth;
      TextView tvVivoHealthHasAuth = ViewBindings.findChildViewById(rootView, id);
      if (tvVivoHealthHasAuth == null) {
        break missingId;
      }

      id = R.id.tv_vivo_health_isInstall;
      TextView tvVivoHealthIsInstall = ViewBindings.findChildViewById(rootView, id);
      if (tvVivoHealthIsInstall == null) {
        break missingId;
      }

      id = R.id.tv_vivo_health_isLogin;
      TextView tvVivoHealthIsLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvVivoHealthIsLogin == null) {
        break missingId;
      }

      id = R.id.tv_vivo_health_requestdataauth;
      TextView tvVivoHealthRequestdataauth = ViewBindings.findChildViewById(rootView, id);
      if (tvVivoHealthRequestdataauth == null) {
        break missingId;
      }

      id = R.id.vivo_health_bn;
      Button vivoHealthBn = ViewBindings.findChildViewById(rootView, id);
      if (vivoHealthBn == null) {
        break missingId;
      }

      id = R.id.vivo_health_dataauth;
      Button vivoHealthDataauth = ViewBindings.findChildViewById(rootView, id);
      if (vivoHealthDataauth == null) {
        break missingId;
      }

      id = R.id.vivo_health_hasAuth;
      Button vivoHealthHasAuth = ViewBindings.findChildViewById(rootView, id);
      if (vivoHealthHasAuth == null) {
        break missingId;
      }

      id = R.id.vivo_health_isInstall;
      Button vivoHealthIsInstall = ViewBindings.findChildViewById(rootView, id);
      if (vivoHealthIsInstall == null) {
        break missingId;
      }

      id = R.id.vivo_health_isLogin;
      Button vivoHealthIsLogin = ViewBindings.findChildViewById(rootView, id);
      if (vivoHealthIsLogin == null) {
        break missingId;
      }

      id = R.id.vivo_health_jump;
      Button vivoHealthJump = ViewBindings.findChildViewById(rootView, id);
      if (vivoHealthJump == null) {
        break missingId;
      }

      id = R.id.vivo_health_requestdataauth;
      Button vivoHealthRequestdataauth = ViewBindings.findChildViewById(rootView, id);
      if (vivoHealthRequestdataauth == null) {
        break missingId;
      }

      id = R.id.vivo_health_step;
      TextView vivoHealthStep = ViewBindings.findChildViewById(rootView, id);
      if (vivoHealthStep == null) {
        break missingId;
      }

      // Every field is non-null here; the root cast to LinearLayout throws ClassCastException if
      // the layout's root is of another type.
      return new ActivityVivoHealthBinding((LinearLayout) rootView, tvVivoHealthDataauth,
          tvVivoHealthHasAuth, tvVivoHealthIsInstall, tvVivoHealthIsLogin,
          tvVivoHealthRequestdataauth, vivoHealthBn, vivoHealthDataauth, vivoHealthHasAuth,
          vivoHealthIsInstall, vivoHealthIsLogin, vivoHealthJump, vivoHealthRequestdataauth,
          vivoHealthStep);
    }
    // id still holds the failed lookup's ID; getResourceName gives its package:type/entry name,
    // which is appended to the fixed message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
