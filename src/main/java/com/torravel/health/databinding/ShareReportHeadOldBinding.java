/*
 * Binds the share_report_head_old layout to typed fields: a RelativeLayout root holding heading
 * and time text views, a CircleImageView avatar, a second RelativeLayout found by
 * share_avatar_Rly, and a name text view. Unlike the other share head bindings, it has
 * reportTimeTv in place of reportDateTv and the extra layout field. Every inflate path funnels
 * into bind, which checks all five children before the private constructor runs.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;
import com.yolanda.health.qingniuplus.user.widget.CircleImageView;

public final class ShareReportHeadOldBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView reportHeadNameTv;

  @NonNull
  public final TextView reportTimeTv;

  @NonNull
  public final CircleImageView shareAvatarIv;

  /**
   * This layout is required like the other children, so bind fails if the layout lacks the
   * share_avatar_Rly id.
   */
  @NonNull
  public final RelativeLayout shareAvatarRly;

  @NonNull
  public final TextView shareNameTv;

  private ShareReportHeadOldBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView reportHeadNameTv, @NonNull TextView reportTimeTv,
      @NonNull CircleImageView shareAvatarIv, @NonNull RelativeLayout shareAvatarRly,
      @NonNull TextView shareNameTv) {
    this.rootView = rootView;
    this.reportHeadNameTv = reportHeadNameTv;
    this.reportTimeTv = reportTimeTv;
    this.shareAvatarIv = shareAvatarIv;
    this.shareAvatarRly = shareAvatarRly;
    this.shareNameTv = shareNameTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareReportHeadOldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareReportHeadOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so parent only supplies layout params. It is attached below
    // only when asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.share_report_head_old, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareReportHeadOldBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.report_head_name_tv;
      TextView reportHeadNameTv = ViewBindings.findChildViewById(rootView, id);
      if (reportHeadNameTv == null) {
        break missingId;
      }

      id = R.id.report_time_tv;
      TextView reportTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (reportTimeTv == null) {
        break missingId;
      }

      id = R.id.share_avatar_iv;
      CircleImageView shareAvatarIv = ViewBindings.findChildViewById(rootView, id);
      if (shareAvatarIv == null) {
        break missingId;
      }

      // If the heading, time and avatar lookups succeed but this id is absent, the break leaves id
      // as R.id.share_avatar_Rly. The exception then names that resource, and share_name_tv is
      // never looked up.
      id = R.id.share_avatar_Rly;
      RelativeLayout shareAvatarRly = ViewBindings.findChildViewById(rootView, id);
      if (shareAvatarRly == null) {
        break missingId;
      }

      id = R.id.share_name_tv;
      TextView shareNameTv = ViewBindings.findChildViewById(rootView, id);
      if (shareNameTv == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so the layout's top element must be one; otherwise
      // ClassCastException is thrown here rather than the missing-view error.
      return new ShareReportHeadOldBinding((RelativeLayout) rootView, reportHeadNameTv, reportTimeTv,
          shareAvatarIv, shareAvatarRly, shareNameTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
