/*
 * Binds the views of the activity_new_height_device_user layout, where only contentView must exist
 * and the other four views are looked up but may come back null. Callers inflate through either
 * inflate overload or pass a root to bind, and must null-check the optional fields before using
 * them.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;

public final class ActivityNewHeightDeviceUserBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @Nullable
  public final TextView btnSave;

  /**
   * The only field that is never null, since bind throws when it is missing; its declared type is
   * plain View, so a view of any class with that ID matches.
   */
  @NonNull
  public final View contentView;

  @Nullable
  public final RecyclerView cvUsers;

  @Nullable
  public final ImageView ivUserAvatar;

  @Nullable
  public final TextView tvOpenTitle;

  private ActivityNewHeightDeviceUserBinding(@NonNull RelativeLayout rootView,
      @Nullable TextView btnSave, @NonNull View contentView, @Nullable RecyclerView cvUsers,
      @Nullable ImageView ivUserAvatar, @Nullable TextView tvOpenTitle) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.contentView = contentView;
    this.cvUsers = cvUsers;
    this.ivUserAvatar = ivUserAvatar;
    this.tvOpenTitle = tvOpenTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewHeightDeviceUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewHeightDeviceUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the layout root is returned, then attaches by hand; a
    // true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_new_height_device_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewHeightDeviceUserBinding bind(@NonNull View rootView) {
    // Only contentView is required; the other views may be absent in some layout variants.
    TextView btnSave = ViewBindings.findChildViewById(rootView, R.id.btn_save);

    View contentView = ViewBindings.findChildViewById(rootView, R.id.contentView);
    if (contentView == null) {
      String missingId = rootView.getResources().getResourceName(R.id.contentView);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    RecyclerView cvUsers = ViewBindings.findChildViewById(rootView, R.id.cv_users);

    ImageView ivUserAvatar = ViewBindings.findChildViewById(rootView, R.id.iv_user_avatar);

    TextView tvOpenTitle = ViewBindings.findChildViewById(rootView, R.id.tv_open_title);

    // The root must be a RelativeLayout or this cast throws; optional views that were not found
    // are passed on as null.
    return new ActivityNewHeightDeviceUserBinding((RelativeLayout) rootView, btnSave, contentView,
        cvUsers, ivUserAvatar, tvOpenTitle);
  }
}
