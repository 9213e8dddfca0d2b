/*
 * Binds the activity_extanded_warranty_camera layout, a ConstraintLayout root holding one
 * ComposeView exposed as cv, which hosts Jetpack Compose content inside the View hierarchy.
 * inflate builds the tree, and bind checks that cv exists before constructing the binding, so a
 * returned instance never has a null cv.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;

public final class ActivityExtandedWarrantyCameraBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ComposeView cv;

  private ActivityExtandedWarrantyCameraBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView cv) {
    this.rootView = rootView;
    this.cv = cv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExtandedWarrantyCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExtandedWarrantyCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the inflated root is added to the parent
    // separately when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_extanded_warranty_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExtandedWarrantyCameraBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // With one required view, the labelled block has two exits: either cv is found and the
      // method returns, or the break leads to an error such as Missing required view with ID:
      // com.torravel.health:id/cv.
      id = R.id.cv;
      ComposeView cv = ViewBindings.findChildViewById(rootView, id);
      if (cv == null) {
        break missingId;
      }

      return new ActivityExtandedWarrantyCameraBinding((ConstraintLayout) rootView, cv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
