/*
 * Inflates the dialog_guide_page layout into a ConstraintLayout root and resolves two ImageViews
 * beneath it by ID. inflate hands the new root to bind, which looks up both views and only then
 * builds the binding, so neither field is ever null in a returned instance. If either ID is
 * missing, bind throws a NullPointerException naming it.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;

public final class DialogGuidePageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView guidePageIvClose;

  @NonNull
  public final ImageView guidePageIvPicture;

  private DialogGuidePageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView guidePageIvClose, @NonNull ImageView guidePageIvPicture) {
    this.rootView = rootView;
    this.guidePageIvClose = guidePageIvClose;
    this.guidePageIvPicture = guidePageIvPicture;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGuidePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGuidePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is built against parent but not attached, so the returned view is the layout's own
    // root, which bind needs. Attaching is done by hand below only when asked, and that requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_guide_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGuidePageBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // The close view is checked before the picture, so if both are missing the message names
    // guide_page_iv_close.
    missingId: {
      id = R.id.guide_page_iv_close;
      ImageView guidePageIvClose = ViewBindings.findChildViewById(rootView, id);
      if (guidePageIvClose == null) {
        break missingId;
      }

      id = R.id.guide_page_iv_picture;
      ImageView guidePageIvPicture = ViewBindings.findChildViewById(rootView, id);
      if (guidePageIvPicture == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root throws
      // ClassCastException here, after both lookups have passed.
      return new DialogGuidePageBinding((ConstraintLayout) rootView, guidePageIvClose,
          guidePageIvPicture);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
