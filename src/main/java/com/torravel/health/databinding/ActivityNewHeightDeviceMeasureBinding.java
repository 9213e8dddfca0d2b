/*
 * Binds the views of the activity_new_height_device_measure layout to typed fields, so callers
 * reach them without calling findViewById themselves. A caller either inflates the layout through
 * one of the inflate overloads, both of which end in bind, or passes an already inflated root
 * straight to bind. bind looks up each required child by ID and builds the object only if every
 * one is present. If one is missing, it throws a NullPointerException naming the first ID it could
 * not find. Once built, the object holds fixed references, and getRoot returns the RelativeLayout
 * the lookups were made under.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.torravel.health.R;

/**
 * Every field is final and set once in the private constructor, so the references never change; to
 * bind a different view tree, make a new binding through bind or inflate.
 */
public final class ActivityNewHeightDeviceMeasureBinding implements ViewBinding {
  /**
   * The root the IDs were looked up under; it is kept private and exposed through getRoot, which
   * the ViewBinding interface requires.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnExceptionMeasureAgain;

  @NonNull
  public final TextView btnFailureMeasureAgain;

  @NonNull
  public final TextView btnMeasureOk;

  @NonNull
  public final TextView btnRetry;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final FrameLayout flMeasureGuide;

  @NonNull
  public final FrameLayout flNotFound;

  @NonNull
  public final FrameLayout flOpenDevice;

  @NonNull
  public final ImageView ivContent;

  @NonNull
  public final ImageView ivMeasureFailure;

  @NonNull
  public final ImageView ivMeasureSuccess;

  @NonNull
  public final ImageView ivMeasuringGuide;

  @NonNull
  public final LinearLayout llSetIndex;

  @NonNull
  public final RelativeLayout rlMeasure;

  @NonNull
  public final RelativeLayout rlMeasureException;

  @NonNull
  public final RelativeLayout rlMeasureFailure;

  @NonNull
  public final RelativeLayout rlMeasureSuccess;

  @NonNull
  public final RelativeLayout rlMeasuring;

  @NonNull
  public final RelativeLayout rlNotFound;

  @NonNull
  public final RelativeLayout rlOpenDevice;

  /**
   * The only field of a view type from the Lottie library, so the view with this ID in the layout
   * must be a LottieAnimationView for the lookup's cast to succeed.
   */
  @NonNull
  public final LottieAnimationView searchingLav;

  @NonNull
  public final ImageView tipOpenHeightIv;

  @NonNull
  public final TextView tvExceptionContent1;

  @NonNull
  public final TextView tvExceptionContent2;

  @NonNull
  public final TextView tvExceptionTitle;

  @NonNull
  public final TextView tvExceptionValue;

  @NonNull
  public final TextView tvMeasureFailureTip;

  @NonNull
  public final TextView tvMeasureFailureTitle;

  @NonNull
  public final TextView tvMeasureHeight;

  @NonNull
  public final TextView tvMeasureSuccessTip;

  @NonNull
  public final TextView tvMeasureSuccessTitle;

  @NonNull
  public final TextView tvMeasureTip1;

  @NonNull
  public final TextView tvMeasureTip2;

  @NonNull
  public final TextView tvMeasureTitle1;

  @NonNull
  public final TextView tvMeasureTitle2;

  @NonNull
  public final TextView tvMeasuringTip;

  @NonNull
  public final TextView tvMeasuringTitle;

  @NonNull
  public final TextView tvOpenDeviceTip1;

  @NonNull
  public final TextView tvOpenDeviceTip2;

  @NonNull
  public final TextView tvSetUser;

