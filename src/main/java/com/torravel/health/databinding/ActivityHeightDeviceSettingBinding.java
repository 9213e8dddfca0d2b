/*
 * Maps the activity_height_device_setting layout, rooted in a LinearLayout, to ten typed view
 * fields. The inflate overloads create the tree and delegate to bind. bind fetches the ten views
 * by ID, from delete_btn through wifi_config_rl, and only then calls the private constructor. A
 * missing ID stops the sequence with a NullPointerException carrying that ID's resource name.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;

public final class ActivityHeightDeviceSettingBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, with the LinearLayout type that bind casts to.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as Button, so the layout element for delete_btn must be a Button or a subclass. A
   * different view class there would throw ClassCastException in bind rather than be reported as
   * missing.
   */
  @NonNull
  public final Button deleteBtn;

  @NonNull
  public final ImageView heightDeciceIcon;

  @NonNull
  public final TextView macDescTv;

  @NonNull
  public final TextView nameDescTv;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final TextView timeDescTv;

  @NonNull
  public final RelativeLayout userCountRl;

  @NonNull
  public final TextView userCountTv;

  @NonNull
  public final TextView wifiConfigDescTv;

  @NonNull
  public final RelativeLayout wifiConfigRl;

  /**
   * Only bind calls this. The six TextView parameters accept each other's arguments, as do the two
   * RelativeLayouts, so the order used in bind is the only thing tying each view to its field.
   */
  private ActivityHeightDeviceSettingBinding(@NonNull LinearLayout rootView,
      @NonNull Button deleteBtn, @NonNull ImageView heightDeciceIcon, @NonNull TextView macDescTv,
      @NonNull TextView nameDescTv, @NonNull TextView nameTv, @NonNull TextView timeDescTv,
      @NonNull RelativeLayout userCountRl, @NonNull TextView userCountTv,
      @NonNull TextView wifiConfigDescTv, @NonNull RelativeLayout wifiConfigRl) {
    this.rootView = rootView;
    this.deleteBtn = deleteBtn;
    this.heightDeciceIcon = heightDeciceIcon;
    this.macDescTv = macDescTv;
    this.nameDescTv = nameDescTv;
    this.nameTv = nameTv;
    this.timeDescTv = timeDescTv;
    this.userCountRl = userCountRl;
    this.userCountTv = userCountTv;
    this.wifiConfigDescTv = wifiConfigDescTv;
    this.wifiConfigRl = wifiConfigRl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHeightDeviceSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, leaving placement of getRoot to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHeightDeviceSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, which keeps the return value the layout root. When attachToParent
    // is true, the root is added afterwards, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_height_device_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHeightDeviceSettingBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its ID is then reported.
    int id;
    missingId: {
      id = R.id.delete_btn;
      Button deleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteBtn == null) {
        break missingId;
      }

      id = R.id.height_decice_icon;
      ImageView heightDeciceIcon = ViewBindings.findChildViewById(rootView, id);
      if (heightDeciceIcon == null) {
        break missingId;
      }

      id = R.id.mac_desc_tv;
      TextView macDescTv = ViewBindings.findChildViewById(rootView, id);
      if (macDescTv == null) {
        break missingId;
      }

      id = R.id.name_desc_tv;
      TextView nameDescTv = ViewBindings.findChildViewById(rootView, id);
      if (nameDescTv == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.time_desc_tv;
      TextView timeDescTv = ViewBindings.findChildViewById(rootView, id);
      if (timeDescTv == null) {
        break missingId;
      }

      id = R.id.user_count_rl;
      RelativeLayout userCountRl = ViewBindings.findChildViewById(rootView, id);
      if (userCountRl == null) {
        break missingId;
      }

      id = R.id.user_count_tv;
      TextView userCountTv = ViewBindings.findChildViewById(rootView, id);
      if (userCountTv == null) {
        break missingId;
      }

      id = R.id.wifi_config_desc_tv;
      TextView wifiConfigDescTv = ViewBindings.findChildViewById(rootView, id);
      if (wifiConfigDescTv == null) {
        break missingId;
      }

      id = R.id.wifi_config_rl;
      RelativeLayout wifiConfigRl = ViewBindings.findChildViewById(rootView, id);
      if (wifiConfigRl == null) {
        break missingId;
      }

      // Every lookup succeeded. The cast requires the root to be a LinearLayout.
      return new ActivityHeightDeviceSettingBinding((LinearLayout) rootView, deleteBtn,
          heightDeciceIcon, macDescTv, nameDescTv, nameTv, timeDescTv, userCountRl, userCountTv,
          wifiConfigDescTv, wifiConfigRl);
    }
    // getResourceName gives the package:type/entry text for the failed id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
