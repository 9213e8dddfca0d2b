/*
 * Holds typed references into the dialog_association layout: two ImageViews, a LinearLayout,
 * cancel and confirm Buttons, four TextViews and the ConstraintLayout root. inflate builds the
 * tree and hands it to bind. bind resolves nine children by id in a fixed order and throws a
 * NullPointerException naming the first one not found. The associationDialog field is not looked
 * up: it is the root view itself, so it and getRoot() return the same object.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;

public final class DialogAssociationBinding implements ViewBinding {
  /**
   * Same instance as associationDialog; both come from casting the view given to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView associationBg;

  @NonNull
  public final LinearLayout associationBtnLl;

  @NonNull
  public final Button associationCancelBtn;

  @NonNull
  public final Button associationConfirmBtn;

  @NonNull
  public final TextView associationContent;

  /**
   * Same instance as rootView and getRoot(). It is filled from the root cast in bind, not found by
   * id, so it cannot be reported missing.
   */
  @NonNull
  public final ConstraintLayout associationDialog;

  @NonNull
  public final ImageView associationIc;

  @NonNull
  public final TextView associationTip;

  @NonNull
  public final TextView associationTitleApply;

  @NonNull
  public final TextView associationTitlePass;

  /**
   * Private, so only bind creates instances, and only after every lookup succeeded.
   */
  private DialogAssociationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView associationBg, @NonNull LinearLayout associationBtnLl,
      @NonNull Button associationCancelBtn, @NonNull Button associationConfirmBtn,
      @NonNull TextView associationContent, @NonNull ConstraintLayout associationDialog,
      @NonNull ImageView associationIc, @NonNull TextView associationTip,
      @NonNull TextView associationTitleApply, @NonNull TextView associationTitlePass) {
    this.rootView = rootView;
    this.associationBg = associationBg;
    this.associationBtnLl = associationBtnLl;
    this.associationCancelBtn = associationCancelBtn;
    this.associationConfirmBtn = associationConfirmBtn;
    this.associationContent = associationContent;
    this.associationDialog = associationDialog;
    this.associationIc = associationIc;
    this.associationTip = associationTip;
    this.associationTitleApply = associationTitleApply;
    this.associationTitlePass = associationTitlePass;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAssociationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAssociationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching happens by hand below, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_association, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAssociationBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Each id is stored before its lookup so the failure path reports the view that was absent.
    // With several missing, only the earliest in this order is named, e.g. association_bg before
    // association_tip.
    missingId: {
      id = R.id.association_bg;
      ImageView associationBg = ViewBindings.findChildViewById(rootView, id);
      if (associationBg == null) {
        break missingId;
      }

      id = R.id.association_btnLl;
      LinearLayout associationBtnLl = ViewBindings.findChildViewById(rootView, id);
      if (associationBtnLl == null) {
        break missingId;
      }

      id = R.id.association_cancelBtn;
      Button associationCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (associationCancelBtn == null) {
        break missingId;
      }

      id = R.id.association_confirmBtn;
      Button associationConfirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (associationConfirmBtn == null) {
        break missingId;
      }

      id = R.id.association_content;
      TextView associationContent = ViewBindings.findChildViewById(rootView, id);
      if (associationContent == null) {
        break missingId;
      }

      // The root is cast instead of looked up. This step leaves id unchanged because it cannot
      // fail on a missing view. A root that is not a ConstraintLayout throws ClassCastException
      // here, after the first five lookups.
      ConstraintLayout associationDialog = (ConstraintLayout) rootView;

      id = R.id.association_ic;
      ImageView associationIc = ViewBindings.findChildViewById(rootView, id);
      if (associationIc == null) {
        break missingId;
      }

      id = R.id.association_tip;
      TextView associationTip = ViewBindings.findChildViewById(rootView, id);
      if (associationTip == null) {
        break missingId;
      }

      id = R.id.association_title_apply;
      TextView associationTitleApply = ViewBindings.findChildViewById(rootView, id);
      if (associationTitleApply == null) {
        break missingId;
      }

      id = R.id.association_title_pass;
      TextView associationTitlePass = ViewBindings.findChildViewById(rootView, id);
      if (associationTitlePass == null) {
        break missingId;
      }

      // This cast repeats the one above on the same view, so rootView and associationDialog
      // receive one object.
      return new DialogAssociationBinding((ConstraintLayout) rootView, associationBg,
          associationBtnLl, associationCancelBtn, associationConfirmBtn, associationContent,
          associationDialog, associationIc, associationTip, associationTitleApply,
          associationTitlePass);
    }
    // Reached only by a break; the last assigned id is turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
