/*
 * Binds the dialog_banner_document layout: a LinearLayout root, another LinearLayout, two
 * TextViews, and negative and positive Buttons. bind first casts the root, then resolves five
 * children by id and throws a NullPointerException naming the first missing one. inflate only
 * creates the tree and delegates to bind.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;

public final class DialogBannerDocumentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView; bind fills it from the root cast rather than an id lookup.
   */
  @NonNull
  public final LinearLayout allView;

  @NonNull
  public final LinearLayout btnLl;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final Button negativeBtn;

  @NonNull
  public final Button positiveBtn;

  @NonNull
  public final TextView titleTv;

  private DialogBannerDocumentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout allView, @NonNull LinearLayout btnLl, @NonNull TextView contentTv,
      @NonNull Button negativeBtn, @NonNull Button positiveBtn, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.allView = allView;
    this.btnLl = btnLl;
    this.contentTv = contentTv;
    this.negativeBtn = negativeBtn;
    this.positiveBtn = positiveBtn;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBannerDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBannerDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent gives the root proper layout params. Attaching is done by hand below and
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_banner_document, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBannerDocumentBinding bind(@NonNull View rootView) {
    // Cast before any lookup, so a root of another type fails with ClassCastException before any
    // child is checked.
    LinearLayout allView = (LinearLayout) rootView;

    // Breaks out with the id of the first missing child view.
    int id;
    // Lookup order btnLl, contentTv, negativeBtn, positiveBtn, titleTv decides which id is named
    // when several are absent.
    missingId: {
      id = R.id.btnLl;
      LinearLayout btnLl = ViewBindings.findChildViewById(rootView, id);
      if (btnLl == null) {
        break missingId;
      }

      id = R.id.contentTv;
      TextView contentTv = ViewBindings.findChildViewById(rootView, id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.negativeBtn;
      Button negativeBtn = ViewBindings.findChildViewById(rootView, id);
      if (negativeBtn == null) {
        break missingId;
      }

      id = R.id.positiveBtn;
      Button positiveBtn = ViewBindings.findChildViewById(rootView, id);
      if (positiveBtn == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // rootView and allView both receive the root, so getRoot() and allView are one instance.
      return new DialogBannerDocumentBinding((LinearLayout) rootView, allView, btnLl, contentTv,
          negativeBtn, positiveBtn, titleTv);
    }
    // Only reached through a break, with id still holding the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
