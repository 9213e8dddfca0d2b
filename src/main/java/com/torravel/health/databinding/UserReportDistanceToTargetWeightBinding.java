/*
 * Binds a FrameLayout layout whose content is a single ComposeView, so the content is drawn by
 * Compose hosted inside ordinary views. Callers get the binding through inflate, which ends in
 * bind, or by passing an existing root to bind. Only contentView needs a lookup, and the root
 * itself is exposed both through getRoot and as userReportContentLl.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;

public final class UserReportDistanceToTargetWeightBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ComposeView contentView;

  /**
   * Not a separate child: holds the same FrameLayout object as rootView.
   */
  @NonNull
  public final FrameLayout userReportContentLl;

  private UserReportDistanceToTargetWeightBinding(@NonNull FrameLayout rootView,
      @NonNull ComposeView contentView, @NonNull FrameLayout userReportContentLl) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.userReportContentLl = userReportContentLl;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserReportDistanceToTargetWeightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserReportDistanceToTargetWeightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only shapes layout params here; attachment happens through
    // addView when requested.
    View root = inflater.inflate(R.layout.user_report_distance_to_target_weight, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserReportDistanceToTargetWeightBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.contentView;
      ComposeView contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      // The root is reused instead of searched for, so a root that is not a FrameLayout fails with
      // ClassCastException.
      FrameLayout userReportContentLl = (FrameLayout) rootView;

      return new UserReportDistanceToTargetWeightBinding((FrameLayout) rootView, contentView,
          userReportContentLl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
