/*
 * Binds the item_card_health_data layout: a LinearLayout root holding a RecyclerView and a
 * TextView, exposed as final fields. inflate builds the view tree and hands it to bind. bind looks
 * up each child by ID in a fixed order and either builds the holder or throws naming the first
 * absent view.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;

public final class ItemCardHealthDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView healthCardRv;

  @NonNull
  public final TextView manageCardTv;

  private ItemCardHealthDataBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView healthCardRv, @NonNull TextView manageCardTv) {
    this.rootView = rootView;
    this.healthCardRv = healthCardRv;
    this.manageCardTv = manageCardTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCardHealthDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCardHealthDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the inflated root itself is returned, while parent, if given, supplies its
    // layout params. Returning the parent would break the LinearLayout cast in bind.
    View root = inflater.inflate(R.layout.item_card_health_data, parent, false);
    if (attachToParent) {
      // Adding after inflation keeps the returned binding's root as the item view, not the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardHealthDataBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup. When a lookup fails, id still holds the ID of that view
    // for the message.
    int id;
    missingId: {
      id = R.id.healthCardRv;
      // A null here means this layout variant has no view with this ID. Control leaves the block,
      // skipping every later lookup.
      RecyclerView healthCardRv = ViewBindings.findChildViewById(rootView, id);
      if (healthCardRv == null) {
        break missingId;
      }

      id = R.id.manageCardTv;
      TextView manageCardTv = ViewBindings.findChildViewById(rootView, id);
      if (manageCardTv == null) {
        break missingId;
      }

      return new ItemCardHealthDataBinding((LinearLayout) rootView, healthCardRv, manageCardTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException, though nothing was dereferenced. Callers
    // catching a different type will not see it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
