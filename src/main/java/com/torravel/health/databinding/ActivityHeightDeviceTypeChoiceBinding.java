/*
 * Wraps the activity_height_device_type_choice layout so callers reach its views through typed
 * fields instead of repeated lookups. Both inflate overloads build the tree and end in bind, which
 * can also be called on a tree inflated elsewhere. bind finds three RelativeLayouts, three
 * ImageViews and three TextViews by ID and fails on the first one that is absent. Otherwise it
 * passes them, with the LinearLayout root, to the private constructor.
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

/**
 * Holds only final references, set once in the constructor, so a binding always reflects the tree
 * it was built from; a re-inflated layout needs a new binding.
 */
public final class ActivityHeightDeviceTypeChoiceBinding implements ViewBinding {
  /**
   * bind casts the given root to LinearLayout, so a layout whose top element is another type fails
   * there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView bleHeightIconIv;

  @NonNull
  public final TextView bleHeightNameTv;

  @NonNull
  public final RelativeLayout deviceHeightBleRl;

  @NonNull
  public final RelativeLayout deviceHeightDoubleRl;

  @NonNull
  public final RelativeLayout deviceHeightNewRl;

  @NonNull
  public final ImageView doubleHeightIconIv;

  @NonNull
  public final TextView doubleHeightNameTv;

  @NonNull
  public final ImageView newHeightIconIv;

  @NonNull
  public final TextView newHeightNameTv;

  private ActivityHeightDeviceTypeChoiceBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView bleHeightIconIv, @NonNull TextView bleHeightNameTv,
      @NonNull RelativeLayout deviceHeightBleRl, @NonNull RelativeLayout deviceHeightDoubleRl,
      @NonNull RelativeLayout deviceHeightNewRl, @NonNull ImageView doubleHeightIconIv,
      @NonNull TextView doubleHeightNameTv, @NonNull ImageView newHeightIconIv,
      @NonNull TextView newHeightNameTv) {
    this.rootView = rootView;
    this.bleHeightIconIv = bleHeightIconIv;
    this.bleHeightNameTv = bleHeightNameTv;
    this.deviceHeightBleRl = deviceHeightBleRl;
    this.deviceHeightDoubleRl = deviceHeightDoubleRl;
    this.deviceHeightNewRl = deviceHeightNewRl;
    this.doubleHeightIconIv = doubleHeightIconIv;
    this.doubleHeightNameTv = doubleHeightNameTv;
    this.newHeightIconIv = newHeightIconIv;
    this.newHeightNameTv = newHeightNameTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHeightDeviceTypeChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHeightDeviceTypeChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's own root rather than parent;
    // parent, when given, only supplies layout params.
    View root = inflater.inflate(R.layout.activity_height_device_type_choice, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHeightDeviceTypeChoiceBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; id then holds that view's ID.
    int id;
    // Only a break leaves this block; when every lookup succeeds, the return inside it runs and
    // the throw below is skipped.
    missingId: {
      id = R.id.bleHeightIconIv;
      // The result is cast to the variable's type, so a view of another class carrying this ID
      // throws ClassCastException rather than reaching the null check.
      ImageView bleHeightIconIv = ViewBindings.findChildViewById(rootView, id);
      if (bleHeightIconIv == null) {
        break missingId;
      }

      id = R.id.bleHeightNameTv;
      TextView bleHeightNameTv = ViewBindings.findChildViewById(rootView, id);
      if (bleHeightNameTv == null) {
        break missingId;
      }

      id = R.id.device_height_ble_rl;
      RelativeLayout deviceHeightBleRl = ViewBindings.findChildViewById(rootView, id);
      if (deviceHeightBleRl == null) {
        break missingId;
      }

      id = R.id.device_height_double_rl;
      RelativeLayout deviceHeightDoubleRl = ViewBindings.findChildViewById(rootView, id);
      if (deviceHeightDoubleRl == null) {
        break missingId;
      }

      id = R.id.device_height_new_rl;
      RelativeLayout deviceHeightNewRl = ViewBindings.findChildViewById(rootView, id);
      if (deviceHeightNewRl == null) {
        break missingId;
      }

      id = R.id.doubleHeightIconIv;
      ImageView doubleHeightIconIv = ViewBindings.findChildViewById(rootView, id);
      if (doubleHeightIconIv == null) {
        break missingId;
      }

      id = R.id.doubleHeightNameTv;
      TextView doubleHeightNameTv = ViewBindings.findChildViewById(rootView, id);
      if (doubleHeightNameTv == null) {
        break missingId;
      }

      id = R.id.newHeightIconIv;
      ImageView newHeightIconIv = ViewBindings.findChildViewById(rootView, id);
      if (newHeightIconIv == null) {
        break missingId;
      }

      id = R.id.newHeightNameTv;
      TextView newHeightNameTv = ViewBindings.findChildViewById(rootView, id);
      if (newHeightNameTv == null) {
        break missingId;
      }

      return new ActivityHeightDeviceTypeChoiceBinding((LinearLayout) rootView, bleHeightIconIv,
          bleHeightNameTv, deviceHeightBleRl, deviceHeightDoubleRl, deviceHeightNewRl,
          doubleHeightIconIv, doubleHeightNameTv, newHeightIconIv, newHeightNameTv);
    }
    // Yields a package:id/entry name; if deviceHeightBleRl is the first absent view, the message
    // ends in id/device_height_ble_rl.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
