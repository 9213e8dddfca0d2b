/*
 * Binds the height-device list layout to typed references for its add button, device RecyclerView
 * and no-device tip views. Both inflate overloads end in bind, and bind can also be handed a tree
 * that already exists. bind either returns an instance with every field set or throws, so a
 * returned binding never holds a null view.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;

public final class ActivityHeightdeviceListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button addDeviceBtn;

  @NonNull
  public final RecyclerView deviceRv;

  @NonNull
  public final LinearLayout noDeviceTipLl;

  @NonNull
  public final TextView noDeviceTipTv;

  private ActivityHeightdeviceListBinding(@NonNull RelativeLayout rootView,
      @NonNull Button addDeviceBtn, @NonNull RecyclerView deviceRv,
      @NonNull LinearLayout noDeviceTipLl, @NonNull TextView noDeviceTipTv) {
    this.rootView = rootView;
    this.addDeviceBtn = addDeviceBtn;
    this.deviceRv = deviceRv;
    this.noDeviceTipLl = noDeviceTipLl;
    this.noDeviceTipTv = noDeviceTipTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHeightdeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root is left detached and receives no layout params from
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHeightdeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so its return value is the inflated root; parent
    // is still used to build layout params. Attaching is then done by hand, so passing true with a
    // null parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.activity_heightdevice_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHeightdeviceListBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching. On a break, id therefore names the first missing
    // view: with the button present but device_rv absent, the message ends in the device_rv
    // resource name.
    missingId: {
      id = R.id.add_device_btn;
      Button addDeviceBtn = ViewBindings.findChildViewById(rootView, id);
      if (addDeviceBtn == null) {
        break missingId;
      }

      id = R.id.device_rv;
      RecyclerView deviceRv = ViewBindings.findChildViewById(rootView, id);
      if (deviceRv == null) {
        break missingId;
      }

      id = R.id.no_device_tip_ll;
      LinearLayout noDeviceTipLl = ViewBindings.findChildViewById(rootView, id);
      if (noDeviceTipLl == null) {
        break missingId;
      }

      id = R.id.no_device_tip_tv;
      TextView noDeviceTipTv = ViewBindings.findChildViewById(rootView, id);
      if (noDeviceTipTv == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new ActivityHeightdeviceListBinding((RelativeLayout) rootView, addDeviceBtn, deviceRv,
          noDeviceTipLl, noDeviceTipTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
