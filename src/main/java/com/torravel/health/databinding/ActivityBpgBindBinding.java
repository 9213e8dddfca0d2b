/*
 * Binds the views of the activity_bpg_bind layout to typed fields so callers reach them without
 * repeated id lookups. Both inflate methods inflate the layout detached and end in bind, which can
 * also be called on a root inflated elsewhere. bind looks up each child by id in a fixed order and
 * wraps the two included sublayouts in their own binding objects. It builds the instance only when
 * every lookup succeeds; the first missing id stops the search and is reported by its resource
 * name.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;

/**
 * Holds one reference per bound view; every field is final and set once by the private
 * constructor, so an instance can only come from bind.
 */
public final class ActivityBpgBindBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bindBpgBluetoorhStatusTv;

  @NonNull
  public final TextView bindBpgBtn;

  @NonNull
  public final TextView bindBpgDescTv;

  @NonNull
  public final ScrollView bindBpgSv;

  @NonNull
  public final TextView bindBpgTipTv;

  @NonNull
  public final TextView bindBpgTv;

  @NonNull
  public final TextView bindBpgWifiStatusTv;

  @NonNull
  public final RecyclerView bpgDeviceRv;

  /**
   * Binding for the included layout_no_found_bpg view, built by that class's own bind from the
   * view found under this root.
   */
  @NonNull
  public final LayoutNoFoundBpgBinding layoutNoFoundBpg;

  @NonNull
  public final LayoutScanBpgBinding layoutScanBpg;

  /**
   * The same LinearLayout object as rootView; bind assigns both from the one cast root.
   */
  @NonNull
  public final LinearLayout rootLl;

  @NonNull
  public final ImageView wifiStatusIv;

  private ActivityBpgBindBinding(@NonNull LinearLayout rootView,
      @NonNull TextView bindBpgBluetoorhStatusTv, @NonNull TextView bindBpgBtn,
      @NonNull TextView bindBpgDescTv, @NonNull ScrollView bindBpgSv,
      @NonNull TextView bindBpgTipTv, @NonNull TextView bindBpgTv,
      @NonNull TextView bindBpgWifiStatusTv, @NonNull RecyclerView bpgDeviceRv,
      @NonNull LayoutNoFoundBpgBinding layoutNoFoundBpg,
      @NonNull LayoutScanBpgBinding layoutScanBpg, @NonNull LinearLayout rootLl,
      @NonNull ImageView wifiStatusIv) {
    this.rootView = rootView;
    this.bindBpgBluetoorhStatusTv = bindBpgBluetoorhStatusTv;
    this.bindBpgBtn = bindBpgBtn;
    this.bindBpgDescTv = bindBpgDescTv;
    this.bindBpgSv = bindBpgSv;
    this.bindBpgTipTv = bindBpgTipTv;
    this.bindBpgTv = bindBpgTv;
    this.bindBpgWifiStatusTv = bindBpgWifiStatusTv;
    this.bpgDeviceRv = bpgDeviceRv;
    this.layoutNoFoundBpg = layoutNoFoundBpg;
    this.layoutScanBpg = layoutScanBpg;
    this.rootLl = rootLl;
    this.wifiStatusIv = wifiStatusIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBpgBindBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout parameters are not resolved against any
    // container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBpgBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attaching and adds the root by hand below, so the
    // inflater returns the layout root rather than the parent and bind receives the right view.
    View root = inflater.inflate(R.layout.activity_bpg_bind, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBpgBindBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.bindBpgBluetoorhStatusTv;
      TextView bindBpgBluetoorhStatusTv = ViewBindings.findChildViewById(rootView, id);
      if (bindBpgBluetoorhStatusTv == null) {
        break missingId;
      }

      id = R.id.bindBpgBtn;
      TextView bindBpgBtn = ViewBindings.findChildViewById(rootView, id);
      if (bindBpgBtn == null) {
        break missingId;
      }

      id = R.id.bindBpgDescTv;
      TextView bindBpgDescTv = ViewBindings.findChildViewById(rootView, id);
      if (bindBpgDescTv == null) {
        break missingId;
      }

      id = R.id.bindBpgSv;
      ScrollView bindBpgSv = ViewBindings.findChildViewById(rootView, id);
      if (bindBpgSv == null) {
        break missingId;
      }

      id = R.id.bindBpgTipTv;
      TextView bindBpgTipTv = ViewBindings.findChildViewById(rootView, id);
      if (bindBpgTipTv == null) {
        break missingId;
      }

      id = R.id.bindBpgTv;
      TextView bindBpgTv = ViewBindings.findChildViewById(rootView, id);
      if (bindBpgTv == null) {
        break missingId;
      }

      id = R.id.bindBpgWifiStatusTv;
      TextView bindBpgWifiStatusTv = ViewBindings.findChildViewById(rootView, id);
      if (bindBpgWifiStatusTv == null) {
        break missingId;
      }

      id = R.id.bpgDeviceRv;
      RecyclerView bpgDeviceRv = ViewBindings.findChildViewById(rootView, id);
      if (bpgDeviceRv == null) {
        break missingId;
      }

      id = R.id.layout_no_found_bpg;
      View layoutNoFoundBpg = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoFoundBpg == null) {
        break missingId;
      }
      // Hands the included view to its own binding class, which runs its own lookups and may throw
      // for an id missing inside that sublayout.
      LayoutNoFoundBpgBinding binding_layoutNoFoundBpg = LayoutNoFoundBpgBinding.bind(layoutNoFoundBpg);

      id = R.id.layout_scan_bpg;
      View layoutScanBpg = ViewBindings.findChildViewById(rootView, id);
      if (layoutScanBpg == null) {
        break missingId;
      }
      LayoutScanBpgBinding binding_layoutScanBpg = LayoutScanBpgBinding.bind(layoutScanBpg);

      // The root itself serves as rootLl, so no lookup is made for it and it can never be reported
      // missing.
      LinearLayout rootLl = (LinearLayout) rootView;

      id = R.id.wifiStatusIv;
      ImageView wifiStatusIv = ViewBindings.findChildViewById(rootView, id);
      if (wifiStatusIv == null) {
        break missingId;
      }

      return new ActivityBpgBindBinding((LinearLayout) rootView, bindBpgBluetoorhStatusTv,
          bindBpgBtn, bindBpgDescTv, bindBpgSv, bindBpgTipTv, bindBpgTv, bindBpgWifiStatusTv,
          bpgDeviceRv, binding_layoutNoFoundBpg, binding_layoutScanBpg, rootLl, wifiStatusIv);
    }
    // Reached only by a break out of the block; id still holds the lookup that failed, for example
    // R.id.bindBpgTipTv if that view is absent, and getResourceName turns it into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
