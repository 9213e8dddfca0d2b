/*
 * Binds the child views of the activity_new_height_device_bind layout to typed final fields, so
 * callers reach each one without repeated lookups. inflate builds the layout from the resource,
 * attaches it to the parent only on request, then hands the root to bind. bind looks up each of
 * the sixteen required children by id in a fixed order and builds the object only when every
 * lookup succeeds. The first child that is not found stops the lookups and raises a
 * NullPointerException naming that id, and the root view must be a RelativeLayout because bind
 * casts it.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.torravel.health.R;

/**
 * Holds the root plus one reference per required child; the constructor is private, so instances
 * come only from bind or the inflate overloads that call it.
 */
public final class ActivityNewHeightDeviceBindBinding implements ViewBinding {
  /**
   * Top view of the layout, handed back by getRoot; bind casts the passed view to RelativeLayout
   * before storing it here.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView anchorIv;

  @NonNull
  public final TextView bottomBtnSec;

  @NonNull
  public final LinearLayout defaultHeightDevicell;

  @NonNull
  public final LinearLayout heightBindTipLl;

  @NonNull
  public final ImageView heightDevicePowerIcon;

  @NonNull
  public final TextView heightDevicePowerIconEndTv;

  @NonNull
  public final TextView heightMeasureFailedFirstTv;

  @NonNull
  public final LinearLayout heightMeasureFailedLly;

  @NonNull
  public final TextView heightMeasureFailedTv;

  @NonNull
  public final ImageView heightMeasureLav;

  @NonNull
  public final TextView heightMeasureTitleTv;

  @NonNull
  public final TextView noConfigurationTv;

  @NonNull
  public final RelativeLayout searchAgainRly;

  @NonNull
  public final LinearLayout searchResultDevicell;

  @NonNull
  public final RecyclerView searchResultRv;

  @NonNull
  public final LottieAnimationView searchingLav;

  /**
   * Only bind calls this, and only after all sixteen lookups returned non-null, so no field of a
   * built instance is null.
   */
  private ActivityNewHeightDeviceBindBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView anchorIv, @NonNull TextView bottomBtnSec,
      @NonNull LinearLayout defaultHeightDevicell, @NonNull LinearLayout heightBindTipLl,
      @NonNull ImageView heightDevicePowerIcon, @NonNull TextView heightDevicePowerIconEndTv,
      @NonNull TextView heightMeasureFailedFirstTv, @NonNull LinearLayout heightMeasureFailedLly,
      @NonNull TextView heightMeasureFailedTv, @NonNull ImageView heightMeasureLav,
      @NonNull TextView heightMeasureTitleTv, @NonNull TextView noConfigurationTv,
      @NonNull RelativeLayout searchAgainRly, @NonNull LinearLayout searchResultDevicell,
      @NonNull RecyclerView searchResultRv, @NonNull LottieAnimationView searchingLav) {
    this.rootView = rootView;
    this.anchorIv = anchorIv;
    this.bottomBtnSec = bottomBtnSec;
    this.defaultHeightDevicell = defaultHeightDevicell;
    this.heightBindTipLl = heightBindTipLl;
    this.heightDevicePowerIcon = heightDevicePowerIcon;
    this.heightDevicePowerIconEndTv = heightDevicePowerIconEndTv;
    this.heightMeasureFailedFirstTv = heightMeasureFailedFirstTv;
    this.heightMeasureFailedLly = heightMeasureFailedLly;
    this.heightMeasureFailedTv = heightMeasureFailedTv;
    this.heightMeasureLav = heightMeasureLav;
    this.heightMeasureTitleTv = heightMeasureTitleTv;
    this.noConfigurationTv = noConfigurationTv;
    this.searchAgainRly = searchAgainRly;
    this.searchResultDevicell = searchResultDevicell;
    this.searchResultRv = searchResultRv;
    this.searchingLav = searchingLav;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the view is created without a parent's layout params and is
   * left unattached for the caller to place.
   */
  @NonNull
  public static ActivityNewHeightDeviceBindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewHeightDeviceBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and attaches by hand below, so the returned view is
    // the layout's own top view rather than the parent, while a given parent still shapes the
    // layout params.
    View root = inflater.inflate(R.layout.activity_new_height_device_bind, parent, false);
    // attachToParent true with a null parent fails at addView with a NullPointerException, so
    // callers must pair true with a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already inflated view whose subtree holds these ids, not only one produced by
   * inflate.
   */
  @NonNull
  public static ActivityNewHeightDeviceBindBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which names it in the error.
    int id;
    // Leaving this block by break skips the return, so the code after the block runs only when a
    // lookup came back null.
    missingId: {
      // id is reassigned before each lookup so it always holds the id being tried; with both
      // bottomBtnSec and searchingLav absent, the loop stops at bottomBtnSec and only that name is
      // reported.
      id = R.id.anchorIv;
      ImageView anchorIv = ViewBindings.findChildViewById(rootView, id);
      if (anchorIv == null) {
        break missingId;
      }

      id = R.id.bottomBtnSec;
      TextView bottomBtnSec = ViewBindings.findChildViewById(rootView, id);
      if (bottomBtnSec == null) {
        break missingId;
      }

      id = R.id.defaultHeightDevicell;
      LinearLayout defaultHeightDevicell = ViewBindings.findChildViewById(rootView, id);
      if (defaultHeightDevicell == null) {
        break missingId;
      }

      id = R.id.height_bind_tip_ll;
      LinearLayout heightBindTipLl = ViewBindings.findChildViewById(rootView, id);
      if (heightBindTipLl == null) {
        break missingId;
      }

      id = R.id.heightDevicePowerIcon;
      ImageView heightDevicePowerIcon = ViewBindings.findChildViewById(rootView, id);
      if (heightDevicePowerIcon == null) {
        break missingId;
      }

      id = R.id.heightDevicePowerIconEndTv;
      TextView heightDevicePowerIconEndTv = ViewBindings.findChildViewById(rootView, id);
      if (heightDevicePowerIconEndTv == null) {
        break missingId;
      }

      id = R.id.height_measure_failed_first_Tv;
      TextView heightMeasureFailedFirstTv = ViewBindings.findChildViewById(rootView, id);
      if (heightMeasureFailedFirstTv == null) {
        break missingId;
      }

      id = R.id.height_measure_failed_Lly;
      LinearLayout heightMeasureFailedLly = ViewBindings.findChildViewById(rootView, id);
      if (heightMeasureFailedLly == null) {
        break missingId;
      }

      id = R.id.height_measure_failed_Tv;
      TextView heightMeasureFailedTv = ViewBindings.findChildViewById(rootView, id);
      if (heightMeasureFailedTv == null) {
        break missingId;
      }

      id = R.id.height_measure_Lav;
      ImageView heightMeasureLav = ViewBindings.findChildViewById(rootView, id);
      if (heightMeasureLav == null) {
        break missingId;
      }

      id = R.id.height_measure_title_tv;
      TextView heightMeasureTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (heightMeasureTitleTv == null) {
        break missingId;
      }

      id = R.id.noConfigurationTv;
      TextView noConfigurationTv = ViewBindings.findChildViewById(rootView, id);
      if (noConfigurationTv == null) {
        break missingId;
      }

      id = R.id.search_again_Rly;
      RelativeLayout searchAgainRly = ViewBindings.findChildViewById(rootView, id);
      if (searchAgainRly == null) {
        break missingId;
      }

      id = R.id.searchResultDevicell;
      LinearLayout searchResultDevicell = ViewBindings.findChildViewById(rootView, id);
      if (searchResultDevicell == null) {
        break missingId;
      }

      id = R.id.searchResultRv;
      RecyclerView searchResultRv = ViewBindings.findChildViewById(rootView, id);
      if (searchResultRv == null) {
        break missingId;
      }

      id = R.id.searchingLav;
      LottieAnimationView searchingLav = ViewBindings.findChildViewById(rootView, id);
      if (searchingLav == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, after all lookups have
      // already succeeded.
      return new ActivityNewHeightDeviceBindBinding((RelativeLayout) rootView, anchorIv,
          bottomBtnSec, defaultHeightDevicell, heightBindTipLl, heightDevicePowerIcon,
          heightDevicePowerIconEndTv, heightMeasureFailedFirstTv, heightMeasureFailedLly,
          heightMeasureFailedTv, heightMeasureLav, heightMeasureTitleTv, noConfigurationTv,
          searchAgainRly, searchResultDevicell, searchResultRv, searchingLav);
    }
    // getResourceName turns the numeric id into its package, type and entry name so the message
    // reads as a resource name rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here instead of storing null keeps the rule that every public field of a built
    // binding is usable without null checks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
