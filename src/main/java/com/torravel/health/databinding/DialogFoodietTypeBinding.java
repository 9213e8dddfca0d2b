/*
 * Binds the dialog_foodiet_type layout: four meal buttons and a close icon inside a LinearLayout
 * root. inflate builds the tree and calls bind, which looks the five views up by id in order. bind
 * then either returns a new instance or throws a NullPointerException naming the first id it could
 * not find.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;

public final class DialogFoodietTypeBinding implements ViewBinding {
  /**
   * Private root, returned through getRoot typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button breakfastBtn;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final Button dinnerBtn;

  @NonNull
  public final Button lunchBtn;

  @NonNull
  public final Button snackBtn;

  private DialogFoodietTypeBinding(@NonNull LinearLayout rootView, @NonNull Button breakfastBtn,
      @NonNull ImageView closeIv, @NonNull Button dinnerBtn, @NonNull Button lunchBtn,
      @NonNull Button snackBtn) {
    this.rootView = rootView;
    this.breakfastBtn = breakfastBtn;
    this.closeIv = closeIv;
    this.dinnerBtn = dinnerBtn;
    this.lunchBtn = lunchBtn;
    this.snackBtn = snackBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFoodietTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFoodietTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout root is inflated unattached and added to parent only on request, which requires
    // parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_foodiet_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFoodietTypeBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id kept for the error message.
    int id;
    // Lookups run breakfast, close, dinner, lunch, snack; with close_iv absent, id stays at
    // R.id.close_iv and the dinner, lunch and snack buttons are not searched.
    missingId: {
      id = R.id.breakfast_btn;
      Button breakfastBtn = ViewBindings.findChildViewById(rootView, id);
      if (breakfastBtn == null) {
        break missingId;
      }

      id = R.id.close_iv;
      ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.dinner_btn;
      Button dinnerBtn = ViewBindings.findChildViewById(rootView, id);
      if (dinnerBtn == null) {
        break missingId;
      }

      id = R.id.lunch_btn;
      Button lunchBtn = ViewBindings.findChildViewById(rootView, id);
      if (lunchBtn == null) {
        break missingId;
      }

      id = R.id.snack_btn;
      Button snackBtn = ViewBindings.findChildViewById(rootView, id);
      if (snackBtn == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new DialogFoodietTypeBinding((LinearLayout) rootView, breakfastBtn, closeIv, dinnerBtn,
          lunchBtn, snackBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
