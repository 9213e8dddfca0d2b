/*
 * Binds a layout with a LinearLayout root holding a score text view and an image view. inflate
 * returns bind's result for a freshly inflated root. bind resolves the two children by id, text
 * first, and names the first absent one in the NullPointerException it throws.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;

public final class UserReportHeadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView userReportScoreTv;

  @NonNull
  public final ImageView userReportShapeIv;

  private UserReportHeadBinding(@NonNull LinearLayout rootView, @NonNull TextView userReportScoreTv,
      @NonNull ImageView userReportShapeIv) {
    this.rootView = rootView;
    this.userReportScoreTv = userReportScoreTv;
    this.userReportShapeIv = userReportShapeIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserReportHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserReportHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent contributes only layout params; with attachToParent
    // true, the root is added below and parent must be non-null.
    View root = inflater.inflate(R.layout.user_report_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserReportHeadBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.user_report_score_tv;
      TextView userReportScoreTv = ViewBindings.findChildViewById(rootView, id);
      if (userReportScoreTv == null) {
        break missingId;
      }

      // Checked only after the score text was found, so when both views are absent the error names
      // user_report_score_tv.
      id = R.id.user_report_shape_iv;
      ImageView userReportShapeIv = ViewBindings.findChildViewById(rootView, id);
      if (userReportShapeIv == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type fails with
      // ClassCastException.
      return new UserReportHeadBinding((LinearLayout) rootView, userReportScoreTv,
          userReportShapeIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
