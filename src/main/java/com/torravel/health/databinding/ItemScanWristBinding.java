/*
 * Wraps one inflated item_scan_wrist layout, a RelativeLayout root holding a button, an image and
 * two text views, and exposes them as typed fields. inflate builds the tree and passes it to bind,
 * which looks each child up by id and throws on the first one absent, so an instance only exists
 * with all fields non-null. Its ids match those of the item_scan_scale binding, but here the bind
 * control must be a Button.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;

public final class ItemScanWristBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button scanDeviceBindBtn;

  @NonNull
  public final ImageView scanDeviceIv;

  @NonNull
  public final TextView scanDeviceMacTv;

  @NonNull
  public final TextView scanDeviceNameTv;

  private ItemScanWristBinding(@NonNull RelativeLayout rootView, @NonNull Button scanDeviceBindBtn,
      @NonNull ImageView scanDeviceIv, @NonNull TextView scanDeviceMacTv,
      @NonNull TextView scanDeviceNameTv) {
    this.rootView = rootView;
    this.scanDeviceBindBtn = scanDeviceBindBtn;
    this.scanDeviceIv = scanDeviceIv;
    this.scanDeviceMacTv = scanDeviceMacTv;
    this.scanDeviceNameTv = scanDeviceNameTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemScanWristBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemScanWristBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with false applies parent's layout params but returns the root itself; addView
    // then attaches it, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_scan_wrist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemScanWristBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    missingId: {
      id = R.id.scan_device_bind_btn;
      // findChildViewById is generic, so the type is checked at this assignment: a plain TextView
      // with this id throws ClassCastException instead of the missing-view exception.
      Button scanDeviceBindBtn = ViewBindings.findChildViewById(rootView, id);
      if (scanDeviceBindBtn == null) {
        break missingId;
      }

      id = R.id.scan_device_iv;
      ImageView scanDeviceIv = ViewBindings.findChildViewById(rootView, id);
      if (scanDeviceIv == null) {
        break missingId;
      }

      id = R.id.scan_device_mac_tv;
      TextView scanDeviceMacTv = ViewBindings.findChildViewById(rootView, id);
      if (scanDeviceMacTv == null) {
        break missingId;
      }

      id = R.id.scan_device_name_tv;
      TextView scanDeviceNameTv = ViewBindings.findChildViewById(rootView, id);
      if (scanDeviceNameTv == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws after all lookups passed.
      return new ItemScanWristBinding((RelativeLayout) rootView, scanDeviceBindBtn, scanDeviceIv,
          scanDeviceMacTv, scanDeviceNameTv);
    }
    // id names the first child not found in the order button, image, mac, name; if mac and name
    // are both missing, the message names scan_device_mac_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
