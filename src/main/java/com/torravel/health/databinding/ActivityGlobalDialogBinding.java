/*
 * Gives typed, non-null references to the MaxHeightView root of the activity_global_dialog layout
 * and to fourteen views inside it. Both inflate methods end in bind, and so does a caller that
 * already holds an inflated tree. bind finds every view by id and only then runs the private
 * constructor, so no instance ever exists with a view missing. The object keeps no other state,
 * and its final fields never change after construction.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;
import com.yolanda.health.qingniuplus.widget.MaxHeightView;

public final class ActivityGlobalDialogBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which returns it as a MaxHeightView rather than
   * a plain View. bind gets this type by casting the view it was given.
   */
  @NonNull
  private final MaxHeightView rootView;

  @NonNull
  public final LinearLayout bottomLl;

  @NonNull
  public final TextView discoverNewVersionTv;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout progressRly;

  @NonNull
  public final TextView progressTv;

  @NonNull
  public final Button updateBtn;

  @NonNull
  public final ImageView updateCloseIv;

  @NonNull
  public final TextView updateDescTv;

  @NonNull
  public final RecyclerView updateDetailRv;

  /**
   * Looked up by id below the root and stored apart from rootView, even though both fields have
   * the MaxHeightView type.
   */
  @NonNull
  public final MaxHeightView updateMhv;

  @NonNull
  public final RelativeLayout updateRoot;

  @NonNull
  public final ImageView updateStateIv;

  @NonNull
  public final TextView updateStateTv;

  @NonNull
  public final ImageView updateTipBg;

  /**
   * Only bind calls this, so every instance is built from views that were all found. The
   * references are stored as given, with no further checks.
   */
  private ActivityGlobalDialogBinding(@NonNull MaxHeightView rootView,
      @NonNull LinearLayout bottomLl, @NonNull TextView discoverNewVersionTv,
      @NonNull ProgressBar progressBar, @NonNull RelativeLayout progressRly,
      @NonNull TextView progressTv, @NonNull Button updateBtn, @NonNull ImageView updateCloseIv,
      @NonNull TextView updateDescTv, @NonNull RecyclerView updateDetailRv,
      @NonNull MaxHeightView updateMhv, @NonNull RelativeLayout updateRoot,
      @NonNull ImageView updateStateIv, @NonNull TextView updateStateTv,
      @NonNull ImageView updateTipBg) {
    this.rootView = rootView;
    this.bottomLl = bottomLl;
    this.discoverNewVersionTv = discoverNewVersionTv;
    this.progressBar = progressBar;
    this.progressRly = progressRly;
    this.progressTv = progressTv;
    this.updateBtn = updateBtn;
    this.updateCloseIv = updateCloseIv;
    this.updateDescTv = updateDescTv;
    this.updateDetailRv = updateDetailRv;
    this.updateMhv = updateMhv;
    this.updateRoot = updateRoot;
    this.updateStateIv = updateStateIv;
    this.updateStateTv = updateStateTv;
    this.updateTipBg = updateTipBg;
  }

  @Override
  @NonNull
  public MaxHeightView getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attachment, so the returned root has no parent until the
   * caller places it somewhere.
   */
  @NonNull
  public static ActivityGlobalDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGlobalDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false here so that inflate returns the layout's own root rather than the parent. A
    // non-null parent is still passed so it can supply layout parameters.
    View root = inflater.inflate(R.layout.activity_global_dialog, parent, false);
    // With attachToParent true, parent must be non-null or addView throws a NullPointerException.
    // The view is added before bind runs, so if bind then fails, the view stays attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks the fourteen ids up in a fixed order, and that order decides which id is reported when
   * several are missing. rootView must be a MaxHeightView or the final cast fails.
   */
  @NonNull
  public static ActivityGlobalDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.bottomLl;
      LinearLayout bottomLl = ViewBindings.findChildViewById(rootView, id);
      if (bottomLl == null) {
        break missingId;
      }

      id = R.id.discover_new_version_tv;
      TextView discoverNewVersionTv = ViewBindings.findChildViewById(rootView, id);
      if (discoverNewVersionTv == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressRly;
      RelativeLayout progressRly = ViewBindings.findChildViewById(rootView, id);
      if (progressRly == null) {
        break missingId;
      }

      id = R.id.progressTv;
      TextView progressTv = ViewBindings.findChildViewById(rootView, id);
      if (progressTv == null) {
        break missingId;
      }

      // Example: if update_btn is absent, the five lookups above succeed. id is set to
      // R.id.update_btn, the break fires, and no later view is checked.
      id = R.id.update_btn;
      Button updateBtn = ViewBindings.findChildViewById(rootView, id);
      if (updateBtn == null) {
        break missingId;
      }

      id = R.id.update_close_iv;
      ImageView updateCloseIv = ViewBindings.findChildViewById(rootView, id);
      if (updateCloseIv == null) {
        break missingId;
      }

      id = R.id.update_desc_tv;
      TextView updateDescTv = ViewBindings.findChildViewById(rootView, id);
      if (updateDescTv == null) {
        break missingId;
      }

      id = R.id.update_detail_rv;
      RecyclerView updateDetailRv = ViewBindings.findChildViewById(rootView, id);
      if (updateDetailRv == null) {
        break missingId;
      }

      id = R.id.update_mhv;
      MaxHeightView updateMhv = ViewBindings.findChildViewById(rootView, id);
      if (updateMhv == null) {
        break missingId;
      }

      id = R.id.update_root;
      RelativeLayout updateRoot = ViewBindings.findChildViewById(rootView, id);
      if (updateRoot == null) {
        break missingId;
      }

      id = R.id.updateStateIv;
      ImageView updateStateIv = ViewBindings.findChildViewById(rootView, id);
      if (updateStateIv == null) {
        break missingId;
      }

      id = R.id.updateStateTv;
      TextView updateStateTv = ViewBindings.findChildViewById(rootView, id);
      if (updateStateTv == null) {
        break missingId;
      }

      id = R.id.update_tip_bg;
      ImageView updateTipBg = ViewBindings.findChildViewById(rootView, id);
      if (updateTipBg == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view. The cast throws ClassCastException if the
      // root is not a MaxHeightView.
      return new ActivityGlobalDialogBinding((MaxHeightView) rootView, bottomLl,
          discoverNewVersionTv, progressBar, progressRly, progressTv, updateBtn, updateCloseIv,
          updateDescTv, updateDetailRv, updateMhv, updateRoot, updateStateIv, updateStateTv,
          updateTipBg);
    }
    // id still holds the lookup that returned null. getResourceName turns it into a readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
