/*
 * Gives typed access to the eleven views of the chart_setting_activity layout, one of them the
 * custom XSwitchButton. inflate builds the view tree and hands it to bind; bind can also be called
 * on an existing root. bind finds each child below the root in declaration order and stops at the
 * first one missing, throwing with that view's resource name. All fields are final and set only
 * through the private constructor, so a returned binding never holds a null view.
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
import com.yolanda.health.qingniuplus.chart.widget.XSwitchButton;

public final class ChartSettingActivityBinding implements ViewBinding {
  /**
   * Root of the tree, exposed through getRoot as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView chartIconArrow;

  @NonNull
  public final LinearLayout chartSettingBottomBackground;

  @NonNull
  public final RelativeLayout chartUserCustom;

  @NonNull
  public final TextView chartUserCustomLine;

  @NonNull
  public final RelativeLayout chartUserGoalSetting;

  @NonNull
  public final RelativeLayout chartUserMeasureRecord;

  @NonNull
  public final XSwitchButton chartWeightGoalSwitchButton;

  @NonNull
  public final TextView marginBackground;

  @NonNull
  public final TextView titleChartShow;

  @NonNull
  public final TextView userGoalWeight;

  @NonNull
  public final RelativeLayout weightGoalRv;

  /**
   * Private, so bind is the only way to build an instance, and every argument it passes has been
   * checked non-null.
   */
  private ChartSettingActivityBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView chartIconArrow, @NonNull LinearLayout chartSettingBottomBackground,
      @NonNull RelativeLayout chartUserCustom, @NonNull TextView chartUserCustomLine,
      @NonNull RelativeLayout chartUserGoalSetting,
      @NonNull RelativeLayout chartUserMeasureRecord,
      @NonNull XSwitchButton chartWeightGoalSwitchButton, @NonNull TextView marginBackground,
      @NonNull TextView titleChartShow, @NonNull TextView userGoalWeight,
      @NonNull RelativeLayout weightGoalRv) {
    this.rootView = rootView;
    this.chartIconArrow = chartIconArrow;
    this.chartSettingBottomBackground = chartSettingBottomBackground;
    this.chartUserCustom = chartUserCustom;
    this.chartUserCustomLine = chartUserCustomLine;
    this.chartUserGoalSetting = chartUserGoalSetting;
    this.chartUserMeasureRecord = chartUserMeasureRecord;
    this.chartWeightGoalSwitchButton = chartWeightGoalSwitchButton;
    this.marginBackground = marginBackground;
    this.titleChartShow = titleChartShow;
    this.userGoalWeight = userGoalWeight;
    this.weightGoalRv = weightGoalRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChartSettingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut that passes a null parent and false, so the root is neither attached nor given
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChartSettingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below keeps attaching separate from inflating; a true
    // flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.chart_setting_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChartSettingActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Lookups run in field order. For example, if chart_user_custom is absent, the two views
    // before it are found, id is then R.id.chart_user_custom when the break runs, and the eight
    // later views are never looked up.
    missingId: {
      id = R.id.chart_icon_arrow;
      ImageView chartIconArrow = ViewBindings.findChildViewById(rootView, id);
      if (chartIconArrow == null) {
        break missingId;
      }

      id = R.id.chart_setting_bottom_background;
      LinearLayout chartSettingBottomBackground = ViewBindings.findChildViewById(rootView, id);
      if (chartSettingBottomBackground == null) {
        break missingId;
      }

      id = R.id.chart_user_custom;
      RelativeLayout chartUserCustom = ViewBindings.findChildViewById(rootView, id);
      if (chartUserCustom == null) {
        break missingId;
      }

      id = R.id.chart_user_custom_line;
      TextView chartUserCustomLine = ViewBindings.findChildViewById(rootView, id);
      if (chartUserCustomLine == null) {
        break missingId;
      }

      id = R.id.chart_user_goal_setting;
      RelativeLayout chartUserGoalSetting = ViewBindings.findChildViewById(rootView, id);
      if (chartUserGoalSetting == null) {
        break missingId;
      }

      id = R.id.chart_user_measure_record;
      RelativeLayout chartUserMeasureRecord = ViewBindings.findChildViewById(rootView, id);
      if (chartUserMeasureRecord == null) {
        break missingId;
      }

      id = R.id.chart_weight_goal_switchButton;
      // findChildViewById's result is cast to the declared type on assignment, so a view with this
      // id that is not an XSwitchButton fails with a ClassCastException rather than the
      // missing-view error.
      XSwitchButton chartWeightGoalSwitchButton = ViewBindings.findChildViewById(rootView, id);
      if (chartWeightGoalSwitchButton == null) {
        break missingId;
      }

      id = R.id.margin_background;
      TextView marginBackground = ViewBindings.findChildViewById(rootView, id);
      if (marginBackground == null) {
        break missingId;
      }

      id = R.id.title_chart_show;
      TextView titleChartShow = ViewBindings.findChildViewById(rootView, id);
      if (titleChartShow == null) {
        break missingId;
      }

      id = R.id.user_goal_weight;
      TextView userGoalWeight = ViewBindings.findChildViewById(rootView, id);
      if (userGoalWeight == null) {
        break missingId;
      }

      id = R.id.weight_goal_rv;
      RelativeLayout weightGoalRv = ViewBindings.findChildViewById(rootView, id);
      if (weightGoalRv == null) {
        break missingId;
      }

      // A root of any type other than LinearLayout fails this cast with a ClassCastException.
      return new ChartSettingActivityBinding((LinearLayout) rootView, chartIconArrow,
          chartSettingBottomBackground, chartUserCustom, chartUserCustomLine, chartUserGoalSetting,
          chartUserMeasureRecord, chartWeightGoalSwitchButton, marginBackground, titleChartShow,
          userGoalWeight, weightGoalRv);
    }
    // Only reachable by a break out of the block above; id then holds the id of the first view not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
