/*
 * Gives typed access to the six children of the layout_screenshot_window layout: three image views
 * and three linear layouts. The inflate overloads build the tree and pass it to bind, which fills
 * the fields. bind either returns a complete binding or throws an error naming the first child id
 * it cannot find. Every field is found by id, and none of them is the root. The root is cast to
 * ConstraintLayout only when the binding is built, after all the lookups have succeeded.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;

/**
 * Built only by bind, through the private constructor, so all six child fields are set in every
 * instance.
 */
public final class LayoutScreenshotWindowBinding implements ViewBinding {
  /**
   * The layout's root, returned by getRoot; no public field refers to it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCloseScreenshot;

  @NonNull
  public final ImageView ivPhotoScreenshot;

  @NonNull
  public final ImageView ivShareSssss;

  @NonNull
  public final LinearLayout llFeedbackScreenshot;

  @NonNull
  public final LinearLayout llMainScreenshot;

  @NonNull
  public final LinearLayout llShareScreenshot;

  private LayoutScreenshotWindowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCloseScreenshot, @NonNull ImageView ivPhotoScreenshot,
      @NonNull ImageView ivShareSssss, @NonNull LinearLayout llFeedbackScreenshot,
      @NonNull LinearLayout llMainScreenshot, @NonNull LinearLayout llShareScreenshot) {
    this.rootView = rootView;
    this.ivCloseScreenshot = ivCloseScreenshot;
    this.ivPhotoScreenshot = ivPhotoScreenshot;
    this.ivShareSssss = ivShareSssss;
    this.llFeedbackScreenshot = llFeedbackScreenshot;
    this.llMainScreenshot = llMainScreenshot;
    this.llShareScreenshot = llShareScreenshot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutScreenshotWindowBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root is inflated without a container's layout params and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutScreenshotWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view, so bind gets the inflated root; a non-null parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.layout_screenshot_window, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, because addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutScreenshotWindowBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      // The order of these lookups decides which id is reported when several are missing: the
      // close icon is checked first.
      id = R.id.iv_close_screenshot;
      ImageView ivCloseScreenshot = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseScreenshot == null) {
        break missingId;
      }

      id = R.id.iv_photo_screenshot;
      ImageView ivPhotoScreenshot = ViewBindings.findChildViewById(rootView, id);
      if (ivPhotoScreenshot == null) {
        break missingId;
      }

      // The field name follows the id iv_share_sssss exactly as written.
      id = R.id.iv_share_sssss;
      ImageView ivShareSssss = ViewBindings.findChildViewById(rootView, id);
      if (ivShareSssss == null) {
        break missingId;
      }

      id = R.id.ll_feedback_screenshot;
      LinearLayout llFeedbackScreenshot = ViewBindings.findChildViewById(rootView, id);
      if (llFeedbackScreenshot == null) {
        break missingId;
      }

      id = R.id.ll_main_screenshot;
      LinearLayout llMainScreenshot = ViewBindings.findChildViewById(rootView, id);
      if (llMainScreenshot == null) {
        break missingId;
      }

      id = R.id.ll_share_screenshot;
      LinearLayout llShareScreenshot = ViewBindings.findChildViewById(rootView, id);
      if (llShareScreenshot == null) {
        break missingId;
      }

      // The root is cast only here, so a non-ConstraintLayout root gets through every id check and
      // then fails with ClassCastException.
      return new LayoutScreenshotWindowBinding((ConstraintLayout) rootView, ivCloseScreenshot,
          ivPhotoScreenshot, ivShareSssss, llFeedbackScreenshot, llMainScreenshot,
          llShareScreenshot);
    }
    // id holds the lookup that failed. If ll_main_screenshot is absent, for example, the message
    // ends in a name of the form package:id/ll_main_screenshot.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
