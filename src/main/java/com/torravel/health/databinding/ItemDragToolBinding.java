/*
 * Wraps the item_drag_tool layout: a ConstraintLayout root holding three ImageViews and one
 * TextView. Unlike the LinearLayout-rooted bindings, bind casts the root to ConstraintLayout
 * before any lookup and uses it both as the root and as clDrag. The four children are then found
 * in order, and the first absent one aborts binding with a NullPointerException naming its ID.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;

public final class ItemDragToolBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView, not a separate child, since bind passes the cast root for both.
   */
  @NonNull
  public final ConstraintLayout clDrag;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivRemove;

  @NonNull
  public final ImageView ivVipIcon;

  @NonNull
  public final TextView tvToolname;

  private ItemDragToolBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clDrag, @NonNull ImageView ivIcon, @NonNull ImageView ivRemove,
      @NonNull ImageView ivVipIcon, @NonNull TextView tvToolname) {
    this.rootView = rootView;
    this.clDrag = clDrag;
    this.ivIcon = ivIcon;
    this.ivRemove = ivRemove;
    this.ivVipIcon = ivVipIcon;
    this.tvToolname = tvToolname;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDragToolBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given parent-based layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDragToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind gets the ConstraintLayout root; attachToParent then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_drag_tool, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDragToolBinding bind(@NonNull View rootView) {
    // The root itself is the clDrag view; each required child is looked up and the first
    // missing one is reported by its resource name.
    ConstraintLayout clDrag = (ConstraintLayout) rootView;

    int id;
    missingId: {
      // The root was cast before this block, so a root that is not a ConstraintLayout throws
      // ClassCastException before any lookup runs.
      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_remove;
      ImageView ivRemove = ViewBindings.findChildViewById(rootView, id);
      if (ivRemove == null) {
        break missingId;
      }

      id = R.id.iv_vip_icon;
      ImageView ivVipIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivVipIcon == null) {
        break missingId;
      }

      id = R.id.tv_toolname;
      TextView tvToolname = ViewBindings.findChildViewById(rootView, id);
      if (tvToolname == null) {
        break missingId;
      }

      // With iv_remove and tv_toolname both absent, execution never gets here and iv_remove is
      // reported, since it is checked first.
      return new ItemDragToolBinding((ConstraintLayout) rootView, clDrag, ivIcon, ivRemove,
          ivVipIcon, tvToolname);
    }
    // Reached only through a break, so id names the view whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
