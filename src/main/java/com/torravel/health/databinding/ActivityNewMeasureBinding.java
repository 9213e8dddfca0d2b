/*
 * Wraps the inflated activity_new_measure layout and holds final, typed references to 25 of its
 * views plus the root. The views include plain widgets, two ComposeView hosts and a
 * LottieAnimationView. inflate reads the layout and passes its root to bind. bind looks up 24 ids
 * one after another and reuses the root itself for the root field. Only a complete set reaches the
 * private constructor. The first missing id ends binding with a NullPointerException naming that
 * resource, so a caller never holds a binding with a null view.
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
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.torravel.health.R;

public final class ActivityNewMeasureBinding implements ViewBinding {
  /**
   * The inflated layout's top view, handed out by getRoot; the public root field refers to this
   * same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * bind only locates this ComposeView host and measureComposeView; it sets no composable content
   * on either of them.
   */
  @NonNull
  public final ComposeView eightBatteryIcon;

  @NonNull
  public final ConstraintLayout eightMeasureGuideCly;

  @NonNull
  public final ImageView eightMeasureGuideIv;

  @NonNull
  public final TextView eightMeasureState2Tv;

  @NonNull
  public final TextView eightMeasureStateTv;

  @NonNull
  public final LinearLayout eightMeasureTextLl;

  @NonNull
  public final TextView eightSteadyWeightTv;

  @NonNull
  public final ImageView fifthIv;

  @NonNull
  public final ImageView firstIv;

  @NonNull
  public final ImageView fourthIv;

  /**
   * Typed as plain View, so the lookup accepts whatever widget carries this id, and callers get
   * only View methods unless they cast.
   */
  @NonNull
  public final View guideView;

  /**
   * Found and stored like any other view; bind neither configures nor starts this animation.
   */
  @NonNull
  public final LottieAnimationView heartMeasureLottie;

  @NonNull
  public final RelativeLayout heartMeasureRl;

  @NonNull
  public final ComposeView measureComposeView;

  @NonNull
  public final RelativeLayout measureRl;

  @NonNull
  public final TextView measureStateTv;

  @NonNull
  public final TextView measureStatusTipNickName;

  @NonNull
  public final TextView measureStatusTv;

  @NonNull
  public final ConstraintLayout resistanceMeasureRl;

  /**
   * Not found by id: bind casts the root view into this field, so it is always the same instance
   * as getRoot().
   */
  @NonNull
  public final RelativeLayout root;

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
   * Private, so instances come only from bind, after each argument has been checked for null.
   */
  private ActivityNewMeasureBinding(@NonNull RelativeLayout rootView,
      @NonNull ComposeView eightBatteryIcon, @NonNull ConstraintLayout eightMeasureGuideCly,
      @NonNull ImageView eightMeasureGuideIv, @NonNull TextView eightMeasureState2Tv,
      @NonNull TextView eightMeasureStateTv, @NonNull LinearLayout eightMeasureTextLl,
      @NonNull TextView eightSteadyWeightTv, @NonNull ImageView fifthIv, @NonNull ImageView firstIv,
      @NonNull ImageView fourthIv, @NonNull View guideView,
      @NonNull LottieAnimationView heartMeasureLottie, @NonNull RelativeLayout heartMeasureRl,
      @NonNull ComposeView measureComposeView, @NonNull RelativeLayout measureRl,
      @NonNull TextView measureStateTv, @NonNull TextView measureStatusTipNickName,
      @NonNull TextView measureStatusTv, @NonNull ConstraintLayout resistanceMeasureRl,
      @NonNull RelativeLayout root, @NonNull ImageView secondIv, @NonNull ImageView thirdIv,
      @NonNull TextView weightDescTv, @NonNull LinearLayout weightLl, @NonNull TextView weightTv) {
    this.rootView = rootView;
    this.eightBatteryIcon = eightBatteryIcon;
    this.eightMeasureGuideCly = eightMeasureGuideCly;
    this.eightMeasureGuideIv = eightMeasureGuideIv;
    this.eightMeasureState2Tv = eightMeasureState2Tv;
    this.eightMeasureStateTv = eightMeasureStateTv;
    this.eightMeasureTextLl = eightMeasureTextLl;
    this.eightSteadyWeightTv = eightSteadyWeightTv;
    this.fifthIv = fifthIv;
    this.firstIv = firstIv;
    this.fourthIv = fourthIv;
    this.guideView = guideView;
    this.heartMeasureLottie = heartMeasureLottie;
    this.heartMeasureRl = heartMeasureRl;
    this.measureComposeView = measureComposeView;
    this.measureRl = measureRl;
    this.measureStateTv = measureStateTv;
    this.measureStatusTipNickName = measureStatusTipNickName;
    this.measureStatusTv = measureStatusTv;
    this.resistanceMeasureRl = resistanceMeasureRl;
    this.root = root;
    this.secondIv = secondIv;
    this.thirdIv = thirdIv;
    this.weightDescTv = weightDescTv;
    this.weightLl = weightLl;
    this.weightTv = weightTv;
  }

  /**
   * Returns the same RelativeLayout that the root field holds.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached, with no parent to supply layout params.
   */
  @NonNull
  public static ActivityNewMeasureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the root is attached through
   * parent.addView.
   */
  @NonNull
  public static ActivityNewMeasureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view equal to the layout root, which bind needs. The
    // parent, if any, only shapes the root's layout params, and attaching happens explicitly
    // below.
    View root = inflater.inflate(R.layout.activity_new_measure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can also bind a view inflated elsewhere, as long as it is a RelativeLayout holding every id
   * below.
   */
  @NonNull
  public static ActivityNewMeasureBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id left in id.
    int id;
    missingId: {
      // Lookup order decides which id is reported when several are missing. If both first_iv and
      // weight_tv are absent, the block exits at first_iv and weight_tv is never checked.
      id = R.id.eightBatteryIcon;
      ComposeView eightBatteryIcon = ViewBindings.findChildViewById(rootView, id);
      if (eightBatteryIcon == null) {
        break missingId;
      }

      id = R.id.eightMeasureGuideCly;
      ConstraintLayout eightMeasureGuideCly = ViewBindings.findChildViewById(rootView, id);
      if (eightMeasureGuideCly == null) {
        break missingId;
      }

      id = R.id.eightMeasureGuideIv;
      ImageView eightMeasureGuideIv = ViewBindings.findChildViewById(rootView, id);
      if (eightMeasureGuideIv == null) {
        break missingId;
      }

      id = R.id.eightMeasureState2Tv;
      TextView eightMeasureState2Tv = ViewBindings.findChildViewById(rootView, id);
      if (eightMeasureState2Tv == null) {
        break missingId;
      }

      id = R.id.eightMeasureStateTv;
      TextView eightMeasureStateTv = ViewBindings.findChildViewById(rootView, id);
      if (eightMeasureStateTv == null) {
        break missingId;
      }

      id = R.id.eightMeasureTextLl;
      LinearLayout eightMeasureTextLl = ViewBindings.findChildViewById(rootView, id);
      if (eightMeasureTextLl == null) {
        break missingId;
      }

      id = R.id.eightSteadyWeightTv;
      TextView eightSteadyWeightTv = ViewBindings.findChildViewById(rootView, id);
      if (eightSteadyWeightTv == null) {
        break missingId;
      }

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

      id = R.id.guideView;
      View guideView = ViewBindings.findChildViewById(rootView, id);
      if (guideView == null) {
        break missingId;
      }

      id = R.id.heart_measure_lottie;
      LottieAnimationView heartMeasureLottie = ViewBindings.findChildViewById(rootView, id);
      if (heartMeasureLottie == null) {
        break missingId;
      }

      id = R.id.heart_measure_rl;
      RelativeLayout heartMeasureRl = ViewBindings.findChildViewById(rootView, id);
      if (heartMeasureRl == null) {
        break missingId;
      }

      id = R.id.measureComposeView;
      ComposeView measureComposeView = ViewBindings.findChildViewById(rootView, id);
      if (measureComposeView == null) {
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

      id = R.id.measure_status_tip_nick_name;
      TextView measureStatusTipNickName = ViewBindings.findChildViewById(rootView, id);
      if (measureStatusTipNickName == null) {
        break missingId;
      }

      id = R.id.measure_status_tv;
      TextView measureStatusTv = ViewBindings.findChildViewById(rootView, id);
      if (measureStatusTv == null) {
        break missingId;
      }

      id = R.id.resistance_measure_rl;
      ConstraintLayout resistanceMeasureRl = ViewBindings.findChildViewById(rootView, id);
      if (resistanceMeasureRl == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, but only after the 19
      // lookups above have all succeeded.
      RelativeLayout root = (RelativeLayout) rootView;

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

      // Reached only when all 24 lookups returned non-null views.
      return new ActivityNewMeasureBinding((RelativeLayout) rootView, eightBatteryIcon,
          eightMeasureGuideCly, eightMeasureGuideIv, eightMeasureState2Tv, eightMeasureStateTv,
          eightMeasureTextLl, eightSteadyWeightTv, fifthIv, firstIv, fourthIv, guideView,
          heartMeasureLottie, heartMeasureRl, measureComposeView, measureRl, measureStateTv,
          measureStatusTipNickName, measureStatusTv, resistanceMeasureRl, root, secondIv, thirdIv,
          weightDescTv, weightLl, weightTv);
    }
    // id is left on the failed lookup. For example, if everything up to third_iv exists but
    // second_iv is absent, the message names R.id.second_iv, even though the root cast above
    // succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
