/*
 * Binds the item_height_user layout: a LinearLayout root holding a CircleImageView and two text
 * views. inflate builds the tree, and bind looks the three children up by id. bind returns the
 * binding or throws a NullPointerException with the name of the first id it could not find.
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
import com.yolanda.health.qingniuplus.user.widget.CircleImageView;

public final class ItemHeightUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView heightUserIcon;

  @NonNull
  public final TextView heightUserIndexTv;

  @NonNull
  public final TextView heightUserNameTv;

  private ItemHeightUserBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView heightUserIcon, @NonNull TextView heightUserIndexTv,
      @NonNull TextView heightUserNameTv) {
    this.rootView = rootView;
    this.heightUserIcon = heightUserIcon;
    this.heightUserIndexTv = heightUserIndexTv;
    this.heightUserNameTv = heightUserNameTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHeightUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHeightUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the inflated root as the return value; attachment happens
    // separately through addView.
    View root = inflater.inflate(R.layout.item_height_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHeightUserBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // Checks run icon, index, name; a break from any of them skips to the throw with id still set
    // to the view just searched.
    missingId: {
      id = R.id.heightUserIcon;
      // findChildViewById is generic, so the result is cast to CircleImageView on assignment; a
      // view of another class under this id throws ClassCastException rather than taking the
      // missing-view path.
      CircleImageView heightUserIcon = ViewBindings.findChildViewById(rootView, id);
      if (heightUserIcon == null) {
        break missingId;
      }

      id = R.id.heightUserIndexTv;
      TextView heightUserIndexTv = ViewBindings.findChildViewById(rootView, id);
      if (heightUserIndexTv == null) {
        break missingId;
      }

      id = R.id.heightUserNameTv;
      TextView heightUserNameTv = ViewBindings.findChildViewById(rootView, id);
      if (heightUserNameTv == null) {
        break missingId;
      }

      // Casting the root requires the layout's top element to be a LinearLayout.
      return new ItemHeightUserBinding((LinearLayout) rootView, heightUserIcon, heightUserIndexTv,
          heightUserNameTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
