/*
 * Binds the activity_compose_main layout: a ConstraintLayout root holding a FrameLayout and a
 * ComposeView. inflate creates the tree and bind looks up both children by id, throwing a
 * NullPointerException that names the first one missing.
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

public final class ActivityComposeMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout container;

  /**
   * Must be a ComposeView in the layout; a different view type under this id makes the assignment
   * in bind throw ClassCastException.
   */
  @NonNull
  public final ComposeView navigationBar;

  private ActivityComposeMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout container, @NonNull ComposeView navigationBar) {
    this.rootView = rootView;
    this.container = container;
    this.navigationBar = navigationBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityComposeMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityComposeMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false and attaches separately so the view handed to bind is the layout root, not the
    // parent.
    View root = inflater.inflate(R.layout.activity_compose_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityComposeMainBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out here, leaving id set to the view not found; container is checked
    // first, so it is the one named if both are missing.
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      ComposeView navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ActivityComposeMainBinding((ConstraintLayout) rootView, container, navigationBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
