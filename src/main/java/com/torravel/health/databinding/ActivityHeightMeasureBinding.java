/*
 * Wraps the activity_height_measure layout, whose root is a RelativeLayout, in typed references to
 * nineteen of its child views: eleven TextViews, three LinearLayouts, two ImageViews, two
 * RelativeLayouts and one LottieAnimationView. inflate builds the tree from the layout resource
 * and hands it to bind, and bind can also take a tree inflated elsewhere. bind checks the IDs one
 * after another in a fixed order. It either constructs the binding with all nineteen views or
 * throws for the first one it cannot find. After construction the fields never change, so each new
 * inflation of the layout needs its own binding.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.torravel.health.R;

/**
 * The private constructor means bind is the only way to obtain an instance, so any instance has
 * passed the lookup of all nineteen IDs.
 */
public final class ActivityHeightMeasureBinding implements ViewBinding {
  /**
   * Same object passed to bind, kept as RelativeLayout; bind's cast makes a root of any other type
   * fail with ClassCastException before construction.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView bottomBtnOne;

  @NonNull
  public final TextView bottomBtnSec;

  @NonNull
  public final ImageView contentBgIv;

  @NonNull
  public final LinearLayout heightBindTipLl;

  @NonNull
  public final TextView heightMeasureExceptionContent;

  @NonNull
  public final LinearLayout heightMeasureExceptionLly;

  @NonNull
  public final TextView heightMeasureExceptionTitle;

  @NonNull
  public final TextView heightMeasureFailedFirstTv;

  @NonNull
  public final LinearLayout heightMeasureFailedLly;

  @NonNull
  public final TextView heightMeasureFailedSecondTv;

  @NonNull
  public final TextView heightMeasureFailedTv;

  @NonNull
  public final ImageView heightMeasureIv;

  /**
   * Typed as LottieAnimationView from the Lottie library, so the layout must declare that class or
   * a subclass under height_measure_Lav; a plain ImageView there would fail in bind.
   */
  @NonNull
  public final LottieAnimationView heightMeasureLav;

  @NonNull
  public final TextView heightMeasureResultTipsTv;

  @NonNull
  public final RelativeLayout heightMeasureRl;

  @NonNull
  public final TextView heightMeasureTitleTv;

  @NonNull
  public final TextView heightMeausreResultTv;

  @NonNull
  public final TextView pleaseOpenBleTv;

  @NonNull
  public final RelativeLayout searchAgainRly;

