/*
 * Wraps the layout_top_bar_tabs layout, rooted at a Toolbar, in an object that exposes thirteen
 * descendant views and the root as typed public fields. The inflate methods inflate the layout and
 * pass its root to bind. bind searches each id in a fixed order and builds the object only when
 * every search finds a view. Otherwise it throws with the name of the first missing id. Several
 * ids match those read by LayoutTopBarBinding, but each binding searches only under its own root,
 * so the shared names do not mix views from the two layouts.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import com.google.android.material.tabs.TabLayout;
import com.torravel.health.R;
import com.yolanda.health.qingniuplus.user.widget.CircleImageView;
import com.yolanda.health.qingniuplus.widget.BadgeImageView;

public final class LayoutTopBarTabsBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final ImageView actionIv;

  @NonNull
  public final LinearLayout actionLayout;

  @NonNull
  public final TextView actionTv;

  @NonNull
  public final CircleImageView avatarIv;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final RelativeLayout backLayout;

  @NonNull
  public final TextView backTv;

  @NonNull
  public final BadgeImageView badgeIv;

  @NonNull
  public final CircleImageView headerIv;

  @NonNull
  public final RecyclerView horizonMenuRv;

  @NonNull
  public final TextView nickTv;

  @NonNull
  public final ImageView redPointIv;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Refers to the same Toolbar as rootView, since bind supplies the cast root for both.
   */
  @NonNull
  public final Toolbar toolbar;

  private LayoutTopBarTabsBinding(@NonNull Toolbar rootView, @NonNull ImageView actionIv,
      @NonNull LinearLayout actionLayout, @NonNull TextView actionTv,
      @NonNull CircleImageView avatarIv, @NonNull ImageView backIv,
      @NonNull RelativeLayout backLayout, @NonNull TextView backTv, @NonNull BadgeImageView badgeIv,
      @NonNull CircleImageView headerIv, @NonNull RecyclerView horizonMenuRv,
      @NonNull TextView nickTv, @NonNull ImageView redPointIv, @NonNull TabLayout tabLayout,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.actionIv = actionIv;
    this.actionLayout = actionLayout;
    this.actionTv = actionTv;
    this.avatarIv = avatarIv;
    this.backIv = backIv;
    this.backLayout = backLayout;
    this.backTv = backTv;
    this.badgeIv = badgeIv;
    this.headerIv = headerIv;
    this.horizonMenuRv = horizonMenuRv;
    this.nickTv = nickTv;
    this.redPointIv = redPointIv;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTopBarTabsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the returned root has no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTopBarTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false here, then attaches by hand below, so the returned view is always the Toolbar
    // root that bind casts. Returning the parent would make those casts throw.
    View root = inflater.inflate(R.layout.layout_top_bar_tabs, parent, false);
    // Requires a non-null parent when true; otherwise addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTopBarTabsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The id is set before each search so the error path can report it. The order also decides
      // the report when several views are missing; for example, with avatar_iv and tabLayout both
      // absent, avatar_iv is named.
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

      id = R.id.avatar_iv;
      CircleImageView avatarIv = ViewBindings.findChildViewById(rootView, id);
      if (avatarIv == null) {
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

      id = R.id.badge_iv;
      // BadgeImageView is a class from outside this package; the layout must declare that class
      // under badge_iv, or the typed assignment fails with a ClassCastException.
      BadgeImageView badgeIv = ViewBindings.findChildViewById(rootView, id);
      if (badgeIv == null) {
        break missingId;
      }

      id = R.id.header_iv;
      CircleImageView headerIv = ViewBindings.findChildViewById(rootView, id);
      if (headerIv == null) {
        break missingId;
      }

      id = R.id.horizonMenuRv;
      RecyclerView horizonMenuRv = ViewBindings.findChildViewById(rootView, id);
      if (horizonMenuRv == null) {
        break missingId;
      }

      id = R.id.nick_tv;
      TextView nickTv = ViewBindings.findChildViewById(rootView, id);
      if (nickTv == null) {
        break missingId;
      }

      id = R.id.red_point_iv;
      ImageView redPointIv = ViewBindings.findChildViewById(rootView, id);
      if (redPointIv == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // This cast follows every lookup, so a missing child is reported before a non-Toolbar root
      // raises ClassCastException.
      Toolbar toolbar = (Toolbar) rootView;

      return new LayoutTopBarTabsBinding((Toolbar) rootView, actionIv, actionLayout, actionTv,
          avatarIv, backIv, backLayout, backTv, badgeIv, headerIv, horizonMenuRv, nickTv, redPointIv,
          tabLayout, toolbar);
    }
    // Turns the int id into its package:type/entry resource name, so the message reads, for
    // example, "Missing required view with ID: " followed by the name ending in id/tabLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
