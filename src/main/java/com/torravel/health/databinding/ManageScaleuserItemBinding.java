/*
 * Gives typed access to the views of the manage_scaleuser_item layout: a RelativeLayout root with
 * four text views and a round header image. Both inflate overloads build the tree and hand it to
 * bind. bind is the only caller of the private constructor; it fetches the five children by id in
 * a fixed order and, at the first absent one, throws NullPointerException with its resource name.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;
import com.yolanda.health.qingniuplus.user.widget.CircleImageView;

public final class ManageScaleuserItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView scaleUserCancelTv;

  @NonNull
  public final TextView scaleUserDescTv;

  /**
   * Its type is CircleImageView from the com.yolanda.health.qingniuplus.user.widget package, so
   * the layout must use that class under scale_user_header_Iv.
   */
  @NonNull
  public final CircleImageView scaleUserHeaderIv;

  @NonNull
  public final TextView scaleUserNameTv;

  @NonNull
  public final TextView scaleUserTimeTv;

  private ManageScaleuserItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView scaleUserCancelTv, @NonNull TextView scaleUserDescTv,
      @NonNull CircleImageView scaleUserHeaderIv, @NonNull TextView scaleUserNameTv,
      @NonNull TextView scaleUserTimeTv) {
    this.rootView = rootView;
    this.scaleUserCancelTv = scaleUserCancelTv;
    this.scaleUserDescTv = scaleUserDescTv;
    this.scaleUserHeaderIv = scaleUserHeaderIv;
    this.scaleUserNameTv = scaleUserNameTv;
    this.scaleUserTimeTv = scaleUserTimeTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ManageScaleuserItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ManageScaleuserItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; whether the view is attached depends solely
    // on attachToParent.
    View root = inflater.inflate(R.layout.manage_scaleuser_item, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ManageScaleuserItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block to report its resource name.
    int id;
    missingId: {
      // Resource ids such as scale_user_cancel_Tv keep their mixed case, so any rename in the
      // layout must match these references exactly.
      id = R.id.scale_user_cancel_Tv;
      TextView scaleUserCancelTv = ViewBindings.findChildViewById(rootView, id);
      if (scaleUserCancelTv == null) {
        break missingId;
      }

      id = R.id.scale_user_desc_Tv;
      TextView scaleUserDescTv = ViewBindings.findChildViewById(rootView, id);
      if (scaleUserDescTv == null) {
        break missingId;
      }

      id = R.id.scale_user_header_Iv;
      // The assignment casts the found view, so a different class under this id throws
      // ClassCastException instead of reporting a missing view.
      CircleImageView scaleUserHeaderIv = ViewBindings.findChildViewById(rootView, id);
      if (scaleUserHeaderIv == null) {
        break missingId;
      }

      id = R.id.scale_user_name_Tv;
      TextView scaleUserNameTv = ViewBindings.findChildViewById(rootView, id);
      if (scaleUserNameTv == null) {
        break missingId;
      }

      id = R.id.scale_user_time_Tv;
      TextView scaleUserTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (scaleUserTimeTv == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds, so a non-RelativeLayout root is
      // detected last.
      return new ManageScaleuserItemBinding((RelativeLayout) rootView, scaleUserCancelTv,
          scaleUserDescTv, scaleUserHeaderIv, scaleUserNameTv, scaleUserTimeTv);
    }
    // If both the cancel and time views are missing, the message names scale_user_cancel_Tv, which
    // is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
