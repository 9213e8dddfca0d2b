/*
 * Exposes the views of a FrameLayout layout that hosts one ComposeView, contentView. Both inflate
 * overloads funnel into bind. bind looks up contentView by id and throws a NullPointerException
 * with the resource name if it is absent, and it reuses the root for userReportContentLl.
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

public final class UserReportElaborateWeightBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ComposeView contentView;

  /**
   * Alias of rootView; bind assigns the root here rather than finding a child.
   */
  @NonNull
  public final FrameLayout userReportContentLl;

  private UserReportElaborateWeightBinding(@NonNull FrameLayout rootView,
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
  public static UserReportElaborateWeightBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserReportElaborateWeightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.user_report_elaborate_weight, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserReportElaborateWeightBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A break below leaves id set to this value, which the error path converts to a resource
      // name.
      id = R.id.contentView;
      ComposeView contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      FrameLayout userReportContentLl = (FrameLayout) rootView;

      return new UserReportElaborateWeightBinding((FrameLayout) rootView, contentView,
          userReportContentLl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
