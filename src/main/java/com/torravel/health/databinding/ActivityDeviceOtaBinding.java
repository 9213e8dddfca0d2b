/*
 * Builds the view tree of the activity_device_ota layout and exposes ten of its children as typed,
 * final fields: a Button, three LinearLayouts, three ImageViews and three TextViews. inflate
 * passes the inflated root to bind. bind resolves each id in a fixed order and either constructs
 * the binding or throws a NullPointerException naming the first id not found.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;

public final class ActivityDeviceOtaBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button deviceUpdateResultBtn;

  @NonNull
  public final LinearLayout eightScaleOtaTip;

  @NonNull
  public final LinearLayout fourScaleOtaTip;

  @NonNull
  public final LinearLayout otaSuccessTip;

  /**
   * Typed as ImageView in spite of its name, so only ImageView methods are available through this
   * field.
   */
  @NonNull
  public final ImageView progressBarOta;

  @NonNull
  public final ImageView progressBarOtaSuccess;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final TextView updateDescTv;

  @NonNull
  public final TextView updateStatusTv;

  @NonNull
  public final ImageView updateSuccessIcon;

  /**
   * Only bind calls this, and only after every view has been found, so none of these arguments is
   * null.
   */
  private ActivityDeviceOtaBinding(@NonNull RelativeLayout rootView,
      @NonNull Button deviceUpdateResultBtn, @NonNull LinearLayout eightScaleOtaTip,
      @NonNull LinearLayout fourScaleOtaTip, @NonNull LinearLayout otaSuccessTip,
      @NonNull ImageView progressBarOta, @NonNull ImageView progressBarOtaSuccess,
      @NonNull TextView progressText, @NonNull TextView updateDescTv,
      @NonNull TextView updateStatusTv, @NonNull ImageView updateSuccessIcon) {
    this.rootView = rootView;
    this.deviceUpdateResultBtn = deviceUpdateResultBtn;
    this.eightScaleOtaTip = eightScaleOtaTip;
    this.fourScaleOtaTip = fourScaleOtaTip;
    this.otaSuccessTip = otaSuccessTip;
    this.progressBarOta = progressBarOta;
    this.progressBarOtaSuccess = progressBarOtaSuccess;
    this.progressText = progressText;
    this.updateDescTv = updateDescTv;
    this.updateStatusTv = updateStatusTv;
    this.updateSuccessIcon = updateSuccessIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceOtaBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceOtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root rather than parent; parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.activity_device_ota, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceOtaBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // The id is spelled with a capital Btn; the field name is its camel-case form, and the
      // layout must use this exact id.
      id = R.id.device_update_result_Btn;
      // Returns null when no view below rootView has the id, and that null triggers the break.
      Button deviceUpdateResultBtn = ViewBindings.findChildViewById(rootView, id);
      if (deviceUpdateResultBtn == null) {
        break missingId;
      }

      id = R.id.eightScaleOtaTip;
      LinearLayout eightScaleOtaTip = ViewBindings.findChildViewById(rootView, id);
      if (eightScaleOtaTip == null) {
        break missingId;
      }

      id = R.id.fourScaleOtaTip;
      LinearLayout fourScaleOtaTip = ViewBindings.findChildViewById(rootView, id);
      if (fourScaleOtaTip == null) {
        break missingId;
      }

      id = R.id.otaSuccessTip;
      LinearLayout otaSuccessTip = ViewBindings.findChildViewById(rootView, id);
      if (otaSuccessTip == null) {
        break missingId;
      }

      id = R.id.progressBarOta;
      ImageView progressBarOta = ViewBindings.findChildViewById(rootView, id);
      if (progressBarOta == null) {
        break missingId;
      }

      id = R.id.progressBarOtaSuccess;
      ImageView progressBarOtaSuccess = ViewBindings.findChildViewById(rootView, id);
      if (progressBarOtaSuccess == null) {
        break missingId;
      }

      id = R.id.progress_text;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.updateDescTv;
      TextView updateDescTv = ViewBindings.findChildViewById(rootView, id);
      if (updateDescTv == null) {
        break missingId;
      }

      id = R.id.updateStatusTv;
      TextView updateStatusTv = ViewBindings.findChildViewById(rootView, id);
      if (updateStatusTv == null) {
        break missingId;
      }

      id = R.id.updateSuccessIcon;
      ImageView updateSuccessIcon = ViewBindings.findChildViewById(rootView, id);
      if (updateSuccessIcon == null) {
        break missingId;
      }

      // Reached only when all ten views were found; a root that is not a RelativeLayout fails this
      // cast with ClassCastException.
      return new ActivityDeviceOtaBinding((RelativeLayout) rootView, deviceUpdateResultBtn,
          eightScaleOtaTip, fourScaleOtaTip, otaSuccessTip, progressBarOta, progressBarOtaSuccess,
          progressText, updateDescTv, updateStatusTv, updateSuccessIcon);
    }
    // id still holds the value set just before the failed lookup. For example, if otaSuccessTip
    // and progressText are both absent, the message names otaSuccessTip, because it is checked
    // earlier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
