/*
 * Binds the item_sys_holder layout: inflate builds the view tree from the resource, and bind
 * resolves four children by id into final fields, with a LinearLayout root. The instance holds no
 * other state, and it exists only if every lookup succeeds.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;

public final class ItemSysHolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemSysDesc;

  /**
   * This is a child RelativeLayout whose id is root. It is not the view that getRoot returns; that
   * is the LinearLayout held in rootView.
   */
  @NonNull
  public final RelativeLayout root;

  /**
   * Typed as plain View, so bind accepts any widget class under this id.
   */
  @NonNull
  public final View thickDivider;

  @NonNull
  public final LinearLayout thinDivider;

  private ItemSysHolderBinding(@NonNull LinearLayout rootView, @NonNull TextView itemSysDesc,
      @NonNull RelativeLayout root, @NonNull View thickDivider,
      @NonNull LinearLayout thinDivider) {
    this.rootView = rootView;
    this.itemSysDesc = itemSysDesc;
    this.root = root;
    this.thickDivider = thickDivider;
    this.thinDivider = thinDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSysHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSysHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so that inflate returns the layout's own root rather than
    // the parent; addView below does the attaching, and it requires a non-null parent.
    View root = inflater.inflate(R.layout.item_sys_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSysHolderBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be named in the exception.
    int id;
    // The four ids are checked in this order. If thick_divider and thin_divider were both missing,
    // the exception would name only thick_divider, because that lookup runs first.
    missingId: {
      id = R.id.item_sys_desc;
      TextView itemSysDesc = ViewBindings.findChildViewById(rootView, id);
      if (itemSysDesc == null) {
        break missingId;
      }

      id = R.id.root;
      RelativeLayout root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      id = R.id.thick_divider;
      View thickDivider = ViewBindings.findChildViewById(rootView, id);
      if (thickDivider == null) {
        break missingId;
      }

      id = R.id.thin_divider;
      LinearLayout thinDivider = ViewBindings.findChildViewById(rootView, id);
      if (thinDivider == null) {
        break missingId;
      }

      return new ItemSysHolderBinding((LinearLayout) rootView, itemSysDesc, root, thickDivider,
          thinDivider);
    }
    // getResourceName yields the package:type/entry form, so the message reads like "Missing
    // required view with ID: package:id/thin_divider".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
