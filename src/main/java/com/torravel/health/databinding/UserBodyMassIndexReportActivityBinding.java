/*
 * Binds the user_body_mass_index_report_activity layout, a RelativeLayout root, to typed fields
 * for seven children. They are two report button text views, a text view found by is_double_scale,
 * a bottom button row layout, a top background image view, a description text view and a
 * RecyclerView. Both inflate overloads inflate the layout and delegate to bind, which resolves all
 * seven children in a fixed order before the private constructor stores them. A binding is either
 * fully populated or not created at all.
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

import com.torravel.health.R;

public final class UserBodyMassIndexReportActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView deepReportBtn;

  @NonNull
  public final TextView deepReportBtn2;

  @NonNull
  public final TextView isDoubleScale;

  @NonNull
  public final LinearLayout llBottomBtns;

  /**
   * The field is typed ImageView even though its name ends in Tv, and bind looks it up as an
   * ImageView.
   */
  @NonNull
  public final ImageView reportTitleTopBgTv;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final RecyclerView userReportRv;

  private UserBodyMassIndexReportActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView deepReportBtn, @NonNull TextView deepReportBtn2,
      @NonNull TextView isDoubleScale, @NonNull LinearLayout llBottomBtns,
      @NonNull ImageView reportTitleTopBgTv, @NonNull TextView tvDesc,
      @NonNull RecyclerView userReportRv) {
    this.rootView = rootView;
    this.deepReportBtn = deepReportBtn;
    this.deepReportBtn2 = deepReportBtn2;
    this.isDoubleScale = isDoubleScale;
    this.llBottomBtns = llBottomBtns;
    this.reportTitleTopBgTv = reportTitleTopBgTv;
    this.tvDesc = tvDesc;
    this.userReportRv = userReportRv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserBodyMassIndexReportActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload is equivalent to inflating with a null parent and no attaching, as when the
    // layout is used directly as a screen's content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserBodyMassIndexReportActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so that parent only shapes the root's layout params. Adding
    // to parent is done below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.user_body_mass_index_report_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserBodyMassIndexReportActivityBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.deepReportBtn;
      TextView deepReportBtn = ViewBindings.findChildViewById(rootView, id);
      if (deepReportBtn == null) {
        break missingId;
      }

      id = R.id.deepReportBtn2;
      TextView deepReportBtn2 = ViewBindings.findChildViewById(rootView, id);
      if (deepReportBtn2 == null) {
        break missingId;
      }

      // For example, if both report buttons resolve but is_double_scale is missing, id stays
      // R.id.is_double_scale at the break. The exception then names that resource, and the four
      // later lookups never run.
      id = R.id.is_double_scale;
      TextView isDoubleScale = ViewBindings.findChildViewById(rootView, id);
      if (isDoubleScale == null) {
        break missingId;
      }

      id = R.id.ll_bottom_btns;
      LinearLayout llBottomBtns = ViewBindings.findChildViewById(rootView, id);
      if (llBottomBtns == null) {
        break missingId;
      }

      id = R.id.reportTitleTopBgTv;
      ImageView reportTitleTopBgTv = ViewBindings.findChildViewById(rootView, id);
      if (reportTitleTopBgTv == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      // This is the last lookup, so reaching the return below means all seven children were found.
      id = R.id.user_report_Rv;
      RecyclerView userReportRv = ViewBindings.findChildViewById(rootView, id);
      if (userReportRv == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast; any other root element raises
      // ClassCastException here.
      return new UserBodyMassIndexReportActivityBinding((RelativeLayout) rootView, deepReportBtn,
          deepReportBtn2, isDoubleScale, llBottomBtns, reportTitleTopBgTv, tvDesc, userReportRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
