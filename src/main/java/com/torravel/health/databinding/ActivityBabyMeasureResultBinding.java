/*
 * Wraps the baby measurement result layout, rooted in a LinearLayout, and exposes its button and
 * three text views as final fields. inflate inflates the layout without attaching it, optionally
 * adds it to the parent, and then calls bind. bind looks up each child under the root in a fixed
 * order and builds the binding only when all four are found. The first missing view stops the
 * lookups and raises a NullPointerException naming that view's resource.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;

public final class ActivityBabyMeasureResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button babyMeasureResultBth;

  @NonNull
  public final TextView babyMeasureResultSubTv;

  @NonNull
  public final TextView babyMeasureResultTv;

  @NonNull
  public final TextView babyMeasureWeightTv;

  private ActivityBabyMeasureResultBinding(@NonNull LinearLayout rootView,
      @NonNull Button babyMeasureResultBth, @NonNull TextView babyMeasureResultSubTv,
      @NonNull TextView babyMeasureResultTv, @NonNull TextView babyMeasureWeightTv) {
    this.rootView = rootView;
    this.babyMeasureResultBth = babyMeasureResultBth;
    this.babyMeasureResultSubTv = babyMeasureResultSubTv;
    this.babyMeasureResultTv = babyMeasureResultTv;
    this.babyMeasureWeightTv = babyMeasureWeightTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBabyMeasureResultBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the root has no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBabyMeasureResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; parent must be non-null when attachToParent is true, because
    // addView is then called on it.
    View root = inflater.inflate(R.layout.activity_baby_measure_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBabyMeasureResultBinding bind(@NonNull View rootView) {
    int id;
    // id records which lookup is running when a break leaves this block. If baby_measure_result_tv
    // is missing, the button and sub text are found first, id holds R.id.baby_measure_result_tv at
    // the break, and baby_measure_weight_tv is never looked up.
    missingId: {
      id = R.id.baby_measure_result_bth;
      Button babyMeasureResultBth = (Button) ViewBindings.findChildViewById(rootView, R.id.baby_measure_result_bth);
      if (babyMeasureResultBth == null) {
        break missingId;
      }

      id = R.id.baby_measure_result_sub_tv;
      TextView babyMeasureResultSubTv = (TextView) ViewBindings.findChildViewById(rootView, R.id.baby_measure_result_sub_tv);
      if (babyMeasureResultSubTv == null) {
        break missingId;
      }

      id = R.id.baby_measure_result_tv;
      TextView babyMeasureResultTv = (TextView) ViewBindings.findChildViewById(rootView, R.id.baby_measure_result_tv);
      if (babyMeasureResultTv == null) {
        break missingId;
      }

      id = R.id.baby_measure_weight_tv;
      TextView babyMeasureWeightTv = (TextView) ViewBindings.findChildViewById(rootView, R.id.baby_measure_weight_tv);
      if (babyMeasureWeightTv == null) {
        break missingId;
      }

      // The root must be a LinearLayout; a different root type throws a ClassCastException here.
      return new ActivityBabyMeasureResultBinding((LinearLayout) rootView, babyMeasureResultBth,
          babyMeasureResultSubTv, babyMeasureResultTv, babyMeasureWeightTv);
    }
    // Only a break from the block above reaches this point, so id names a view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
