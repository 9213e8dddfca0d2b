/*
 * Binds the layout_exception_measure layout: a RelativeLayout root with twenty-four required
 * children typed as LinearLayout, ComposeView, ConstraintLayout, ImageView, TextView or plain
 * View. Both inflate overloads route through bind, which looks the children up one by one in the
 * same order as the fields are declared. It builds the binding only when all twenty-four are
 * present; the first absent child ends the search and its resource name goes into the thrown
 * error. Every field is final and non-null, so callers can use any of them without checks once the
 * binding exists.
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

import com.torravel.health.R;

public final class LayoutExceptionMeasureBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout centerImgLl;

  /**
   * Declared as ComposeView, so whatever sits under the composeView id must be a ComposeView or a
   * subclass; otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ComposeView composeView;

  /**
   * Typed as plain View, so any kind of view under eight_electric_pose_v satisfies the lookup and
   * only its absence fails bind.
   */
  @NonNull
  public final View eightElectricPoseV;

  @NonNull
  public final TextView faqTipTv;

  @NonNull
  public final LinearLayout llBottomBtns;

  @NonNull
  public final LinearLayout llMeasureDesc;

  @NonNull
  public final ImageView measureDescIv;

  @NonNull
  public final ImageView measureExceptionArrowIv;

  @NonNull
  public final ConstraintLayout measureExceptionDataCl;

  @NonNull
  public final TextView measureExceptionDeferenceTv;

  @NonNull
  public final TextView measureExceptionDesc;

  @NonNull
  public final ImageView measureExceptionIv;

  @NonNull
  public final LinearLayout measureExceptionLl1;

  @NonNull
  public final LinearLayout measureExceptionLl2;

  @NonNull
  public final TextView measureExceptionName1Tv;

  @NonNull
  public final TextView measureExceptionName2Tv;

  @NonNull
  public final TextView measureExceptionTitle;

  @NonNull
  public final LinearLayout measureExceptionTopLl;

  @NonNull
  public final TextView measureExceptionValue1Tv;

  @NonNull
  public final TextView measureExceptionValue2Tv;

  @NonNull
  public final TextView tvBottom;

  @NonNull
  public final TextView tvBottomLeft;

  @NonNull
  public final TextView tvBottomRight;

  @NonNull
  public final TextView tvSpace;

  /**
   * Private and reached only from bind, whose lookups guarantee that all twenty-four arguments are
   * non-null. Argument order matches field order, so adding or removing a view means changing the
   * fields, this signature and the call in bind together.
   */
  private LayoutExceptionMeasureBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout centerImgLl, @NonNull ComposeView composeView,
      @NonNull View eightElectricPoseV, @NonNull TextView faqTipTv,
      @NonNull LinearLayout llBottomBtns, @NonNull LinearLayout llMeasureDesc,
      @NonNull ImageView measureDescIv, @NonNull ImageView measureExceptionArrowIv,
      @NonNull ConstraintLayout measureExceptionDataCl,
      @NonNull TextView measureExceptionDeferenceTv, @NonNull TextView measureExceptionDesc,
      @NonNull ImageView measureExceptionIv, @NonNull LinearLayout measureExceptionLl1,
      @NonNull LinearLayout measureExceptionLl2, @NonNull TextView measureExceptionName1Tv,
      @NonNull TextView measureExceptionName2Tv, @NonNull TextView measureExceptionTitle,
      @NonNull LinearLayout measureExceptionTopLl, @NonNull TextView measureExceptionValue1Tv,
      @NonNull TextView measureExceptionValue2Tv, @NonNull TextView tvBottom,
      @NonNull TextView tvBottomLeft, @NonNull TextView tvBottomRight,
      @NonNull TextView tvSpace) {
    this.rootView = rootView;
    this.centerImgLl = centerImgLl;
    this.composeView = composeView;
    this.eightElectricPoseV = eightElectricPoseV;
    this.faqTipTv = faqTipTv;
    this.llBottomBtns = llBottomBtns;
    this.llMeasureDesc = llMeasureDesc;
    this.measureDescIv = measureDescIv;
    this.measureExceptionArrowIv = measureExceptionArrowIv;
    this.measureExceptionDataCl = measureExceptionDataCl;
    this.measureExceptionDeferenceTv = measureExceptionDeferenceTv;
    this.measureExceptionDesc = measureExceptionDesc;
    this.measureExceptionIv = measureExceptionIv;
    this.measureExceptionLl1 = measureExceptionLl1;
    this.measureExceptionLl2 = measureExceptionLl2;
    this.measureExceptionName1Tv = measureExceptionName1Tv;
    this.measureExceptionName2Tv = measureExceptionName2Tv;
    this.measureExceptionTitle = measureExceptionTitle;
    this.measureExceptionTopLl = measureExceptionTopLl;
    this.measureExceptionValue1Tv = measureExceptionValue1Tv;
    this.measureExceptionValue2Tv = measureExceptionValue2Tv;
    this.tvBottom = tvBottom;
    this.tvBottomLeft = tvBottomLeft;
    this.tvBottomRight = tvBottomRight;
    this.tvSpace = tvSpace;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutExceptionMeasureBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the root comes back with no container layout params, and the
    // caller decides where it goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutExceptionMeasureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false returns the inflated RelativeLayout itself rather than the
    // parent, which bind needs for its root cast, while still giving the root layout params from
    // parent.
    View root = inflater.inflate(R.layout.layout_exception_measure, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; a null parent here throws NullPointerException,
      // so that flag requires a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutExceptionMeasureBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which names it in the error.
    int id;
    missingId: {
      id = R.id.center_img_ll;
      // A null result here, and in each step below, means no view with that id was found under the
      // root, which sends control past the constructor call to the error.
      LinearLayout centerImgLl = ViewBindings.findChildViewById(rootView, id);
      if (centerImgLl == null) {
        break missingId;
      }

      id = R.id.composeView;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.eight_electric_pose_v;
      // Trace: if eight_electric_pose_v is absent, center_img_ll and composeView have already been
      // found and id now holds eight_electric_pose_v. The break skips the remaining twenty-one
      // lookups, so a layout missing several views reports only the earliest one in this order.
      View eightElectricPoseV = ViewBindings.findChildViewById(rootView, id);
      if (eightElectricPoseV == null) {
        break missingId;
      }

      id = R.id.faqTipTv;
      TextView faqTipTv = ViewBindings.findChildViewById(rootView, id);
      if (faqTipTv == null) {
        break missingId;
      }

      id = R.id.ll_bottom_btns;
      LinearLayout llBottomBtns = ViewBindings.findChildViewById(rootView, id);
      if (llBottomBtns == null) {
        break missingId;
      }

      id = R.id.ll_measure_desc;
      LinearLayout llMeasureDesc = ViewBindings.findChildViewById(rootView, id);
      if (llMeasureDesc == null) {
        break missingId;
      }

      id = R.id.measure_desc_iv;
      ImageView measureDescIv = ViewBindings.findChildViewById(rootView, id);
      if (measureDescIv == null) {
        break missingId;
      }

      id = R.id.measure_exception_arrow_iv;
      ImageView measureExceptionArrowIv = ViewBindings.findChildViewById(rootView, id);
      if (measureExceptionArrowIv == null) {
        break missingId;
      }

      id = R.id.measure_exception_data_cl;
      // The cast to ConstraintLayout is implied by the assignment, so a view of another type under
      // this id throws ClassCastException before the null check runs.
      ConstraintLayout measureExceptionDataCl = ViewBindings.findChildViewById(rootView, id);
      if (measureExceptionDataCl == null) {
        break missingId;
      }

      id = R.id.measure_exception_deference_tv;
      TextView measureExceptionDeferenceTv = ViewBindings.findChildViewById(rootView, id);
      if (measureExceptionDeferenceTv == null) {
        break missingId;
      }

      id = R.id.measure_exception_desc;
      TextView measureExceptionDesc = ViewBindings.findChildViewById(rootView, id);
      if (measureExceptionDesc == null) {
        break missingId;
      }

      id = R.id.measure_exception_Iv;
      ImageView measureExceptionIv = ViewBindings.findChildViewById(rootView, id);
      if (measureExceptionIv == null) {
        break missingId;
      }

      id = R.id.measure_exception_ll1;
      LinearLayout measureExceptionLl1 = ViewBindings.findChildViewById(rootView, id);
      if (measureExceptionLl1 == null) {
        break missingId;
      }

      id = R.id.measure_exception_ll2;
      LinearLayout measureExceptionLl2 = ViewBindings.findChildViewById(rootView, id);
      if (measureExceptionLl2 == null) {
        break missingId;
      }

      id = R.id.measure_exception_name1_tv;
      TextView measureExceptionName1Tv = ViewBindings.findChildViewById(rootView, id);
      if (measureExceptionName1Tv == null) {
        break missingId;
      }

      id = R.id.measure_exception_name2_tv;
      TextView measureExceptionName2Tv = ViewBindings.findChildViewById(rootView, id);
      if (measureExceptionName2Tv == null) {
        break missingId;
      }

      id = R.id.measure_exception_title;
      TextView measureExceptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (measureExceptionTitle == null) {
        break missingId;
      }

      id = R.id.measure_exception_top_ll;
      LinearLayout measureExceptionTopLl = ViewBindings.findChildViewById(rootView, id);
      if (measureExceptionTopLl == null) {
        break missingId;
      }

      id = R.id.measure_exception_value1_tv;
      TextView measureExceptionValue1Tv = ViewBindings.findChildViewById(rootView, id);
      if (measureExceptionValue1Tv == null) {
        break missingId;
      }

      id = R.id.measure_exception_value2_tv;
      TextView measureExceptionValue2Tv = ViewBindings.findChildViewById(rootView, id);
      if (measureExceptionValue2Tv == null) {
        break missingId;
      }

      id = R.id.tv_bottom;
      TextView tvBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvBottom == null) {
        break missingId;
      }

      id = R.id.tv_bottom_left;
      TextView tvBottomLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomLeft == null) {
        break missingId;
      }

      id = R.id.tv_bottom_right;
      TextView tvBottomRight = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomRight == null) {
        break missingId;
      }

      // Last lookup; getting past it means all twenty-four children were found.
      id = R.id.tv_space;
      TextView tvSpace = ViewBindings.findChildViewById(rootView, id);
      if (tvSpace == null) {
        break missingId;
      }

      // The root cast to RelativeLayout runs only after every lookup succeeds. A root of another
      // type with all children present therefore fails with ClassCastException rather than the
      // missing-view error.
      return new LayoutExceptionMeasureBinding((RelativeLayout) rootView, centerImgLl, composeView,
          eightElectricPoseV, faqTipTv, llBottomBtns, llMeasureDesc, measureDescIv,
          measureExceptionArrowIv, measureExceptionDataCl, measureExceptionDeferenceTv,
          measureExceptionDesc, measureExceptionIv, measureExceptionLl1, measureExceptionLl2,
          measureExceptionName1Tv, measureExceptionName2Tv, measureExceptionTitle,
          measureExceptionTopLl, measureExceptionValue1Tv, measureExceptionValue2Tv, tvBottom,
          tvBottomLeft, tvBottomRight, tvSpace);
    }
    // A missing tv_space yields "Missing required view with ID: com.torravel.health:id/tv_space".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
