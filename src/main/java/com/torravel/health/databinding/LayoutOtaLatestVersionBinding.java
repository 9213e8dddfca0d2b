package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torravel.health.R;

public final class LayoutOtaLatestVersionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout rootOtaLatestVersionLl;

  private LayoutOtaLatestVersionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout rootOtaLatestVersionLl) {
    this.rootView = rootView;
    this.rootOtaLatestVersionLl = rootOtaLatestVersionLl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOtaLatestVersionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOtaLatestVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_ota_latest_version, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOtaLatestVersionBinding bind(@NonNull View rootView) {
    LinearLayout rootOtaLatestVersionLl = (LinearLayout) rootView;

    return new LayoutOtaLatestVersionBinding((LinearLayout) rootView, rootOtaLatestVersionLl);
  }
}
