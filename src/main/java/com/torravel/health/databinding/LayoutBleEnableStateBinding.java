/*
 * Wraps the layout_ble_enable_state layout so callers reach its root and five named children
 * through final fields instead of repeated id lookups. Either inflate overload builds the view
 * tree and hands it to bind. bind looks each child up in a fixed order and builds the binding only
 * when every one is found. The ConstraintLayout root is exposed twice, through getRoot and through
 * measureBeforeCl, and the binding stays tied to that one view tree.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.torravel.health.R;

public final class LayoutBleEnableStateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout measureBeforeCl;

  @NonNull
  public final TextView measureTip1;

  @NonNull
  public final TextView measureTip2;

  @NonNull
  public final TextView measureTip3;

  @NonNull
  public final LottieAnimationView measureTipsLav;

  @NonNull
  public final TextView plzTipOne;

  /**
   * Private, so instances come only from bind, whose null checks guarantee every argument is
   * non-null.
   */
  private LayoutBleEnableStateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout measureBeforeCl, @NonNull TextView measureTip1,
      @NonNull TextView measureTip2, @NonNull TextView measureTip3,
      @NonNull LottieAnimationView measureTipsLav, @NonNull TextView plzTipOne) {
    this.rootView = rootView;
    this.measureBeforeCl = measureBeforeCl;
    this.measureTip1 = measureTip1;
    this.measureTip2 = measureTip2;
    this.measureTip3 = measureTip3;
    this.measureTipsLav = measureTipsLav;
    this.plzTipOne = plzTipOne;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBleEnableStateBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBleEnableStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false makes the inflater return the inflated root itself rather
    // than the parent, while still deriving its layout params from parent. The addView below then
    // attaches it, and needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_ble_enable_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBleEnableStateBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which names it in the error.
    int id;
    missingId: {
      // The root itself serves as measureBeforeCl, so a root that is not a ConstraintLayout fails
      // here with ClassCastException before any child is searched.
      ConstraintLayout measureBeforeCl = (ConstraintLayout) rootView;

      id = R.id.measure_tip1;
      TextView measureTip1 = ViewBindings.findChildViewById(rootView, id);
      if (measureTip1 == null) {
        break missingId;
      }

      // Trace: if measure_tip1 is found but measure_tip2 is not, id still holds measure_tip2's id
      // at the break. The error then names measure_tip2, and measure_tip3 onward are never looked
      // up.
      id = R.id.measure_tip2;
      TextView measureTip2 = ViewBindings.findChildViewById(rootView, id);
      if (measureTip2 == null) {
        break missingId;
      }

      id = R.id.measure_tip3;
      TextView measureTip3 = ViewBindings.findChildViewById(rootView, id);
      if (measureTip3 == null) {
        break missingId;
      }

      id = R.id.measure_tips_Lav;
      LottieAnimationView measureTipsLav = ViewBindings.findChildViewById(rootView, id);
      if (measureTipsLav == null) {
        break missingId;
      }

      id = R.id.plz_tip_one;
      TextView plzTipOne = ViewBindings.findChildViewById(rootView, id);
      if (plzTipOne == null) {
        break missingId;
      }

      return new LayoutBleEnableStateBinding((ConstraintLayout) rootView, measureBeforeCl,
          measureTip1, measureTip2, measureTip3, measureTipsLav, plzTipOne);
    }
    // A missing plz_tip_one yields a message like "Missing required view with ID:
    // com.torravel.health:id/plz_tip_one".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
