/*
 * Builds the view tree of the activity_device_ota_tips layout and exposes three TextViews and a
 * Button as final fields. inflate hands the root to bind, which resolves the four ids in order and
 * throws a NullPointerException naming the first one it cannot find.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;

public final class ActivityDeviceOtaTipsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * These three field names begin with a capital letter because their ids do, for example
   * Current_firmware_version; they are still instance fields, not constants.
   */
  @NonNull
  public final TextView CurrentFirmwareVersion;

  @NonNull
  public final TextView CurrentVersion;

  @NonNull
  public final TextView UpgradeableFirmwareVersion;

  @NonNull
  public final Button deviceOtaUpdate;

  /**
   * Reached only from bind after all four lookups succeed.
   */
  private ActivityDeviceOtaTipsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView CurrentFirmwareVersion, @NonNull TextView CurrentVersion,
      @NonNull TextView UpgradeableFirmwareVersion, @NonNull Button deviceOtaUpdate) {
    this.rootView = rootView;
    this.CurrentFirmwareVersion = CurrentFirmwareVersion;
    this.CurrentVersion = CurrentVersion;
    this.UpgradeableFirmwareVersion = UpgradeableFirmwareVersion;
    this.deviceOtaUpdate = deviceOtaUpdate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceOtaTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceOtaTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate returns the layout root because attachToRoot is false; parent, if given, only shapes
    // its layout params.
    View root = inflater.inflate(R.layout.activity_device_ota_tips, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceOtaTipsBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.Current_firmware_version;
      TextView CurrentFirmwareVersion = ViewBindings.findChildViewById(rootView, id);
      if (CurrentFirmwareVersion == null) {
        break missingId;
      }

      id = R.id.Current_version;
      TextView CurrentVersion = ViewBindings.findChildViewById(rootView, id);
      if (CurrentVersion == null) {
        break missingId;
      }

      id = R.id.Upgradeable_firmware_version;
      TextView UpgradeableFirmwareVersion = ViewBindings.findChildViewById(rootView, id);
      if (UpgradeableFirmwareVersion == null) {
        break missingId;
      }

      id = R.id.device_ota_update;
      Button deviceOtaUpdate = ViewBindings.findChildViewById(rootView, id);
      if (deviceOtaUpdate == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new ActivityDeviceOtaTipsBinding((RelativeLayout) rootView, CurrentFirmwareVersion,
          CurrentVersion, UpgradeableFirmwareVersion, deviceOtaUpdate);
    }
    // The exception names the id of the first view not found, such as Current_version when it is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
