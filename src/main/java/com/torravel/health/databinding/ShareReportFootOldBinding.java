/*
 * Wraps the share_report_foot_old layout, a RelativeLayout root with no child views bound by id.
 * inflate builds it detached and adds it to a parent only when asked. bind checks only for a null
 * root before casting.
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

public final class ShareReportFootOldBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ShareReportFootOldBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareReportFootOldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareReportFootOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.share_report_foot_old, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareReportFootOldBinding bind(@NonNull View rootView) {
    // This null check is the only validation; with nothing to look up, a root that is not a
    // RelativeLayout fails at the cast with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ShareReportFootOldBinding((RelativeLayout) rootView);
  }
}
