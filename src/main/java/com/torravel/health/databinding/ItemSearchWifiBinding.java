/*
 * Holds typed references to the three child views of the item_search_wifi layout under its
 * LinearLayout root. Either inflate overload inflates the layout and passes the root to bind,
 * which looks up each child by id and builds an instance only when all three are found; otherwise
 * it throws an exception naming the first missing id.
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

public final class ItemSearchWifiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout deviceHeightDoubleRl;

  @NonNull
  public final TextView wifiNameTv;

  @NonNull
  public final ImageView wifiRssiIv;

  private ItemSearchWifiBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout deviceHeightDoubleRl, @NonNull TextView wifiNameTv,
      @NonNull ImageView wifiRssiIv) {
    this.rootView = rootView;
    this.deviceHeightDoubleRl = deviceHeightDoubleRl;
    this.wifiNameTv = wifiNameTv;
    this.wifiRssiIv = wifiRssiIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchWifiBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from, so the root's layout_
    // attributes are not applied until a container gives it params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching layout params; attaching is done
    // separately below. Because of that, attachToParent set to true needs a non-null parent, or
    // addView throws.
    View root = inflater.inflate(R.layout.item_search_wifi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchWifiBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be named in the exception.
    int id;
    // Lookups run in a fixed order and the first null one exits the block. For example, if both
    // wifiNameTv and wifiRssiIv are absent, id still holds R.id.wifiNameTv, so only that name
    // appears in the message.
    missingId: {
      id = R.id.device_height_double_rl;
      RelativeLayout deviceHeightDoubleRl = ViewBindings.findChildViewById(rootView, id);
      if (deviceHeightDoubleRl == null) {
        break missingId;
      }

      id = R.id.wifiNameTv;
      TextView wifiNameTv = ViewBindings.findChildViewById(rootView, id);
      if (wifiNameTv == null) {
        break missingId;
      }

      id = R.id.wifiRssiIv;
      ImageView wifiRssiIv = ViewBindings.findChildViewById(rootView, id);
      if (wifiRssiIv == null) {
        break missingId;
      }

      // The cast runs only after every child has been found, so a root that is not a LinearLayout
      // fails here with a ClassCastException.
      return new ItemSearchWifiBinding((LinearLayout) rootView, deviceHeightDoubleRl, wifiNameTv,
          wifiRssiIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
