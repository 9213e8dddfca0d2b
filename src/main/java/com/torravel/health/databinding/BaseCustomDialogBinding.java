/*
 * Gives typed access to the base_custom_dialog layout: a LinearLayout root holding a FrameLayout
 * and a second LinearLayout. Both inflate methods end in bind, which returns a binding only if
 * both children are found and otherwise throws, naming the first one that is missing.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;

public final class BaseCustomDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout contentView;

  @NonNull
  public final LinearLayout dialogBtnBar;

  private BaseCustomDialogBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout contentView,
      @NonNull LinearLayout dialogBtnBar) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.dialogBtnBar = dialogBtnBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseCustomDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseCustomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false means parent only supplies layout params. A true flag adds the root by
    // hand below, so it needs a non-null parent.
    View root = inflater.inflate(R.layout.base_custom_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseCustomDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // contentView is checked before dialog_btn_bar, so if both are absent the message names
    // contentView.
    missingId: {
      id = R.id.contentView;
      FrameLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.dialog_btn_bar;
      LinearLayout dialogBtnBar = ViewBindings.findChildViewById(rootView, id);
      if (dialogBtnBar == null) {
        break missingId;
      }

      // A root of any other type fails this cast with a ClassCastException.
      return new BaseCustomDialogBinding((LinearLayout) rootView, contentView, dialogBtnBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
