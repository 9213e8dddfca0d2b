/*
 * Inflates the dialog_goal_reach layout and resolves its required child views into public final
 * fields, so callers can reach each view without doing their own lookups. Both inflate overloads
 * pass the new root to bind. bind checks every child in a fixed order and calls the private
 * constructor only after all checks pass, so a returned instance never holds a null field. The
 * root must be a FrameLayout, and that one object fills both the private root field and
 * flContainer. If any listed ID is absent, bind throws a NullPointerException naming the first ID
 * it could not find, and later IDs are never tried.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;
import com.yolanda.health.qingniuplus.user.widget.CircleImageView;

public final class DialogGoalReachBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind stores this same object in flContainer as well.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ConstraintLayout clCard;

  @NonNull
  public final ConstraintLayout clContent;

  /**
   * Not looked up by ID: bind casts the root into this field, so it is the very view getRoot
   * returns.
   */
  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final FrameLayout flReachWeight;

  @NonNull
  public final FrameLayout flStartWeight;

  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final TextView labelCostDays;

  @NonNull
  public final TextView labelGoalDate;

  @NonNull
  public final TextView labelGoalWeight;

  @NonNull
  public final TextView labelReachDate;

  /**
   * Unlike the other label fields this is a RelativeLayout, so the view under label_reach_date_ryl
   * must be of that class for bind to succeed.
   */
  @NonNull
  public final RelativeLayout labelReachDateRyl;

  @NonNull
  public final TextView labelStartDate;

  @NonNull
  public final TextView tvCostDays;

  @NonNull
  public final TextView tvGoalDate;

  @NonNull
  public final TextView tvGoalWeight;

  @NonNull
  public final TextView tvLossWeight;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvReachDate;

  @NonNull
  public final TextView tvReachGoalTip;

  @NonNull
  public final TextView tvReachWeight;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final TextView tvShowSummary;

  @NonNull
  public final TextView tvStartDate;

  @NonNull
  public final TextView tvStartWeight;

  /**
   * Only bind calls this, after every lookup has succeeded, so each argument is non-null; the
   * parameter order must match the argument list at the end of bind.
   */
  private DialogGoalReachBinding(@NonNull FrameLayout rootView, @NonNull CardView cardView,
      @NonNull ConstraintLayout clCard, @NonNull ConstraintLayout clContent,
      @NonNull FrameLayout flContainer, @NonNull FrameLayout flReachWeight,
      @NonNull FrameLayout flStartWeight, @NonNull CircleImageView ivAvatar,
      @NonNull TextView labelCostDays, @NonNull TextView labelGoalDate,
      @NonNull TextView labelGoalWeight, @NonNull TextView labelReachDate,
      @NonNull RelativeLayout labelReachDateRyl, @NonNull TextView labelStartDate,
      @NonNull TextView tvCostDays, @NonNull TextView tvGoalDate, @NonNull TextView tvGoalWeight,
      @NonNull TextView tvLossWeight, @NonNull TextView tvName, @NonNull TextView tvReachDate,
      @NonNull TextView tvReachGoalTip, @NonNull TextView tvReachWeight, @NonNull TextView tvShare,
      @NonNull TextView tvShowSummary, @NonNull TextView tvStartDate,
      @NonNull TextView tvStartWeight) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.clCard = clCard;
    this.clContent = clContent;
    this.flContainer = flContainer;
    this.flReachWeight = flReachWeight;
    this.flStartWeight = flStartWeight;
    this.ivAvatar = ivAvatar;
    this.labelCostDays = labelCostDays;
    this.labelGoalDate = labelGoalDate;
    this.labelGoalWeight = labelGoalWeight;
    this.labelReachDate = labelReachDate;
    this.labelReachDateRyl = labelReachDateRyl;
    this.labelStartDate = labelStartDate;
    this.tvCostDays = tvCostDays;
    this.tvGoalDate = tvGoalDate;
    this.tvGoalWeight = tvGoalWeight;
    this.tvLossWeight = tvLossWeight;
    this.tvName = tvName;
    this.tvReachDate = tvReachDate;
    this.tvReachGoalTip = tvReachGoalTip;
    this.tvReachWeight = tvReachWeight;
    this.tvShare = tvShare;
    this.tvShowSummary = tvShowSummary;
    this.tvStartDate = tvStartDate;
    this.tvStartWeight = tvStartWeight;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_* attributes get no parent to produce layout
   * params until the view is added somewhere.
   */
  @NonNull
  public static DialogGoalReachBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGoalReachBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but not attaching lets the inflater build the root's layout params from
    // parent while still returning the layout's own root; with true it would return parent, and
    // bind would then search the wrong view.
    View root = inflater.inflate(R.layout.dialog_goal_reach, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGoalReachBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // id is overwritten before each lookup, so a break leaves it holding the ID that failed. For
    // example, if tv_name is absent, every check through tv_loss_weight has passed, id holds
    // R.id.tv_name, the message names tv_name, and tv_reach_date onward are never searched.
    missingId: {
      id = R.id.cardView;
      // findChildViewById searches beneath rootView and returns null when the ID is absent; its
      // result is generic, so a view with the ID but the wrong class throws ClassCastException at
      // this assignment instead of taking the null branch.
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.cl_card;
      ConstraintLayout clCard = ViewBindings.findChildViewById(rootView, id);
      if (clCard == null) {
        break missingId;
      }

      id = R.id.cl_content;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      // The root itself, cast rather than searched, so this step can never break out; a root of
      // another type fails here with ClassCastException rather than the missing-view exception.
      FrameLayout flContainer = (FrameLayout) rootView;

      id = R.id.fl_reach_weight;
      FrameLayout flReachWeight = ViewBindings.findChildViewById(rootView, id);
      if (flReachWeight == null) {
        break missingId;
      }

      id = R.id.fl_start_weight;
      FrameLayout flStartWeight = ViewBindings.findChildViewById(rootView, id);
      if (flStartWeight == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      CircleImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.label_cost_days;
      TextView labelCostDays = ViewBindings.findChildViewById(rootView, id);
      if (labelCostDays == null) {
        break missingId;
      }

      id = R.id.label_goal_date;
      TextView labelGoalDate = ViewBindings.findChildViewById(rootView, id);
      if (labelGoalDate == null) {
        break missingId;
      }

      id = R.id.label_goal_weight;
      TextView labelGoalWeight = ViewBindings.findChildViewById(rootView, id);
      if (labelGoalWeight == null) {
        break missingId;
      }

      id = R.id.label_reach_date;
      TextView labelReachDate = ViewBindings.findChildViewById(rootView, id);
      if (labelReachDate == null) {
        break missingId;
      }

      id = R.id.label_reach_date_ryl;
      RelativeLayout labelReachDateRyl = ViewBindings.findChildViewById(rootView, id);
      if (labelReachDateRyl == null) {
        break missingId;
      }

      id = R.id.label_start_date;
      TextView labelStartDate = ViewBindings.findChildViewById(rootView, id);
      if (labelStartDate == null) {
        break missingId;
      }

      id = R.id.tv_cost_days;
      TextView tvCostDays = ViewBindings.findChildViewById(rootView, id);
      if (tvCostDays == null) {
        break missingId;
      }

      id = R.id.tv_goal_date;
      TextView tvGoalDate = ViewBindings.findChildViewById(rootView, id);
      if (tvGoalDate == null) {
        break missingId;
      }

      id = R.id.tv_goal_weight;
      TextView tvGoalWeight = ViewBindings.findChildViewById(rootView, id);
      if (tvGoalWeight == null) {
        break missingId;
      }

      id = R.id.tv_loss_weight;
      TextView tvLossWeight = ViewBindings.findChildViewById(rootView, id);
      if (tvLossWeight == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_reach_date;
      TextView tvReachDate = ViewBindings.findChildViewById(rootView, id);
      if (tvReachDate == null) {
        break missingId;
      }

      id = R.id.tv_reach_goal_tip;
      TextView tvReachGoalTip = ViewBindings.findChildViewById(rootView, id);
      if (tvReachGoalTip == null) {
        break missingId;
      }

      id = R.id.tv_reach_weight;
      TextView tvReachWeight = ViewBindings.findChildViewById(rootView, id);
      if (tvReachWeight == null) {
        break missingId;
      }

      id = R.id.tv_share;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tv_show_summary;
      TextView tvShowSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvShowSummary == null) {
        break missingId;
      }

      id = R.id.tv_start_date;
      TextView tvStartDate = ViewBindings.findChildViewById(rootView, id);
      if (tvStartDate == null) {
        break missingId;
      }

      id = R.id.tv_start_weight;
      TextView tvStartWeight = ViewBindings.findChildViewById(rootView, id);
      if (tvStartWeight == null) {
        break missingId;
      }

      // Reached only when no lookup broke out; rootView is cast again, so the private root and
      // flContainer end up as the same object.
      return new DialogGoalReachBinding((FrameLayout) rootView, cardView, clCard, clContent,
          flContainer, flReachWeight, flStartWeight, ivAvatar, labelCostDays, labelGoalDate,
          labelGoalWeight, labelReachDate, labelReachDateRyl, labelStartDate, tvCostDays, tvGoalDate,
          tvGoalWeight, tvLossWeight, tvName, tvReachDate, tvReachGoalTip, tvReachWeight, tvShare,
          tvShowSummary, tvStartDate, tvStartWeight);
    }
    // Turns the numeric ID left in id into its resource name, so the message names the view
    // instead of giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
