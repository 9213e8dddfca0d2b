/*
 * Binds the dialog_weight_target_remind layout, rooted at a LinearLayout, to an image view and
 * four text views. The inflate methods inflate that layout and pass the root to bind. bind
 * resolves the children by id in field order and either returns a fully populated binding or
 * throws NullPointerException naming the first id it could not find.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;

public final class DialogWeightTargetRemindBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvNoUpdate;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUpdate;

  /**
   * Private, and every argument has already been null-checked by bind, so all five public fields
   * are non-null.
   */
  private DialogWeightTargetRemindBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivCheck, @NonNull TextView tvContent, @NonNull TextView tvNoUpdate,
      @NonNull TextView tvTitle, @NonNull TextView tvUpdate) {
    this.rootView = rootView;
    this.ivCheck = ivCheck;
    this.tvContent = tvContent;
    this.tvNoUpdate = tvNoUpdate;
    this.tvTitle = tvTitle;
    this.tvUpdate = tvUpdate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWeightTargetRemindBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWeightTargetRemindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params. Attaching happens below through addView, which
    // requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_weight_target_remind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWeightTargetRemindBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds its resource id.
    int id;
    // A failed lookup assigns id and breaks out. For example, if iv_check and tv_content are found
    // but tv_no_update is missing, id is R.id.tv_no_update and tv_title and tv_update are never
    // searched.
    missingId: {
      ImageView ivCheck = ViewBindings.findChildViewById(rootView, R.id.iv_check);
      if (ivCheck == null) {
        id = R.id.iv_check;
        break missingId;
      }

      TextView tvContent = ViewBindings.findChildViewById(rootView, R.id.tv_content);
      if (tvContent == null) {
        id = R.id.tv_content;
        break missingId;
      }

      TextView tvNoUpdate = ViewBindings.findChildViewById(rootView, R.id.tv_no_update);
      if (tvNoUpdate == null) {
        id = R.id.tv_no_update;
        break missingId;
      }

      TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tv_title);
      if (tvTitle == null) {
        id = R.id.tv_title;
        break missingId;
      }

      TextView tvUpdate = ViewBindings.findChildViewById(rootView, R.id.tv_update);
      if (tvUpdate == null) {
        id = R.id.tv_update;
        break missingId;
      }

      // Reached only after all five lookups succeed; a root that is not a LinearLayout makes this
      // cast throw.
      return new DialogWeightTargetRemindBinding((LinearLayout) rootView, ivCheck, tvContent,
          tvNoUpdate, tvTitle, tvUpdate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
