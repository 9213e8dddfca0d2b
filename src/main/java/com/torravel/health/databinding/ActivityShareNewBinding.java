/*
 * Binds the activity_share_new layout to typed fields: four image views and one nested
 * LinearLayout, all under a LinearLayout root. inflate creates the view tree and passes it to
 * bind. bind finds each child by id, throws on the first one absent, and otherwise builds the
 * instance, so every field is non-null.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;

public final class ActivityShareNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView shareDtIv;

  /**
   * A container inside the root; it is looked up by id just like the image views.
   */
  @NonNull
  public final LinearLayout shareDtLl;

  @NonNull
  public final ImageView sharePyqIv;

  @NonNull
  public final ImageView shareQqIv;

  @NonNull
  public final ImageView shareWxIv;

  /**
   * The constructor is private, so only bind creates instances.
   */
  private ActivityShareNewBinding(@NonNull LinearLayout rootView, @NonNull ImageView shareDtIv,
      @NonNull LinearLayout shareDtLl, @NonNull ImageView sharePyqIv,
      @NonNull ImageView shareQqIv, @NonNull ImageView shareWxIv) {
    this.rootView = rootView;
    this.shareDtIv = shareDtIv;
    this.shareDtLl = shareDtLl;
    this.sharePyqIv = sharePyqIv;
    this.shareQqIv = shareQqIv;
    this.shareWxIv = shareWxIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and attach false, so the root comes back detached.
   */
  @NonNull
  public static ActivityShareNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShareNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so that the inflated root, not parent, is returned. Attaching,
    // when requested, is done in the next step.
    View root = inflater.inflate(R.layout.activity_share_new, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShareNewBinding bind(@NonNull View rootView) {
    int id;
    // Each missing child breaks out of this block with id still holding its resource id. For
    // example, a missing share_qq_iv stops the search after share_pyq_iv, and the share_wx_iv
    // lookup never runs.
    missingId: {
      id = R.id.share_dt_iv;
      ImageView shareDtIv = ViewBindings.findChildViewById(rootView, id);
      if (shareDtIv == null) {
        break missingId;
      }

      id = R.id.share_dt_ll;
      LinearLayout shareDtLl = ViewBindings.findChildViewById(rootView, id);
      if (shareDtLl == null) {
        break missingId;
      }

      id = R.id.share_pyq_iv;
      ImageView sharePyqIv = ViewBindings.findChildViewById(rootView, id);
      if (sharePyqIv == null) {
        break missingId;
      }

      id = R.id.share_qq_iv;
      ImageView shareQqIv = ViewBindings.findChildViewById(rootView, id);
      if (shareQqIv == null) {
        break missingId;
      }

      id = R.id.share_wx_iv;
      ImageView shareWxIv = ViewBindings.findChildViewById(rootView, id);
      if (shareWxIv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root of the layout is not a LinearLayout.
      return new ActivityShareNewBinding((LinearLayout) rootView, shareDtIv, shareDtLl, sharePyqIv,
          shareQqIv, shareWxIv);
    }
    // Turns the failed id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
