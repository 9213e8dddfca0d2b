/*
 * Wraps one inflated item_new_height_device layout, a LinearLayout root holding an inner
 * RelativeLayout, two text views and an image, and exposes them as typed fields. inflate builds
 * the tree and passes it to bind; bind can also take an existing tree. It looks the children up by
 * id and throws on the first one absent, so an instance only exists with all four fields non-null.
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

public final class ItemNewHeightDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout deviceHeightDoubleRl;

  @NonNull
  public final TextView macTv;

  @NonNull
  public final ImageView newHeightIconIv;

  @NonNull
  public final TextView newHeightNameTv;

  private ItemNewHeightDeviceBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout deviceHeightDoubleRl, @NonNull TextView macTv,
      @NonNull ImageView newHeightIconIv, @NonNull TextView newHeightNameTv) {
    this.rootView = rootView;
    this.deviceHeightDoubleRl = deviceHeightDoubleRl;
    this.macTv = macTv;
    this.newHeightIconIv = newHeightIconIv;
    this.newHeightNameTv = newHeightNameTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewHeightDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewHeightDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps parent's layout params yet returns the root
    // itself; a true attachToParent needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.item_new_height_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewHeightDeviceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    missingId: {
      id = R.id.device_height_double_rl;
      RelativeLayout deviceHeightDoubleRl = ViewBindings.findChildViewById(rootView, id);
      if (deviceHeightDoubleRl == null) {
        break missingId;
      }

      // The remaining three ids use camel-case names, so the layout must declare exactly macTv,
      // newHeightIconIv and newHeightNameTv for these lookups to succeed.
      id = R.id.macTv;
      TextView macTv = ViewBindings.findChildViewById(rootView, id);
      if (macTv == null) {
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

      // A root that is not a LinearLayout throws ClassCastException here, after all lookups
      // passed.
      return new ItemNewHeightDeviceBinding((LinearLayout) rootView, deviceHeightDoubleRl, macTv,
          newHeightIconIv, newHeightNameTv);
    }
    // id holds the first child not found in the order double layout, mac, icon, name; with mac and
    // name both absent, the message names macTv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
