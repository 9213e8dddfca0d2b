/*
 * Binds the activity_yl_share_report layout. bind finds the ComposeView with id cv under a
 * LinearLayout root and wraps both in a binding. inflate loads the layout first, optionally
 * attaching it to a parent.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;

public final class ActivityYlShareReportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ComposeView cv;

  private ActivityYlShareReportBinding(@NonNull LinearLayout rootView, @NonNull ComposeView cv) {
    this.rootView = rootView;
    this.cv = cv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityYlShareReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityYlShareReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the new root itself, which bind needs. The
    // parent only supplies LayoutParams here, and the addView below does the attaching.
    View root = inflater.inflate(R.layout.activity_yl_share_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityYlShareReportBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      id = R.id.cv;
      ComposeView cv = ViewBindings.findChildViewById(rootView, id);
      if (cv == null) {
        break missingId;
      }

      return new ActivityYlShareReportBinding((LinearLayout) rootView, cv);
    }
    // Only a null cv lookup gets here, so id is R.id.cv and the exception message carries that
    // id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
