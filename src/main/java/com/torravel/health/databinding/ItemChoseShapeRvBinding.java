/*
 * Binds the item_chose_shape_rv layout: a RelativeLayout root with a description, an icon, a shape
 * label and a second shape label. inflate builds the tree and calls bind. bind resolves the two
 * first children, takes the root itself as itemChoseRl, then resolves the two shape labels,
 * throwing on the first absent one. getRoot and itemChoseRl hand back the same object.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;

public final class ItemChoseShapeRvBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView itemChoseDescTv;

  @NonNull
  public final ImageView itemChoseIconIv;

  @NonNull
  public final RelativeLayout itemChoseRl;

  @NonNull
  public final TextView itemChoseShapeTv;

  @NonNull
  public final TextView singleItemChoseShapeTv;

  private ItemChoseShapeRvBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView itemChoseDescTv, @NonNull ImageView itemChoseIconIv,
      @NonNull RelativeLayout itemChoseRl, @NonNull TextView itemChoseShapeTv,
      @NonNull TextView singleItemChoseShapeTv) {
    this.rootView = rootView;
    this.itemChoseDescTv = itemChoseDescTv;
    this.itemChoseIconIv = itemChoseIconIv;
    this.itemChoseRl = itemChoseRl;
    this.itemChoseShapeTv = itemChoseShapeTv;
    this.singleItemChoseShapeTv = singleItemChoseShapeTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChoseShapeRvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChoseShapeRvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation returns the RelativeLayout root, not the parent, which the casts in bind
    // rely on.
    View root = inflater.inflate(R.layout.item_chose_shape_rv, parent, false);
    if (attachToParent) {
      // parent must be non-null here, since the caller asked to attach.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChoseShapeRvBinding bind(@NonNull View rootView) {
    // id is set before each lookup. When a search comes back null, it names that view in the
    // message.
    int id;
    missingId: {
      id = R.id.item_chose_desc_tv;
      TextView itemChoseDescTv = ViewBindings.findChildViewById(rootView, id);
      if (itemChoseDescTv == null) {
        break missingId;
      }

      id = R.id.item_chose_icon_iv;
      ImageView itemChoseIconIv = ViewBindings.findChildViewById(rootView, id);
      if (itemChoseIconIv == null) {
        break missingId;
      }

      // The root stands in for item_chose_rl, so it is cast rather than searched. On a cast
      // failure, ClassCastException escapes instead of the missing-view error.
      RelativeLayout itemChoseRl = (RelativeLayout) rootView;

      // Lookups after the cast continue in order. With both shape labels absent, only
      // item_chose_shape_tv is reported.
      id = R.id.item_chose_shape_tv;
      TextView itemChoseShapeTv = ViewBindings.findChildViewById(rootView, id);
      if (itemChoseShapeTv == null) {
        break missingId;
      }

      id = R.id.single_item_chose_shape_tv;
      TextView singleItemChoseShapeTv = ViewBindings.findChildViewById(rootView, id);
      if (singleItemChoseShapeTv == null) {
        break missingId;
      }

      // rootView fills both the root and itemChoseRl, so updating either field's view affects the
      // other.
      return new ItemChoseShapeRvBinding((RelativeLayout) rootView, itemChoseDescTv, itemChoseIconIv,
          itemChoseRl, itemChoseShapeTv, singleItemChoseShapeTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example message: "Missing required view with ID: package:id/single_item_chose_shape_tv" when
    // only that last label is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
