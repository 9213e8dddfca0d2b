/*
 * Gives typed access to the item_banner_loop_index layout, a LinearLayout root with a single
 * ImageView child. Both inflate overloads end in bind, which finds the child once and throws
 * straight away if the layout lacks it. getRoot then returns the inflated LinearLayout.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;

public final class ItemBannerLoopIndexBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBannerIndex;

  private ItemBannerLoopIndexBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivBannerIndex) {
    this.rootView = rootView;
    this.ivBannerIndex = ivBannerIndex;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBannerLoopIndexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBannerLoopIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root, not the parent, while the parent
    // still supplies layout params. Attaching is done by hand below.
    View root = inflater.inflate(R.layout.item_banner_loop_index, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBannerLoopIndexBinding bind(@NonNull View rootView) {
    // id holds the ID being searched at each step, so the code after the block can name the view
    // that was absent.
    int id;
    missingId: {
      id = R.id.iv_banner_index;
      ImageView ivBannerIndex = ViewBindings.findChildViewById(rootView, id);
      if (ivBannerIndex == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout. That error
      // comes from here, not from the missing-view path.
      return new ItemBannerLoopIndexBinding((LinearLayout) rootView, ivBannerIndex);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName gives the full form, e.g. package:id/iv_banner_index, so the message points
    // at the exact layout entry.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
