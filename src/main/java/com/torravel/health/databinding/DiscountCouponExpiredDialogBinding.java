/*
 * Binds the discount_coupon_expired_dialog layout, whose ConstraintLayout root holds a
 * RecyclerView and three TextViews, to final fields. inflate builds the view tree and hands its
 * root to bind. bind checks each required child in a fixed order and either returns a complete
 * instance or throws on the first absent one. The root is exposed twice, through getRoot and
 * through clDiscountCouponExpiredDialog.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;

public final class DiscountCouponExpiredDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, since bind takes it from the root rather than from a child lookup.
   */
  @NonNull
  public final ConstraintLayout clDiscountCouponExpiredDialog;

  @NonNull
  public final RecyclerView rvDiscountCouponExpiredDialog;

  @NonNull
  public final TextView tvDescribe;

  @NonNull
  public final TextView tvISee;

  @NonNull
  public final TextView tvTitle;

  private DiscountCouponExpiredDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clDiscountCouponExpiredDialog,
      @NonNull RecyclerView rvDiscountCouponExpiredDialog, @NonNull TextView tvDescribe,
      @NonNull TextView tvISee, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clDiscountCouponExpiredDialog = clDiscountCouponExpiredDialog;
    this.rvDiscountCouponExpiredDialog = rvDiscountCouponExpiredDialog;
    this.tvDescribe = tvDescribe;
    this.tvISee = tvISee;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscountCouponExpiredDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is told not to attach, so the parent only supplies layout parameters. Attaching
   * is done afterwards with addView, which needs a non-null parent.
   */
  @NonNull
  public static DiscountCouponExpiredDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.discount_coupon_expired_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscountCouponExpiredDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast before any lookup, so a root that is not a ConstraintLayout fails here with
      // ClassCastException rather than with the missing-view exception below.
      ConstraintLayout clDiscountCouponExpiredDialog = (ConstraintLayout) rootView;

      // Checks run in the order rv_discount_coupon_expired_dialog, tv_describe, tv_i_see,
      // tv_title. If tv_describe and tv_title are both missing, only tv_describe is reported.
      id = R.id.rv_discount_coupon_expired_dialog;
      RecyclerView rvDiscountCouponExpiredDialog = ViewBindings.findChildViewById(rootView, id);
      if (rvDiscountCouponExpiredDialog == null) {
        break missingId;
      }

      id = R.id.tv_describe;
      TextView tvDescribe = ViewBindings.findChildViewById(rootView, id);
      if (tvDescribe == null) {
        break missingId;
      }

      id = R.id.tv_i_see;
      TextView tvISee = ViewBindings.findChildViewById(rootView, id);
      if (tvISee == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DiscountCouponExpiredDialogBinding((ConstraintLayout) rootView,
          clDiscountCouponExpiredDialog, rvDiscountCouponExpiredDialog, tvDescribe, tvISee,
          tvTitle);
    }
    // Reached only through a break, with id still holding the failed lookup, so the resource name
    // turns that id into a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
