/*
 * Binds the item_channel layout, a RelativeLayout root with an image, a name label and a control
 * icon. inflate creates the tree and delegates to bind. bind resolves the three children in order
 * and stops at the first absent one, throwing with its resource name. The root is exposed twice,
 * as getRoot and as rootRl.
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

public final class ItemChannelBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView channelImgIv;

  @NonNull
  public final TextView channelNameTv;

  @NonNull
  public final ImageView ivChannelCtrl;

  @NonNull
  public final RelativeLayout rootRl;

  private ItemChannelBinding(@NonNull RelativeLayout rootView, @NonNull ImageView channelImgIv,
      @NonNull TextView channelNameTv, @NonNull ImageView ivChannelCtrl,
      @NonNull RelativeLayout rootRl) {
    this.rootView = rootView;
    this.channelImgIv = channelImgIv;
    this.channelNameTv = channelNameTv;
    this.ivChannelCtrl = ivChannelCtrl;
    this.rootRl = rootRl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the RelativeLayout root itself, which bind then casts.
    // Attaching happens only through the explicit addView below.
    View root = inflater.inflate(R.layout.item_channel, parent, false);
    if (attachToParent) {
      // parent may be null only while attachToParent is false; otherwise this dereference fails.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChannelBinding bind(@NonNull View rootView) {
    // Holds the ID of the view currently being found, so a failed lookup leaves the right ID for
    // the error message.
    int id;
    missingId: {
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

      // This is the last required child. If it is absent, id is iv_channel_ctrl and the message
      // names it.
      id = R.id.iv_channel_ctrl;
      ImageView ivChannelCtrl = ViewBindings.findChildViewById(rootView, id);
      if (ivChannelCtrl == null) {
        break missingId;
      }

      // The layout's root is the rootRl view itself
      RelativeLayout rootRl = (RelativeLayout) rootView;

      // rootView and rootRl are the same object, so getRoot() == rootRl holds. Changing one
      // changes what both return.
      return new ItemChannelBinding((RelativeLayout) rootView, channelImgIv, channelNameTv,
          ivChannelCtrl, rootRl);
    }
    // Reached only through break. getResourceName turns the numeric ID back into its name, such as
    // package:id/channel_name_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