  /**
   * Stores the nineteen views in the same order bind passes them; every argument was already
   * non-null when bind got here.
   */
  private ActivityHeightMeasureBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView bottomBtnOne, @NonNull TextView bottomBtnSec,
      @NonNull ImageView contentBgIv, @NonNull LinearLayout heightBindTipLl,
      @NonNull TextView heightMeasureExceptionContent,
      @NonNull LinearLayout heightMeasureExceptionLly,
      @NonNull TextView heightMeasureExceptionTitle, @NonNull TextView heightMeasureFailedFirstTv,
      @NonNull LinearLayout heightMeasureFailedLly, @NonNull TextView heightMeasureFailedSecondTv,
      @NonNull TextView heightMeasureFailedTv, @NonNull ImageView heightMeasureIv,
      @NonNull LottieAnimationView heightMeasureLav, @NonNull TextView heightMeasureResultTipsTv,
      @NonNull RelativeLayout heightMeasureRl, @NonNull TextView heightMeasureTitleTv,
      @NonNull TextView heightMeausreResultTv, @NonNull TextView pleaseOpenBleTv,
      @NonNull RelativeLayout searchAgainRly) {
    this.rootView = rootView;
    this.bottomBtnOne = bottomBtnOne;
    this.bottomBtnSec = bottomBtnSec;
    this.contentBgIv = contentBgIv;
    this.heightBindTipLl = heightBindTipLl;
    this.heightMeasureExceptionContent = heightMeasureExceptionContent;
    this.heightMeasureExceptionLly = heightMeasureExceptionLly;
    this.heightMeasureExceptionTitle = heightMeasureExceptionTitle;
    this.heightMeasureFailedFirstTv = heightMeasureFailedFirstTv;
    this.heightMeasureFailedLly = heightMeasureFailedLly;
    this.heightMeasureFailedSecondTv = heightMeasureFailedSecondTv;
    this.heightMeasureFailedTv = heightMeasureFailedTv;
    this.heightMeasureIv = heightMeasureIv;
    this.heightMeasureLav = heightMeasureLav;
    this.heightMeasureResultTipsTv = heightMeasureResultTipsTv;
    this.heightMeasureRl = heightMeasureRl;
    this.heightMeasureTitleTv = heightMeasureTitleTv;
    this.heightMeausreResultTv = heightMeausreResultTv;
    this.pleaseOpenBleTv = pleaseOpenBleTv;
    this.searchAgainRly = searchAgainRly;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout root, which an activity can pass to setContentView.
    return rootView;
  }

  @NonNull
  public static ActivityHeightMeasureBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given layout params by a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHeightMeasureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the returned view is this layout's root, not parent;
    // attaching, if asked for, happens separately below.
    View root = inflater.inflate(R.layout.activity_height_measure, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHeightMeasureBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; id then holds that view's ID.
    int id;
    // Falling out of this block happens only through break, which is how the throw below is
    // reached; a full run returns from inside.
    missingId: {
      id = R.id.bottomBtnOne;
      // A view found under this ID but of another class than TextView fails the implicit cast with
      // ClassCastException, not the null check.
      TextView bottomBtnOne = ViewBindings.findChildViewById(rootView, id);
      if (bottomBtnOne == null) {
        break missingId;
      }

      id = R.id.bottomBtnSec;
      TextView bottomBtnSec = ViewBindings.findChildViewById(rootView, id);
      if (bottomBtnSec == null) {
        break missingId;
      }

      // The ID content_bg_Iv differs in case from the field contentBgIv; only the R.id name here
      // has to match the layout.
      id = R.id.content_bg_Iv;
      ImageView contentBgIv = ViewBindings.findChildViewById(rootView, id);
      if (contentBgIv == null) {
        break missingId;
      }

      id = R.id.height_bind_tip_ll;
      LinearLayout heightBindTipLl = ViewBindings.findChildViewById(rootView, id);
      if (heightBindTipLl == null) {
        break missingId;
      }

      id = R.id.height_measure_exception_content;
      TextView heightMeasureExceptionContent = ViewBindings.findChildViewById(rootView, id);
      if (heightMeasureExceptionContent == null) {
        break missingId;
      }

      id = R.id.height_measure_exception_Lly;
      LinearLayout heightMeasureExceptionLly = ViewBindings.findChildViewById(rootView, id);
      if (heightMeasureExceptionLly == null) {
        break missingId;
      }

      id = R.id.height_measure_exception_title;
      TextView heightMeasureExceptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (heightMeasureExceptionTitle == null) {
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

      id = R.id.height_measure_failed_second_Tv;
      TextView heightMeasureFailedSecondTv = ViewBindings.findChildViewById(rootView, id);
      if (heightMeasureFailedSecondTv == null) {
        break missingId;
      }

      id = R.id.height_measure_failed_Tv;
      TextView heightMeasureFailedTv = ViewBindings.findChildViewById(rootView, id);
      if (heightMeasureFailedTv == null) {
        break missingId;
      }

      id = R.id.height_measure_Iv;
      ImageView heightMeasureIv = ViewBindings.findChildViewById(rootView, id);
      if (heightMeasureIv == null) {
        break missingId;
      }

      id = R.id.height_measure_Lav;
      // Order decides which ID is reported: with both height_measure_Lav and search_again_Rly
      // absent, the message names height_measure_Lav, since it is checked first.
      LottieAnimationView heightMeasureLav = ViewBindings.findChildViewById(rootView, id);
      if (heightMeasureLav == null) {
        break missingId;
      }

      id = R.id.height_measure_result_tips_Tv;
      TextView heightMeasureResultTipsTv = ViewBindings.findChildViewById(rootView, id);
      if (heightMeasureResultTipsTv == null) {
        break missingId;
      }

      id = R.id.height_measure_rl;
      RelativeLayout heightMeasureRl = ViewBindings.findChildViewById(rootView, id);
      if (heightMeasureRl == null) {
        break missingId;
      }

      id = R.id.height_measure_title_tv;
      TextView heightMeasureTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (heightMeasureTitleTv == null) {
        break missingId;
      }

      id = R.id.height_meausre_result_Tv;
      TextView heightMeausreResultTv = ViewBindings.findChildViewById(rootView, id);
      if (heightMeausreResultTv == null) {
        break missingId;
      }

      id = R.id.pleaseOpenBleTv;
      TextView pleaseOpenBleTv = ViewBindings.findChildViewById(rootView, id);
      if (pleaseOpenBleTv == null) {
        break missingId;
      }

      id = R.id.search_again_Rly;
      RelativeLayout searchAgainRly = ViewBindings.findChildViewById(rootView, id);
      if (searchAgainRly == null) {
        break missingId;
      }

      // Reached only after all nineteen lookups found a view; the cast assumes the root view
      // itself is a RelativeLayout.
      return new ActivityHeightMeasureBinding((RelativeLayout) rootView, bottomBtnOne, bottomBtnSec,
          contentBgIv, heightBindTipLl, heightMeasureExceptionContent, heightMeasureExceptionLly,
          heightMeasureExceptionTitle, heightMeasureFailedFirstTv, heightMeasureFailedLly,
          heightMeasureFailedSecondTv, heightMeasureFailedTv, heightMeasureIv, heightMeasureLav,
          heightMeasureResultTipsTv, heightMeasureRl, heightMeasureTitleTv, heightMeausreResultTv,
          pleaseOpenBleTv, searchAgainRly);
    }
    // getResourceName turns the int into package:id/entry form, so the message reads as the
    // layout's ID, for example ending in id/search_again_Rly.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException, not as a null field, so callers never see a
    // partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
