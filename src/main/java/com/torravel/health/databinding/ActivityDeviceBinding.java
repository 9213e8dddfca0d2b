/*
 * Binds the activity_device layout: a RelativeLayout root with a Button, a RecyclerView, a
 * LinearLayout and a TextView found by id. The inflate overloads create the tree and bind looks up
 * the four children, building the binding only when all exist and otherwise throwing a
 * NullPointerException with the first missing id.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;

public final class ActivityDeviceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Like the other view fields, final and non-null once construction succeeds, since bind passes
   * only views it found.
   */
  @NonNull
  public final Button addDeviceBtn;

  @NonNull
  public final RecyclerView deviceRv;

  @NonNull
  public final LinearLayout noDeviceTipLl;

  @NonNull
  public final TextView noDeviceTipTv;

  private ActivityDeviceBinding(@NonNull RelativeLayout rootView, @NonNull Button addDeviceBtn,
      @NonNull RecyclerView deviceRv, @NonNull LinearLayout noDeviceTipLl,
      @NonNull TextView noDeviceTipTv) {
    this.rootView = rootView;
    this.addDeviceBtn = addDeviceBtn;
    this.deviceRv = deviceRv;
    this.noDeviceTipLl = noDeviceTipLl;
    this.noDeviceTipTv = noDeviceTipTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and adds the root to parent afterwards, so bind receives
    // the layout root rather than the parent that LayoutInflater would return when attaching.
    View root = inflater.inflate(R.layout.activity_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in field order and each failure breaks out of this block with id still set, so
    // the exception names the first absent view, e.g. device_rv if add_device_btn exists but
    // device_rv does not.
    missingId: {
      id = R.id.add_device_btn;
      Button addDeviceBtn = ViewBindings.findChildViewById(rootView, id);
      if (addDeviceBtn == null) {
        break missingId;
      }

      id = R.id.device_rv;
      RecyclerView deviceRv = ViewBindings.findChildViewById(rootView, id);
      if (deviceRv == null) {
        break missingId;
      }

      id = R.id.no_device_tip_ll;
      LinearLayout noDeviceTipLl = ViewBindings.findChildViewById(rootView, id);
      if (noDeviceTipLl == null) {
        break missingId;
      }

      id = R.id.no_device_tip_tv;
      TextView noDeviceTipTv = ViewBindings.findChildViewById(rootView, id);
      if (noDeviceTipTv == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a RelativeLayout.
      return new ActivityDeviceBinding((RelativeLayout) rootView, addDeviceBtn, deviceRv,
          noDeviceTipLl, noDeviceTipTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
