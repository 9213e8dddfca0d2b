/*
 * Wraps one inflated item_new_height_device_user layout whose root is a CardView holding two
 * images and two text views. inflate builds the tree and passes it to bind, which casts the root
 * and then looks the four children up by id, throwing on the first one absent. The root is exposed
 * twice, as getRoot and as cvUser, which refer to the same object.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;

public final class ItemNewHeightDeviceUserBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cvUser;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivSet;

  @NonNull
  public final TextView tvAddUser;

  @NonNull
  public final TextView tvUserIndex;

  private ItemNewHeightDeviceUserBinding(@NonNull CardView rootView, @NonNull CardView cvUser,
      @NonNull ImageView ivAvatar, @NonNull ImageView ivSet, @NonNull TextView tvAddUser,
      @NonNull TextView tvUserIndex) {
    this.rootView = rootView;
    this.cvUser = cvUser;
    this.ivAvatar = ivAvatar;
    this.ivSet = ivSet;
    this.tvAddUser = tvAddUser;
    this.tvUserIndex = tvUserIndex;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewHeightDeviceUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewHeightDeviceUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps parent's layout params while returning the
    // card itself; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_new_height_device_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewHeightDeviceUserBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    missingId: {
      // cvUser is the root itself rather than a looked-up child, so it is never reported missing;
      // this cast runs before any lookup, so a root that is not a CardView throws
      // ClassCastException before any missing child is reported.
      final CardView cvUser = (CardView) rootView;

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_set;
      ImageView ivSet = ViewBindings.findChildViewById(rootView, id);
      if (ivSet == null) {
        break missingId;
      }

      id = R.id.tv_add_user;
      TextView tvAddUser = ViewBindings.findChildViewById(rootView, id);
      if (tvAddUser == null) {
        break missingId;
      }

      id = R.id.tv_user_index;
      TextView tvUserIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvUserIndex == null) {
        break missingId;
      }

      // cvUser and the cast root are the same view, passed in as two arguments.
      return new ItemNewHeightDeviceUserBinding((CardView) rootView, cvUser, ivAvatar, ivSet,
          tvAddUser, tvUserIndex);
    }
    // id holds the first missing child in the order avatar, set, add user, index; with set and
    // index both absent, the message names iv_set.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
