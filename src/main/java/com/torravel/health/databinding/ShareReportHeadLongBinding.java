/*
 * Binds the share_report_head_long layout to typed fields: a RelativeLayout root with date and
 * heading text views, a CircleImageView avatar and a name text view. It uses the same ids in the
 * same order as ShareReportHeadBinding and differs only in the layout resource it inflates. Both
 * inflate overloads end in bind, which finds every child before constructing, so callers get
 * either a fully populated binding or an exception.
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

public final class ShareReportHeadLongBinding implements ViewBinding {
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

  private ShareReportHeadLongBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView reportDateTv, @NonNull TextView reportHeadNameTv,
      @NonNull CircleImageView shareAvatarIv, @NonNull TextView shareNameTv) {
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
  public static ShareReportHeadLongBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate with a null parent and no attaching, so the root gets no layout params from
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareReportHeadLongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.share_report_head_long, parent, false);
    // A true attachToParent requires a non-null parent, because parent is dereferenced to add the
    // view.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareReportHeadLongBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The lookups run in a fixed order, and the first one that returns null ends the block with
      // id still set to its identifier.
      id = R.id.reportDateTv;
      TextView reportDateTv = ViewBindings.findChildViewById(rootView, id);
      if (reportDateTv == null) {
        break missingId;
      }

      id = R.id.report_head_name_tv;
      TextView reportHeadNameTv = ViewBindings.findChildViewById(rootView, id);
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

      return new ShareReportHeadLongBinding((RelativeLayout) rootView, reportDateTv,
          reportHeadNameTv, shareAvatarIv, shareNameTv);
    }
    // For example, if only share_name_tv is absent, the three earlier lookups succeed and id is
    // left as R.id.share_name_tv. Its full resource name is then appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
