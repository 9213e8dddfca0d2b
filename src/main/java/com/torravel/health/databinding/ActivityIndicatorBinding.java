/*
 * Holds the views of the activity_indicator layout, whose root is a LinearLayout holding one
 * RecyclerView. Both inflate overloads build the view tree and pass its root to bind. bind looks
 * up the RecyclerView by id and stores it with the root in a holder whose fields never change.
 * bind throws when the list is absent, so a binding that is returned never holds a null view.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;

public final class ActivityIndicatorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView indicatorRv;

  private ActivityIndicatorBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView indicatorRv) {
    this.rootView = rootView;
    this.indicatorRv = indicatorRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's own root, which bind needs. The parent
    // still supplies layout params, and attaching is done by hand, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIndicatorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.indicator_rv;
      RecyclerView indicatorRv = ViewBindings.findChildViewById(rootView, id);
      if (indicatorRv == null) {
        break missingId;
      }

      // The cast means a root that is not a LinearLayout fails here with ClassCastException.
      return new ActivityIndicatorBinding((LinearLayout) rootView, indicatorRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
