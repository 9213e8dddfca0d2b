/*
 * Binds the report share footer: a RelativeLayout root holding an ImageView and a TextView found
 * by id. inflate builds the layout detached, adds it to a parent only when asked, and hands the
 * root to bind. bind throws with the resource name of the first id it cannot find; otherwise it
 * stores both views.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;

public final class ShareReportFootBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivQrcode;

  @NonNull
  public final TextView tvSlogan;

  private ShareReportFootBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivQrcode,
      @NonNull TextView tvSlogan) {
    this.rootView = rootView;
    this.ivQrcode = ivQrcode;
    this.tvSlogan = tvSlogan;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareReportFootBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout_ attributes on the root do not become LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareReportFootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.share_report_foot, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareReportFootBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block reports the id of the view that was not found.
    missingId: {
      // iv_qrcode is looked up first, so if both views are absent the message names iv_qrcode.
      id = R.id.iv_qrcode;
      ImageView ivQrcode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrcode == null) {
        break missingId;
      }

      id = R.id.tv_slogan;
      TextView tvSlogan = ViewBindings.findChildViewById(rootView, id);
      if (tvSlogan == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other root type throws ClassCastException here.
      return new ShareReportFootBinding((RelativeLayout) rootView, ivQrcode, tvSlogan);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
