/*
 * Binds the take_prize_dialog layout, a LinearLayout root with a tip text view, a description text
 * view, dismiss and icon image views and a button, to typed fields. Both inflate overloads inflate
 * the layout, optionally attach it, and delegate to bind. bind locates the five children in a
 * fixed order and constructs the binding only after all are found, so no child field is ever null.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;

public final class TakePrizeDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView changesTipTv;

  @NonNull
  public final TextView descTv;

  @NonNull
  public final ImageView dismissIv;

  @NonNull
  public final ImageView iconIv;

  @NonNull
  public final Button tryBtn;

  private TakePrizeDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView changesTipTv,
      @NonNull TextView descTv, @NonNull ImageView dismissIv, @NonNull ImageView iconIv,
      @NonNull Button tryBtn) {
    this.rootView = rootView;
    this.changesTipTv = changesTipTv;
    this.descTv = descTv;
    this.dismissIv = dismissIv;
    this.iconIv = iconIv;
    this.tryBtn = tryBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TakePrizeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload inflates with no parent and no attaching, so the root is returned without
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TakePrizeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can derive layout params for the root. Adding the
    // root happens below, and only when attachToParent is true with a non-null parent.
    View root = inflater.inflate(R.layout.take_prize_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TakePrizeDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.changesTipTv;
      TextView changesTipTv = ViewBindings.findChildViewById(rootView, id);
      if (changesTipTv == null) {
        break missingId;
      }

      id = R.id.descTv;
      TextView descTv = ViewBindings.findChildViewById(rootView, id);
      if (descTv == null) {
        break missingId;
      }

      id = R.id.dismissIv;
      ImageView dismissIv = ViewBindings.findChildViewById(rootView, id);
      if (dismissIv == null) {
        break missingId;
      }

      // For example, if changesTipTv, descTv and dismissIv resolve but iconIv does not, id is
      // R.id.iconIv at the break. The exception reports that name, and tryBtn is not searched.
      id = R.id.iconIv;
      ImageView iconIv = ViewBindings.findChildViewById(rootView, id);
      if (iconIv == null) {
        break missingId;
      }

      id = R.id.tryBtn;
      Button tryBtn = ViewBindings.findChildViewById(rootView, id);
      if (tryBtn == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new TakePrizeDialogBinding((LinearLayout) rootView, changesTipTv, descTv, dismissIv,
          iconIv, tryBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
