/*
 * Holds typed references to the views of the dialog_app_comment layout: the CommentStarView, the
 * comment EditText, an ImageView, a LinearLayout, three TextViews and three plain Views, all below
 * a ConstraintLayout root. Both inflate overloads end in bind. bind resolves every required child
 * once and builds the immutable holder, after which the binding only hands out those same
 * references. A layout missing any of the ten child ids fails inside bind with a
 * NullPointerException naming that id, instead of failing later when the view is first used.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;
import com.yolanda.health.qingniuplus.mine.widget.CommentStarView;

public final class DialogAppCommentBinding implements ViewBinding {
  /**
   * Root of the inflated layout, exposed only through getRoot; it is the very view passed to bind,
   * cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CommentStarView csvStar;

  @NonNull
  public final EditText etComment;

  @NonNull
  public final ImageView ivCommentFace;

  @NonNull
  public final LinearLayout llConmentContent;

  @NonNull
  public final TextView tvCommentCommit;

  @NonNull
  public final TextView tvCommentTip;

  @NonNull
  public final TextView tvCommentTitle;

  @NonNull
  public final View vCommentTop1;

  @NonNull
  public final View vCommentTop2;

  @NonNull
  public final View vTop;

  /**
   * Private, so instances come only from bind, which passes arguments only after each lookup has
   * returned non-null.
   */
  private DialogAppCommentBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommentStarView csvStar, @NonNull EditText etComment,
      @NonNull ImageView ivCommentFace, @NonNull LinearLayout llConmentContent,
      @NonNull TextView tvCommentCommit, @NonNull TextView tvCommentTip,
      @NonNull TextView tvCommentTitle, @NonNull View vCommentTop1, @NonNull View vCommentTop2,
      @NonNull View vTop) {
    this.rootView = rootView;
    this.csvStar = csvStar;
    this.etComment = etComment;
    this.ivCommentFace = ivCommentFace;
    this.llConmentContent = llConmentContent;
    this.tvCommentCommit = tvCommentCommit;
    this.tvCommentTip = tvCommentTip;
    this.tvCommentTitle = tvCommentTitle;
    this.vCommentTop1 = vCommentTop1;
    this.vCommentTop2 = vCommentTop2;
    this.vTop = vTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAppCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout attributes on the XML root are not resolved against
    // any container; use the three-argument form when a parent exists.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAppCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // always left to the next step, so attachToParent true with a null parent throws a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_app_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAppCommentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // id is set before each lookup, so when the block is left early it still names the view that
    // was not found. Because lookups run in this order, only the first absent id is reported: if
    // both et_comment and v_top are missing, the message names et_comment.
    missingId: {
      id = R.id.csv_star;
      CommentStarView csvStar = ViewBindings.findChildViewById(rootView, id);
      if (csvStar == null) {
        break missingId;
      }

      id = R.id.et_comment;
      EditText etComment = ViewBindings.findChildViewById(rootView, id);
      if (etComment == null) {
        break missingId;
      }

      id = R.id.iv_comment_face;
      ImageView ivCommentFace = ViewBindings.findChildViewById(rootView, id);
      if (ivCommentFace == null) {
        break missingId;
      }

      id = R.id.ll_conment_content;
      LinearLayout llConmentContent = ViewBindings.findChildViewById(rootView, id);
      if (llConmentContent == null) {
        break missingId;
      }

      id = R.id.tv_comment_commit;
      TextView tvCommentCommit = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentCommit == null) {
        break missingId;
      }

      id = R.id.tv_comment_tip;
      TextView tvCommentTip = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentTip == null) {
        break missingId;
      }

      id = R.id.tv_comment_title;
      TextView tvCommentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentTitle == null) {
        break missingId;
      }

      id = R.id.v_comment_top1;
      View vCommentTop1 = ViewBindings.findChildViewById(rootView, id);
      if (vCommentTop1 == null) {
        break missingId;
      }

      id = R.id.v_comment_top2;
      View vCommentTop2 = ViewBindings.findChildViewById(rootView, id);
      if (vCommentTop2 == null) {
        break missingId;
      }

      id = R.id.v_top;
      View vTop = ViewBindings.findChildViewById(rootView, id);
      if (vTop == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here, after all children were found.
      return new DialogAppCommentBinding((ConstraintLayout) rootView, csvStar, etComment,
          ivCommentFace, llConmentContent, tvCommentCommit, tvCommentTip, tvCommentTitle,
          vCommentTop1, vCommentTop2, vTop);
    }
    // Reached only through a break; the numeric id becomes its full resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
