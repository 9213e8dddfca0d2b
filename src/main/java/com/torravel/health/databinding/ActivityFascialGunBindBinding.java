/*
 * Binds the activity_fascial_gun_bind layout, whose LinearLayout root carries six directly typed
 * views plus two included sub-layouts, each wrapped in its own generated binding. bind looks the
 * views up by id in declaration order and stops at the first missing one with a
 * NullPointerException that names it. It hands each included root to the nested binding's bind, so
 * callers reach those views through layoutNoFoundFascialGun and layoutScanFascialGun. rootLl is
 * the same object as the root, obtained by casting rather than by lookup.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.torravel.health.R;

public final class ActivityFascialGunBindBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bindFascialGunBtn;

  @NonNull
  public final LottieAnimationView bindFascialGunLav;

  @NonNull
  public final RelativeLayout bindFascialGunRl;

  @NonNull
  public final TextView bindFascialGunTipTv;

  @NonNull
  public final TextView bindFascialGunTv;

  @NonNull
  public final RecyclerView fascialGunDeviceRv;

  /**
   * Nested binding for an included layout; the included views are reached through this binding's
   * fields, not through fields of this class.
   */
  @NonNull
  public final LayoutNoFoundFascialGunBinding layoutNoFoundFascialGun;

  @NonNull
  public final LayoutScanFascialGunBinding layoutScanFascialGun;

  /**
   * Refers to the same LinearLayout as rootView, so getRoot() and rootLl return one object.
   */
  @NonNull
  public final LinearLayout rootLl;

  private ActivityFascialGunBindBinding(@NonNull LinearLayout rootView,
      @NonNull TextView bindFascialGunBtn, @NonNull LottieAnimationView bindFascialGunLav,
      @NonNull RelativeLayout bindFascialGunRl, @NonNull TextView bindFascialGunTipTv,
      @NonNull TextView bindFascialGunTv, @NonNull RecyclerView fascialGunDeviceRv,
      @NonNull LayoutNoFoundFascialGunBinding layoutNoFoundFascialGun,
      @NonNull LayoutScanFascialGunBinding layoutScanFascialGun, @NonNull LinearLayout rootLl) {
    this.rootView = rootView;
    this.bindFascialGunBtn = bindFascialGunBtn;
    this.bindFascialGunLav = bindFascialGunLav;
    this.bindFascialGunRl = bindFascialGunRl;
    this.bindFascialGunTipTv = bindFascialGunTipTv;
    this.bindFascialGunTv = bindFascialGunTv;
    this.fascialGunDeviceRv = fascialGunDeviceRv;
    this.layoutNoFoundFascialGun = layoutNoFoundFascialGun;
    this.layoutScanFascialGun = layoutScanFascialGun;
    this.rootLl = rootLl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFascialGunBindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFascialGunBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params; attaching is done by the addView below when
    // requested, and that step needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_fascial_gun_bind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFascialGunBindBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The id is stored before each search so the error after the block names whichever view was
      // missing. Lookups run in declaration order, so the first absent view in this sequence is
      // the one reported.
      id = R.id.bindFascialGunBtn;
      TextView bindFascialGunBtn = ViewBindings.findChildViewById(rootView, id);
      if (bindFascialGunBtn == null) {
        break missingId;
      }

      id = R.id.bindFascialGunLav;
      LottieAnimationView bindFascialGunLav = ViewBindings.findChildViewById(rootView, id);
      if (bindFascialGunLav == null) {
        break missingId;
      }

      id = R.id.bindFascialGunRl;
      RelativeLayout bindFascialGunRl = ViewBindings.findChildViewById(rootView, id);
      if (bindFascialGunRl == null) {
        break missingId;
      }

      id = R.id.bindFascialGunTipTv;
      TextView bindFascialGunTipTv = ViewBindings.findChildViewById(rootView, id);
      if (bindFascialGunTipTv == null) {
        break missingId;
      }

      id = R.id.bindFascialGunTv;
      TextView bindFascialGunTv = ViewBindings.findChildViewById(rootView, id);
      if (bindFascialGunTv == null) {
        break missingId;
      }

      id = R.id.fascialGunDeviceRv;
      RecyclerView fascialGunDeviceRv = ViewBindings.findChildViewById(rootView, id);
      if (fascialGunDeviceRv == null) {
        break missingId;
      }

      id = R.id.layout_no_found_fascial_gun;
      // An included layout is first found as a plain View, leaving its typing to the nested
      // binding; a missing include breaks out here like any other view.
      View layoutNoFoundFascialGun = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoFoundFascialGun == null) {
        break missingId;
      }
      // The include's root is handed to the nested bind to build that binding. This runs before
      // layout_scan_fascial_gun is looked up, so the second include is checked only after this
      // call returns.
      LayoutNoFoundFascialGunBinding binding_layoutNoFoundFascialGun = LayoutNoFoundFascialGunBinding.bind(layoutNoFoundFascialGun);

      id = R.id.layout_scan_fascial_gun;
      View layoutScanFascialGun = ViewBindings.findChildViewById(rootView, id);
      if (layoutScanFascialGun == null) {
        break missingId;
      }
      LayoutScanFascialGunBinding binding_layoutScanFascialGun = LayoutScanFascialGunBinding.bind(layoutScanFascialGun);

      // rootLl is the root view itself, so it comes from casting rootView rather than from
      // findChildViewById, which searches only descendants; this cast and the one below throw
      // ClassCastException for a root that is not a LinearLayout.
      LinearLayout rootLl = (LinearLayout) rootView;

      return new ActivityFascialGunBindBinding((LinearLayout) rootView, bindFascialGunBtn,
          bindFascialGunLav, bindFascialGunRl, bindFascialGunTipTv, bindFascialGunTv,
          fascialGunDeviceRv, binding_layoutNoFoundFascialGun, binding_layoutScanFascialGun, rootLl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
