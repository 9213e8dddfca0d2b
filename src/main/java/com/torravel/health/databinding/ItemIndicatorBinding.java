/*
 * Wraps one inflated item_indicator layout, a RelativeLayout root holding a description text and
 * two images, and exposes those children as typed fields. Callers get an instance either from
 * inflate, which builds the view tree and then hands it to bind, or from bind on a tree they
 * already hold. bind looks each child up by id and throws on the first one absent, so every field
 * is non-null once an instance exists.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;

public final class ItemIndicatorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView indicatorDescTv;

  @NonNull
  public final ImageView indicatorSortIv;

  @NonNull
  public final ImageView indicatorStateIv;

  private ItemIndicatorBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView indicatorDescTv, @NonNull ImageView indicatorSortIv,
      @NonNull ImageView indicatorStateIv) {
    this.rootView = rootView;
    this.indicatorDescTv = indicatorDescTv;
    this.indicatorSortIv = indicatorSortIv;
    this.indicatorStateIv = indicatorStateIv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent while passing false lets the inflater take layout params from parent but still
    // return the inflated root instead of parent; attaching is then done by hand, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIndicatorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    missingId: {
      id = R.id.indicator_desc_tv;
      TextView indicatorDescTv = ViewBindings.findChildViewById(rootView, id);
      if (indicatorDescTv == null) {
        break missingId;
      }

      id = R.id.indicator_sort_iv;
      ImageView indicatorSortIv = ViewBindings.findChildViewById(rootView, id);
      if (indicatorSortIv == null) {
        break missingId;
      }

      id = R.id.indicator_state_iv;
      ImageView indicatorStateIv = ViewBindings.findChildViewById(rootView, id);
      if (indicatorStateIv == null) {
        break missingId;
      }

      // The cast runs only after all three children were found, and throws ClassCastException if
      // the root is not a RelativeLayout.
      return new ItemIndicatorBinding((RelativeLayout) rootView, indicatorDescTv, indicatorSortIv,
          indicatorStateIv);
    }
    // Reached only by a break, with id holding the first missing child in desc, sort, state order;
    // if sort and state are both absent, the message names indicator_sort_iv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
