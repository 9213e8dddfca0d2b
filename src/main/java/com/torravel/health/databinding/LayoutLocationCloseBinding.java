/*
 * Binds layout_location_close, a LinearLayout root with one TextView, openLocationTv, so callers
 * can reach the text without searching the tree. Either inflate overload inflates the layout and
 * passes the root to bind. bind returns a filled binding, or throws when the TextView is not
 * found.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;

public final class LayoutLocationCloseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView openLocationTv;

  private LayoutLocationCloseBinding(@NonNull LinearLayout rootView,
      @NonNull TextView openLocationTv) {
    this.rootView = rootView;
    this.openLocationTv = openLocationTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLocationCloseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLocationCloseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach. When attachToParent is true the view is added by hand
    // below, so parent must then be non-null.
    View root = inflater.inflate(R.layout.layout_location_close, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLocationCloseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.openLocationTv;
      TextView openLocationTv = ViewBindings.findChildViewById(rootView, id);
      if (openLocationTv == null) {
        break missingId;
      }

      return new LayoutLocationCloseBinding((LinearLayout) rootView, openLocationTv);
    }
    // getResourceName turns the int id into its resource name, so the message says which view is
    // absent, for example a name ending in id/openLocationTv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
