/*
 * Binds the views of the activity_scale_weight_zero layout into final fields so callers reach them
 * without repeated lookups. An instance comes from inflate, which inflates the layout and hands
 * its root to bind, or from bind on a view tree that already exists. bind resolves each required
 * child by id. It either builds the object or throws an exception naming the first id it could not
 * find, so a returned instance has every field set. The BLE-state section is wrapped in its own
 * binding object, and main is the root view itself.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.torravel.health.R;

public final class ActivityScaleWeightZeroBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bindDevicePrepareRly;

  @NonNull
  public final LottieAnimationView deviceBindResultLav;

  /**
   * Built by passing the included section's root view to LayoutBleEnableStateBinding.bind, so its
   * children are reached through this nested object.
   */
  @NonNull
  public final LayoutBleEnableStateBinding layoutBleEnableState;

  /**
   * The same object as rootView. It is taken from the root directly, not found by a lookup.
   */
  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final TextView scaleSubTipTv;

  @NonNull
  public final TextView scaleTipTv;

  private ActivityScaleWeightZeroBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bindDevicePrepareRly, @NonNull LottieAnimationView deviceBindResultLav,
      @NonNull LayoutBleEnableStateBinding layoutBleEnableState, @NonNull RelativeLayout main,
      @NonNull TextView scaleSubTipTv, @NonNull TextView scaleTipTv) {
    this.rootView = rootView;
    this.bindDevicePrepareRly = bindDevicePrepareRly;
    this.deviceBindResultLav = deviceBindResultLav;
    this.layoutBleEnableState = layoutBleEnableState;
    this.main = main;
    this.scaleSubTipTv = scaleSubTipTv;
    this.scaleTipTv = scaleTipTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScaleWeightZeroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScaleWeightZeroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params for the root
    // from parent without adding it. Attaching happens next only when asked, and then parent must
    // be non-null.
    View root = inflater.inflate(R.layout.activity_scale_weight_zero, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScaleWeightZeroBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes id before it searches, so a break leaves id holding the id that failed.
    // For example, if the first two lookups succeed and layout_ble_enable_state is absent, the
    // exception names that id.
    missingId: {
      id = R.id.bind_device_prepare_Rly;
      RelativeLayout bindDevicePrepareRly = ViewBindings.findChildViewById(rootView, id);
      if (bindDevicePrepareRly == null) {
        break missingId;
      }

      id = R.id.device_bind_result_Lav;
      LottieAnimationView deviceBindResultLav = ViewBindings.findChildViewById(rootView, id);
      if (deviceBindResultLav == null) {
        break missingId;
      }

      id = R.id.layout_ble_enable_state;
      View layoutBleEnableState = ViewBindings.findChildViewById(rootView, id);
      if (layoutBleEnableState == null) {
        break missingId;
      }
      LayoutBleEnableStateBinding binding_layoutBleEnableState = LayoutBleEnableStateBinding.bind(layoutBleEnableState);

      // No lookup here: the root itself is used. The cast throws ClassCastException if bind is
      // given a view that is not a RelativeLayout.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.scale_sub_tip_tv;
      TextView scaleSubTipTv = ViewBindings.findChildViewById(rootView, id);
      if (scaleSubTipTv == null) {
        break missingId;
      }

      id = R.id.scale_tip_tv;
      TextView scaleTipTv = ViewBindings.findChildViewById(rootView, id);
      if (scaleTipTv == null) {
        break missingId;
      }

      return new ActivityScaleWeightZeroBinding((RelativeLayout) rootView, bindDevicePrepareRly,
          deviceBindResultLav, binding_layoutBleEnableState, main, scaleSubTipTv, scaleTipTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
