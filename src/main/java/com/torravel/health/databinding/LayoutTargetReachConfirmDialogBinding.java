/*
 * Wraps the layout_target_reach_confirm_dialog layout in an object that exposes its views as typed
 * public fields, rooted at a FrameLayout. Both inflate methods inflate that layout and pass its
 * root to bind. bind looks up nine children by id in a fixed order and builds the object only when
 * all of them are found. Otherwise it throws, naming the first id that is missing.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;

public final class LayoutTargetReachConfirmDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Refers to the same FrameLayout as rootView, because bind passes the root for both arguments.
   */
  @NonNull
  public final FrameLayout cvContent;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final LinearLayout lltv;

  @NonNull
  public final TextView tvNotReach;

  @NonNull
  public final TextView tvReachConfrim;

  /**
   * Holds an ImageView despite its tv prefix, because bind reads tv_title with that type; a
   * TextView under that id would fail the assignment with a ClassCastException.
   */
  @NonNull
  public final ImageView tvTitle;

  @NonNull
  public final TextView unit1;

  @NonNull
  public final TextView unit2;

  @NonNull
  public final TextView weight1;

  @NonNull
  public final TextView weight2;

  private LayoutTargetReachConfirmDialogBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout cvContent, @NonNull ImageView ivBg, @NonNull LinearLayout lltv,
      @NonNull TextView tvNotReach, @NonNull TextView tvReachConfrim, @NonNull ImageView tvTitle,
      @NonNull TextView unit1, @NonNull TextView unit2, @NonNull TextView weight1,
      @NonNull TextView weight2) {
    this.rootView = rootView;
    this.cvContent = cvContent;
    this.ivBg = ivBg;
    this.lltv = lltv;
    this.tvNotReach = tvNotReach;
    this.tvReachConfrim = tvReachConfrim;
    this.tvTitle = tvTitle;
    this.unit1 = unit1;
    this.unit2 = unit2;
    this.weight1 = weight1;
    this.weight2 = weight2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTargetReachConfirmDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no layout params from a container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTargetReachConfirmDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so the call returns the layout's own root rather than the
    // parent, and bind sees the right view. A non-null parent still lets the inflater build
    // matching layout params for the root.
    View root = inflater.inflate(R.layout.layout_target_reach_confirm_dialog, parent, false);
    // A true attachToParent needs a non-null parent, or addView fails with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTargetReachConfirmDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Every step stores its id before searching, so a break carries that id to the error path. If
    // several views are absent, only the first one in this order is reported.
    missingId: {
      // This cast runs before any lookup, so a root that is not a FrameLayout throws
      // ClassCastException before any id is checked.
      FrameLayout cvContent = (FrameLayout) rootView;
      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.lltv;
      LinearLayout lltv = ViewBindings.findChildViewById(rootView, id);
      if (lltv == null) {
        break missingId;
      }

      id = R.id.tv_not_reach;
      TextView tvNotReach = ViewBindings.findChildViewById(rootView, id);
      if (tvNotReach == null) {
        break missingId;
      }

      id = R.id.tv_reach_confrim;
      TextView tvReachConfrim = ViewBindings.findChildViewById(rootView, id);
      if (tvReachConfrim == null) {
        break missingId;
      }

      id = R.id.tv_title;
      ImageView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.unit1;
      TextView unit1 = ViewBindings.findChildViewById(rootView, id);
      if (unit1 == null) {
        break missingId;
      }

      id = R.id.unit2;
      TextView unit2 = ViewBindings.findChildViewById(rootView, id);
      if (unit2 == null) {
        break missingId;
      }

      id = R.id.weight1;
      TextView weight1 = ViewBindings.findChildViewById(rootView, id);
      if (weight1 == null) {
        break missingId;
      }

      id = R.id.weight2;
      TextView weight2 = ViewBindings.findChildViewById(rootView, id);
      if (weight2 == null) {
        break missingId;
      }

      // Reached only after all nine lookups have returned a view, so every @NonNull field really
      // holds a view.
      return new LayoutTargetReachConfirmDialogBinding((FrameLayout) rootView, cvContent, ivBg,
          lltv, tvNotReach, tvReachConfrim, tvTitle, unit1, unit2, weight1, weight2);
    }
    // For example, if only weight2 is absent, getResourceName gives a name of the form
    // package:id/weight2. The exception message is then "Missing required view with ID: " followed
    // by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
