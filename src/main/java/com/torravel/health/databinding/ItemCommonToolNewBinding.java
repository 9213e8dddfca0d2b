/*
 * Wraps the item_common_tool_new layout, whose LinearLayout root holds a RecyclerView, a View, a
 * FrameLayout, an ImageView and a RelativeLayout. Both inflate methods build the tree and hand its
 * root to bind, which is the only code that calls the private constructor. bind either returns a
 * binding whose fields are all non-null or throws before any instance exists.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;

public final class ItemCommonToolNewBinding implements ViewBinding {
  /**
   * Returned unchanged by getRoot, so every call yields the same LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView itemCommonRv;

  @NonNull
  public final View itemCommonTopV;

  @NonNull
  public final FrameLayout scrollTipFl;

  @NonNull
  public final ImageView scrollTipIv;

  @NonNull
  public final RelativeLayout titleRl;

  private ItemCommonToolNewBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView itemCommonRv, @NonNull View itemCommonTopV,
      @NonNull FrameLayout scrollTipFl, @NonNull ImageView scrollTipIv,
      @NonNull RelativeLayout titleRl) {
    this.rootView = rootView;
    this.itemCommonRv = itemCommonRv;
    this.itemCommonTopV = itemCommonTopV;
    this.scrollTipFl = scrollTipFl;
    this.scrollTipIv = scrollTipIv;
    this.titleRl = titleRl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommonToolNewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommonToolNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the returned view is always the layout root, never the parent,
    // and bind receives the right view.
    View root = inflater.inflate(R.layout.item_common_tool_new, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommonToolNewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // id is set before each lookup so it still names the failed one after a break; if
      // scrollTipFl and title_rl are both absent, scrollTipFl is reported because it is checked
      // first.
      id = R.id.itemCommonRv;
      RecyclerView itemCommonRv = ViewBindings.findChildViewById(rootView, id);
      if (itemCommonRv == null) {
        break missingId;
      }

      id = R.id.itemCommonTopV;
      View itemCommonTopV = ViewBindings.findChildViewById(rootView, id);
      if (itemCommonTopV == null) {
        break missingId;
      }

      id = R.id.scrollTipFl;
      FrameLayout scrollTipFl = ViewBindings.findChildViewById(rootView, id);
      if (scrollTipFl == null) {
        break missingId;
      }

      id = R.id.scrollTipIv;
      ImageView scrollTipIv = ViewBindings.findChildViewById(rootView, id);
      if (scrollTipIv == null) {
        break missingId;
      }

      id = R.id.title_rl;
      RelativeLayout titleRl = ViewBindings.findChildViewById(rootView, id);
      if (titleRl == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ItemCommonToolNewBinding((LinearLayout) rootView, itemCommonRv, itemCommonTopV,
          scrollTipFl, scrollTipIv, titleRl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
