/*
 * Wraps one inflated item_new_device layout, a LinearLayout root holding an image, three text
 * views and an inner LinearLayout, and exposes each as a typed field. inflate builds the tree and
 * defers to bind, which looks the five children up by id in a fixed order and throws on the first
 * one absent. Because the constructor is private and bind checks every child first, each field of
 * an instance is non-null.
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

public final class ItemNewDeviceBinding implements ViewBinding {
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

  private ItemNewDeviceBinding(@NonNull LinearLayout rootView, @NonNull ImageView itemDeviceIv,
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
  public static ItemNewDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root parent's layout params while returning the root
    // itself; addView below attaches it, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_new_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewDeviceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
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
      // findChildViewById is generic, so the type check happens at this assignment: a view with
      // this id that is not a LinearLayout throws ClassCastException rather than the missing-view
      // exception.
      LinearLayout itemDeviceSwitchLl = ViewBindings.findChildViewById(rootView, id);
      if (itemDeviceSwitchLl == null) {
        break missingId;
      }

      id = R.id.item_device_time_tv;
      TextView itemDeviceTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (itemDeviceTimeTv == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or this cast throws after all five lookups
      // succeeded.
      return new ItemNewDeviceBinding((LinearLayout) rootView, itemDeviceIv, itemDeviceNameTv,
          itemDeviceNickTv, itemDeviceSwitchLl, itemDeviceTimeTv);
    }
    // id names the first child not found, checked as image, name, nick, switch, time; if nick and
    // time are both missing, the message names item_device_nick_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
