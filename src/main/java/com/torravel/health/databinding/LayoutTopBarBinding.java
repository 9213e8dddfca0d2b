/*
 * Wraps the layout_top_bar layout, whose root is a Toolbar, in an object that exposes sixteen
 * descendant views and the root as typed public fields. The inflate methods inflate the layout and
 * pass its root to bind. bind looks up each id in turn and builds the object only when every
 * lookup succeeds. Otherwise it throws a NullPointerException naming the first id that is missing,
 * so the object never holds a null view.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;
import com.yolanda.health.qingniuplus.user.widget.CircleImageView;

public final class LayoutTopBarBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final TextView actionBadgeTv;

  @NonNull
  public final TextView actionBtn;

  @NonNull
  public final ImageView actionIv;

  @NonNull
  public final LinearLayout actionLayout;

  @NonNull
  public final TextView actionTv;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final RelativeLayout backLayout;

  @NonNull
  public final TextView backTv;

  @NonNull
  public final CircleImageView headerIv;

  @NonNull
  public final RecyclerView horizonMenuRv;

  @NonNull
  public final ImageView leftIconIv;

  @NonNull
  public final ImageView redDotBg;

  @NonNull
  public final ImageView rightIconIv;

  @NonNull
  public final ImageView secondaryIv;

  @NonNull
  public final FrameLayout secondaryLayout;

  @NonNull
  public final TextView titleTv;

  /**
   * Holds the same object as rootView, because bind casts the root once and passes it for both.
   */
  @NonNull
  public final Toolbar toolbar;

  private LayoutTopBarBinding(@NonNull Toolbar rootView, @NonNull TextView actionBadgeTv,
      @NonNull TextView actionBtn, @NonNull ImageView actionIv, @NonNull LinearLayout actionLayout,
      @NonNull TextView actionTv, @NonNull ImageView backIv, @NonNull RelativeLayout backLayout,
      @NonNull TextView backTv, @NonNull CircleImageView headerIv,
      @NonNull RecyclerView horizonMenuRv, @NonNull ImageView leftIconIv,
      @NonNull ImageView redDotBg, @NonNull ImageView rightIconIv, @NonNull ImageView secondaryIv,
      @NonNull FrameLayout secondaryLayout, @NonNull TextView titleTv, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.actionBadgeTv = actionBadgeTv;
    this.actionBtn = actionBtn;
    this.actionIv = actionIv;
    this.actionLayout = actionLayout;
    this.actionTv = actionTv;
    this.backIv = backIv;
    this.backLayout = backLayout;
    this.backTv = backTv;
    this.headerIv = headerIv;
    this.horizonMenuRv = horizonMenuRv;
    this.leftIconIv = leftIconIv;
    this.redDotBg = redDotBg;
    this.rightIconIv = rightIconIv;
    this.secondaryIv = secondaryIv;
    this.secondaryLayout = secondaryLayout;
    this.titleTv = titleTv;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTopBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, which leaves the root detached and without layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTopBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes attachToRoot as false so that the call returns the Toolbar root, not the parent; if
    // the parent were returned, the Toolbar casts in bind would throw. A non-null parent is still
    // used to build the root's layout params.
    View root = inflater.inflate(R.layout.layout_top_bar, parent, false);
    // This path requires a non-null parent; with a null parent and true, addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTopBarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The search order fixes which id is reported when more than one view is missing. For
      // example, if both action_btn and title_tv are absent, only action_btn is named.
      id = R.id.action_badge_tv;
      TextView actionBadgeTv = ViewBindings.findChildViewById(rootView, id);
      if (actionBadgeTv == null) {
        break missingId;
      }

      id = R.id.action_btn;
      TextView actionBtn = ViewBindings.findChildViewById(rootView, id);
      if (actionBtn == null) {
        break missingId;
      }

      id = R.id.action_iv;
      ImageView actionIv = ViewBindings.findChildViewById(rootView, id);
      if (actionIv == null) {
        break missingId;
      }

      id = R.id.action_layout;
      LinearLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      id = R.id.action_tv;
      TextView actionTv = ViewBindings.findChildViewById(rootView, id);
      if (actionTv == null) {
        break missingId;
      }

      id = R.id.back_iv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.back_layout;
      RelativeLayout backLayout = ViewBindings.findChildViewById(rootView, id);
      if (backLayout == null) {
        break missingId;
      }

      id = R.id.back_tv;
      TextView backTv = ViewBindings.findChildViewById(rootView, id);
      if (backTv == null) {
        break missingId;
      }

      id = R.id.header_iv;
      // CircleImageView comes from a library outside this package, so the layout must declare that
      // exact class under header_iv for this assignment to succeed.
      CircleImageView headerIv = ViewBindings.findChildViewById(rootView, id);
      if (headerIv == null) {
        break missingId;
      }

      id = R.id.horizonMenuRv;
      RecyclerView horizonMenuRv = ViewBindings.findChildViewById(rootView, id);
      if (horizonMenuRv == null) {
        break missingId;
      }

      id = R.id.left_icon_iv;
      ImageView leftIconIv = ViewBindings.findChildViewById(rootView, id);
      if (leftIconIv == null) {
        break missingId;
      }

      id = R.id.redDotBg;
      ImageView redDotBg = ViewBindings.findChildViewById(rootView, id);
      if (redDotBg == null) {
        break missingId;
      }

      id = R.id.right_icon_iv;
      ImageView rightIconIv = ViewBindings.findChildViewById(rootView, id);
      if (rightIconIv == null) {
        break missingId;
      }

      id = R.id.secondary_iv;
      ImageView secondaryIv = ViewBindings.findChildViewById(rootView, id);
      if (secondaryIv == null) {
        break missingId;
      }

      id = R.id.secondary_layout;
      FrameLayout secondaryLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondaryLayout == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The root is cast only after all sixteen lookups, so a missing child is reported before a
      // root of the wrong type is detected; a non-Toolbar root then throws ClassCastException.
      Toolbar toolbar = (Toolbar) rootView;

      return new LayoutTopBarBinding((Toolbar) rootView, actionBadgeTv, actionBtn, actionIv,
          actionLayout, actionTv, backIv, backLayout, backTv, headerIv, horizonMenuRv, leftIconIv,
          redDotBg, rightIconIv, secondaryIv, secondaryLayout, titleTv, toolbar);
    }
    // getResourceName returns the full package:type/entry name, so the message shows which id is
    // missing rather than its raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
