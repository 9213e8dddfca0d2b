/*
 * Binds the activity_yl_user_edit layout, a ConstraintLayout root containing a FrameLayout with id
 * fl_fragment. inflate loads and optionally attaches the layout, and bind looks up the FrameLayout
 * and returns a binding holding both views.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;

public final class ActivityYlUserEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by id fl_fragment inside the root. bind fails with a NullPointerException if the layout
   * lacks it.
   */
  @NonNull
  public final FrameLayout flFragment;

  private ActivityYlUserEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flFragment) {
    this.rootView = rootView;
    this.flFragment = flFragment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityYlUserEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityYlUserEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_yl_user_edit, parent, false);
    if (attachToParent) {
      // Only taken when attachToParent is true, which needs a non-null parent. The view is added
      // after inflation so that bind still receives the inflated root.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityYlUserEditBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      id = R.id.fl_fragment;
      FrameLayout flFragment = ViewBindings.findChildViewById(rootView, id);
      if (flFragment == null) {
        break missingId;
      }

      // The cast succeeds only when the layout's root element is a ConstraintLayout.
      return new ActivityYlUserEditBinding((ConstraintLayout) rootView, flFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
