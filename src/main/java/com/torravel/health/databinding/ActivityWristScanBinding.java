/*
 * Binds the activity_wrist_scan layout, whose LinearLayout root contains two included sub-layouts.
 * bind finds each include by id and passes it to that sub-layout's own binding's bind, so the
 * result nests two child bindings. The root is also exposed a second time as rootLl. As in the
 * other bindings, the first missing include stops bind with a NullPointerException that names its
 * id.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;

public final class ActivityWristScanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutWristDeviceListBinding layoutWristDeviceList;

  @NonNull
  public final LayoutWristScanBinding layoutWristScan;

  /**
   * The same object as rootView, so rootLl and getRoot() always refer to one view.
   */
  @NonNull
  public final LinearLayout rootLl;

  private ActivityWristScanBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutWristDeviceListBinding layoutWristDeviceList,
      @NonNull LayoutWristScanBinding layoutWristScan, @NonNull LinearLayout rootLl) {
    this.rootView = rootView;
    this.layoutWristDeviceList = layoutWristDeviceList;
    this.layoutWristScan = layoutWristScan;
    this.rootLl = rootLl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWristScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * inflate is called with attachToRoot false so that bind receives the layout root. When
   * attachToParent is true, parent must be non-null for addView.
   */
  @NonNull
  public static ActivityWristScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_wrist_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWristScanBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.layout_wrist_device_list;
      // An include is looked up as a plain View, because its type is known only to the nested
      // binding.
      View layoutWristDeviceList = ViewBindings.findChildViewById(rootView, id);
      if (layoutWristDeviceList == null) {
        break missingId;
      }
      // The nested bind runs before the next include is looked up. It then works on the sub-tree
      // rooted at the included view.
      LayoutWristDeviceListBinding binding_layoutWristDeviceList = LayoutWristDeviceListBinding.bind(layoutWristDeviceList);

      id = R.id.layout_wrist_scan;
      View layoutWristScan = ViewBindings.findChildViewById(rootView, id);
      if (layoutWristScan == null) {
        break missingId;
      }
      LayoutWristScanBinding binding_layoutWristScan = LayoutWristScanBinding.bind(layoutWristScan);

      // No lookup is needed here: the root itself carries this field, so the cast cannot miss,
      // though it fails if the root is not a LinearLayout.
      LinearLayout rootLl = (LinearLayout) rootView;

      return new ActivityWristScanBinding((LinearLayout) rootView, binding_layoutWristDeviceList,
          binding_layoutWristScan, rootLl);
    }
    // Example: if layout_wrist_scan is absent, id still holds that value, and the message ends
    // with its package:id/layout_wrist_scan name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
