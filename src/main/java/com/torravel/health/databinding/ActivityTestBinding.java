/*
 * Holds references to the root and four child views of the activity_test layout, so callers read
 * fields instead of repeating ID lookups. Both inflate overloads build the view tree and pass it
 * to bind. bind resolves every child by ID in a fixed order before it constructs the immutable
 * binding, and getRoot hands back the top view for attaching.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;

/**
 * View binding for the activity_test layout.
 */
public final class ActivityTestBinding implements ViewBinding {
  /**
   * Private and reached through getRoot; typed RelativeLayout because bind casts the root to that
   * type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout contentRl;

  @NonNull
  public final ProgressBar progressViewPb;

  @NonNull
  public final Button testBtn;

  @NonNull
  public final RelativeLayout webViewContainerRly;

  private ActivityTestBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout contentRl, @NonNull ProgressBar progressViewPb,
      @NonNull Button testBtn, @NonNull RelativeLayout webViewContainerRly) {
    this.rootView = rootView;
    this.contentRl = contentRl;
    this.progressViewPb = progressViewPb;
    this.testBtn = testBtn;
    this.webViewContainerRly = webViewContainerRly;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater derive the root's layout params from parent
    // without adding it. The addView below does the attaching, so a true flag with a null parent
    // fails there with NullPointerException.
    View root = inflater.inflate(R.layout.activity_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing ID is reported.
    int id;
    // id always holds the ID being tried, so after a break it names the absent view. If only
    // test_btn is missing, the first two lookups pass and the message ends in its
    // package:id/test_btn name.
    missingId: {
      id = R.id.content_rl;
      RelativeLayout contentRl = ViewBindings.findChildViewById(rootView, id);
      if (contentRl == null) {
        break missingId;
      }

      id = R.id.progressView_Pb;
      ProgressBar progressViewPb = ViewBindings.findChildViewById(rootView, id);
      if (progressViewPb == null) {
        break missingId;
      }

      id = R.id.test_btn;
      Button testBtn = ViewBindings.findChildViewById(rootView, id);
      if (testBtn == null) {
        break missingId;
      }

      id = R.id.webView_container_Rly;
      RelativeLayout webViewContainerRly = ViewBindings.findChildViewById(rootView, id);
      if (webViewContainerRly == null) {
        break missingId;
      }

      return new ActivityTestBinding((RelativeLayout) rootView, contentRl, progressViewPb, testBtn,
          webViewContainerRly);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
