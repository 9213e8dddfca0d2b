package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;

public final class BabyMeasureActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BabyMeasurePrepareBinding firstMeasurePrepareLy;

  @NonNull
  public final BabySecondMeasuringBinding firstMeasuringLy;

  @NonNull
  public final BabyMeasureCompleteBinding measureCompleteLy;

  @NonNull
  public final BabyMeasureExceptionalBinding measureExceptionalLy;

  @NonNull
  public final BabyMeasurePrepareBinding secondMeasurePrepareLy;

  @NonNull
  public final BabySecondMeasuringBinding secondMeasuringLy;

  private BabyMeasureActivityBinding(@NonNull FrameLayout rootView,
      @NonNull BabyMeasurePrepareBinding firstMeasurePrepareLy,
      @NonNull BabySecondMeasuringBinding firstMeasuringLy,
      @NonNull BabyMeasureCompleteBinding measureCompleteLy,
      @NonNull BabyMeasureExceptionalBinding measureExceptionalLy,
      @NonNull BabyMeasurePrepareBinding secondMeasurePrepareLy,
      @NonNull BabySecondMeasuringBinding secondMeasuringLy) {
    this.rootView = rootView;
    this.firstMeasurePrepareLy = firstMeasurePrepareLy;
    this.firstMeasuringLy = firstMeasuringLy;
    this.measureCompleteLy = measureCompleteLy;
    this.measureExceptionalLy = measureExceptionalLy;
    this.secondMeasurePrepareLy = secondMeasurePrepareLy;
    this.secondMeasuringLy = secondMeasuringLy;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BabyMeasureActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BabyMeasureActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.baby_measure_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BabyMeasureActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.first_measure_prepare_ly;
      View firstMeasurePrepareLy = ViewBindings.findChildViewById(rootView, id);
      if (firstMeasurePrepareLy == null) {
        break missingId;
      }
      BabyMeasurePrepareBinding binding_firstMeasurePrepareLy = BabyMeasurePrepareBinding.bind(firstMeasurePrepareLy);

      id = R.id.first_measuring_ly;
      View firstMeasuringLy = ViewBindings.findChildViewById(rootView, id);
      if (firstMeasuringLy == null) {
        break missingId;
      }
      BabySecondMeasuringBinding binding_firstMeasuringLy = BabySecondMeasuringBinding.bind(firstMeasuringLy);

      id = R.id.measure_complete_ly;
      View measureCompleteLy = ViewBindings.findChildViewById(rootView, id);
      if (measureCompleteLy == null) {
        break missingId;
      }
      BabyMeasureCompleteBinding binding_measureCompleteLy = BabyMeasureCompleteBinding.bind(measureCompleteLy);

      id = R.id.measure_exceptional_ly;
      View measureExceptionalLy = ViewBindings.findChildViewById(rootView, id);
      if (measureExceptionalLy == null) {
        break missingId;
      }
      BabyMeasureExceptionalBinding binding_measureExceptionalLy = BabyMeasureExceptionalBinding.bind(measureExceptionalLy);

      id = R.id.second_measure_prepare_ly;
      View secondMeasurePrepareLy = ViewBindings.findChildViewById(rootView, id);
      if (secondMeasurePrepareLy == null) {
        break missingId;
      }
      BabyMeasurePrepareBinding binding_secondMeasurePrepareLy = BabyMeasurePrepareBinding.bind(secondMeasurePrepareLy);

      id = R.id.second_measuring_ly;
      View secondMeasuringLy = ViewBindings.findChildViewById(rootView, id);
      if (secondMeasuringLy == null) {
        break missingId;
      }
      BabySecondMeasuringBinding binding_secondMeasuringLy = BabySecondMeasuringBinding.bind(secondMeasuringLy);

      return new BabyMeasureActivityBinding((FrameLayout) rootView, binding_firstMeasurePrepareLy,
          binding_firstMeasuringLy, binding_measureCompleteLy, binding_measureExceptionalLy,
          binding_secondMeasurePrepareLy, binding_secondMeasuringLy);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
