package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.torravel.health.R;

public final class LayoutScanBpgBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivScanBpgGif;

  @NonNull
  public final LottieAnimationView ivScanBpgLoading;

  @NonNull
  public final ConstraintLayout scanBpgCl;

  @NonNull
  public final TextView tvScanBpgDesc;

  private LayoutScanBpgBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivScanBpgGif,
      @NonNull LottieAnimationView ivScanBpgLoading, @NonNull ConstraintLayout scanBpgCl,
      @NonNull TextView tvScanBpgDesc) {
    this.rootView = rootView;
    this.ivScanBpgGif = ivScanBpgGif;
    this.ivScanBpgLoading = ivScanBpgLoading;
    this.scanBpgCl = scanBpgCl;
    this.tvScanBpgDesc = tvScanBpgDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutScanBpgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutScanBpgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_scan_bpg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutScanBpgBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.ivScanBpgGif;
      ImageView ivScanBpgGif = ViewBindings.findChildViewById(rootView, id);
      if (ivScanBpgGif == null) {
        break missingId;
      }

      id = R.id.ivScanBpgLoading;
      LottieAnimationView ivScanBpgLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivScanBpgLoading == null) {
        break missingId;
      }

      ConstraintLayout scanBpgCl = (ConstraintLayout) rootView;

      id = R.id.tvScanBpgDesc;
      TextView tvScanBpgDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvScanBpgDesc == null) {
        break missingId;
      }

      return new LayoutScanBpgBinding((ConstraintLayout) rootView, ivScanBpgGif, ivScanBpgLoading,
          scanBpgCl, tvScanBpgDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
