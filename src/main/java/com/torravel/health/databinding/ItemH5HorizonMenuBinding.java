/*
 * Binds the item_h5_horizon_menu layout, which needs a LinearLayout root and a single ImageView
 * child. inflate builds the tree, and bind finds that image by id or throws naming it.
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

public final class ItemH5HorizonMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemHorizonMenu;

  private ItemH5HorizonMenuBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView itemHorizonMenu) {
    this.rootView = rootView;
    this.itemHorizonMenu = itemHorizonMenu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemH5HorizonMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemH5HorizonMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the item root instead of the parent; attaching is
    // done by addView only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_h5_horizon_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemH5HorizonMenuBinding bind(@NonNull View rootView) {
    // With one required view there is no labelled block or id variable; the id is used directly in
    // both the lookup and the error message.
    ImageView itemHorizonMenu = ViewBindings.findChildViewById(rootView, R.id.itemHorizonMenu);
    if (itemHorizonMenu == null) {
      String missingId = rootView.getResources().getResourceName(R.id.itemHorizonMenu);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ItemH5HorizonMenuBinding((LinearLayout) rootView, itemHorizonMenu);
  }
}
