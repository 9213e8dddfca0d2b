/*
 * Collects the views of one report row layout: a LinearLayout root holding indicator views (image,
 * name, value, standard text, arrow, a RelativeLayout container), a measurement area with a
 * ReportBarView, a description and an image, and a high body fat tip group. inflate produces the
 * root and hands it to bind. bind looks up thirteen children by id in a fixed order and stops at
 * the first one missing. The root itself is exposed twice, through getRoot and through
 * userReportContentLl.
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

import com.torravel.health.R;
import com.yolanda.health.qingniuplus.report.widget.ReportBarView;

public final class UserReportContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A custom bar view type rather than a platform widget; bind resolves it by id like the other
   * children, and it is the first one checked.
   */
  @NonNull
  public final ReportBarView contentMeasureBarView;

  @NonNull
  public final LinearLayout contentMeasureBottomLay;

  @NonNull
  public final TextView contentMeasureDecTv;

  @NonNull
  public final ImageView contentMeasureIv;

  @NonNull
  public final ImageView ivHighBodyFatTip;

  @NonNull
  public final LinearLayout llHighBodyFatTip;

  @NonNull
  public final ImageView reportIndicatorArrowIv;

  @NonNull
  public final RelativeLayout reportIndicatorContainerRly;

  @NonNull
  public final ImageView reportIndicatorImageIv;

  @NonNull
  public final TextView reportIndicatorNameTv;

  @NonNull
  public final TextView reportIndicatorStandardTv;

  @NonNull
  public final TextView reportIndicatorValueTv;

  @NonNull
  public final TextView tvHighBodyFatTip;

  /**
   * Same object as rootView: bind fills it by casting the root, not by a child lookup.
   */
  @NonNull
  public final LinearLayout userReportContentLl;

  /**
   * Private so instances come only from bind, after every view has been found non-null.
   */
  private UserReportContentBinding(@NonNull LinearLayout rootView,
      @NonNull ReportBarView contentMeasureBarView,
      @NonNull LinearLayout contentMeasureBottomLay, @NonNull TextView contentMeasureDecTv,
      @NonNull ImageView contentMeasureIv, @NonNull ImageView ivHighBodyFatTip,
      @NonNull LinearLayout llHighBodyFatTip, @NonNull ImageView reportIndicatorArrowIv,
      @NonNull RelativeLayout reportIndicatorContainerRly,
      @NonNull ImageView reportIndicatorImageIv, @NonNull TextView reportIndicatorNameTv,
      @NonNull TextView reportIndicatorStandardTv, @NonNull TextView reportIndicatorValueTv,
      @NonNull TextView tvHighBodyFatTip, @NonNull LinearLayout userReportContentLl) {
    this.rootView = rootView;
    this.contentMeasureBarView = contentMeasureBarView;
    this.contentMeasureBottomLay = contentMeasureBottomLay;
    this.contentMeasureDecTv = contentMeasureDecTv;
    this.contentMeasureIv = contentMeasureIv;
    this.ivHighBodyFatTip = ivHighBodyFatTip;
    this.llHighBodyFatTip = llHighBodyFatTip;
    this.reportIndicatorArrowIv = reportIndicatorArrowIv;
    this.reportIndicatorContainerRly = reportIndicatorContainerRly;
    this.reportIndicatorImageIv = reportIndicatorImageIv;
    this.reportIndicatorNameTv = reportIndicatorNameTv;
    this.reportIndicatorStandardTv = reportIndicatorStandardTv;
    this.reportIndicatorValueTv = reportIndicatorValueTv;
    this.tvHighBodyFatTip = tvHighBodyFatTip;
    this.userReportContentLl = userReportContentLl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserReportContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserReportContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the layout; with attachToParent true, parent.addView does it,
    // which requires parent to be non-null.
    View root = inflater.inflate(R.layout.user_report_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserReportContentBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path below. id is
    // updated before each search, so it always names the view being sought when the jump happens.
    missingId: {
      id = R.id.content_measure_barView;
      ReportBarView contentMeasureBarView = ViewBindings.findChildViewById(rootView, id);
      if (contentMeasureBarView == null) {
        break missingId;
      }

      id = R.id.content_measure_bottomLay;
      LinearLayout contentMeasureBottomLay = ViewBindings.findChildViewById(rootView, id);
      if (contentMeasureBottomLay == null) {
        break missingId;
      }

      id = R.id.content_measure_dec_Tv;
      TextView contentMeasureDecTv = ViewBindings.findChildViewById(rootView, id);
      if (contentMeasureDecTv == null) {
        break missingId;
      }

      id = R.id.content_measure_Iv;
      ImageView contentMeasureIv = ViewBindings.findChildViewById(rootView, id);
      if (contentMeasureIv == null) {
        break missingId;
      }

      id = R.id.iv_high_body_fat_tip;
      ImageView ivHighBodyFatTip = ViewBindings.findChildViewById(rootView, id);
      if (ivHighBodyFatTip == null) {
        break missingId;
      }

      id = R.id.ll_high_body_fat_tip;
      LinearLayout llHighBodyFatTip = ViewBindings.findChildViewById(rootView, id);
      if (llHighBodyFatTip == null) {
        break missingId;
      }

      id = R.id.report_indicator_arrow_Iv;
      ImageView reportIndicatorArrowIv = ViewBindings.findChildViewById(rootView, id);
      if (reportIndicatorArrowIv == null) {
        break missingId;
      }

      // findChildViewById is generic, so the declared RelativeLayout type sets the cast; a view of
      // another class under this id fails with ClassCastException.
      id = R.id.report_indicator_container_Rly;
      RelativeLayout reportIndicatorContainerRly = ViewBindings.findChildViewById(rootView, id);
      if (reportIndicatorContainerRly == null) {
        break missingId;
      }

      id = R.id.report_indicator_image_Iv;
      ImageView reportIndicatorImageIv = ViewBindings.findChildViewById(rootView, id);
      if (reportIndicatorImageIv == null) {
        break missingId;
      }

      id = R.id.report_indicator_name_Tv;
      TextView reportIndicatorNameTv = ViewBindings.findChildViewById(rootView, id);
      if (reportIndicatorNameTv == null) {
        break missingId;
      }

      id = R.id.report_indicator_standard_Tv;
      TextView reportIndicatorStandardTv = ViewBindings.findChildViewById(rootView, id);
      if (reportIndicatorStandardTv == null) {
        break missingId;
      }

      id = R.id.report_indicator_value_Tv;
      TextView reportIndicatorValueTv = ViewBindings.findChildViewById(rootView, id);
      if (reportIndicatorValueTv == null) {
        break missingId;
      }

      id = R.id.tv_high_body_fat_tip;
      TextView tvHighBodyFatTip = ViewBindings.findChildViewById(rootView, id);
      if (tvHighBodyFatTip == null) {
        break missingId;
      }

      // No lookup for this one: the root doubles as this field, so a layout whose root is not a
      // LinearLayout fails here with ClassCastException before the constructor runs.
      LinearLayout userReportContentLl = (LinearLayout) rootView;

      return new UserReportContentBinding((LinearLayout) rootView, contentMeasureBarView,
          contentMeasureBottomLay, contentMeasureDecTv, contentMeasureIv, ivHighBodyFatTip,
          llHighBodyFatTip, reportIndicatorArrowIv, reportIndicatorContainerRly,
          reportIndicatorImageIv, reportIndicatorNameTv, reportIndicatorStandardTv,
          reportIndicatorValueTv, tvHighBodyFatTip, userReportContentLl);
    }
    // If the first twelve lookups succeed and tv_high_body_fat_tip is absent, id holds
    // R.id.tv_high_body_fat_tip here, and the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
