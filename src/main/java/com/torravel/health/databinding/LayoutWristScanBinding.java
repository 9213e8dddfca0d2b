/*
 * Gives typed access to the eleven views of the layout_wrist_scan layout, with a ConstraintLayout
 * root. Both inflate overloads build the tree and pass it to bind, the only caller of the private
 * constructor. bind fetches ten children by id in a fixed order and stops at the first one that is
 * absent, reporting its resource name in a NullPointerException. rootWristScanRl is not looked up;
 * it is the root itself, so it and getRoot() return the same object.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.torravel.health.R;

public final class LayoutWristScanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bottomBtn;

  @NonNull
  public final TextView bottomTipTv;

  @NonNull
  public final TextView bottomTipTv2;

  @NonNull
  public final TextView centerTipTv1;

  @NonNull
  public final TextView centerTipTv2;

  /**
   * A Guideline is a ConstraintLayout helper used for positioning and draws nothing itself, yet
   * bind still requires it.
   */
  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final ConstraintLayout rootWristScanRl;

  @NonNull
  public final LottieAnimationView searchLottie;

  @NonNull
  public final ConstraintLayout searchWristCl;

  @NonNull
  public final ImageView searchWristIv;

  @NonNull
  public final TextView titleTipTv;

  private LayoutWristScanBinding(@NonNull ConstraintLayout rootView, @NonNull TextView bottomBtn,
      @NonNull TextView bottomTipTv, @NonNull TextView bottomTipTv2,
      @NonNull TextView centerTipTv1, @NonNull TextView centerTipTv2, @NonNull Guideline guideline1,
      @NonNull ConstraintLayout rootWristScanRl, @NonNull LottieAnimationView searchLottie,
      @NonNull ConstraintLayout searchWristCl, @NonNull ImageView searchWristIv,
      @NonNull TextView titleTipTv) {
    this.rootView = rootView;
    this.bottomBtn = bottomBtn;
    this.bottomTipTv = bottomTipTv;
    this.bottomTipTv2 = bottomTipTv2;
    this.centerTipTv1 = centerTipTv1;
    this.centerTipTv2 = centerTipTv2;
    this.guideline1 = guideline1;
    this.rootWristScanRl = rootWristScanRl;
    this.searchLottie = searchLottie;
    this.searchWristCl = searchWristCl;
    this.searchWristIv = searchWristIv;
    this.titleTipTv = titleTipTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWristScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWristScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so it can supply layout params; attaching is left to the addView
    // call below.
    View root = inflater.inflate(R.layout.layout_wrist_scan, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWristScanBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block to report its resource name.
    int id;
    missingId: {
      // Order matters for error reporting: if bottomTipTv2 and titleTipTv are both missing, the
      // message names bottomTipTv2, because it is checked first.
      id = R.id.bottomBtn;
      TextView bottomBtn = ViewBindings.findChildViewById(rootView, id);
      if (bottomBtn == null) {
        break missingId;
      }

      id = R.id.bottomTipTv;
      TextView bottomTipTv = ViewBindings.findChildViewById(rootView, id);
      if (bottomTipTv == null) {
        break missingId;
      }

      id = R.id.bottomTipTv2;
      TextView bottomTipTv2 = ViewBindings.findChildViewById(rootView, id);
      if (bottomTipTv2 == null) {
        break missingId;
      }

      id = R.id.centerTipTv1;
      TextView centerTipTv1 = ViewBindings.findChildViewById(rootView, id);
      if (centerTipTv1 == null) {
        break missingId;
      }

      id = R.id.centerTipTv2;
      TextView centerTipTv2 = ViewBindings.findChildViewById(rootView, id);
      if (centerTipTv2 == null) {
        break missingId;
      }

      id = R.id.guideline1;
      // The returned view is cast to the declared type at the assignment, so a view with this id
      // but a different class throws ClassCastException rather than taking the missing-id path.
      Guideline guideline1 = ViewBindings.findChildViewById(rootView, id);
      if (guideline1 == null) {
        break missingId;
      }

      // The root cast sits between lookups: a missing child among the first six is reported before
      // a non-ConstraintLayout root fails here.
      ConstraintLayout rootWristScanRl = (ConstraintLayout) rootView;

      id = R.id.search_lottie;
      // The animation view comes from the Lottie library, so the layout must declare that exact
      // class under search_lottie.
      LottieAnimationView searchLottie = ViewBindings.findChildViewById(rootView, id);
      if (searchLottie == null) {
        break missingId;
      }

      id = R.id.searchWristCl;
      ConstraintLayout searchWristCl = ViewBindings.findChildViewById(rootView, id);
      if (searchWristCl == null) {
        break missingId;
      }

      id = R.id.searchWristIv;
      ImageView searchWristIv = ViewBindings.findChildViewById(rootView, id);
      if (searchWristIv == null) {
        break missingId;
      }

      id = R.id.titleTipTv;
      TextView titleTipTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTipTv == null) {
        break missingId;
      }

      // The root is cast again here; it succeeds whenever the cast above did.
      return new LayoutWristScanBinding((ConstraintLayout) rootView, bottomBtn, bottomTipTv,
          bottomTipTv2, centerTipTv1, centerTipTv2, guideline1, rootWristScanRl, searchLottie,
          searchWristCl, searchWristIv, titleTipTv);
    }
    // id still holds the lookup that failed, because each step assigns it before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
