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

public final class LayoutOtaTipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView otaTipBtn;

  @NonNull
  public final TextView otaTipTv;

  @NonNull
  public final TextView otaUpdateTipTv;

  @NonNull
  public final LinearLayout rootOtaTipLl;

  private LayoutOtaTipBinding(@NonNull LinearLayout rootView, @NonNull TextView otaTipBtn,
      @NonNull TextView otaTipTv, @NonNull TextView otaUpdateTipTv,
      @NonNull LinearLayout rootOtaTipLl) {
    this.rootView = rootView;
    this.otaTipBtn = otaTipBtn;
    this.otaTipTv = otaTipTv;
    this.otaUpdateTipTv = otaUpdateTipTv;
    this.rootOtaTipLl = rootOtaTipLl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOtaTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOtaTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_ota_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOtaTipBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.ota_tip_btn;
      TextView otaTipBtn = ViewBindings.findChildViewById(rootView, id);
      if (otaTipBtn == null) {
        break missingId;
      }

      id = R.id.ota_tip_tv;
      TextView otaTipTv = ViewBindings.findChildViewById(rootView, id);
      if (otaTipTv == null) {
        break missingId;
      }

      id = R.id.ota_update_tip_tv;
      TextView otaUpdateTipTv = ViewBindings.findChildViewById(rootView, id);
      if (otaUpdateTipTv == null) {
        break missingId;
      }

      LinearLayout rootOtaTipLl = (LinearLayout) rootView;

      return new LayoutOtaTipBinding((LinearLayout) rootView, otaTipBtn, otaTipTv, otaUpdateTipTv,
          rootOtaTipLl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
