/*
 * Binds the item_h5_ppw layout: two image views and a text view inside a LinearLayout root that is
 * also exposed as h5PpwRootLl. inflate produces the tree, and bind resolves the three children by
 * id, returning a binding or throwing with the name of the first id not found.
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

public final class ItemH5PpwBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView h5PpwIv;

  @NonNull
  public final LinearLayout h5PpwRootLl;

  @NonNull
  public final ImageView h5PpwTopRightIv;

  @NonNull
  public final TextView h5PpwTv;

  private ItemH5PpwBinding(@NonNull LinearLayout rootView, @NonNull ImageView h5PpwIv,
      @NonNull LinearLayout h5PpwRootLl, @NonNull ImageView h5PpwTopRightIv,
      @NonNull TextView h5PpwTv) {
    this.rootView = rootView;
    this.h5PpwIv = h5PpwIv;
    this.h5PpwRootLl = h5PpwRootLl;
    this.h5PpwTopRightIv = h5PpwTopRightIv;
    this.h5PpwTv = h5PpwTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemH5PpwBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemH5PpwBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflate with attachToRoot false so the new root, not the parent, is returned and passed to
    // bind.
    View root = inflater.inflate(R.layout.item_h5_ppw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemH5PpwBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.h5_ppw_iv;
      ImageView h5PpwIv = ViewBindings.findChildViewById(rootView, id);
      if (h5PpwIv == null) {
        break missingId;
      }

      // The root is taken by cast rather than lookup, so it needs no missing-id check; h5PpwRootLl
      // and the private rootView end up as the same object. A non-LinearLayout root throws
      // ClassCastException here, but only after h5_ppw_iv was found.
      LinearLayout h5PpwRootLl = (LinearLayout) rootView;

      // Order matters for the message: if both h5_ppw_top_right_iv and h5_ppw_tv are missing, the
      // break here reports h5_ppw_top_right_iv.
      id = R.id.h5_ppw_top_right_iv;
      ImageView h5PpwTopRightIv = ViewBindings.findChildViewById(rootView, id);
      if (h5PpwTopRightIv == null) {
        break missingId;
      }

      id = R.id.h5_ppw_tv;
      TextView h5PpwTv = ViewBindings.findChildViewById(rootView, id);
      if (h5PpwTv == null) {
        break missingId;
      }

      return new ItemH5PpwBinding((LinearLayout) rootView, h5PpwIv, h5PpwRootLl, h5PpwTopRightIv,
          h5PpwTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
