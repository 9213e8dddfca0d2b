/*
 * Binds the dialog_banner_image layout: a RelativeLayout root, also exposed as bannerImageDialog,
 * plus two ImageViews. bind casts the root first, then looks up dialog_banner_close and
 * dialog_banner_image in that order. If either is missing, it throws a NullPointerException with
 * the resource name of the first one missing.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;

public final class DialogBannerImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The same instance as rootView, taken from the root cast in bind.
   */
  @NonNull
  public final RelativeLayout bannerImageDialog;

  @NonNull
  public final ImageView dialogBannerClose;

  @NonNull
  public final ImageView dialogBannerImage;

  private DialogBannerImageBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bannerImageDialog, @NonNull ImageView dialogBannerClose,
      @NonNull ImageView dialogBannerImage) {
    this.rootView = rootView;
    this.bannerImageDialog = bannerImageDialog;
    this.dialogBannerClose = dialogBannerClose;
    this.dialogBannerImage = dialogBannerImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBannerImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBannerImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params; when attachToParent is true, the root is added below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_banner_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBannerImageBinding bind(@NonNull View rootView) {
    // Cast before the lookups, so a root that is not a RelativeLayout throws ClassCastException
    // before any child is checked.
    RelativeLayout bannerImageDialog = (RelativeLayout) rootView;

    // Breaks out with the id of the first missing child view.
    int id;
    // If both images are absent, the message names dialog_banner_close, since it is looked up
    // first.
    missingId: {
      id = R.id.dialog_banner_close;
      ImageView dialogBannerClose = ViewBindings.findChildViewById(rootView, id);
      if (dialogBannerClose == null) {
        break missingId;
      }

      id = R.id.dialog_banner_image;
      ImageView dialogBannerImage = ViewBindings.findChildViewById(rootView, id);
      if (dialogBannerImage == null) {
        break missingId;
      }

      return new DialogBannerImageBinding((RelativeLayout) rootView, bannerImageDialog,
          dialogBannerClose, dialogBannerImage);
    }
    // Reached only via a break, with id holding the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
