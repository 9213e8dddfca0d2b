/*
 * Wraps the BLE detection layout, rooted in a RelativeLayout, with an image view and a text view
 * as final fields. bind looks up the image first and then the text, and it throws a
 * NullPointerException naming the first one it cannot find. inflate inflates the layout, adds it
 * to the parent only on request, and delegates to bind.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;

public final class ActivityBleDetectionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView bleCheckCircleIv;

  @NonNull
  public final TextView tipTv;

  private ActivityBleDetectionBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView bleCheckCircleIv, @NonNull TextView tipTv) {
    this.rootView = rootView;
    this.bleCheckCircleIv = bleCheckCircleIv;
    this.tipTv = tipTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBleDetectionBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false give a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBleDetectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does that, so a true attachToParent requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_ble_detection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBleDetectionBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup; a missing ble_check_circle_iv breaks out before tip_tv is
    // searched, and the message names the circle image.
    missingId: {
      id = R.id.ble_check_circle_iv;
      ImageView bleCheckCircleIv = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ble_check_circle_iv);
      if (bleCheckCircleIv == null) {
        break missingId;
      }

      id = R.id.tip_tv;
      TextView tipTv = (TextView) ViewBindings.findChildViewById(rootView, R.id.tip_tv);
      if (tipTv == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast throws a ClassCastException.
      return new ActivityBleDetectionBinding((RelativeLayout) rootView, bleCheckCircleIv, tipTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
