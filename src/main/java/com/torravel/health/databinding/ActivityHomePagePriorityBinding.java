/*
 * Binds the home-page priority layout to typed views: a frame and an image for the scale, a frame
 * and an image for the wrist, and a confirm button. The inflate overloads build the tree and pass
 * it to bind. bind resolves the five children in declaration order and throws on the first one
 * that is missing.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;

public final class ActivityHomePagePriorityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout scaleFl;

  @NonNull
  public final ImageView scaleIv;

  @NonNull
  public final Button sureBtn;

  @NonNull
  public final FrameLayout wristFl;

  @NonNull
  public final ImageView wristIv;

  private ActivityHomePagePriorityBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout scaleFl, @NonNull ImageView scaleIv, @NonNull Button sureBtn,
      @NonNull FrameLayout wristFl, @NonNull ImageView wristIv) {
    this.rootView = rootView;
    this.scaleFl = scaleFl;
    this.scaleIv = scaleIv;
    this.sureBtn = sureBtn;
    this.wristFl = wristFl;
    this.wristIv = wristIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomePagePriorityBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is not attached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomePagePriorityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by addView after inflation rather than by the inflater. This makes a null
    // parent combined with a true flag fail with a NullPointerException.
    View root = inflater.inflate(R.layout.activity_home_page_priority, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomePagePriorityBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is the single exit for every lookup. Any null breaks out to the error path
    // with id still holding that lookup's id. Reaching the return means all five views were found.
    missingId: {
      id = R.id.scale_fl;
      FrameLayout scaleFl = ViewBindings.findChildViewById(rootView, id);
      if (scaleFl == null) {
        break missingId;
      }

      id = R.id.scale_iv;
      ImageView scaleIv = ViewBindings.findChildViewById(rootView, id);
      if (scaleIv == null) {
        break missingId;
      }

      id = R.id.sure_btn;
      Button sureBtn = ViewBindings.findChildViewById(rootView, id);
      if (sureBtn == null) {
        break missingId;
      }

      id = R.id.wrist_fl;
      FrameLayout wristFl = ViewBindings.findChildViewById(rootView, id);
      if (wristFl == null) {
        break missingId;
      }

      id = R.id.wrist_iv;
      ImageView wristIv = ViewBindings.findChildViewById(rootView, id);
      if (wristIv == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout, otherwise the cast throws ClassCastException.
      return new ActivityHomePagePriorityBinding((LinearLayout) rootView, scaleFl, scaleIv, sureBtn,
          wristFl, wristIv);
    }
    // getResourceName turns the int id into a readable package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
