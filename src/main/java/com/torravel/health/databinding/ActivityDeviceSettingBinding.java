/*
 * Builds the view tree of the activity_device_setting layout, whose root is a LinearLayout, and
 * exposes its single RecyclerView. inflate hands the root to bind, which either finds
 * device_setting_rv below it or throws a NullPointerException with that id's resource name.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;

public final class ActivityDeviceSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView deviceSettingRv;

  private ActivityDeviceSettingBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView deviceSettingRv) {
    this.rootView = rootView;
    this.deviceSettingRv = deviceSettingRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate returns the layout root because attachToRoot is false; parent only supplies layout
    // params.
    View root = inflater.inflate(R.layout.activity_device_setting, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceSettingBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the view that is missing.
    int id;
    missingId: {
      id = R.id.device_setting_rv;
      RecyclerView deviceSettingRv = ViewBindings.findChildViewById(rootView, id);
      if (deviceSettingRv == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityDeviceSettingBinding((LinearLayout) rootView, deviceSettingRv);
    }
    // Only one id is checked, so a failure here always names device_setting_rv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
