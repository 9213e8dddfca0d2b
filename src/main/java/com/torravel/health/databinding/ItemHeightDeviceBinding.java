/*
 * Binds the item_height_device layout, exposing a LinearLayout root plus an image view, three text
 * views and an inner switch layout. The inflate overloads create the tree and pass its root to
 * bind. bind resolves the five children by id in order and either builds the binding or throws a
 * NullPointerException naming the first absent id.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;

public final class ItemHeightDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemDeviceIv;

  @NonNull
  public final TextView itemDeviceNameTv;

  @NonNull
  public final TextView itemDeviceNickTv;

  @NonNull
  public final LinearLayout itemDeviceSwitchLl;

  @NonNull
  public final TextView itemDeviceTimeTv;

  /**
   * Reached only from bind, after each view has been found, so the public fields never hold null.
   */
  private ItemHeightDeviceBinding(@NonNull LinearLayout rootView, @NonNull ImageView itemDeviceIv,
      @NonNull TextView itemDeviceNameTv, @NonNull TextView itemDeviceNickTv,
      @NonNull LinearLayout itemDeviceSwitchLl, @NonNull TextView itemDeviceTimeTv) {
    this.rootView = rootView;
    this.itemDeviceIv = itemDeviceIv;
    this.itemDeviceNameTv = itemDeviceNameTv;
    this.itemDeviceNickTv = itemDeviceNickTv;
    this.itemDeviceSwitchLl = itemDeviceSwitchLl;
    this.itemDeviceTimeTv = itemDeviceTimeTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHeightDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHeightDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to inflate only for layout params; attachToRoot is false so the
    // returned view is the item root bind needs. A true attachToParent requires a non-null parent
    // for the addView call.
    View root = inflater.inflate(R.layout.item_height_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHeightDeviceBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // Each step sets id before its lookup, so a break carries that id out: a missing
    // item_device_switch_ll, with the three earlier views present, gives a message naming
    // item_device_switch_ll.
    missingId: {
      id = R.id.item_device_iv;
      ImageView itemDeviceIv = ViewBindings.findChildViewById(rootView, id);
      if (itemDeviceIv == null) {
        break missingId;
      }

      id = R.id.item_device_name_tv;
      TextView itemDeviceNameTv = ViewBindings.findChildViewById(rootView, id);
      if (itemDeviceNameTv == null) {
        break missingId;
      }

      id = R.id.item_device_nick_tv;
      TextView itemDeviceNickTv = ViewBindings.findChildViewById(rootView, id);
      if (itemDeviceNickTv == null) {
        break missingId;
      }

      id = R.id.item_device_switch_ll;
      LinearLayout itemDeviceSwitchLl = ViewBindings.findChildViewById(rootView, id);
      if (itemDeviceSwitchLl == null) {
        break missingId;
      }

      id = R.id.item_device_time_tv;
      TextView itemDeviceTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (itemDeviceTimeTv == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ItemHeightDeviceBinding((LinearLayout) rootView, itemDeviceIv, itemDeviceNameTv,
          itemDeviceNickTv, itemDeviceSwitchLl, itemDeviceTimeTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
