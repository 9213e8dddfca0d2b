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

public final class BabyMeasureCompleteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView afterWeighTv;

  @NonNull
  public final TextView babyWeightTv;

  @NonNull
  public final TextView beforeWeighTv;

  private BabyMeasureCompleteBinding(@NonNull LinearLayout rootView, @NonNull TextView afterWeighTv,
      @NonNull TextView babyWeightTv, @NonNull TextView beforeWeighTv) {
    this.rootView = rootView;
    this.afterWeighTv = afterWeighTv;
    this.babyWeightTv = babyWeightTv;
    this.beforeWeighTv = beforeWeighTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BabyMeasureCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BabyMeasureCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.baby_measure_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BabyMeasureCompleteBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.after_weigh_tv;
      TextView afterWeighTv = ViewBindings.findChildViewById(rootView, id);
      if (afterWeighTv == null) {
        break missingId;
      }

      id = R.id.baby_weight_tv;
      TextView babyWeightTv = ViewBindings.findChildViewById(rootView, id);
      if (babyWeightTv == null) {
        break missingId;
      }

      id = R.id.before_weigh_tv;
      TextView beforeWeighTv = ViewBindings.findChildViewById(rootView, id);
      if (beforeWeighTv == null) {
        break missingId;
      }

      return new BabyMeasureCompleteBinding((LinearLayout) rootView, afterWeighTv, babyWeightTv,
          beforeWeighTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
