/*
 * Binds the heartrate_range_view_item layout: a LinearLayout root with a description text, an
 * ImageView dot, subjoin name and value texts, and a RelativeLayout. The inflate overloads create
 * the view tree and hand it to bind. bind looks up the five views in a fixed order and builds the
 * binding only when all of them are found, otherwise it throws for the first missing id.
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

public final class HeartrateRangeViewItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView heartrateRangeDescTv;

  @NonNull
  public final ImageView heartrateRangeDot;

  @NonNull
  public final TextView heartrateRangeSubjoinNameTv;

  @NonNull
  public final RelativeLayout heartrateRangeSubjoinRly;

  @NonNull
  public final TextView heartrateRangeSubjoinTv;

  /**
   * Private, so a binding exists only once bind has found all five views, which is what the
   * NonNull fields rely on.
   */
  private HeartrateRangeViewItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView heartrateRangeDescTv, @NonNull ImageView heartrateRangeDot,
      @NonNull TextView heartrateRangeSubjoinNameTv,
      @NonNull RelativeLayout heartrateRangeSubjoinRly, @NonNull TextView heartrateRangeSubjoinTv) {
    this.rootView = rootView;
    this.heartrateRangeDescTv = heartrateRangeDescTv;
    this.heartrateRangeDot = heartrateRangeDot;
    this.heartrateRangeSubjoinNameTv = heartrateRangeSubjoinNameTv;
    this.heartrateRangeSubjoinRly = heartrateRangeSubjoinRly;
    this.heartrateRangeSubjoinTv = heartrateRangeSubjoinTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeartrateRangeViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is built with no container layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeartrateRangeViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached, and attaching is a separate addView, so bind
    // always receives the layout's root rather than the parent. attachToParent requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.heartrate_range_view_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeartrateRangeViewItemBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id.
    int id;
    missingId: {
      // Lookups go in the order written. If only heartrate_range_dot is absent, the description
      // lookup succeeds first and the error then names heartrate_range_dot.
      id = R.id.heartrate_range_desc_Tv;
      TextView heartrateRangeDescTv = ViewBindings.findChildViewById(rootView, id);
      if (heartrateRangeDescTv == null) {
        break missingId;
      }

      id = R.id.heartrate_range_dot;
      ImageView heartrateRangeDot = ViewBindings.findChildViewById(rootView, id);
      if (heartrateRangeDot == null) {
        break missingId;
      }

      id = R.id.heartrate_range_subjoin_name_Tv;
      TextView heartrateRangeSubjoinNameTv = ViewBindings.findChildViewById(rootView, id);
      if (heartrateRangeSubjoinNameTv == null) {
        break missingId;
      }

      id = R.id.heartrate_range_subjoin_Rly;
      RelativeLayout heartrateRangeSubjoinRly = ViewBindings.findChildViewById(rootView, id);
      if (heartrateRangeSubjoinRly == null) {
        break missingId;
      }

      id = R.id.heartrate_range_subjoin_Tv;
      TextView heartrateRangeSubjoinTv = ViewBindings.findChildViewById(rootView, id);
      if (heartrateRangeSubjoinTv == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type throws ClassCastException here.
      return new HeartrateRangeViewItemBinding((LinearLayout) rootView, heartrateRangeDescTv,
          heartrateRangeDot, heartrateRangeSubjoinNameTv, heartrateRangeSubjoinRly,
          heartrateRangeSubjoinTv);
    }
    // id still holds the lookup that failed, and its full resource name goes into the
    // NullPointerException's message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
