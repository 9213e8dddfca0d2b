/*
 * Holds the views of the activity_kitchen_bind layout: a LinearLayout root with three TextViews, a
 * LottieAnimationView, a RelativeLayout and a RecyclerView. Either inflate overload creates the
 * tree and passes its root to bind. bind resolves the six ids in a fixed order and builds the
 * holder only when all six are found. Otherwise it reports the first id that is missing.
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

public final class ActivityKitchenBindBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bindKitchenBtn;

  @NonNull
  public final LottieAnimationView bindKitchenLav;

  @NonNull
  public final RelativeLayout bindKitchenRl;

  @NonNull
  public final TextView bindKitchenTipTv;

  @NonNull
  public final TextView bindKitchenTv;

  @NonNull
  public final RecyclerView kitchenDeviceRv;

  private ActivityKitchenBindBinding(@NonNull LinearLayout rootView,
      @NonNull TextView bindKitchenBtn, @NonNull LottieAnimationView bindKitchenLav,
      @NonNull RelativeLayout bindKitchenRl, @NonNull TextView bindKitchenTipTv,
      @NonNull TextView bindKitchenTv, @NonNull RecyclerView kitchenDeviceRv) {
    this.rootView = rootView;
    this.bindKitchenBtn = bindKitchenBtn;
    this.bindKitchenLav = bindKitchenLav;
    this.bindKitchenRl = bindKitchenRl;
    this.bindKitchenTipTv = bindKitchenTipTv;
    this.bindKitchenTv = bindKitchenTv;
    this.kitchenDeviceRv = kitchenDeviceRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityKitchenBindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKitchenBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the layout's own root. When attachToParent is
    // true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.activity_kitchen_bind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKitchenBindBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The lookups stop at the first null, so only one missing view is reported. If
      // bindKitchenLav and kitchenDeviceRv were both absent, the message would name only
      // bindKitchenLav, and the RecyclerView would be checked again only after that first view was
      // restored.
      id = R.id.bindKitchenBtn;
      TextView bindKitchenBtn = ViewBindings.findChildViewById(rootView, id);
      if (bindKitchenBtn == null) {
        break missingId;
      }

      id = R.id.bindKitchenLav;
      // findChildViewById is generic, so the target type comes from this declaration. A view with
      // this id that is not a LottieAnimationView fails with ClassCastException at this
      // assignment, not through the missing-view path.
      LottieAnimationView bindKitchenLav = ViewBindings.findChildViewById(rootView, id);
      if (bindKitchenLav == null) {
        break missingId;
      }

      id = R.id.bindKitchenRl;
      RelativeLayout bindKitchenRl = ViewBindings.findChildViewById(rootView, id);
      if (bindKitchenRl == null) {
        break missingId;
      }

      id = R.id.bindKitchenTipTv;
      TextView bindKitchenTipTv = ViewBindings.findChildViewById(rootView, id);
      if (bindKitchenTipTv == null) {
        break missingId;
      }

      id = R.id.bindKitchenTv;
      TextView bindKitchenTv = ViewBindings.findChildViewById(rootView, id);
      if (bindKitchenTv == null) {
        break missingId;
      }

      id = R.id.kitchenDeviceRv;
      RecyclerView kitchenDeviceRv = ViewBindings.findChildViewById(rootView, id);
      if (kitchenDeviceRv == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed. The root cast requires the layout root to be a
      // LinearLayout.
      return new ActivityKitchenBindBinding((LinearLayout) rootView, bindKitchenBtn,
          bindKitchenLav, bindKitchenRl, bindKitchenTipTv, bindKitchenTv, kitchenDeviceRv);
    }
    // id still holds the lookup that failed. getResourceName gives its package:type/entry name,
    // for example one ending in id/bindKitchenRl.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
