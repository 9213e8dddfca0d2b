/*
 * Wraps the item_device_detail_body layout: a LinearLayout root holding an arrow ImageView and two
 * TextViews. The inflate methods create the tree and pass its root to bind, which looks up the
 * three children and constructs the binding only when all are present. The rootLl field refers to
 * the root itself rather than to a child.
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

public final class ItemDeviceDetailBodyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrowIv;

  @NonNull
  public final TextView descTv;

  @NonNull
  public final TextView nameTv;

  /**
   * Same object as rootView and the value of getRoot, so changes made through either reference
   * affect one view.
   */
  @NonNull
  public final LinearLayout rootLl;

  private ItemDeviceDetailBodyBinding(@NonNull LinearLayout rootView, @NonNull ImageView arrowIv,
      @NonNull TextView descTv, @NonNull TextView nameTv, @NonNull LinearLayout rootLl) {
    this.rootView = rootView;
    this.arrowIv = arrowIv;
    this.descTv = descTv;
    this.nameTv = nameTv;
    this.rootLl = rootLl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceDetailBodyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceDetailBodyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand below rather than by the inflater, so bind always gets the
    // layout root.
    View root = inflater.inflate(R.layout.item_device_detail_body, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceDetailBodyBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Lookups run in the order arrow_iv, desc_tv, name_tv, and the first absent ID ends the
      // block.
      id = R.id.arrow_iv;
      ImageView arrowIv = ViewBindings.findChildViewById(rootView, id);
      if (arrowIv == null) {
        break missingId;
      }

      id = R.id.desc_tv;
      TextView descTv = ViewBindings.findChildViewById(rootView, id);
      if (descTv == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      // No lookup for rootLl: the root is cast directly, throwing ClassCastException if it is not
      // a LinearLayout.
      LinearLayout rootLl = (LinearLayout) rootView;

      // The root appears twice in the arguments, once as rootView and once as rootLl.
      return new ItemDeviceDetailBodyBinding((LinearLayout) rootView, arrowIv, descTv, nameTv,
          rootLl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
