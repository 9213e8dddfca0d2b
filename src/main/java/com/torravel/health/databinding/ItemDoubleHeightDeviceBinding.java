/*
 * Wraps the item_double_height_device layout: a LinearLayout root holding a RelativeLayout, an
 * ImageView and two TextViews. inflate creates the tree and passes its root to bind. bind looks up
 * the four children in order and returns a binding only when every one is present. When any is
 * absent it throws a NullPointerException naming the first missing ID, so nothing is partly bound.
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

public final class ItemDoubleHeightDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout deviceHeightDoubleRl;

  @NonNull
  public final ImageView doubleHeightIconIv;

  @NonNull
  public final TextView doubleHeightNameTv;

  @NonNull
  public final TextView macTv;

  private ItemDoubleHeightDeviceBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout deviceHeightDoubleRl, @NonNull ImageView doubleHeightIconIv,
      @NonNull TextView doubleHeightNameTv, @NonNull TextView macTv) {
    this.rootView = rootView;
    this.deviceHeightDoubleRl = deviceHeightDoubleRl;
    this.doubleHeightIconIv = doubleHeightIconIv;
    this.doubleHeightNameTv = doubleHeightNameTv;
    this.macTv = macTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDoubleHeightDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so the returned root stands alone until the caller adds
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDoubleHeightDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater, keeping the layout root as the view that bind
    // receives.
    View root = inflater.inflate(R.layout.item_double_height_device, parent, false);
    // parent must be non-null here, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDoubleHeightDeviceBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Order is device_height_double_rl, doubleHeightIconIv, doubleHeightNameTv, macTv; if the
      // first and last are both absent, device_height_double_rl is reported.
      id = R.id.device_height_double_rl;
      RelativeLayout deviceHeightDoubleRl = ViewBindings.findChildViewById(rootView, id);
      if (deviceHeightDoubleRl == null) {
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

      id = R.id.macTv;
      TextView macTv = ViewBindings.findChildViewById(rootView, id);
      if (macTv == null) {
        break missingId;
      }

      // Every lookup has succeeded; the cast throws ClassCastException if the root is not a
      // LinearLayout.
      return new ItemDoubleHeightDeviceBinding((LinearLayout) rootView, deviceHeightDoubleRl,
          doubleHeightIconIv, doubleHeightNameTv, macTv);
    }
    // Only a break reaches this point, so id is always the ID of the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
