/*
 * Wraps the item_device_detail_indicator layout: a LinearLayout root with a TextView and a
 * FlowGroupView. The inflate methods create the tree and pass the root to bind, which looks up
 * both children in order and builds the binding only when both exist. A missing child ends binding
 * with a NullPointerException naming its resource ID.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;
import com.yolanda.health.qingniuplus.util.widget.flow.FlowGroupView;

public final class ItemDeviceDetailIndicatorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView deviceIndicatorsDescTv;

  /**
   * Typed as FlowGroupView, so the view under item_device_indicator_fv must be of that class for
   * the field to hold it.
   */
  @NonNull
  public final FlowGroupView itemDeviceIndicatorFv;

  private ItemDeviceDetailIndicatorBinding(@NonNull LinearLayout rootView,
      @NonNull TextView deviceIndicatorsDescTv, @NonNull FlowGroupView itemDeviceIndicatorFv) {
    this.rootView = rootView;
    this.deviceIndicatorsDescTv = deviceIndicatorsDescTv;
    this.itemDeviceIndicatorFv = itemDeviceIndicatorFv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceDetailIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceDetailIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_device_detail_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceDetailIndicatorBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Checked first: if both children are absent, the message names device_indicators_desc_tv.
      id = R.id.device_indicators_desc_tv;
      TextView deviceIndicatorsDescTv = ViewBindings.findChildViewById(rootView, id);
      if (deviceIndicatorsDescTv == null) {
        break missingId;
      }

      id = R.id.item_device_indicator_fv;
      FlowGroupView itemDeviceIndicatorFv = ViewBindings.findChildViewById(rootView, id);
      if (itemDeviceIndicatorFv == null) {
        break missingId;
      }

      // Reached only after both lookups succeed; the root cast throws ClassCastException for any
      // root that is not a LinearLayout.
      return new ItemDeviceDetailIndicatorBinding((LinearLayout) rootView, deviceIndicatorsDescTv,
          itemDeviceIndicatorFv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
