/*
 * Binds the rope-bind layout, including two included sub-layouts wrapped in their own binding
 * types. bind walks the required ids in a fixed order, stops at the first one it cannot find
 * beneath the root, and throws a NullPointerException naming it. For the two include ids it passes
 * the found view to LayoutNoFoundRopeBinding.bind or LayoutScanRopeBinding.bind and stores the
 * returned binding instead of the raw view. rootLl is not looked up: it is the root itself, so
 * rootView and rootLl refer to one LinearLayout.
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

public final class ActivityRopeBindBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bindRopeBtn;

  @NonNull
  public final LottieAnimationView bindRopeLav;

  @NonNull
  public final RelativeLayout bindRopeRl;

  @NonNull
  public final TextView bindRopeTipTv;

  @NonNull
  public final TextView bindRopeTv;

  @NonNull
  public final LayoutNoFoundRopeBinding layoutNoFoundRope;

  @NonNull
  public final LayoutScanRopeBinding layoutScanRope;

  @NonNull
  public final LinearLayout rootLl;

  @NonNull
  public final RecyclerView ropeDeviceRv;

  private ActivityRopeBindBinding(@NonNull LinearLayout rootView, @NonNull TextView bindRopeBtn,
      @NonNull LottieAnimationView bindRopeLav, @NonNull RelativeLayout bindRopeRl,
      @NonNull TextView bindRopeTipTv, @NonNull TextView bindRopeTv,
      @NonNull LayoutNoFoundRopeBinding layoutNoFoundRope,
      @NonNull LayoutScanRopeBinding layoutScanRope, @NonNull LinearLayout rootLl,
      @NonNull RecyclerView ropeDeviceRv) {
    this.rootView = rootView;
    this.bindRopeBtn = bindRopeBtn;
    this.bindRopeLav = bindRopeLav;
    this.bindRopeRl = bindRopeRl;
    this.bindRopeTipTv = bindRopeTipTv;
    this.bindRopeTv = bindRopeTv;
    this.layoutNoFoundRope = layoutNoFoundRope;
    this.layoutScanRope = layoutScanRope;
    this.rootLl = rootLl;
    this.ropeDeviceRv = ropeDeviceRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRopeBindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRopeBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is explicit so bind always receives the
    // inflated root.
    View root = inflater.inflate(R.layout.activity_rope_bind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRopeBindBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Order matters for the error: ids are checked top to bottom, so with bindRopeTv and
    // ropeDeviceRv both missing, the message names bindRopeTv and ropeDeviceRv is never searched.
    missingId: {
      id = R.id.bindRopeBtn;
      TextView bindRopeBtn = ViewBindings.findChildViewById(rootView, id);
      if (bindRopeBtn == null) {
        break missingId;
      }

      id = R.id.bindRopeLav;
      LottieAnimationView bindRopeLav = ViewBindings.findChildViewById(rootView, id);
      if (bindRopeLav == null) {
        break missingId;
      }

      id = R.id.bindRopeRl;
      RelativeLayout bindRopeRl = ViewBindings.findChildViewById(rootView, id);
      if (bindRopeRl == null) {
        break missingId;
      }

      id = R.id.bindRopeTipTv;
      TextView bindRopeTipTv = ViewBindings.findChildViewById(rootView, id);
      if (bindRopeTipTv == null) {
        break missingId;
      }

      id = R.id.bindRopeTv;
      TextView bindRopeTv = ViewBindings.findChildViewById(rootView, id);
      if (bindRopeTv == null) {
        break missingId;
      }

      id = R.id.layout_no_found_rope;
      // Found as a plain View because only the nested binding needs the include's concrete type.
      View layoutNoFoundRope = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoFoundRope == null) {
        break missingId;
      }
      // This runs only after the include view was found. Anything this call throws propagates
      // directly; only a null from the lookup above goes through the missingId exit.
      LayoutNoFoundRopeBinding binding_layoutNoFoundRope = LayoutNoFoundRopeBinding.bind(layoutNoFoundRope);

      id = R.id.layout_scan_rope;
      View layoutScanRope = ViewBindings.findChildViewById(rootView, id);
      if (layoutScanRope == null) {
        break missingId;
      }
      LayoutScanRopeBinding binding_layoutScanRope = LayoutScanRopeBinding.bind(layoutScanRope);

      // The root needs no search. If it is not a LinearLayout, this cast throws ClassCastException
      // before ropeDeviceRv is checked.
      LinearLayout rootLl = (LinearLayout) rootView;

      id = R.id.ropeDeviceRv;
      RecyclerView ropeDeviceRv = ViewBindings.findChildViewById(rootView, id);
      if (ropeDeviceRv == null) {
        break missingId;
      }

      return new ActivityRopeBindBinding((LinearLayout) rootView, bindRopeBtn, bindRopeLav,
          bindRopeRl, bindRopeTipTv, bindRopeTv, binding_layoutNoFoundRope, binding_layoutScanRope,
          rootLl, ropeDeviceRv);
    }
    // The id left by the failing lookup becomes its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