  /**
   * Private, so the only way to get a binding is bind, which checks each view before calling here;
   * the constructor does no null checks of its own and just copies each argument into its field.
   */
  private ActivityNewHeightDeviceMeasureBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnExceptionMeasureAgain, @NonNull TextView btnFailureMeasureAgain,
      @NonNull TextView btnMeasureOk, @NonNull TextView btnRetry, @NonNull TextView btnSave,
      @NonNull FrameLayout flMeasureGuide, @NonNull FrameLayout flNotFound,
      @NonNull FrameLayout flOpenDevice, @NonNull ImageView ivContent,
      @NonNull ImageView ivMeasureFailure, @NonNull ImageView ivMeasureSuccess,
      @NonNull ImageView ivMeasuringGuide, @NonNull LinearLayout llSetIndex,
      @NonNull RelativeLayout rlMeasure, @NonNull RelativeLayout rlMeasureException,
      @NonNull RelativeLayout rlMeasureFailure, @NonNull RelativeLayout rlMeasureSuccess,
      @NonNull RelativeLayout rlMeasuring, @NonNull RelativeLayout rlNotFound,
      @NonNull RelativeLayout rlOpenDevice, @NonNull LottieAnimationView searchingLav,
      @NonNull ImageView tipOpenHeightIv, @NonNull TextView tvExceptionContent1,
      @NonNull TextView tvExceptionContent2, @NonNull TextView tvExceptionTitle,
      @NonNull TextView tvExceptionValue, @NonNull TextView tvMeasureFailureTip,
      @NonNull TextView tvMeasureFailureTitle, @NonNull TextView tvMeasureHeight,
      @NonNull TextView tvMeasureSuccessTip, @NonNull TextView tvMeasureSuccessTitle,
      @NonNull TextView tvMeasureTip1, @NonNull TextView tvMeasureTip2,
      @NonNull TextView tvMeasureTitle1, @NonNull TextView tvMeasureTitle2,
      @NonNull TextView tvMeasuringTip, @NonNull TextView tvMeasuringTitle,
      @NonNull TextView tvOpenDeviceTip1, @NonNull TextView tvOpenDeviceTip2,
      @NonNull TextView tvSetUser) {
    this.rootView = rootView;
    this.btnExceptionMeasureAgain = btnExceptionMeasureAgain;
    this.btnFailureMeasureAgain = btnFailureMeasureAgain;
    this.btnMeasureOk = btnMeasureOk;
    this.btnRetry = btnRetry;
    this.btnSave = btnSave;
    this.flMeasureGuide = flMeasureGuide;
    this.flNotFound = flNotFound;
    this.flOpenDevice = flOpenDevice;
    this.ivContent = ivContent;
    this.ivMeasureFailure = ivMeasureFailure;
    this.ivMeasureSuccess = ivMeasureSuccess;
    this.ivMeasuringGuide = ivMeasuringGuide;
    this.llSetIndex = llSetIndex;
    this.rlMeasure = rlMeasure;
    this.rlMeasureException = rlMeasureException;
    this.rlMeasureFailure = rlMeasureFailure;
    this.rlMeasureSuccess = rlMeasureSuccess;
    this.rlMeasuring = rlMeasuring;
    this.rlNotFound = rlNotFound;
    this.rlOpenDevice = rlOpenDevice;
    this.searchingLav = searchingLav;
    this.tipOpenHeightIv = tipOpenHeightIv;
    this.tvExceptionContent1 = tvExceptionContent1;
    this.tvExceptionContent2 = tvExceptionContent2;
    this.tvExceptionTitle = tvExceptionTitle;
    this.tvExceptionValue = tvExceptionValue;
    this.tvMeasureFailureTip = tvMeasureFailureTip;
    this.tvMeasureFailureTitle = tvMeasureFailureTitle;
    this.tvMeasureHeight = tvMeasureHeight;
    this.tvMeasureSuccessTip = tvMeasureSuccessTip;
    this.tvMeasureSuccessTitle = tvMeasureSuccessTitle;
    this.tvMeasureTip1 = tvMeasureTip1;
    this.tvMeasureTip2 = tvMeasureTip2;
    this.tvMeasureTitle1 = tvMeasureTitle1;
    this.tvMeasureTitle2 = tvMeasureTitle2;
    this.tvMeasuringTip = tvMeasuringTip;
    this.tvMeasuringTitle = tvMeasuringTitle;
    this.tvOpenDeviceTip1 = tvOpenDeviceTip1;
    this.tvOpenDeviceTip2 = tvOpenDeviceTip2;
    this.tvSetUser = tvSetUser;
  }

  /**
   * Returns the same object bind received, typed as RelativeLayout rather than the plain View the
   * interface declares, so callers can use it as a RelativeLayout without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * For callers with no parent container: it passes a null parent and no attachment, so the caller
   * must attach the result itself, for example by passing getRoot() to setContentView.
   */
  @NonNull
  public static ActivityNewHeightDeviceMeasureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, because parent.addView is called on it
   * directly.
   */
  @NonNull
  public static ActivityNewHeightDeviceMeasureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, LayoutInflater returns the layout's own root rather than the
    // parent, and bind needs that root; a given parent still supplies layout parameters for the
    // root, and attachment is done by hand below.
    View root = inflater.inflate(R.layout.activity_new_height_device_measure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on a root from any source, including a view inflated elsewhere; the root must be a
   * RelativeLayout holding a view for each listed ID, or this throws.
   */
  @NonNull
  public static ActivityNewHeightDeviceMeasureBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that its last value survives a break and can name the
    // missing view in the error below.
    int id;
    // Each lookup either continues or breaks out of this block on null, so control reaches the
    // return only when every lookup found its view, and the constructor never receives null.
    missingId: {
      // The ID is stored before the lookup so that when the check breaks, id already holds the ID
      // that failed. For example, if btn_retry is absent, the first three lookups succeed, id is
      // set to R.id.btn_retry, the lookup returns null, and the break leaves id at that value.
      id = R.id.btn_exception_measure_again;
      // findChildViewById returns a generic type inferred from this variable, so a view that has
      // this ID but is of another class fails here with ClassCastException, not with the
      // missing-view error.
      TextView btnExceptionMeasureAgain = ViewBindings.findChildViewById(rootView, id);
      if (btnExceptionMeasureAgain == null) {
        break missingId;
      }

      id = R.id.btn_failure_measure_again;
      TextView btnFailureMeasureAgain = ViewBindings.findChildViewById(rootView, id);
      if (btnFailureMeasureAgain == null) {
        break missingId;
      }

      id = R.id.btn_measure_ok;
      TextView btnMeasureOk = ViewBindings.findChildViewById(rootView, id);
      if (btnMeasureOk == null) {
        break missingId;
      }

      id = R.id.btn_retry;
      TextView btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.btn_save;
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.fl_measure_guide;
      FrameLayout flMeasureGuide = ViewBindings.findChildViewById(rootView, id);
      if (flMeasureGuide == null) {
        break missingId;
      }

      id = R.id.fl_not_found;
      FrameLayout flNotFound = ViewBindings.findChildViewById(rootView, id);
      if (flNotFound == null) {
        break missingId;
      }

      id = R.id.fl_open_device;
      FrameLayout flOpenDevice = ViewBindings.findChildViewById(rootView, id);
      if (flOpenDevice == null) {
        break missingId;
      }

      id = R.id.iv_content;
      ImageView ivContent = ViewBindings.findChildViewById(rootView, id);
      if (ivContent == null) {
        break missingId;
      }

      id = R.id.iv_measure_failure;
      ImageView ivMeasureFailure = ViewBindings.findChildViewById(rootView, id);
      if (ivMeasureFailure == null) {
        break missingId;
      }

      id = R.id.iv_measure_success;
      ImageView ivMeasureSuccess = ViewBindings.findChildViewById(rootView, id);
      if (ivMeasureSuccess == null) {
        break missingId;
      }

      id = R.id.iv_measuring_guide;
      ImageView ivMeasuringGuide = ViewBindings.findChildViewById(rootView, id);
      if (ivMeasuringGuide == null) {
        break missingId;
      }

      id = R.id.ll_set_index;
      LinearLayout llSetIndex = ViewBindings.findChildViewById(rootView, id);
      if (llSetIndex == null) {
        break missingId;
      }

      id = R.id.rl_measure;
      RelativeLayout rlMeasure = ViewBindings.findChildViewById(rootView, id);
      if (rlMeasure == null) {
        break missingId;
      }

      id = R.id.rl_measure_exception;
      RelativeLayout rlMeasureException = ViewBindings.findChildViewById(rootView, id);
      if (rlMeasureException == null) {
        break missingId;
      }

      id = R.id.rl_measure_failure;
      RelativeLayout rlMeasureFailure = ViewBindings.findChildViewById(rootView, id);
      if (rlMeasureFailure == null) {
        break missingId;
      }

      id = R.id.rl_measure_success;
      RelativeLayout rlMeasureSuccess = ViewBindings.findChildViewById(rootView, id);
      if (rlMeasureSuccess == null) {
        break missingId;
      }

      id = R.id.rl_measuring;
      RelativeLayout rlMeasuring = ViewBindings.findChildViewById(rootView, id);
      if (rlMeasuring == null) {
        break missingId;
      }

      id = R.id.rl_not_found;
      RelativeLayout rlNotFound = ViewBindings.findChildViewById(rootView, id);
      if (rlNotFound == null) {
        break missingId;
      }

      id = R.id.rl_open_device;
      RelativeLayout rlOpenDevice = ViewBindings.findChildViewById(rootView, id);
      if (rlOpenDevice == null) {
        break missingId;
      }

      id = R.id.searchingLav;
      // The inferred type here is LottieAnimationView, so a plain view with this ID would fail the
      // cast at this assignment.
      LottieAnimationView searchingLav = ViewBindings.findChildViewById(rootView, id);
      if (searchingLav == null) {
        break missingId;
      }

      id = R.id.tipOpenHeightIv;
      ImageView tipOpenHeightIv = ViewBindings.findChildViewById(rootView, id);
      if (tipOpenHeightIv == null) {
        break missingId;
      }

      id = R.id.tv_exception_content_1;
      TextView tvExceptionContent1 = ViewBindings.findChildViewById(rootView, id);
      if (tvExceptionContent1 == null) {
        break missingId;
      }

      id = R.id.tv_exception_content_2;
      TextView tvExceptionContent2 = ViewBindings.findChildViewById(rootView, id);
      if (tvExceptionContent2 == null) {
        break missingId;
      }

      id = R.id.tv_exception_title;
      TextView tvExceptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvExceptionTitle == null) {
        break missingId;
      }

      id = R.id.tv_exception_value;
      TextView tvExceptionValue = ViewBindings.findChildViewById(rootView, id);
      if (tvExceptionValue == null) {
        break missingId;
      }

      id = R.id.tv_measure_failure_tip;
      TextView tvMeasureFailureTip = ViewBindings.findChildViewById(rootView, id);
      if (tvMeasureFailureTip == null) {
        break missingId;
      }

      id = R.id.tv_measure_failure_title;
      TextView tvMeasureFailureTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMeasureFailureTitle == null) {
        break missingId;
      }

      id = R.id.tv_measure_height;
      TextView tvMeasureHeight = ViewBindings.findChildViewById(rootView, id);
      if (tvMeasureHeight == null) {
        break missingId;
      }

      id = R.id.tv_measure_success_tip;
      TextView tvMeasureSuccessTip = ViewBindings.findChildViewById(rootView, id);
      if (tvMeasureSuccessTip == null) {
        break missingId;
      }

      id = R.id.tv_measure_success_title;
      TextView tvMeasureSuccessTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMeasureSuccessTitle == null) {
        break missingId;
      }

      id = R.id.tv_measure_tip_1;
      TextView tvMeasureTip1 = ViewBindings.findChildViewById(rootView, id);
      if (tvMeasureTip1 == null) {
        break missingId;
      }

      id = R.id.tv_measure_tip_2;
      TextView tvMeasureTip2 = ViewBindings.findChildViewById(rootView, id);
      if (tvMeasureTip2 == null) {
        break missingId;
      }

      id = R.id.tv_measure_title_1;
      TextView tvMeasureTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvMeasureTitle1 == null) {
        break missingId;
      }

      id = R.id.tv_measure_title_2;
      TextView tvMeasureTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvMeasureTitle2 == null) {
        break missingId;
      }

      id = R.id.tv_measuring_tip;
      TextView tvMeasuringTip = ViewBindings.findChildViewById(rootView, id);
      if (tvMeasuringTip == null) {
        break missingId;
      }

      id = R.id.tv_measuring_title;
      TextView tvMeasuringTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMeasuringTitle == null) {
        break missingId;
      }

      id = R.id.tv_open_device_tip_1;
      TextView tvOpenDeviceTip1 = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenDeviceTip1 == null) {
        break missingId;
      }

      id = R.id.tv_open_device_tip_2;
      TextView tvOpenDeviceTip2 = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenDeviceTip2 == null) {
        break missingId;
      }

      // The last lookup; if it succeeds, none of the breaks above fired and the binding is built
      // below.
      id = R.id.tv_set_user;
      TextView tvSetUser = ViewBindings.findChildViewById(rootView, id);
      if (tvSetUser == null) {
        break missingId;
      }

      // The cast needs the root to be a RelativeLayout; a root of another type throws
      // ClassCastException here, after all the child lookups have already passed.
      return new ActivityNewHeightDeviceMeasureBinding((RelativeLayout) rootView,
          btnExceptionMeasureAgain, btnFailureMeasureAgain, btnMeasureOk, btnRetry, btnSave,
          flMeasureGuide, flNotFound, flOpenDevice, ivContent, ivMeasureFailure, ivMeasureSuccess,
          ivMeasuringGuide, llSetIndex, rlMeasure, rlMeasureException, rlMeasureFailure,
          rlMeasureSuccess, rlMeasuring, rlNotFound, rlOpenDevice, searchingLav, tipOpenHeightIv,
          tvExceptionContent1, tvExceptionContent2, tvExceptionTitle, tvExceptionValue,
          tvMeasureFailureTip, tvMeasureFailureTitle, tvMeasureHeight, tvMeasureSuccessTip,
          tvMeasureSuccessTitle, tvMeasureTip1, tvMeasureTip2, tvMeasureTitle1, tvMeasureTitle2,
          tvMeasuringTip, tvMeasuringTitle, tvOpenDeviceTip1, tvOpenDeviceTip2, tvSetUser);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its
    // package:type/entry name, for example one ending in id/btn_retry, so the message names the
    // view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers of bind and inflate never need to check the
    // result; the message reports only the first missing ID in lookup order, even when several are
    // absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
