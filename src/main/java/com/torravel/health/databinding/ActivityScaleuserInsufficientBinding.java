/*
 * Holds the single button of the activity_scaleuser_insufficient layout under a LinearLayout root.
 * inflate inflates the layout and hands its root to bind. bind finds the button by id and either
 * returns a binding or throws naming the missing id.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;

public final class ActivityScaleuserInsufficientBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button scaleUserBtn;

  private ActivityScaleuserInsufficientBinding(@NonNull LinearLayout rootView,
      @NonNull Button scaleUserBtn) {
    this.rootView = rootView;
    this.scaleUserBtn = scaleUserBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScaleuserInsufficientBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScaleuserInsufficientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created without attaching, so its layout params still come from parent. It is
    // added below only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_scaleuser_insufficient, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScaleuserInsufficientBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.scale_user_Btn;
      Button scaleUserBtn = ViewBindings.findChildViewById(rootView, id);
      if (scaleUserBtn == null) {
        break missingId;
      }

      // The cast assumes the root view is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityScaleuserInsufficientBinding((LinearLayout) rootView, scaleUserBtn);
    }
    // Reached only by the break, so id is R.id.scale_user_Btn, the one lookup. getResourceName
    // turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
