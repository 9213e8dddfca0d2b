/*
 * Gives typed access to the eleven views of the baby_second_measuring layout. Both inflate methods
 * end in bind, and callers may also pass an existing view straight to bind. bind looks up every
 * view below the root in a fixed order and builds the binding only when all are present; otherwise
 * it throws. Fields are set once in the private constructor.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;

public final class BabySecondMeasuringBinding implements ViewBinding {
  /**
   * Kept with its ConstraintLayout type so getRoot can return it without a cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView fifthIv;

  @NonNull
  public final ImageView firstIv;

  @NonNull
  public final ImageView fourthIv;

  @NonNull
  public final RelativeLayout measureRl;

  @NonNull
  public final TextView measureStateTv;

  @NonNull
  public final TextView measureStatusTv;

  @NonNull
  public final ImageView secondIv;

  @NonNull
  public final ImageView thirdIv;

  @NonNull
  public final TextView weightDescTv;

  @NonNull
  public final LinearLayout weightLl;

  @NonNull
  public final TextView weightTv;

  /**
   * Only bind calls this, after every lookup has succeeded, so each public field is non-null for
   * the life of the binding.
   */
  private BabySecondMeasuringBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView fifthIv, @NonNull ImageView firstIv, @NonNull ImageView fourthIv,
      @NonNull RelativeLayout measureRl, @NonNull TextView measureStateTv,
      @NonNull TextView measureStatusTv, @NonNull ImageView secondIv, @NonNull ImageView thirdIv,
      @NonNull TextView weightDescTv, @NonNull LinearLayout weightLl, @NonNull TextView weightTv) {
    this.rootView = rootView;
    this.fifthIv = fifthIv;
    this.firstIv = firstIv;
    this.fourthIv = fourthIv;
    this.measureRl = measureRl;
    this.measureStateTv = measureStateTv;
    this.measureStatusTv = measureStatusTv;
    this.secondIv = secondIv;
    this.thirdIv = thirdIv;
    this.weightDescTv = weightDescTv;
    this.weightLl = weightLl;
    this.weightTv = weightTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BabySecondMeasuringBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout params from the XML are not applied, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BabySecondMeasuringBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params for the root without
    // attaching it. Attaching is done by hand below, so a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.baby_second_measuring, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BabySecondMeasuringBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A null lookup jumps past the return to the throw while id still holds the failing id. For
    // example, if fifth_iv is found but first_iv is not, the message names first_iv, and the nine
    // later ids are never checked.
    missingId: {
      id = R.id.fifth_iv;
      ImageView fifthIv = ViewBindings.findChildViewById(rootView, id);
      if (fifthIv == null) {
        break missingId;
      }

      id = R.id.first_iv;
      ImageView firstIv = ViewBindings.findChildViewById(rootView, id);
      if (firstIv == null) {
        break missingId;
      }

      id = R.id.fourth_iv;
      ImageView fourthIv = ViewBindings.findChildViewById(rootView, id);
      if (fourthIv == null) {
        break missingId;
      }

      id = R.id.measure_rl;
      RelativeLayout measureRl = ViewBindings.findChildViewById(rootView, id);
      if (measureRl == null) {
        break missingId;
      }

      id = R.id.measure_state_tv;
      TextView measureStateTv = ViewBindings.findChildViewById(rootView, id);
      if (measureStateTv == null) {
        break missingId;
      }

      id = R.id.measure_status_tv;
      TextView measureStatusTv = ViewBindings.findChildViewById(rootView, id);
      if (measureStatusTv == null) {
        break missingId;
      }

      id = R.id.second_iv;
      ImageView secondIv = ViewBindings.findChildViewById(rootView, id);
      if (secondIv == null) {
        break missingId;
      }

      id = R.id.third_iv;
      ImageView thirdIv = ViewBindings.findChildViewById(rootView, id);
      if (thirdIv == null) {
        break missingId;
      }

      id = R.id.weightDescTv;
      TextView weightDescTv = ViewBindings.findChildViewById(rootView, id);
      if (weightDescTv == null) {
        break missingId;
      }

      id = R.id.weight_ll;
      LinearLayout weightLl = ViewBindings.findChildViewById(rootView, id);
      if (weightLl == null) {
        break missingId;
      }

      id = R.id.weight_tv;
      TextView weightTv = ViewBindings.findChildViewById(rootView, id);
      if (weightTv == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with a ClassCastException, even when
      // all eleven children were found.
      return new BabySecondMeasuringBinding((ConstraintLayout) rootView, fifthIv, firstIv, fourthIv,
          measureRl, measureStateTv, measureStatusTv, secondIv, thirdIv, weightDescTv, weightLl,
          weightTv);
    }
    // Reached only through a break. getResourceName turns the numeric id into a name of the form
    // package:type/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
