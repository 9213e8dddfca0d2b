/*
 * Gives typed access to the views of the layout_scan_neck_massager layout, so callers use fields
 * instead of repeated id lookups. Both inflate methods build the view tree and then call bind,
 * which is the only code that fills the fields. bind either returns a binding with every child
 * resolved or throws an error naming the first id it could not find. The root must be a
 * ConstraintLayout because bind casts it, and that root also serves as the scanNeckMassagerCl
 * field.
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

/**
 * The constructor is private and only bind calls it, after every lookup has succeeded, so each
 * instance has all of its view fields set.
 */
public final class LayoutScanNeckMassagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final ConstraintLayout scanNeckMassagerCl;

  @NonNull
  public final ImageView scanRopeIv;

  @NonNull
  public final TextView scanTipTv1;

  @NonNull
  public final TextView scanTipTv2;

  @NonNull
  public final TextView scanTitleTv;

  @NonNull
  public final LottieAnimationView searchLottie;

  @NonNull
  public final ConstraintLayout searchWristCl;

  private LayoutScanNeckMassagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline1, @NonNull ConstraintLayout scanNeckMassagerCl,
      @NonNull ImageView scanRopeIv, @NonNull TextView scanTipTv1, @NonNull TextView scanTipTv2,
      @NonNull TextView scanTitleTv, @NonNull LottieAnimationView searchLottie,
      @NonNull ConstraintLayout searchWristCl) {
    this.rootView = rootView;
    this.guideline1 = guideline1;
    this.scanNeckMassagerCl = scanNeckMassagerCl;
    this.scanRopeIv = scanRopeIv;
    this.scanTipTv1 = scanTipTv1;
    this.scanTipTv2 = scanTipTv2;
    this.scanTitleTv = scanTitleTv;
    this.searchLottie = searchLottie;
    this.searchWristCl = searchWristCl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutScanNeckMassagerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container, and it stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutScanNeckMassagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root and not the
    // parent; a non-null parent only supplies layout params for that root.
    View root = inflater.inflate(R.layout.layout_scan_neck_massager, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutScanNeckMassagerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.guideline1;
      Guideline guideline1 = ViewBindings.findChildViewById(rootView, id);
      if (guideline1 == null) {
        break missingId;
      }

      // This cast runs after the guideline lookup, so a root of another type fails here with
      // ClassCastException, not with the missing-id error.
      ConstraintLayout scanNeckMassagerCl = (ConstraintLayout) rootView;

      id = R.id.scanRopeIv;
      ImageView scanRopeIv = ViewBindings.findChildViewById(rootView, id);
      if (scanRopeIv == null) {
        break missingId;
      }

      id = R.id.scanTipTv1;
      TextView scanTipTv1 = ViewBindings.findChildViewById(rootView, id);
      if (scanTipTv1 == null) {
        break missingId;
      }

      id = R.id.scanTipTv2;
      TextView scanTipTv2 = ViewBindings.findChildViewById(rootView, id);
      if (scanTipTv2 == null) {
        break missingId;
      }

      id = R.id.scanTitleTv;
      TextView scanTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (scanTitleTv == null) {
        break missingId;
      }

      // The field name searchLottie comes from the snake_case id search_lottie.
      id = R.id.search_lottie;
      LottieAnimationView searchLottie = ViewBindings.findChildViewById(rootView, id);
      if (searchLottie == null) {
        break missingId;
      }

      id = R.id.searchWristCl;
      ConstraintLayout searchWristCl = ViewBindings.findChildViewById(rootView, id);
      if (searchWristCl == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the root is cast again for the rootView field.
      return new LayoutScanNeckMassagerBinding((ConstraintLayout) rootView, guideline1,
          scanNeckMassagerCl, scanRopeIv, scanTipTv1, scanTipTv2, scanTitleTv, searchLottie,
          searchWristCl);
    }
    // id still holds the last id tried, so the message names the child that was absent. For
    // example, if scanTipTv2 is missing, the lookups stop there and the text ends with a resource
    // name of the form package:id/scanTipTv2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
