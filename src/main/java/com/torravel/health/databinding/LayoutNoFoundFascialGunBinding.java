/*
 * Binds layout_no_found_fascial_gun, a ConstraintLayout with an image, three TextViews and a
 * TextView acting as a button, so callers get every view through a typed field. inflate builds the
 * tree and always goes through bind. bind takes the root itself as noFindFascialGunCl, then
 * resolves five children one after another. It returns a complete binding only when every child is
 * found, and otherwise throws for the first one that is not.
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

public final class LayoutNoFoundFascialGunBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the root from getRoot. It is filled by a cast rather than a lookup, so it can
   * never be the missing view.
   */
  @NonNull
  public final ConstraintLayout noFindFascialGunCl;

  @NonNull
  public final ImageView noFindFascialGunIv;

  @NonNull
  public final TextView noFindTipTv1;

  @NonNull
  public final TextView noFindTipTv2;

  @NonNull
  public final TextView noFindTitleTv;

  @NonNull
  public final TextView researchFascialGunBtn;

  private LayoutNoFoundFascialGunBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout noFindFascialGunCl, @NonNull ImageView noFindFascialGunIv,
      @NonNull TextView noFindTipTv1, @NonNull TextView noFindTipTv2,
      @NonNull TextView noFindTitleTv, @NonNull TextView researchFascialGunBtn) {
    this.rootView = rootView;
    this.noFindFascialGunCl = noFindFascialGunCl;
    this.noFindFascialGunIv = noFindFascialGunIv;
    this.noFindTipTv1 = noFindTipTv1;
    this.noFindTipTv2 = noFindTipTv2;
    this.noFindTitleTv = noFindTitleTv;
    this.researchFascialGunBtn = researchFascialGunBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNoFoundFascialGunBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNoFoundFascialGunBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false, so it only uses parent for layout parameters. The addView below
    // does the attaching, which throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.layout_no_found_fascial_gun, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNoFoundFascialGunBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a break it names the child that was not found rather
    // than the last one declared.
    int id;
    missingId: {
      // The cast comes first, so a root that is not a ConstraintLayout fails with
      // ClassCastException before any child is searched.
      ConstraintLayout noFindFascialGunCl = (ConstraintLayout) rootView;

      id = R.id.noFindFascialGunIv;
      ImageView noFindFascialGunIv = ViewBindings.findChildViewById(rootView, id);
      if (noFindFascialGunIv == null) {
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

      id = R.id.researchFascialGunBtn;
      TextView researchFascialGunBtn = ViewBindings.findChildViewById(rootView, id);
      if (researchFascialGunBtn == null) {
        break missingId;
      }

      return new LayoutNoFoundFascialGunBinding((ConstraintLayout) rootView, noFindFascialGunCl,
          noFindFascialGunIv, noFindTipTv1, noFindTipTv2, noFindTitleTv, researchFascialGunBtn);
    }
    // Example: with the image and noFindTipTv1 present but noFindTipTv2 absent, id equals
    // R.id.noFindTipTv2 here, and the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
