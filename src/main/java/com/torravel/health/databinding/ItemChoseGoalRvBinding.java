/*
 * Binds the item_chose_goal_rv layout: a RelativeLayout root with a description, a goal label, an
 * icon and a second goal label. inflate creates the tree and delegates to bind. bind finds the
 * three named children, takes the root itself as itemChoseRl, then finds the last label, throwing
 * on the first one missing. getRoot and itemChoseRl return the same RelativeLayout.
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

public final class ItemChoseGoalRvBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView itemChoseDescTv;

  @NonNull
  public final TextView itemChoseGoalTv;

  @NonNull
  public final ImageView itemChoseIconIv;

  @NonNull
  public final RelativeLayout itemChoseRl;

  @NonNull
  public final TextView singleItemChoseGoalTv;

  private ItemChoseGoalRvBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView itemChoseDescTv, @NonNull TextView itemChoseGoalTv,
      @NonNull ImageView itemChoseIconIv, @NonNull RelativeLayout itemChoseRl,
      @NonNull TextView singleItemChoseGoalTv) {
    this.rootView = rootView;
    this.itemChoseDescTv = itemChoseDescTv;
    this.itemChoseGoalTv = itemChoseGoalTv;
    this.itemChoseIconIv = itemChoseIconIv;
    this.itemChoseRl = itemChoseRl;
    this.singleItemChoseGoalTv = singleItemChoseGoalTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChoseGoalRvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChoseGoalRvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflate detached so the RelativeLayout root is what bind receives. The parent only supplies
    // layout params unless attachToParent adds the view below.
    View root = inflater.inflate(R.layout.item_chose_goal_rv, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChoseGoalRvBinding bind(@NonNull View rootView) {
    // id tracks the view being resolved, so a failed search leaves its ID for getResourceName.
    int id;
    missingId: {
      id = R.id.item_chose_desc_tv;
      TextView itemChoseDescTv = ViewBindings.findChildViewById(rootView, id);
      if (itemChoseDescTv == null) {
        break missingId;
      }

      id = R.id.item_chose_goal_tv;
      TextView itemChoseGoalTv = ViewBindings.findChildViewById(rootView, id);
      if (itemChoseGoalTv == null) {
        break missingId;
      }

      id = R.id.item_chose_icon_iv;
      ImageView itemChoseIconIv = ViewBindings.findChildViewById(rootView, id);
      if (itemChoseIconIv == null) {
        break missingId;
      }

      // itemChoseRl is the root, so it is taken by cast, not by a child lookup. A
      // non-RelativeLayout root throws ClassCastException here, before the last lookup runs.
      RelativeLayout itemChoseRl = (RelativeLayout) rootView;

      // This lookup runs after the cast. A missing single_item_chose_goal_tv is reported only once
      // all earlier children were found.
      id = R.id.single_item_chose_goal_tv;
      TextView singleItemChoseGoalTv = ViewBindings.findChildViewById(rootView, id);
      if (singleItemChoseGoalTv == null) {
        break missingId;
      }

      // rootView is passed for both the root and itemChoseRl, so those fields alias one view.
      return new ItemChoseGoalRvBinding((RelativeLayout) rootView, itemChoseDescTv, itemChoseGoalTv,
          itemChoseIconIv, itemChoseRl, singleItemChoseGoalTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if item_chose_goal_tv is absent, the message ends with
    // package:id/item_chose_goal_tv, and nothing after it is searched.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
