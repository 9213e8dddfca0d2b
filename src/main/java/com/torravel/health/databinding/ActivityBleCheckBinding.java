/*
 * Wraps the BLE check layout, rooted in a ConstraintLayout that holds a ComposeView and a
 * FrameLayout. bind finds both under the root, the ComposeView first, and builds the binding only
 * when both exist; otherwise it throws a NullPointerException naming the first missing id. inflate
 * inflates the layout, optionally attaches it and then delegates to bind.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;

public final class ActivityBleCheckBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ComposeView cv;

  @NonNull
  public final FrameLayout flFragment;

  private ActivityBleCheckBinding(@NonNull ConstraintLayout rootView, @NonNull ComposeView cv,
      @NonNull FrameLayout flFragment) {
    this.rootView = rootView;
    this.cv = cv;
    this.flFragment = flFragment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBleCheckBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is detached and has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBleCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; if attachToParent is true, parent must be non-null for
    // addView.
    View root = inflater.inflate(R.layout.activity_ble_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBleCheckBinding bind(@NonNull View rootView) {
    int id;
    // If cv is found but fl_fragment is not, id holds R.id.fl_fragment at the break and the
    // message names it.
    missingId: {
      id = R.id.cv;
      ComposeView cv = (ComposeView) ViewBindings.findChildViewById(rootView, R.id.cv);
      if (cv == null) {
        break missingId;
      }

      id = R.id.fl_fragment;
      FrameLayout flFragment = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.fl_fragment);
      if (flFragment == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws a ClassCastException here.
      return new ActivityBleCheckBinding((ConstraintLayout) rootView, cv, flFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
