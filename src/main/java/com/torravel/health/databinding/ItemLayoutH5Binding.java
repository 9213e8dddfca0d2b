/*
 * Binds the item_layout_h5 layout, a LinearLayout root with one required text view, and exposes
 * that view as indexOneTv. inflate builds the tree and passes it to bind; bind alone works on an
 * existing tree and throws if the text view is absent.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;

public final class ItemLayoutH5Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView indexOneTv;

  private ItemLayoutH5Binding(@NonNull LinearLayout rootView, @NonNull TextView indexOneTv) {
    this.rootView = rootView;
    this.indexOneTv = indexOneTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLayoutH5Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLayoutH5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps parent's layout params on the returned
    // root; a true attachToParent then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_layout_h5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLayoutH5Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    missingId: {
      id = R.id.index_one_tv;
      TextView indexOneTv = ViewBindings.findChildViewById(rootView, id);
      if (indexOneTv == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new ItemLayoutH5Binding((LinearLayout) rootView, indexOneTv);
    }
    // With only one child checked, id here is always index_one_tv, and the message carries its
    // full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
