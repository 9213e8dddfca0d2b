/*
 * Builds the view tree of the activity_device_choice_new layout and exposes twenty of its children
 * as typed, final fields. Both inflate overloads inflate the layout and pass the result to bind.
 * bind looks up each child by id in a fixed order and hands them, with the root, to the private
 * constructor. A returned binding therefore never holds a null view; if any id is absent, bind
 * throws a NullPointerException naming the first id it could not find.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;

/**
 * Instances come only from bind, because the constructor is private, so every field refers to a
 * view inside the same tree as rootView.
 */
public final class ActivityDeviceChoiceNewBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it with its RelativeLayout type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout acDeviceLl;

  /**
   * Field names are the layout ids in camel case: device_body_fat_rl becomes deviceBodyFatRl,
   * while ids already written in mixed case, such as bodyFatScaletv, keep their spelling exactly.
   */
  @NonNull
  public final TextView bodyFatScaletv;

  @NonNull
  public final TextView bpgTv;

  @NonNull
  public final RelativeLayout deviceBodyFatRl;

  @NonNull
  public final RelativeLayout deviceBpgRl;

  @NonNull
  public final RelativeLayout deviceBraceletRl;

  @NonNull
  public final TextView deviceChoiceBottomTipTv;

  @NonNull
  public final RelativeLayout deviceFascialGunRl;

  @NonNull
  public final RelativeLayout deviceFoodScaleRl;

  @NonNull
  public final RelativeLayout deviceHeightDeviceRl;

  @NonNull
  public final RelativeLayout deviceNeckMassagerRl;

  @NonNull
  public final RelativeLayout deviceRopeRl;

  @NonNull
  public final RelativeLayout deviceTapeRl;

  @NonNull
  public final TextView fascialGunTv;

  @NonNull
  public final TextView foodScaleTv;

  @NonNull
  public final TextView heightDeviceTv;

  @NonNull
  public final TextView neckMassagerTv;

  @NonNull
  public final TextView ropeTv;

  @NonNull
  public final TextView tapeTv;

  @NonNull
  public final TextView wristTv;

  /**
   * Stores the references without checking them; the non-null guarantee comes from bind, which
   * calls this only after every lookup has succeeded.
   */
  private ActivityDeviceChoiceNewBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout acDeviceLl, @NonNull TextView bodyFatScaletv, @NonNull TextView bpgTv,
      @NonNull RelativeLayout deviceBodyFatRl, @NonNull RelativeLayout deviceBpgRl,
      @NonNull RelativeLayout deviceBraceletRl, @NonNull TextView deviceChoiceBottomTipTv,
      @NonNull RelativeLayout deviceFascialGunRl, @NonNull RelativeLayout deviceFoodScaleRl,
      @NonNull RelativeLayout deviceHeightDeviceRl, @NonNull RelativeLayout deviceNeckMassagerRl,
      @NonNull RelativeLayout deviceRopeRl, @NonNull RelativeLayout deviceTapeRl,
      @NonNull TextView fascialGunTv, @NonNull TextView foodScaleTv,
      @NonNull TextView heightDeviceTv, @NonNull TextView neckMassagerTv, @NonNull TextView ropeTv,
      @NonNull TextView tapeTv, @NonNull TextView wristTv) {
    this.rootView = rootView;
    this.acDeviceLl = acDeviceLl;
    this.bodyFatScaletv = bodyFatScaletv;
    this.bpgTv = bpgTv;
    this.deviceBodyFatRl = deviceBodyFatRl;
    this.deviceBpgRl = deviceBpgRl;
    this.deviceBraceletRl = deviceBraceletRl;
    this.deviceChoiceBottomTipTv = deviceChoiceBottomTipTv;
    this.deviceFascialGunRl = deviceFascialGunRl;
    this.deviceFoodScaleRl = deviceFoodScaleRl;
    this.deviceHeightDeviceRl = deviceHeightDeviceRl;
    this.deviceNeckMassagerRl = deviceNeckMassagerRl;
    this.deviceRopeRl = deviceRopeRl;
    this.deviceTapeRl = deviceTapeRl;
    this.fascialGunTv = fascialGunTv;
    this.foodScaleTv = foodScaleTv;
    this.heightDeviceTv = heightDeviceTv;
    this.neckMassagerTv = neckMassagerTv;
    this.ropeTv = ropeTv;
    this.tapeTv = tapeTv;
    this.wristTv = wristTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // This is the same object that was passed to bind, cast to RelativeLayout there.
    return rootView;
  }

  @NonNull
  public static ActivityDeviceChoiceNewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not attached
    // to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceChoiceNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here means inflate returns the layout's own root rather than parent, which
    // bind needs; parent is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.activity_device_choice_new, parent, false);
    // When attachToParent is true, parent must be non-null, or addView fails with a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // The view is attached before bind runs, so it is already in parent if bind then throws.
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceChoiceNewBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.ac_device_ll;
      // findChildViewById returns null when no descendant has the id or when rootView is not a
      // ViewGroup. It searches below rootView, so the root itself is never matched.
      LinearLayout acDeviceLl = ViewBindings.findChildViewById(rootView, id);
      if (acDeviceLl == null) {
        break missingId;
      }

      id = R.id.bodyFatScaletv;
      TextView bodyFatScaletv = ViewBindings.findChildViewById(rootView, id);
      if (bodyFatScaletv == null) {
        break missingId;
      }

      id = R.id.bpgTv;
      TextView bpgTv = ViewBindings.findChildViewById(rootView, id);
      if (bpgTv == null) {
        break missingId;
      }

      id = R.id.device_body_fat_rl;
      RelativeLayout deviceBodyFatRl = ViewBindings.findChildViewById(rootView, id);
      if (deviceBodyFatRl == null) {
        break missingId;
      }

      id = R.id.device_bpg_rl;
      RelativeLayout deviceBpgRl = ViewBindings.findChildViewById(rootView, id);
      if (deviceBpgRl == null) {
        break missingId;
      }

      id = R.id.device_bracelet_rl;
      RelativeLayout deviceBraceletRl = ViewBindings.findChildViewById(rootView, id);
      if (deviceBraceletRl == null) {
        break missingId;
      }

      id = R.id.device_choice_bottom_tip_tv;
      TextView deviceChoiceBottomTipTv = ViewBindings.findChildViewById(rootView, id);
      if (deviceChoiceBottomTipTv == null) {
        break missingId;
      }

      id = R.id.device_fascial_gun_rl;
      RelativeLayout deviceFascialGunRl = ViewBindings.findChildViewById(rootView, id);
      if (deviceFascialGunRl == null) {
        break missingId;
      }

      id = R.id.device_food_scale_rl;
      RelativeLayout deviceFoodScaleRl = ViewBindings.findChildViewById(rootView, id);
      if (deviceFoodScaleRl == null) {
        break missingId;
      }

      id = R.id.device_height_device_rl;
      RelativeLayout deviceHeightDeviceRl = ViewBindings.findChildViewById(rootView, id);
      if (deviceHeightDeviceRl == null) {
        break missingId;
      }

      id = R.id.device_neck_massager_rl;
      RelativeLayout deviceNeckMassagerRl = ViewBindings.findChildViewById(rootView, id);
      if (deviceNeckMassagerRl == null) {
        break missingId;
      }

      id = R.id.device_rope_rl;
      RelativeLayout deviceRopeRl = ViewBindings.findChildViewById(rootView, id);
      if (deviceRopeRl == null) {
        break missingId;
      }

      id = R.id.device_tape_rl;
      RelativeLayout deviceTapeRl = ViewBindings.findChildViewById(rootView, id);
      if (deviceTapeRl == null) {
        break missingId;
      }

      id = R.id.fascialGunTv;
      TextView fascialGunTv = ViewBindings.findChildViewById(rootView, id);
      if (fascialGunTv == null) {
        break missingId;
      }

      id = R.id.foodScaleTv;
      TextView foodScaleTv = ViewBindings.findChildViewById(rootView, id);
      if (foodScaleTv == null) {
        break missingId;
      }

      id = R.id.heightDeviceTv;
      TextView heightDeviceTv = ViewBindings.findChildViewById(rootView, id);
      if (heightDeviceTv == null) {
        break missingId;
      }

      id = R.id.neckMassagerTv;
      TextView neckMassagerTv = ViewBindings.findChildViewById(rootView, id);
      if (neckMassagerTv == null) {
        break missingId;
      }

      id = R.id.ropeTv;
      TextView ropeTv = ViewBindings.findChildViewById(rootView, id);
      if (ropeTv == null) {
        break missingId;
      }

      id = R.id.tapeTv;
      TextView tapeTv = ViewBindings.findChildViewById(rootView, id);
      if (tapeTv == null) {
        break missingId;
      }

      id = R.id.wristTv;
      TextView wristTv = ViewBindings.findChildViewById(rootView, id);
      if (wristTv == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeeded. The cast requires the root to be a
      // RelativeLayout, otherwise it throws ClassCastException.
      return new ActivityDeviceChoiceNewBinding((RelativeLayout) rootView, acDeviceLl,
          bodyFatScaletv, bpgTv, deviceBodyFatRl, deviceBpgRl, deviceBraceletRl,
          deviceChoiceBottomTipTv, deviceFascialGunRl, deviceFoodScaleRl, deviceHeightDeviceRl,
          deviceNeckMassagerRl, deviceRopeRl, deviceTapeRl, fascialGunTv, foodScaleTv,
          heightDeviceTv, neckMassagerTv, ropeTv, tapeTv, wristTv);
    }
    // Runs only after a break, so id holds the failing id. getResourceName returns the
    // package:type/entry form. For example, if both ropeTv and tapeTv are absent, ropeTv is
    // checked first, so the message ends with id/ropeTv.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name, so the stack trace shows which view the layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
