/*
 * Holds the views of the activity_measure_tips layout, whose root is a RelativeLayout. It exposes
 * a nested binding for the included BLE-enable-state layout, a ComposeView, a LottieAnimationView
 * and four TextViews. Either inflate overload builds the tree and hands its root to bind. bind
 * resolves seven ids in a fixed order, wrapping the included layout first. The first missing id
 * aborts with an exception naming that id.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.torravel.health.R;

public final class ActivityMeasureTipsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The included layout's views are reached through this nested binding, not through a raw View.
   */
  @NonNull
  public final LayoutBleEnableStateBinding layoutBleEnableState;

  @NonNull
  public final ComposeView measureTipComposeView;

  @NonNull
  public final LottieAnimationView measureTipsTextLav;

  @NonNull
  public final TextView scaleTipManuallyTv;

  @NonNull
  public final TextView scaleTipNickName;

  @NonNull
  public final TextView scaleTipOpenBlePermission;

  @NonNull
  public final TextView scaleTipTv;

  private ActivityMeasureTipsBinding(@NonNull RelativeLayout rootView,
      @NonNull LayoutBleEnableStateBinding layoutBleEnableState,
      @NonNull ComposeView measureTipComposeView,
      @NonNull LottieAnimationView measureTipsTextLav, @NonNull TextView scaleTipManuallyTv,
      @NonNull TextView scaleTipNickName, @NonNull TextView scaleTipOpenBlePermission,
      @NonNull TextView scaleTipTv) {
    this.rootView = rootView;
    this.layoutBleEnableState = layoutBleEnableState;
    this.measureTipComposeView = measureTipComposeView;
    this.measureTipsTextLav = measureTipsTextLav;
    this.scaleTipManuallyTv = scaleTipManuallyTv;
    this.scaleTipNickName = scaleTipNickName;
    this.scaleTipOpenBlePermission = scaleTipOpenBlePermission;
    this.scaleTipTv = scaleTipTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMeasureTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMeasureTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the RelativeLayout root for bind. The manual addView
    // afterwards requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_measure_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMeasureTipsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The included layout comes first, so if it is absent the message names
      // layout_ble_enable_state even when later views are also missing.
      id = R.id.layout_ble_enable_state;
      View layoutBleEnableState = ViewBindings.findChildViewById(rootView, id);
      if (layoutBleEnableState == null) {
        break missingId;
      }
      // The nested bind runs before any other lookup here. Any exception it raises propagates
      // directly and skips the missingId path.
      LayoutBleEnableStateBinding binding_layoutBleEnableState = LayoutBleEnableStateBinding.bind(layoutBleEnableState);

      id = R.id.measureTipComposeView;
      // Typed as ComposeView through generic inference. A view of another type with this id throws
      // ClassCastException at this assignment.
      ComposeView measureTipComposeView = ViewBindings.findChildViewById(rootView, id);
      if (measureTipComposeView == null) {
        break missingId;
      }

      id = R.id.measure_tips_text_Lav;
      LottieAnimationView measureTipsTextLav = ViewBindings.findChildViewById(rootView, id);
      if (measureTipsTextLav == null) {
        break missingId;
      }

      id = R.id.scale_tip_manually_tv;
      TextView scaleTipManuallyTv = ViewBindings.findChildViewById(rootView, id);
      if (scaleTipManuallyTv == null) {
        break missingId;
      }

      id = R.id.scale_tip_nick_name;
      TextView scaleTipNickName = ViewBindings.findChildViewById(rootView, id);
      if (scaleTipNickName == null) {
        break missingId;
      }

      // Each TextView check sets id first, so a break reports exactly the view that failed, such
      // as scale_tip_open_ble_permission.
      id = R.id.scale_tip_open_ble_permission;
      TextView scaleTipOpenBlePermission = ViewBindings.findChildViewById(rootView, id);
      if (scaleTipOpenBlePermission == null) {
        break missingId;
      }

      id = R.id.scale_tip_tv;
      TextView scaleTipTv = ViewBindings.findChildViewById(rootView, id);
      if (scaleTipTv == null) {
        break missingId;
      }

      // Reached only when all seven views resolved. The cast requires the layout root to be a
      // RelativeLayout rather than a LinearLayout.
      return new ActivityMeasureTipsBinding((RelativeLayout) rootView, binding_layoutBleEnableState,
          measureTipComposeView, measureTipsTextLav, scaleTipManuallyTv, scaleTipNickName,
          scaleTipOpenBlePermission, scaleTipTv);
    }
    // getResourceName yields package:type/entry, so a missing ComposeView produces a message
    // ending in id/measureTipComposeView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
