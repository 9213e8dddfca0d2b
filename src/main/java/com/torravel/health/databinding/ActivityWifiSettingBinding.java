/*
 * Gives typed access to the sixteen child views of the activity_wifi_setting layout plus its
 * RelativeLayout root. Both inflate overloads end in bind, which resolves each view by id in a
 * fixed order and constructs the binding only when all are present. A missing view aborts with a
 * NullPointerException whose message carries the resource name of the first id not found. Fields
 * are final and set once, so a binding is valid only for the tree it was built from.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;

public final class ActivityWifiSettingBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot. It is the very view passed to bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView changePswTypeIv;

  @NonNull
  public final TextView howToSolveTv;

  @NonNull
  public final ImageView nativeSmallWifi;

  @NonNull
  public final TextView nativeWifiCheckout;

  @NonNull
  public final RelativeLayout nativeWifiClose;

  @NonNull
  public final TextView nativeWifiCloseText;

  @NonNull
  public final TextView nativeWifiName;

  @NonNull
  public final TextView nativeWifiNonsupport5g;

  @NonNull
  public final LinearLayout nativeWifiOpen;

  /**
   * The one editable field in this binding. Only the reference is held here; reading or changing
   * its text happens in the caller.
   */
  @NonNull
  public final EditText nativeWifiPassword;

  @NonNull
  public final TextView wifiBtn;

  @NonNull
  public final TextView wifiLocationPermissionsTips;

  @NonNull
  public final LinearLayout wifiTip1;

  @NonNull
  public final TextView wifiTip2;

  @NonNull
  public final TextView wifiTip3;

  @NonNull
  public final TextView wifiTip4;

  /**
   * Reachable only through bind, so no instance can hold a null view.
   */
  private ActivityWifiSettingBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView changePswTypeIv, @NonNull TextView howToSolveTv,
      @NonNull ImageView nativeSmallWifi, @NonNull TextView nativeWifiCheckout,
      @NonNull RelativeLayout nativeWifiClose, @NonNull TextView nativeWifiCloseText,
      @NonNull TextView nativeWifiName, @NonNull TextView nativeWifiNonsupport5g,
      @NonNull LinearLayout nativeWifiOpen, @NonNull EditText nativeWifiPassword,
      @NonNull TextView wifiBtn, @NonNull TextView wifiLocationPermissionsTips,
      @NonNull LinearLayout wifiTip1, @NonNull TextView wifiTip2, @NonNull TextView wifiTip3,
      @NonNull TextView wifiTip4) {
    this.rootView = rootView;
    this.changePswTypeIv = changePswTypeIv;
    this.howToSolveTv = howToSolveTv;
    this.nativeSmallWifi = nativeSmallWifi;
    this.nativeWifiCheckout = nativeWifiCheckout;
    this.nativeWifiClose = nativeWifiClose;
    this.nativeWifiCloseText = nativeWifiCloseText;
    this.nativeWifiName = nativeWifiName;
    this.nativeWifiNonsupport5g = nativeWifiNonsupport5g;
    this.nativeWifiOpen = nativeWifiOpen;
    this.nativeWifiPassword = nativeWifiPassword;
    this.wifiBtn = wifiBtn;
    this.wifiLocationPermissionsTips = wifiLocationPermissionsTips;
    this.wifiTip1 = wifiTip1;
    this.wifiTip2 = wifiTip2;
    this.wifiTip3 = wifiTip3;
    this.wifiTip4 = wifiTip4;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWifiSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root receives no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWifiSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root itself, which bind needs. When
    // attachToParent is true, the addView below does the attaching, and parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.activity_wifi_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWifiSettingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The id variable is assigned before each lookup so that a break leaves it pointing at the
    // missing view. The search order follows the field order and stops at the first failure.
    missingId: {
      // Resource ids use snake case, while fields use camel case. For example, change_psw_type_iv
      // maps to changePswTypeIv.
      id = R.id.change_psw_type_iv;
      ImageView changePswTypeIv = ViewBindings.findChildViewById(rootView, id);
      if (changePswTypeIv == null) {
        break missingId;
      }

      id = R.id.howToSolveTv;
      TextView howToSolveTv = ViewBindings.findChildViewById(rootView, id);
      if (howToSolveTv == null) {
        break missingId;
      }

      id = R.id.native_small_wifi;
      ImageView nativeSmallWifi = ViewBindings.findChildViewById(rootView, id);
      if (nativeSmallWifi == null) {
        break missingId;
      }

      id = R.id.native_wifi_checkout;
      TextView nativeWifiCheckout = ViewBindings.findChildViewById(rootView, id);
      if (nativeWifiCheckout == null) {
        break missingId;
      }

      id = R.id.native_wifi_close;
      RelativeLayout nativeWifiClose = ViewBindings.findChildViewById(rootView, id);
      if (nativeWifiClose == null) {
        break missingId;
      }

      id = R.id.native_wifi_close_text;
      TextView nativeWifiCloseText = ViewBindings.findChildViewById(rootView, id);
      if (nativeWifiCloseText == null) {
        break missingId;
      }

      id = R.id.native_wifi_name;
      TextView nativeWifiName = ViewBindings.findChildViewById(rootView, id);
      if (nativeWifiName == null) {
        break missingId;
      }

      id = R.id.native_wifi_nonsupport_5g;
      TextView nativeWifiNonsupport5g = ViewBindings.findChildViewById(rootView, id);
      if (nativeWifiNonsupport5g == null) {
        break missingId;
      }

      id = R.id.native_wifi_open;
      LinearLayout nativeWifiOpen = ViewBindings.findChildViewById(rootView, id);
      if (nativeWifiOpen == null) {
        break missingId;
      }

      id = R.id.native_wifi_password;
      EditText nativeWifiPassword = ViewBindings.findChildViewById(rootView, id);
      if (nativeWifiPassword == null) {
        break missingId;
      }

      id = R.id.wifi_btn;
      TextView wifiBtn = ViewBindings.findChildViewById(rootView, id);
      if (wifiBtn == null) {
        break missingId;
      }

      id = R.id.wifi_location_permissions_tips;
      TextView wifiLocationPermissionsTips = ViewBindings.findChildViewById(rootView, id);
      if (wifiLocationPermissionsTips == null) {
        break missingId;
      }

      id = R.id.wifiTip1;
      LinearLayout wifiTip1 = ViewBindings.findChildViewById(rootView, id);
      if (wifiTip1 == null) {
        break missingId;
      }

      id = R.id.wifiTip2;
      TextView wifiTip2 = ViewBindings.findChildViewById(rootView, id);
      if (wifiTip2 == null) {
        break missingId;
      }

      id = R.id.wifiTip3;
      TextView wifiTip3 = ViewBindings.findChildViewById(rootView, id);
      if (wifiTip3 == null) {
        break missingId;
      }

      id = R.id.wifiTip4;
      TextView wifiTip4 = ViewBindings.findChildViewById(rootView, id);
      if (wifiTip4 == null) {
        break missingId;
      }

      // Casting the root to RelativeLayout means a layout with a different root type fails with
      // ClassCastException after all lookups have succeeded.
      return new ActivityWifiSettingBinding((RelativeLayout) rootView, changePswTypeIv, howToSolveTv,
          nativeSmallWifi, nativeWifiCheckout, nativeWifiClose, nativeWifiCloseText, nativeWifiName,
          nativeWifiNonsupport5g, nativeWifiOpen, nativeWifiPassword, wifiBtn, wifiLocationPermissionsTips,
          wifiTip1, wifiTip2, wifiTip3, wifiTip4);
    }
    // Example: if native_wifi_password is absent, the break leaves id at that value. The message
    // then ends with its resource name in package:id/native_wifi_password form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
