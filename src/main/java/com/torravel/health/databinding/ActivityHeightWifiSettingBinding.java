/*
 * Holds typed references to the fourteen child views of the activity_height_wifi_setting layout
 * plus its RelativeLayout root. inflate creates the tree and hands it to bind, which finds each
 * required view and only then builds the instance; bind can also wrap a tree inflated elsewhere.
 * getRoot returns the top of the tree for the caller to display.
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

/**
 * All fields are final and set once, so a binding describes exactly one inflated tree and must be
 * recreated if the layout is inflated again.
 */
public final class ActivityHeightWifiSettingBinding implements ViewBinding {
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
  public final TextView nativeWifiName;

  @NonNull
  public final TextView nativeWifiNonsupport5g;

  @NonNull
  public final LinearLayout nativeWifiOpen;

  /**
   * The only editable view here. The binding holds the reference but neither reads nor writes its
   * text, so getting the entered value is left to the caller.
   */
  @NonNull
  public final EditText nativeWifiPassword;

  @NonNull
  public final TextView wifiBtn;

  @NonNull
  public final TextView wifiLocationPermissionsTips;

  /**
   * wifiTip1 is a LinearLayout while wifiTip2 to wifiTip4 are TextViews. Changing a view's class
   * in the layout requires the matching field type here to change too, or bind throws
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout wifiTip1;

  @NonNull
  public final TextView wifiTip2;

  @NonNull
  public final TextView wifiTip3;

  @NonNull
  public final TextView wifiTip4;

  /**
   * Private and reached only from bind once all fourteen child views are found, with arguments in
   * the same positional order as these parameters.
   */
  private ActivityHeightWifiSettingBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView changePswTypeIv, @NonNull TextView howToSolveTv,
      @NonNull ImageView nativeSmallWifi, @NonNull TextView nativeWifiCheckout,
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

  /**
   * With a null parent, the root gets no LayoutParams from its layout_ attributes and is returned
   * unattached.
   */
  @NonNull
  public static ActivityHeightWifiSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHeightWifiSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater; the addView below does the attaching and
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_height_wifi_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHeightWifiSettingBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Any failed lookup breaks out with id naming that view. Code after the block runs only on
    // failure, because a full set of views returns from inside it.
    missingId: {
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

      // The root must be a RelativeLayout; any other type makes this cast throw ClassCastException
      // even after every lookup has succeeded.
      return new ActivityHeightWifiSettingBinding((RelativeLayout) rootView, changePswTypeIv,
          howToSolveTv, nativeSmallWifi, nativeWifiCheckout, nativeWifiName, nativeWifiNonsupport5g,
          nativeWifiOpen, nativeWifiPassword, wifiBtn, wifiLocationPermissionsTips, wifiTip1,
          wifiTip2, wifiTip3, wifiTip4);
    }
    // Reached only on a failed lookup. For example, if native_wifi_password is missing, id holds
    // R.id.native_wifi_password and the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
