/*
 * Wraps the item_device_detail_foot layout: a LinearLayout root holding one Button. inflate builds
 * the tree and passes the root to bind, which finds the button and constructs the binding, or
 * throws a NullPointerException naming the button's ID when it is absent.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;

public final class ItemDeviceDetailFootBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button itemDeviceDeleteBtn;

  private ItemDeviceDetailFootBinding(@NonNull LinearLayout rootView,
      @NonNull Button itemDeviceDeleteBtn) {
    this.rootView = rootView;
    this.itemDeviceDeleteBtn = itemDeviceDeleteBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceDetailFootBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceDetailFootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_device_detail_foot, parent, false);
    // Requires a non-null parent when true; with false, the caller must add getRoot to a container
    // itself.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceDetailFootBinding bind(@NonNull View rootView) {
    // Looks up the required child; if missing, it is reported by its resource name.
    int id;
    missingId: {
      // The single lookup decides success: a null result skips the return and reaches the throw.
      id = R.id.item_device_delete_btn;
      Button itemDeviceDeleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (itemDeviceDeleteBtn == null) {
        break missingId;
      }

      // ClassCastException is thrown here if the root is not a LinearLayout.
      return new ItemDeviceDetailFootBinding((LinearLayout) rootView, itemDeviceDeleteBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
