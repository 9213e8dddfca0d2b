/*
 * Gives typed, non-null references to the views of the activity_tape_bind layout: text views, a
 * Lottie animation view, a RelativeLayout, a RecyclerView and two included sub-layouts wrapped in
 * their own bindings. inflate creates the root and passes it to bind. bind finds the children in a
 * fixed order and reuses the root itself as rootLl. It constructs the object only when every
 * lookup succeeded, and otherwise throws naming the first id that was not found.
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

public final class ActivityTapeBindBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bindTapeBtn;

  @NonNull
  public final LottieAnimationView bindTapeLav;

  @NonNull
  public final RelativeLayout bindTapeRl;

  @NonNull
  public final TextView bindTapeTipTv;

  @NonNull
  public final TextView bindTapeTv;

  /**
   * This and layoutScanTape are binding objects for included layouts; bind wraps the found include
   * roots with their own bind methods.
   */
  @NonNull
  public final LayoutNoFoundTapeBinding layoutNoFoundTape;

  @NonNull
  public final LayoutScanTapeBinding layoutScanTape;

  /**
   * Same object as rootView: bind takes it by casting the root, not by lookup, because
   * findChildViewById searches only beneath the root and would never match the root's own id.
   */
  @NonNull
  public final LinearLayout rootLl;

  @NonNull
  public final RecyclerView tapeDeviceRv;

  /**
   * Private; only bind calls it, after checking every lookup for null.
   */
  private ActivityTapeBindBinding(@NonNull LinearLayout rootView, @NonNull TextView bindTapeBtn,
      @NonNull LottieAnimationView bindTapeLav, @NonNull RelativeLayout bindTapeRl,
      @NonNull TextView bindTapeTipTv, @NonNull TextView bindTapeTv,
      @NonNull LayoutNoFoundTapeBinding layoutNoFoundTape,
      @NonNull LayoutScanTapeBinding layoutScanTape, @NonNull LinearLayout rootLl,
      @NonNull RecyclerView tapeDeviceRv) {
    this.rootView = rootView;
    this.bindTapeBtn = bindTapeBtn;
    this.bindTapeLav = bindTapeLav;
    this.bindTapeRl = bindTapeRl;
    this.bindTapeTipTv = bindTapeTipTv;
    this.bindTapeTv = bindTapeTv;
    this.layoutNoFoundTape = layoutNoFoundTape;
    this.layoutScanTape = layoutScanTape;
    this.rootLl = rootLl;
    this.tapeDeviceRv = tapeDeviceRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTapeBindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTapeBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done afterwards by hand, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_tape_bind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTapeBindBinding bind(@NonNull View rootView) {
    int id;
    // A break from this labeled block skips construction and reaches the throw; id always holds
    // the lookup that failed, so a missing bindTapeLav is reported even if later views are missing
    // too.
    missingId: {
      id = R.id.bindTapeBtn;
      TextView bindTapeBtn = ViewBindings.findChildViewById(rootView, id);
      if (bindTapeBtn == null) {
        break missingId;
      }

      id = R.id.bindTapeLav;
      LottieAnimationView bindTapeLav = ViewBindings.findChildViewById(rootView, id);
      if (bindTapeLav == null) {
        break missingId;
      }

      id = R.id.bindTapeRl;
      RelativeLayout bindTapeRl = ViewBindings.findChildViewById(rootView, id);
      if (bindTapeRl == null) {
        break missingId;
      }

      id = R.id.bindTapeTipTv;
      TextView bindTapeTipTv = ViewBindings.findChildViewById(rootView, id);
      if (bindTapeTipTv == null) {
        break missingId;
      }

      id = R.id.bindTapeTv;
      TextView bindTapeTv = ViewBindings.findChildViewById(rootView, id);
      if (bindTapeTv == null) {
        break missingId;
      }

      id = R.id.layout_no_found_tape;
      View layoutNoFoundTape = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoFoundTape == null) {
        break missingId;
      }
      // The include is first found as a plain View so its absence is reported by id;
      // LayoutNoFoundTapeBinding.bind then resolves its inner views.
      LayoutNoFoundTapeBinding binding_layoutNoFoundTape = LayoutNoFoundTapeBinding.bind(layoutNoFoundTape);

      id = R.id.layout_scan_tape;
      View layoutScanTape = ViewBindings.findChildViewById(rootView, id);
      if (layoutScanTape == null) {
        break missingId;
      }
      LayoutScanTapeBinding binding_layoutScanTape = LayoutScanTapeBinding.bind(layoutScanTape);

      // The root view itself serves as rootLl.
      LinearLayout rootLl = (LinearLayout) rootView;

      id = R.id.tapeDeviceRv;
      RecyclerView tapeDeviceRv = ViewBindings.findChildViewById(rootView, id);
      if (tapeDeviceRv == null) {
        break missingId;
      }

      // A root that is not a LinearLayout has already failed with ClassCastException at the rootLl
      // cast above.
      return new ActivityTapeBindBinding((LinearLayout) rootView, bindTapeBtn, bindTapeLav,
          bindTapeRl, bindTapeTipTv, bindTapeTv, binding_layoutNoFoundTape, binding_layoutScanTape,
          rootLl, tapeDeviceRv);
    }
    // Converts the failing id to its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
