/*
 * Gives typed access to the children of the layout_target_dialog layout: a content container, two
 * image views and three text views. Both inflate overloads build the tree and delegate to bind,
 * which finds each child by id in a fixed order. It either returns a binding with all fields set
 * or throws an error naming the first missing id. The root is cast to ConstraintLayout only when
 * the binding is constructed.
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

/**
 * The private constructor is called only from bind, after every child is found, so no field is
 * unset.
 */
public final class LayoutTargetDialogBinding implements ViewBinding {
  /**
   * The top-level view returned by getRoot; unlike cvContent, it is not looked up by id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout child found under cv_content; it is a separate view from the root.
   */
  @NonNull
  public final ConstraintLayout cvContent;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvLookDetail;

  @NonNull
  public final TextView tvTitle;

  private LayoutTargetDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cvContent, @NonNull ImageView ivBg, @NonNull ImageView ivCancel,
      @NonNull TextView tvDesc, @NonNull TextView tvLookDetail, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cvContent = cvContent;
    this.ivBg = ivBg;
    this.ivCancel = ivCancel;
    this.tvDesc = tvDesc;
    this.tvLookDetail = tvLookDetail;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTargetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTargetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below, so the inflater always returns the layout's root for bind.
    View root = inflater.inflate(R.layout.layout_target_dialog, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, since addView is called on it without a
      // check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTargetDialogBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      // cv_content is checked first, so if several ids are missing, this one is the one reported.
      id = R.id.cv_content;
      ConstraintLayout cvContent = ViewBindings.findChildViewById(rootView, id);
      if (cvContent == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_cancel;
      ImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_look_detail;
      TextView tvLookDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvLookDetail == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast happens after all lookups, so a wrong root type passes the id checks and
      // then throws ClassCastException.
      return new LayoutTargetDialogBinding((ConstraintLayout) rootView, cvContent, ivBg, ivCancel,
          tvDesc, tvLookDetail, tvTitle);
    }
    // id still holds the failed lookup. If tv_look_detail is absent, for example, the message ends
    // in a name of the form package:id/tv_look_detail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
