/*
 * Gives typed access to the views of the notice_tip_dialog layout: a ConstraintLayout root holding
 * a card, a Button, a close ImageView and a tip TextView. Both inflate overloads build the view
 * tree and pass it to bind. bind is the only caller of the private constructor; it looks up the
 * four children in a fixed order and throws NullPointerException naming the first one it cannot
 * find.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;

public final class NoticeTipDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as Button, unlike the clickable entries in other bindings that are plain layouts or text
   * views.
   */
  @NonNull
  public final Button noticeTipDialogBnOpn;

  @NonNull
  public final CardView noticeTipDialogCv;

  @NonNull
  public final ImageView noticeTipDialogIvClose;

  @NonNull
  public final TextView noticeTipDialogTvTip;

  private NoticeTipDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button noticeTipDialogBnOpn, @NonNull CardView noticeTipDialogCv,
      @NonNull ImageView noticeTipDialogIvClose, @NonNull TextView noticeTipDialogTvTip) {
    this.rootView = rootView;
    this.noticeTipDialogBnOpn = noticeTipDialogBnOpn;
    this.noticeTipDialogCv = noticeTipDialogCv;
    this.noticeTipDialogIvClose = noticeTipDialogIvClose;
    this.noticeTipDialogTvTip = noticeTipDialogTvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoticeTipDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoticeTipDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; addView below attaches the root, and a null parent
    // with attachToParent true throws NullPointerException there.
    View root = inflater.inflate(R.layout.notice_tip_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoticeTipDialogBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block to report its resource name.
    int id;
    missingId: {
      // The button is checked first, so it is the one reported when several children are missing.
      id = R.id.notice_tip_dialog_bn_opn;
      Button noticeTipDialogBnOpn = ViewBindings.findChildViewById(rootView, id);
      if (noticeTipDialogBnOpn == null) {
        break missingId;
      }

      id = R.id.notice_tip_dialog_cv;
      // The card is required like any leaf view, even though it may itself contain the others.
      CardView noticeTipDialogCv = ViewBindings.findChildViewById(rootView, id);
      if (noticeTipDialogCv == null) {
        break missingId;
      }

      id = R.id.notice_tip_dialog_iv_close;
      ImageView noticeTipDialogIvClose = ViewBindings.findChildViewById(rootView, id);
      if (noticeTipDialogIvClose == null) {
        break missingId;
      }

      id = R.id.notice_tip_dialog_tv_tip;
      TextView noticeTipDialogTvTip = ViewBindings.findChildViewById(rootView, id);
      if (noticeTipDialogTvTip == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout passes every lookup and fails only at this cast,
      // with ClassCastException.
      return new NoticeTipDialogBinding((ConstraintLayout) rootView, noticeTipDialogBnOpn,
          noticeTipDialogCv, noticeTipDialogIvClose, noticeTipDialogTvTip);
    }
    // getResourceName gives the full name, such as package:id/notice_tip_dialog_tv_tip, so the
    // message identifies the exact missing entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
