/*
 * Binds the dialog_use_help layout, rooted at a FrameLayout, exposing an image view, a
 * LinearLayout and a text view. inflate produces the tree and hands it to bind, which resolves the
 * three children by id and throws on the first one missing.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;

public final class DialogUseHelpBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final TextView tvMsg;

  /**
   * Private, and reached only from bind once ivClose, llContent and tvMsg are all non-null.
   */
  private DialogUseHelpBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivClose,
      @NonNull LinearLayout llContent, @NonNull TextView tvMsg) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.llContent = llContent;
    this.tvMsg = tvMsg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUseHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUseHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so parent only shapes the layout params. addView follows when
    // requested and then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_use_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUseHelpBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds its resource id.
    int id;
    // The lookup order is iv_close, ll_content, tv_msg. If iv_close and tv_msg were both absent,
    // the error would name iv_close, because the first break ends the search.
    missingId: {
      ImageView ivClose = ViewBindings.findChildViewById(rootView, R.id.iv_close);
      if (ivClose == null) {
        id = R.id.iv_close;
        break missingId;
      }

      LinearLayout llContent = ViewBindings.findChildViewById(rootView, R.id.ll_content);
      if (llContent == null) {
        id = R.id.ll_content;
        break missingId;
      }

      TextView tvMsg = ViewBindings.findChildViewById(rootView, R.id.tv_msg);
      if (tvMsg == null) {
        id = R.id.tv_msg;
        break missingId;
      }

      // The root must be a FrameLayout or this cast throws.
      return new DialogUseHelpBinding((FrameLayout) rootView, ivClose, llContent, tvMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
