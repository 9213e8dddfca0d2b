package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;

public final class LayoutOtaProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView otaProgressBtn;

  @NonNull
  public final TextView otaProgressDescTv;

  @NonNull
  public final TextView otaProgressNumbTv;

  @NonNull
  public final ProgressBar otaProgressProgressbar;

  @NonNull
  public final ImageView otaProgressRocketIv;

  @NonNull
  public final TextView otaProgressTipTv;

  @NonNull
  public final LinearLayout rootOtaProgressLl;

  private LayoutOtaProgressBinding(@NonNull LinearLayout rootView, @NonNull TextView otaProgressBtn,
      @NonNull TextView otaProgressDescTv, @NonNull TextView otaProgressNumbTv,
      @NonNull ProgressBar otaProgressProgressbar, @NonNull ImageView otaProgressRocketIv,
      @NonNull TextView otaProgressTipTv, @NonNull LinearLayout rootOtaProgressLl) {
    this.rootView = rootView;
    this.otaProgressBtn = otaProgressBtn;
    this.otaProgressDescTv = otaProgressDescTv;
    this.otaProgressNumbTv = otaProgressNumbTv;
    this.otaProgressProgressbar = otaProgressProgressbar;
    this.otaProgressRocketIv = otaProgressRocketIv;
    this.otaProgressTipTv = otaProgressTipTv;
    this.rootOtaProgressLl = rootOtaProgressLl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOtaProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOtaProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_ota_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOtaProgressBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.ota_progress_btn;
      TextView otaProgressBtn = ViewBindings.findChildViewById(rootView, id);
      if (otaProgressBtn == null) {
        break missingId;
      }

      id = R.id.ota_progress_desc_tv;
      TextView otaProgressDescTv = ViewBindings.findChildViewById(rootView, id);
      if (otaProgressDescTv == null) {
        break missingId;
      }

      id = R.id.ota_progress_numb_tv;
      TextView otaProgressNumbTv = ViewBindings.findChildViewById(rootView, id);
      if (otaProgressNumbTv == null) {
        break missingId;
      }

      id = R.id.ota_progress_progressbar;
      ProgressBar otaProgressProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (otaProgressProgressbar == null) {
        break missingId;
      }

      id = R.id.ota_progress_rocket_iv;
      ImageView otaProgressRocketIv = ViewBindings.findChildViewById(rootView, id);
      if (otaProgressRocketIv == null) {
        break missingId;
      }

      id = R.id.ota_progress_tip_tv;
      TextView otaProgressTipTv = ViewBindings.findChildViewById(rootView, id);
      if (otaProgressTipTv == null) {
        break missingId;
      }

      LinearLayout rootOtaProgressLl = (LinearLayout) rootView;

      return new LayoutOtaProgressBinding((LinearLayout) rootView, otaProgressBtn, otaProgressDescTv,
          otaProgressNumbTv, otaProgressProgressbar, otaProgressRocketIv, otaProgressTipTv,
          rootOtaProgressLl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
