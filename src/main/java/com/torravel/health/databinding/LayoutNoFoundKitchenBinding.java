/*
 * Binds layout_no_found_kitchen, a ConstraintLayout with an image, three TextViews and a TextView
 * used as a button, to an object exposing each view as a field. inflate creates the tree and hands
 * the root to bind. bind treats the root as noFindKitchenCl and searches the five children in a
 * fixed order. It either returns the binding with all fields set or throws, naming the first id it
 * could not find.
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

public final class LayoutNoFoundKitchenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Points at the root view itself, the same instance that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout noFindKitchenCl;

  @NonNull
  public final ImageView noFindKitchenIv;

  @NonNull
  public final TextView noFindTipTv1;

  @NonNull
  public final TextView noFindTipTv2;

  @NonNull
  public final TextView noFindTitleTv;

  @NonNull
  public final TextView researchKitchenBtn;

  private LayoutNoFoundKitchenBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout noFindKitchenCl, @NonNull ImageView noFindKitchenIv,
      @NonNull TextView noFindTipTv1, @NonNull TextView noFindTipTv2,
      @NonNull TextView noFindTitleTv, @NonNull TextView researchKitchenBtn) {
    this.rootView = rootView;
    this.noFindKitchenCl = noFindKitchenCl;
    this.noFindKitchenIv = noFindKitchenIv;
    this.noFindTipTv1 = noFindTipTv1;
    this.noFindTipTv2 = noFindTipTv2;
    this.noFindTitleTv = noFindTitleTv;
    this.researchKitchenBtn = researchKitchenBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNoFoundKitchenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNoFoundKitchenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false leaves the attaching to the addView below, so attachToParent true needs a
    // non-null parent. The one-argument overload passes null and false.
    View root = inflater.inflate(R.layout.layout_no_found_kitchen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNoFoundKitchenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before every lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException before any id is checked.
      ConstraintLayout noFindKitchenCl = (ConstraintLayout) rootView;

      id = R.id.noFindKitchenIv;
      ImageView noFindKitchenIv = ViewBindings.findChildViewById(rootView, id);
      if (noFindKitchenIv == null) {
        break missingId;
      }

      id = R.id.noFindTipTv1;
      TextView noFindTipTv1 = ViewBindings.findChildViewById(rootView, id);
      if (noFindTipTv1 == null) {
        break missingId;
      }

      id = R.id.noFindTipTv2;
      TextView noFindTipTv2 = ViewBindings.findChildViewById(rootView, id);
      if (noFindTipTv2 == null) {
        break missingId;
      }

      id = R.id.noFindTitleTv;
      TextView noFindTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (noFindTitleTv == null) {
        break missingId;
      }

      // Last lookup. If it fails, id is R.id.researchKitchenBtn and the message names it, since
      // all earlier children were already found.
      id = R.id.researchKitchenBtn;
      TextView researchKitchenBtn = ViewBindings.findChildViewById(rootView, id);
      if (researchKitchenBtn == null) {
        break missingId;
      }

      return new LayoutNoFoundKitchenBinding((ConstraintLayout) rootView, noFindKitchenCl,
          noFindKitchenIv, noFindTipTv1, noFindTipTv2, noFindTitleTv, researchKitchenBtn);
    }
    // getResourceName converts the failing int id into its package-qualified resource name for the
    // message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
