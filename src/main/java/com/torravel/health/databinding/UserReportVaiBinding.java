/*
 * Wraps the inflated user_report_vai layout and keeps references to two ImageViews and one
 * TextView found inside it. Both inflate overloads end in bind. bind looks up each child by id,
 * breaks out on the first that is missing and throws with that id's resource name. Otherwise it
 * builds the instance around the root cast to ConstraintLayout, so all three fields are set once
 * and non-null.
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

public final class UserReportVaiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivVaiArray;

  @NonNull
  public final ImageView ivVaiIcon;

  @NonNull
  public final TextView tvVaiDesc;

  private UserReportVaiBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivVaiArray,
      @NonNull ImageView ivVaiIcon, @NonNull TextView tvVaiDesc) {
    this.rootView = rootView;
    this.ivVaiArray = ivVaiArray;
    this.ivVaiIcon = ivVaiIcon;
    this.tvVaiDesc = tvVaiDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserReportVaiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserReportVaiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params during inflation without attaching. The addView below
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.user_report_vai, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserReportVaiBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    // The checks run as iv_vai_array, iv_vai_icon, then tv_vai_desc. With the first two both
    // absent, the exception names iv_vai_array only.
    missingId: {
      id = R.id.iv_vai_array;
      // The assignment casts whatever view has this id to ImageView, so a differently typed view
      // here throws ClassCastException rather than the missing-view error.
      ImageView ivVaiArray = ViewBindings.findChildViewById(rootView, id);
      if (ivVaiArray == null) {
        break missingId;
      }

      id = R.id.iv_vai_icon;
      ImageView ivVaiIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivVaiIcon == null) {
        break missingId;
      }

      id = R.id.tv_vai_desc;
      TextView tvVaiDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvVaiDesc == null) {
        break missingId;
      }

      // The root view must be a ConstraintLayout, or this cast throws ClassCastException after
      // every child was found.
      return new UserReportVaiBinding((ConstraintLayout) rootView, ivVaiArray, ivVaiIcon,
          tvVaiDesc);
    }
    // Since id is reassigned before each lookup, it still holds the failed id at this point, and
    // getResourceName expands it to its full package:type/name text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
