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

public final class BabyMeasureExceptionalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView babyWeightTv;

  @NonNull
  public final TextView measureAgainBtn;

  private BabyMeasureExceptionalBinding(@NonNull LinearLayout rootView,
      @NonNull TextView babyWeightTv, @NonNull TextView measureAgainBtn) {
    this.rootView = rootView;
    this.babyWeightTv = babyWeightTv;
    this.measureAgainBtn = measureAgainBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BabyMeasureExceptionalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BabyMeasureExceptionalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.baby_measure_exceptional, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BabyMeasureExceptionalBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.baby_weight_tv;
      TextView babyWeightTv = ViewBindings.findChildViewById(rootView, id);
      if (babyWeightTv == null) {
        break missingId;
      }

      id = R.id.measure_again_btn;
      TextView measureAgainBtn = ViewBindings.findChildViewById(rootView, id);
      if (measureAgainBtn == null) {
        break missingId;
      }

      return new BabyMeasureExceptionalBinding((LinearLayout) rootView, babyWeightTv,
          measureAgainBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
