/*
 * Wraps the BLE detection description layout, rooted in a LinearLayout, with a single text view
 * exposed as a field. inflate inflates the layout, optionally adds it to the parent and calls
 * bind. bind finds that one view under the root or throws a NullPointerException naming its
 * resource.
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

public final class ActivityBleDetectionDescBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView detectionBtn;

  private ActivityBleDetectionDescBinding(@NonNull LinearLayout rootView,
      @NonNull TextView detectionBtn) {
    this.rootView = rootView;
    this.detectionBtn = detectionBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBleDetectionDescBinding inflate(@NonNull LayoutInflater inflater) {
    // The root comes back detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBleDetectionDescBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here; attaching through addView needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_ble_detection_desc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBleDetectionDescBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, any break leaves id at R.id.detection_btn.
    missingId: {
      id = R.id.detection_btn;
      TextView detectionBtn = (TextView) ViewBindings.findChildViewById(rootView, R.id.detection_btn);
      if (detectionBtn == null) {
        break missingId;
      }

      // This cast fails with a ClassCastException if the root is not a LinearLayout.
      return new ActivityBleDetectionDescBinding((LinearLayout) rootView, detectionBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
