package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.torravel.health.R;

public final class LayoutScanFascialGunBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout scanFascialGunCl;

  private LayoutScanFascialGunBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout scanFascialGunCl) {
    this.rootView = rootView;
    this.scanFascialGunCl = scanFascialGunCl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutScanFascialGunBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutScanFascialGunBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_scan_fascial_gun, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutScanFascialGunBinding bind(@NonNull View rootView) {
    ConstraintLayout scanFascialGunCl = (ConstraintLayout) rootView;

    return new LayoutScanFascialGunBinding((ConstraintLayout) rootView, scanFascialGunCl);
  }
}
