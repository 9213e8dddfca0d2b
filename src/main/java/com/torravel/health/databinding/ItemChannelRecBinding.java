/*
 * Binds the item_channel_rec layout, a RelativeLayout holding a description, an image, a name and
 * a control icon. Each inflate overload creates the tree and passes it to bind. bind resolves the
 * four children in a fixed order and either builds the holder or throws naming the first one
 * absent. The root is offered both through getRoot and the rootRl field.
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

public final class ItemChannelRecBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView channelDescTv;

  @NonNull
  public final ImageView channelImgIv;

  @NonNull
  public final TextView channelNameTv;

  @NonNull
  public final ImageView ivChannelRecCtrl;

  @NonNull
  public final RelativeLayout rootRl;

  private ItemChannelRecBinding(@NonNull RelativeLayout rootView, @NonNull TextView channelDescTv,
      @NonNull ImageView channelImgIv, @NonNull TextView channelNameTv,
      @NonNull ImageView ivChannelRecCtrl, @NonNull RelativeLayout rootRl) {
    this.rootView = rootView;
    this.channelDescTv = channelDescTv;
    this.channelImgIv = channelImgIv;
    this.channelNameTv = channelNameTv;
    this.ivChannelRecCtrl = ivChannelRecCtrl;
    this.rootRl = rootRl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChannelRecBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChannelRecBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation returns the layout root itself, which bind needs for its RelativeLayout
    // cast. The parent, when present, still supplies layout params.
    View root = inflater.inflate(R.layout.item_channel_rec, parent, false);
    if (attachToParent) {
      // parent must be non-null here, since attaching was requested.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChannelRecBinding bind(@NonNull View rootView) {
    // id is overwritten before every lookup. On failure it names the view whose search just came
    // back null.
    int id;
    missingId: {
      // Lookups run in the order desc, image, name, control. If both desc and name were absent,
      // only desc would be reported.
      id = R.id.channel_desc_tv;
      TextView channelDescTv = ViewBindings.findChildViewById(rootView, id);
      if (channelDescTv == null) {
        break missingId;
      }

      id = R.id.channel_img_iv;
      ImageView channelImgIv = ViewBindings.findChildViewById(rootView, id);
      if (channelImgIv == null) {
        break missingId;
      }

      id = R.id.channel_name_tv;
      TextView channelNameTv = ViewBindings.findChildViewById(rootView, id);
      if (channelNameTv == null) {
        break missingId;
      }

      id = R.id.iv_channel_rec_ctrl;
      ImageView ivChannelRecCtrl = ViewBindings.findChildViewById(rootView, id);
      if (ivChannelRecCtrl == null) {
        // Breaking from the labeled block jumps straight to the error code, skipping construction.
        break missingId;
      }

      // The layout's root is the rootRl view itself
      RelativeLayout rootRl = (RelativeLayout) rootView;

      // rootView fills both the root slot and rootRl, so the two fields refer to one object.
      return new ItemChannelRecBinding((RelativeLayout) rootView, channelDescTv, channelImgIv,
          channelNameTv, ivChannelRecCtrl, rootRl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name, e.g. package:id/iv_channel_rec_ctrl, not the
    // bare integer ID.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
