/*
 * Wraps the inflated user_report_pregnant_foot layout and keeps typed references to seven
 * descendant views: a nested ConstraintLayout, two ImageViews and four TextViews. The inflate
 * overloads inflate the layout, optionally attach it, and hand the view to bind. bind resolves
 * every child by id in a fixed order and fails fast with a NullPointerException naming the first
 * id it cannot find. An instance is built only after all seven lookups succeed, so none of the
 * public final fields is ever null.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;

public final class UserReportPregnantFootBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clTip;

  @NonNull
  public final ImageView ivTipsTitle;

  @NonNull
  public final ImageView peopleIv;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvGoPregnant;

  @NonNull
  public final TextView tvPregnantTips;

  @NonNull
  public final TextView tvTipsTitle;

  private UserReportPregnantFootBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTip, @NonNull ImageView ivTipsTitle,
      @NonNull ImageView peopleIv, @NonNull TextView tvDesc, @NonNull TextView tvGoPregnant,
      @NonNull TextView tvPregnantTips, @NonNull TextView tvTipsTitle) {
    this.rootView = rootView;
    this.clTip = clTip;
    this.ivTipsTitle = ivTipsTitle;
    this.peopleIv = peopleIv;
    this.tvDesc = tvDesc;
    this.tvGoPregnant = tvGoPregnant;
    this.tvPregnantTips = tvPregnantTips;
    this.tvTipsTitle = tvTipsTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserReportPregnantFootBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserReportPregnantFootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false but a real parent gives the root the parent's layout
    // params. Attaching is then a separate addView, which needs parent to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.user_report_pregnant_foot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserReportPregnantFootBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    // The lookups run in this order: cl_tip, iv_tips_title, people_iv, tv_desc, tv_go_pregnant,
    // tv_pregnant_tips, tv_tips_title. If people_iv and tv_desc are both missing, only people_iv
    // is reported.
    missingId: {
      id = R.id.cl_tip;
      // findChildViewById searches below rootView and never matches the root itself, so clTip is a
      // nested layout distinct from the root. The local's declared type drives an unchecked cast,
      // so a view of another type with this id throws ClassCastException.
      ConstraintLayout clTip = ViewBindings.findChildViewById(rootView, id);
      if (clTip == null) {
        break missingId;
      }

      id = R.id.iv_tips_title;
      ImageView ivTipsTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivTipsTitle == null) {
        break missingId;
      }

      id = R.id.people_iv;
      ImageView peopleIv = ViewBindings.findChildViewById(rootView, id);
      if (peopleIv == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_go_pregnant;
      TextView tvGoPregnant = ViewBindings.findChildViewById(rootView, id);
      if (tvGoPregnant == null) {
        break missingId;
      }

      id = R.id.tv_pregnant_tips;
      TextView tvPregnantTips = ViewBindings.findChildViewById(rootView, id);
      if (tvPregnantTips == null) {
        break missingId;
      }

      id = R.id.tv_tips_title;
      TextView tvTipsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsTitle == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout. Otherwise this cast throws ClassCastException
      // rather than the missing-view exception.
      return new UserReportPregnantFootBinding((ConstraintLayout) rootView, clTip, ivTipsTitle,
          peopleIv, tvDesc, tvGoPregnant, tvPregnantTips, tvTipsTitle);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message names
    // the view readably rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
