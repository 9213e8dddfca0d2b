/*
 * Binds the item_height_user_select layout: a LinearLayout root containing a select-state image, a
 * CircleImageView avatar and a name text view. inflate creates the tree, and bind fetches the
 * three children by id. bind either returns the finished binding or throws a NullPointerException
 * that names the first missing id.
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
import com.yolanda.health.qingniuplus.user.widget.CircleImageView;

public final class ItemHeightUserSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView selectStateIv;

  @NonNull
  public final CircleImageView userAvatarIv;

  @NonNull
  public final TextView userNameTv;

  /**
   * Private; bind is the only caller and passes views it has already null-checked.
   */
  private ItemHeightUserSelectBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView selectStateIv, @NonNull CircleImageView userAvatarIv,
      @NonNull TextView userNameTv) {
    this.rootView = rootView;
    this.selectStateIv = selectStateIv;
    this.userAvatarIv = userAvatarIv;
    this.userNameTv = userNameTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHeightUserSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHeightUserSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_height_user_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHeightUserSelectBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // For example, if selectStateIv and userAvatarIv are found but userNameTv is not, the break
    // leaves id at R.id.userNameTv and the message names that id.
    missingId: {
      id = R.id.selectStateIv;
      ImageView selectStateIv = ViewBindings.findChildViewById(rootView, id);
      if (selectStateIv == null) {
        break missingId;
      }

      id = R.id.userAvatarIv;
      // The generic lookup casts to CircleImageView on assignment, so a view of another class
      // under this id throws ClassCastException here.
      CircleImageView userAvatarIv = ViewBindings.findChildViewById(rootView, id);
      if (userAvatarIv == null) {
        break missingId;
      }

      id = R.id.userNameTv;
      TextView userNameTv = ViewBindings.findChildViewById(rootView, id);
      if (userNameTv == null) {
        break missingId;
      }

      return new ItemHeightUserSelectBinding((LinearLayout) rootView, selectStateIv, userAvatarIv,
          userNameTv);
    }
    // Only reached by a break; the stored id is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
