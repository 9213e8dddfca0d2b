/*
 * Binds the scale-scan layout: a RelativeLayout root holding fifteen required views, one of them
 * an included layout wrapped as LayoutBleEnableStateBinding. inflate builds the tree from
 * R.layout.activity_scale_scan and passes it to bind. bind checks each id in field order and
 * either returns a fully populated binding or throws a NullPointerException naming the first id it
 * could not find. Because the private constructor is reached only after all fifteen lookups
 * succeed, no field of a returned instance is null. getRoot hands back the exact view bind was
 * given.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.torravel.health.R;

public final class ActivityScaleScanBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bindDevicePrepareRly;

  @NonNull
  public final LinearLayout deviceAddSuccessLly;

  @NonNull
  public final ImageView deviceAddWifiIv;

  @NonNull
  public final TextView deviceAddWifiTv;

  @NonNull
  public final LottieAnimationView deviceBindResultLav;

  @NonNull
  public final TextView deviceDetailTipTv;

  @NonNull
  public final TextView deviceInfoTipTv;

  @NonNull
  public final Button deviceResultBtn;

  @NonNull
  public final Button deviceResultWifiBtn;

  @NonNull
  public final RecyclerView deviceRv;

  @NonNull
  public final LayoutBleEnableStateBinding layoutBleEnableState;

  @NonNull
  public final TextView noConfigurationTv;

  @NonNull
  public final TextView scaleTipSubTv;

  @NonNull
  public final TextView scaleTipTv;

  @NonNull
  public final LinearLayout wifiResultLly;

  /**
   * Private, so bind is the only way to create an instance, and the non-null contract on every
   * field rests on bind's checks.
   */
  private ActivityScaleScanBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bindDevicePrepareRly, @NonNull LinearLayout deviceAddSuccessLly,
      @NonNull ImageView deviceAddWifiIv, @NonNull TextView deviceAddWifiTv,
      @NonNull LottieAnimationView deviceBindResultLav, @NonNull TextView deviceDetailTipTv,
      @NonNull TextView deviceInfoTipTv, @NonNull Button deviceResultBtn,
      @NonNull Button deviceResultWifiBtn, @NonNull RecyclerView deviceRv,
      @NonNull LayoutBleEnableStateBinding layoutBleEnableState,
      @NonNull TextView noConfigurationTv, @NonNull TextView scaleTipSubTv,
      @NonNull TextView scaleTipTv, @NonNull LinearLayout wifiResultLly) {
    this.rootView = rootView;
    this.bindDevicePrepareRly = bindDevicePrepareRly;
    this.deviceAddSuccessLly = deviceAddSuccessLly;
    this.deviceAddWifiIv = deviceAddWifiIv;
    this.deviceAddWifiTv = deviceAddWifiTv;
    this.deviceBindResultLav = deviceBindResultLav;
    this.deviceDetailTipTv = deviceDetailTipTv;
    this.deviceInfoTipTv = deviceInfoTipTv;
    this.deviceResultBtn = deviceResultBtn;
    this.deviceResultWifiBtn = deviceResultWifiBtn;
    this.deviceRv = deviceRv;
    this.layoutBleEnableState = layoutBleEnableState;
    this.noConfigurationTv = noConfigurationTv;
    this.scaleTipSubTv = scaleTipSubTv;
    this.scaleTipTv = scaleTipTv;
    this.wifiResultLly = wifiResultLly;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScaleScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScaleScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given for layout params only. The explicit addView keeps the inflated root,
    // not the parent, as the view that bind wraps.
    View root = inflater.inflate(R.layout.activity_scale_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScaleScanBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any failed lookup jumps past this block with id unchanged. For example, if device_rv is
    // absent, the nine lookups before it succeed, id is set to R.id.device_rv, the break leaves
    // the block, and the message names device_rv; later ids such as scale_tip_tv are never
    // searched.
    missingId: {
      id = R.id.bind_device_prepare_Rly;
      RelativeLayout bindDevicePrepareRly = ViewBindings.findChildViewById(rootView, id);
      if (bindDevicePrepareRly == null) {
        break missingId;
      }

      id = R.id.device_add_success_Lly;
      LinearLayout deviceAddSuccessLly = ViewBindings.findChildViewById(rootView, id);
      if (deviceAddSuccessLly == null) {
        break missingId;
      }

      id = R.id.device_add_wifi_Iv;
      ImageView deviceAddWifiIv = ViewBindings.findChildViewById(rootView, id);
      if (deviceAddWifiIv == null) {
        break missingId;
      }

      id = R.id.device_add_wifi_Tv;
      TextView deviceAddWifiTv = ViewBindings.findChildViewById(rootView, id);
      if (deviceAddWifiTv == null) {
        break missingId;
      }

      id = R.id.device_bind_result_Lav;
      LottieAnimationView deviceBindResultLav = ViewBindings.findChildViewById(rootView, id);
      if (deviceBindResultLav == null) {
        break missingId;
      }

      id = R.id.device_detail_tip_tv;
      TextView deviceDetailTipTv = ViewBindings.findChildViewById(rootView, id);
      if (deviceDetailTipTv == null) {
        break missingId;
      }

      id = R.id.device_info_tip_tv;
      TextView deviceInfoTipTv = ViewBindings.findChildViewById(rootView, id);
      if (deviceInfoTipTv == null) {
        break missingId;
      }

      id = R.id.device_result_Btn;
      Button deviceResultBtn = ViewBindings.findChildViewById(rootView, id);
      if (deviceResultBtn == null) {
        break missingId;
      }

      id = R.id.device_result_wifi_Btn;
      Button deviceResultWifiBtn = ViewBindings.findChildViewById(rootView, id);
      if (deviceResultWifiBtn == null) {
        break missingId;
      }

      id = R.id.device_rv;
      RecyclerView deviceRv = ViewBindings.findChildViewById(rootView, id);
      if (deviceRv == null) {
        break missingId;
      }

      id = R.id.layout_ble_enable_state;
      // Found as a plain View because its typed access comes from the nested binding created next.
      View layoutBleEnableState = ViewBindings.findChildViewById(rootView, id);
      if (layoutBleEnableState == null) {
        break missingId;
      }
      // Reached only when the include view exists. Whatever this call throws propagates as is,
      // outside the missingId reporting path.
      LayoutBleEnableStateBinding binding_layoutBleEnableState = LayoutBleEnableStateBinding.bind(layoutBleEnableState);

      id = R.id.no_configuration_tv;
      TextView noConfigurationTv = ViewBindings.findChildViewById(rootView, id);
      if (noConfigurationTv == null) {
        break missingId;
      }

      id = R.id.scale_tip_sub_tv;
      TextView scaleTipSubTv = ViewBindings.findChildViewById(rootView, id);
      if (scaleTipSubTv == null) {
        break missingId;
      }

      id = R.id.scale_tip_tv;
      TextView scaleTipTv = ViewBindings.findChildViewById(rootView, id);
      if (scaleTipTv == null) {
        break missingId;
      }

      id = R.id.wifi_result_Lly;
      LinearLayout wifiResultLly = ViewBindings.findChildViewById(rootView, id);
      if (wifiResultLly == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout's top element is not a
      // RelativeLayout, even after every child lookup succeeded.
      return new ActivityScaleScanBinding((RelativeLayout) rootView, bindDevicePrepareRly,
          deviceAddSuccessLly, deviceAddWifiIv, deviceAddWifiTv, deviceBindResultLav,
          deviceDetailTipTv, deviceInfoTipTv, deviceResultBtn, deviceResultWifiBtn, deviceRv,
          binding_layoutBleEnableState, noConfigurationTv, scaleTipSubTv, scaleTipTv, wifiResultLly);
    }
    // Converts the last id tried into its package:type/entry name so the message points at the
    // missing layout element.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
