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

public final class LayoutOtaSuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView otaSuccessBtn;

  @NonNull
  public final LinearLayout rootOtaSuccessLl;

  private LayoutOtaSuccessBinding(@NonNull LinearLayout rootView, @NonNull TextView otaSuccessBtn,
      @NonNull LinearLayout rootOtaSuccessLl) {
    this.rootView = rootView;
    this.otaSuccessBtn = otaSuccessBtn;
    this.rootOtaSuccessLl = rootOtaSuccessLl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOtaSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOtaSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_ota_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOtaSuccessBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.ota_success_btn;
      TextView otaSuccessBtn = ViewBindings.findChildViewById(rootView, id);
      if (otaSuccessBtn == null) {
        break missingId;
      }

      LinearLayout rootOtaSuccessLl = (LinearLayout) rootView;

      return new LayoutOtaSuccessBinding((LinearLayout) rootView, otaSuccessBtn, rootOtaSuccessLl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
