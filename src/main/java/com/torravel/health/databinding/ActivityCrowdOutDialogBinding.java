/*
 * Wraps the activity_crowd_out_dialog layout, whose RelativeLayout root is the only view it holds;
 * with no child ids to look up, bind only checks for null and casts.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torravel.health.R;

public final class ActivityCrowdOutDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ActivityCrowdOutDialogBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCrowdOutDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCrowdOutDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the layout root that bind casts,
    // not the parent.
    View root = inflater.inflate(R.layout.activity_crowd_out_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCrowdOutDialogBinding bind(@NonNull View rootView) {
    // Checked explicitly because casting null succeeds, which would otherwise build a binding
    // whose getRoot returns null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityCrowdOutDialogBinding((RelativeLayout) rootView);
  }
}
