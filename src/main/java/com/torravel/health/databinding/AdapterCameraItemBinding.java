/*
 * Wraps the adapter_camera_item layout, a RelativeLayout root with no child views bound by id, so
 * the binding exposes only getRoot.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torravel.health.R;

public final class AdapterCameraItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private AdapterCameraItemBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterCameraItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterCameraItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that bind receives the item root, not the parent.
    View root = inflater.inflate(R.layout.adapter_camera_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterCameraItemBinding bind(@NonNull View rootView) {
    // With no child lookups, this null test on rootView is the only check. It throws a
    // NullPointerException whose message is just rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the given view is not a RelativeLayout.
    return new AdapterCameraItemBinding((RelativeLayout) rootView);
  }
}
