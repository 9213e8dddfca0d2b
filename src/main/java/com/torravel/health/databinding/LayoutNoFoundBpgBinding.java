/*
 * Binds layout_no_found_bpg, a ConstraintLayout holding an image, two TextViews and a TextView
 * used as a button, to one object with a field per view. inflate creates the tree and passes its
 * root to bind. bind takes the root as noFindBpgCl, then looks up the four children in a fixed
 * order. It returns only when all four are present, and otherwise throws with the name of the
 * first one missing.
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

public final class LayoutNoFoundBpgBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same ConstraintLayout that getRoot returns, not to a child.
   */
  @NonNull
  public final ConstraintLayout noFindBpgCl;

  @NonNull
  public final ImageView noFindBpgIv;

  @NonNull
  public final TextView noFindTipTv1;

  @NonNull
  public final TextView noFindTitleTv;

  @NonNull
  public final TextView researchBpgBtn;

  private LayoutNoFoundBpgBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout noFindBpgCl, @NonNull ImageView noFindBpgIv,
      @NonNull TextView noFindTipTv1, @NonNull TextView noFindTitleTv,
      @NonNull TextView researchBpgBtn) {
    this.rootView = rootView;
    this.noFindBpgCl = noFindBpgCl;
    this.noFindBpgIv = noFindBpgIv;
    this.noFindTipTv1 = noFindTipTv1;
    this.noFindTitleTv = noFindTitleTv;
    this.researchBpgBtn = researchBpgBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNoFoundBpgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNoFoundBpgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below rather than to the inflater, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_no_found_bpg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNoFoundBpgBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup, so a root of another type throws ClassCastException
      // ahead of any missing-id check.
      ConstraintLayout noFindBpgCl = (ConstraintLayout) rootView;

      id = R.id.noFindBpgIv;
      ImageView noFindBpgIv = ViewBindings.findChildViewById(rootView, id);
      if (noFindBpgIv == null) {
        break missingId;
      }

      id = R.id.noFindTipTv1;
      TextView noFindTipTv1 = ViewBindings.findChildViewById(rootView, id);
      if (noFindTipTv1 == null) {
        break missingId;
      }

      id = R.id.noFindTitleTv;
      TextView noFindTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (noFindTitleTv == null) {
        break missingId;
      }

      id = R.id.researchBpgBtn;
      TextView researchBpgBtn = ViewBindings.findChildViewById(rootView, id);
      if (researchBpgBtn == null) {
        break missingId;
      }

      return new LayoutNoFoundBpgBinding((ConstraintLayout) rootView, noFindBpgCl, noFindBpgIv,
          noFindTipTv1, noFindTitleTv, researchBpgBtn);
    }
    // id still holds the last id tried. For example, if noFindBpgIv and noFindTipTv1 were found
    // but noFindTitleTv was not, the message names noFindTitleTv and researchBpgBtn is never
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
