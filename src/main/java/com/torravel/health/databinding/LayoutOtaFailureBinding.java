package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;

public final class LayoutOtaFailureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView otaFailureDescTv;

  @NonNull
  public final TextView otaFailureTitleTv;

  @NonNull
  public final LinearLayout rootOtaFailureLl;

  private LayoutOtaFailureBinding(@NonNull LinearLayout rootView, @NonNull TextView otaFailureDescTv,
      @NonNull TextView otaFailureTitleTv, @NonNull LinearLayout rootOtaFailureLl) {
    this.rootView = rootView;
    this.otaFailureDescTv = otaFailureDescTv;
    this.otaFailureTitleTv = otaFailureTitleTv;
    this.rootOtaFailureLl = rootOtaFailureLl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOtaFailureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOtaFailureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_ota_failure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOtaFailureBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.ota_failure_desc_tv;
      TextView otaFailureDescTv = ViewBindings.findChildViewById(rootView, id);
      if (otaFailureDescTv == null) {
        break missingId;
      }

      id = R.id.ota_failure_title_tv;
      TextView otaFailureTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (otaFailureTitleTv == null) {
        break missingId;
      }

      LinearLayout rootOtaFailureLl = (LinearLayout) rootView;

      return new LayoutOtaFailureBinding((LinearLayout) rootView, otaFailureDescTv,
          otaFailureTitleTv, rootOtaFailureLl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
