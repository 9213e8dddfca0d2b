/*
 * Binds the item_channel_mine_header layout, whose LinearLayout root carries one TextView,
 * tvMineHeaderTip. inflate delegates to bind, which finds that view once, so later code reads the
 * field instead of searching the tree.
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

public final class ItemChannelMineHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvMineHeaderTip;

  private ItemChannelMineHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvMineHeaderTip) {
    this.rootView = rootView;
    this.tvMineHeaderTip = tvMineHeaderTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChannelMineHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChannelMineHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflate detached so the LinearLayout root, not the parent, is returned and later cast in
    // bind. The parent still supplies layout params.
    View root = inflater.inflate(R.layout.item_channel_mine_header, parent, false);
    if (attachToParent) {
      // Throws if parent is null while attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChannelMineHeaderBinding bind(@NonNull View rootView) {
    // id keeps the ID of the view being looked up, so the failure message can name it.
    int id;
    missingId: {
      id = R.id.tv_mine_header_tip;
      TextView tvMineHeaderTip = ViewBindings.findChildViewById(rootView, id);
      if (tvMineHeaderTip == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root. Any other root type throws ClassCastException here,
      // not the missing-view error.
      return new ItemChannelMineHeaderBinding((LinearLayout) rootView, tvMineHeaderTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: without tv_mine_header_tip, the message reads "Missing required view with ID: "
    // followed by package:id/tv_mine_header_tip.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
