/*
 * Binds the share_report_head layout, a RelativeLayout root with a date text view, a heading text
 * view, a CircleImageView avatar and a name text view, to typed fields. Both inflate overloads end
 * in bind. Callers can also pass an already inflated view to bind directly. bind resolves every
 * child before the private constructor stores them, so a returned binding has no null child field.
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

public final class ShareReportHeadBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView reportDateTv;

  @NonNull
  public final TextView reportHeadNameTv;

  @NonNull
  public final CircleImageView shareAvatarIv;

  @NonNull
  public final TextView shareNameTv;

  private ShareReportHeadBinding(@NonNull RelativeLayout rootView, @NonNull TextView reportDateTv,
      @NonNull TextView reportHeadNameTv, @NonNull CircleImageView shareAvatarIv,
      @NonNull TextView shareNameTv) {
    this.rootView = rootView;
    this.reportDateTv = reportDateTv;
    this.reportHeadNameTv = reportHeadNameTv;
    this.shareAvatarIv = shareAvatarIv;
    this.shareNameTv = shareNameTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareReportHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareReportHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater build layout params for the root
    // from parent without adding it. Attaching is then done by hand on the next lines.
    View root = inflater.inflate(R.layout.share_report_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareReportHeadBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.reportDateTv;
      TextView reportDateTv = ViewBindings.findChildViewById(rootView, id);
      if (reportDateTv == null) {
        break missingId;
      }

      id = R.id.report_head_name_tv;
      TextView reportHeadNameTv = ViewBindings.findChildViewById(rootView, id);
      // If the date lookup succeeds but this one returns null, id still holds
      // R.id.report_head_name_tv when the block is left. That name goes into the exception, and
      // the avatar and name lookups are skipped.
      if (reportHeadNameTv == null) {
        break missingId;
      }

      id = R.id.share_avatar_iv;
      CircleImageView shareAvatarIv = ViewBindings.findChildViewById(rootView, id);
      if (shareAvatarIv == null) {
        break missingId;
      }

      id = R.id.share_name_tv;
      TextView shareNameTv = ViewBindings.findChildViewById(rootView, id);
      if (shareNameTv == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root type raises
      // ClassCastException here.
      return new ShareReportHeadBinding((RelativeLayout) rootView, reportDateTv, reportHeadNameTv,
          shareAvatarIv, shareNameTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
