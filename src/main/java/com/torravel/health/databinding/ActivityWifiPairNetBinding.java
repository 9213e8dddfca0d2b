/*
 * Holds typed references to the views of the activity_wifi_pair_net layout, so callers reach them
 * without repeated id lookups. An instance comes from inflate, which builds the view tree and
 * hands it to bind, or from bind called directly on a tree already built from that layout. bind
 * looks up all seventeen child views by id and constructs the object only once every one is found;
 * otherwise it throws a NullPointerException naming the first absent id. All references are final,
 * so a binding stays tied to the one tree it was built from.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;
import com.yolanda.health.qingniuplus.wifi.widget.ProgressWheel;

public final class ActivityWifiPairNetBinding implements ViewBinding {
  /**
   * The layout root. It is kept private and exposed through getRoot, which the ViewBinding
   * interface requires.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Every public view field is non-null, because bind throws before reaching the constructor if
   * any lookup fails.
   */
  @NonNull
  public final ImageView btnDivider;

  @NonNull
  public final TextView curwifiName;

  @NonNull
  public final TextView errorCodeTv;

  @NonNull
  public final LinearLayout pairErrorTipLl;

  @NonNull
  public final TextView pairNetAgain;

  @NonNull
  public final ImageView pairNetStateIv;

  /**
   * A widget type from another package. The binding only stores this reference and calls nothing
   * on it.
   */
  @NonNull
  public final ProgressWheel progressBarThree;

  @NonNull
  public final RelativeLayout progressRl;

  @NonNull
  public final LinearLayout resetConnectLy;

  @NonNull
  public final TextView wifiErrorTip10Tv;

  @NonNull
  public final TextView wifiErrorTip4Tv;

  @NonNull
  public final TextView wifiErrorTip5Tv;

  @NonNull
  public final TextView wifiErrorTip6Tv;

  @NonNull
  public final TextView wifiErrorTip7Tv;

  @NonNull
  public final TextView wifiErrorTip8Tv;

  @NonNull
  public final TextView wifiErrorTip9Tv;

  @NonNull
  public final TextView wifiStatusTv;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found in the tree.
   */
  private ActivityWifiPairNetBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnDivider,
      @NonNull TextView curwifiName, @NonNull TextView errorCodeTv,
      @NonNull LinearLayout pairErrorTipLl, @NonNull TextView pairNetAgain,
      @NonNull ImageView pairNetStateIv, @NonNull ProgressWheel progressBarThree,
      @NonNull RelativeLayout progressRl, @NonNull LinearLayout resetConnectLy,
      @NonNull TextView wifiErrorTip10Tv, @NonNull TextView wifiErrorTip4Tv,
      @NonNull TextView wifiErrorTip5Tv, @NonNull TextView wifiErrorTip6Tv,
      @NonNull TextView wifiErrorTip7Tv, @NonNull TextView wifiErrorTip8Tv,
      @NonNull TextView wifiErrorTip9Tv, @NonNull TextView wifiStatusTv) {
    this.rootView = rootView;
    this.btnDivider = btnDivider;
    this.curwifiName = curwifiName;
    this.errorCodeTv = errorCodeTv;
    this.pairErrorTipLl = pairErrorTipLl;
    this.pairNetAgain = pairNetAgain;
    this.pairNetStateIv = pairNetStateIv;
    this.progressBarThree = progressBarThree;
    this.progressRl = progressRl;
    this.resetConnectLy = resetConnectLy;
    this.wifiErrorTip10Tv = wifiErrorTip10Tv;
    this.wifiErrorTip4Tv = wifiErrorTip4Tv;
    this.wifiErrorTip5Tv = wifiErrorTip5Tv;
    this.wifiErrorTip6Tv = wifiErrorTip6Tv;
    this.wifiErrorTip7Tv = wifiErrorTip7Tv;
    this.wifiErrorTip8Tv = wifiErrorTip8Tv;
    this.wifiErrorTip9Tv = wifiErrorTip9Tv;
    this.wifiStatusTv = wifiStatusTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same object bind received, cast to RelativeLayout.
    return rootView;
  }

  @NonNull
  public static ActivityWifiPairNetBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root gets no layout parameters from a parent and stays
    // detached, so the caller must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWifiPairNetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own root rather than the parent.
    // A non-null parent still supplies layout parameters. Attaching is then done by hand, which
    // guarantees that bind always receives the layout root.
    View root = inflater.inflate(R.layout.activity_wifi_pair_net, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWifiPairNetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step stores the id before its lookup, so after a break the id variable names the view
    // that was absent. Lookups run in declaration order and stop at the first miss, so views after
    // it are never checked.
    missingId: {
      id = R.id.btnDivider;
      ImageView btnDivider = ViewBindings.findChildViewById(rootView, id);
      if (btnDivider == null) {
        break missingId;
      }

      id = R.id.curwifiName;
      TextView curwifiName = ViewBindings.findChildViewById(rootView, id);
      if (curwifiName == null) {
        break missingId;
      }

      id = R.id.errorCodeTv;
      TextView errorCodeTv = ViewBindings.findChildViewById(rootView, id);
      if (errorCodeTv == null) {
        break missingId;
      }

      id = R.id.pairErrorTipLl;
      LinearLayout pairErrorTipLl = ViewBindings.findChildViewById(rootView, id);
      if (pairErrorTipLl == null) {
        break missingId;
      }

      id = R.id.pair_net_again;
      TextView pairNetAgain = ViewBindings.findChildViewById(rootView, id);
      if (pairNetAgain == null) {
        break missingId;
      }

      id = R.id.pairNetStateIv;
      ImageView pairNetStateIv = ViewBindings.findChildViewById(rootView, id);
      if (pairNetStateIv == null) {
        break missingId;
      }

      id = R.id.progressBarThree;
      ProgressWheel progressBarThree = ViewBindings.findChildViewById(rootView, id);
      if (progressBarThree == null) {
        break missingId;
      }

      id = R.id.progressRl;
      RelativeLayout progressRl = ViewBindings.findChildViewById(rootView, id);
      if (progressRl == null) {
        break missingId;
      }

      id = R.id.resetConnectLy;
      LinearLayout resetConnectLy = ViewBindings.findChildViewById(rootView, id);
      if (resetConnectLy == null) {
        break missingId;
      }

      id = R.id.wifiErrorTip10Tv;
      TextView wifiErrorTip10Tv = ViewBindings.findChildViewById(rootView, id);
      if (wifiErrorTip10Tv == null) {
        break missingId;
      }

      id = R.id.wifiErrorTip4Tv;
      TextView wifiErrorTip4Tv = ViewBindings.findChildViewById(rootView, id);
      if (wifiErrorTip4Tv == null) {
        break missingId;
      }

      id = R.id.wifiErrorTip5Tv;
      TextView wifiErrorTip5Tv = ViewBindings.findChildViewById(rootView, id);
      if (wifiErrorTip5Tv == null) {
        break missingId;
      }

      id = R.id.wifiErrorTip6Tv;
      TextView wifiErrorTip6Tv = ViewBindings.findChildViewById(rootView, id);
      if (wifiErrorTip6Tv == null) {
        break missingId;
      }

      id = R.id.wifiErrorTip7Tv;
      TextView wifiErrorTip7Tv = ViewBindings.findChildViewById(rootView, id);
      if (wifiErrorTip7Tv == null) {
        break missingId;
      }

      id = R.id.wifiErrorTip8Tv;
      TextView wifiErrorTip8Tv = ViewBindings.findChildViewById(rootView, id);
      if (wifiErrorTip8Tv == null) {
        break missingId;
      }

      id = R.id.wifiErrorTip9Tv;
      TextView wifiErrorTip9Tv = ViewBindings.findChildViewById(rootView, id);
      if (wifiErrorTip9Tv == null) {
        break missingId;
      }

      id = R.id.wifiStatusTv;
      TextView wifiStatusTv = ViewBindings.findChildViewById(rootView, id);
      if (wifiStatusTv == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a RelativeLayout. Any other root type
      // throws ClassCastException here, even when every child was found.
      return new ActivityWifiPairNetBinding((RelativeLayout) rootView, btnDivider, curwifiName,
          errorCodeTv, pairErrorTipLl, pairNetAgain, pairNetStateIv, progressBarThree, progressRl,
          resetConnectLy, wifiErrorTip10Tv, wifiErrorTip4Tv, wifiErrorTip5Tv, wifiErrorTip6Tv,
          wifiErrorTip7Tv, wifiErrorTip8Tv, wifiErrorTip9Tv, wifiStatusTv);
    }
    // Example: if curwifiName is absent, id still holds R.id.curwifiName. getResourceName turns it
    // into the package:id/curwifiName form, and the message ends with that name. A layout lacking
    // a required view therefore fails here, at bind time, rather than later at a field access.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
