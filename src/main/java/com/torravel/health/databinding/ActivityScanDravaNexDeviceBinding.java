/*
 * Binds the views of the layout inflated below: a scanning panel with a Lottie animation and two
 * tip texts, a failure panel with an icon and several tip texts, and two TextViews named
 * btnScaleAgain and btnScaleSignIn. inflate creates the layout and hands its root to bind. bind
 * checks thirteen children in declaration order and builds the object only when all of them exist.
 * Otherwise it throws naming the first missing id, so every public field of a returned instance is
 * set. The root must be a RelativeLayout, since bind casts it.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.torravel.health.R;

public final class ActivityScanDravaNexDeviceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnScaleAgain;

  @NonNull
  public final TextView btnScaleSignIn;

  @NonNull
  public final LottieAnimationView measureTipsLav;

  @NonNull
  public final RelativeLayout rlScan;

  @NonNull
  public final RelativeLayout rlScanFail;

  @NonNull
  public final TextView scaleFailTip2Tv;

  @NonNull
  public final TextView scaleFailTip3Tv;

  @NonNull
  public final TextView scaleFailTip4Tv;

  @NonNull
  public final ImageView scaleFailTipIv;

  @NonNull
  public final TextView scaleFailTipSubTv;

  @NonNull
  public final TextView scaleFailTipTv;

  @NonNull
  public final TextView scaleTipSubTv;

  @NonNull
  public final TextView scaleTipTv;

  /**
   * Nine of these parameters are TextViews, so the compiler cannot catch two of them passed in
   * swapped order. The call in bind must keep exactly this sequence.
   */
  private ActivityScanDravaNexDeviceBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnScaleAgain, @NonNull TextView btnScaleSignIn,
      @NonNull LottieAnimationView measureTipsLav, @NonNull RelativeLayout rlScan,
      @NonNull RelativeLayout rlScanFail, @NonNull TextView scaleFailTip2Tv,
      @NonNull TextView scaleFailTip3Tv, @NonNull TextView scaleFailTip4Tv,
      @NonNull ImageView scaleFailTipIv, @NonNull TextView scaleFailTipSubTv,
      @NonNull TextView scaleFailTipTv, @NonNull TextView scaleTipSubTv,
      @NonNull TextView scaleTipTv) {
    this.rootView = rootView;
    this.btnScaleAgain = btnScaleAgain;
    this.btnScaleSignIn = btnScaleSignIn;
    this.measureTipsLav = measureTipsLav;
    this.rlScan = rlScan;
    this.rlScanFail = rlScanFail;
    this.scaleFailTip2Tv = scaleFailTip2Tv;
    this.scaleFailTip3Tv = scaleFailTip3Tv;
    this.scaleFailTip4Tv = scaleFailTip4Tv;
    this.scaleFailTipIv = scaleFailTipIv;
    this.scaleFailTipSubTv = scaleFailTipSubTv;
    this.scaleFailTipTv = scaleFailTipTv;
    this.scaleTipSubTv = scaleTipSubTv;
    this.scaleTipTv = scaleTipTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanDravaNexDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanDravaNexDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // bind's ids are looked up in the layout resource named here. Passing parent with false shapes
    // the root's layout params without attaching it; attaching below needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_scan_qing_niu_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanDravaNexDeviceBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each of the thirteen lookups, so a break carries the failing id out of the
    // block. For example, with rl_scan_fail missing after four successes, the exception names
    // rl_scan_fail and the remaining eight are never searched.
    missingId: {
      id = R.id.btn_scale_again;
      TextView btnScaleAgain = ViewBindings.findChildViewById(rootView, id);
      if (btnScaleAgain == null) {
        break missingId;
      }

      id = R.id.btn_scale_sign_in;
      TextView btnScaleSignIn = ViewBindings.findChildViewById(rootView, id);
      if (btnScaleSignIn == null) {
        break missingId;
      }

      id = R.id.measure_tips_Lav;
      // findChildViewById is generic, so the declared type here decides the cast. A view of
      // another class under measure_tips_Lav makes this line throw ClassCastException rather than
      // break out.
      LottieAnimationView measureTipsLav = ViewBindings.findChildViewById(rootView, id);
      if (measureTipsLav == null) {
        break missingId;
      }

      id = R.id.rl_scan;
      RelativeLayout rlScan = ViewBindings.findChildViewById(rootView, id);
      if (rlScan == null) {
        break missingId;
      }

      id = R.id.rl_scan_fail;
      RelativeLayout rlScanFail = ViewBindings.findChildViewById(rootView, id);
      if (rlScanFail == null) {
        break missingId;
      }

      id = R.id.scale_fail_tip2_tv;
      TextView scaleFailTip2Tv = ViewBindings.findChildViewById(rootView, id);
      if (scaleFailTip2Tv == null) {
        break missingId;
      }

      id = R.id.scale_fail_tip3_tv;
      TextView scaleFailTip3Tv = ViewBindings.findChildViewById(rootView, id);
      if (scaleFailTip3Tv == null) {
        break missingId;
      }

      id = R.id.scale_fail_tip4_tv;
      TextView scaleFailTip4Tv = ViewBindings.findChildViewById(rootView, id);
      if (scaleFailTip4Tv == null) {
        break missingId;
      }

      id = R.id.scale_fail_tip_iv;
      ImageView scaleFailTipIv = ViewBindings.findChildViewById(rootView, id);
      if (scaleFailTipIv == null) {
        break missingId;
      }

      id = R.id.scale_fail_tip_sub_tv;
      TextView scaleFailTipSubTv = ViewBindings.findChildViewById(rootView, id);
      if (scaleFailTipSubTv == null) {
        break missingId;
      }

      id = R.id.scale_fail_tip_tv;
      TextView scaleFailTipTv = ViewBindings.findChildViewById(rootView, id);
      if (scaleFailTipTv == null) {
        break missingId;
      }

      id = R.id.scale_tip_sub_tv;
      TextView scaleTipSubTv = ViewBindings.findChildViewById(rootView, id);
      if (scaleTipSubTv == null) {
        break missingId;
      }

      id = R.id.scale_tip_tv;
      TextView scaleTipTv = ViewBindings.findChildViewById(rootView, id);
      if (scaleTipTv == null) {
        break missingId;
      }

      // Each field is filled by argument position. scaleFailTipTv and scaleFailTipSubTv, both
      // TextViews, would silently trade places if swapped here.
      return new ActivityScanDravaNexDeviceBinding((RelativeLayout) rootView, btnScaleAgain,
          btnScaleSignIn, measureTipsLav, rlScan, rlScanFail, scaleFailTip2Tv, scaleFailTip3Tv,
          scaleFailTip4Tv, scaleFailTipIv, scaleFailTipSubTv, scaleFailTipTv, scaleTipSubTv,
          scaleTipTv);
    }
    // The name is resolved only on failure, so a successful bind never asks Resources for a name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
