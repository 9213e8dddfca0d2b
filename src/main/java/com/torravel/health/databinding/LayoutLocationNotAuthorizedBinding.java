/*
 * Binds layout_location_not_authorized, a LinearLayout root containing the TextView authorizedTv,
 * to a binding object. inflate builds the view tree and calls bind. bind looks up authorizedTv
 * among the root's descendants and returns the binding, or throws a NullPointerException carrying
 * the missing id's resource name.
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

public final class LayoutLocationNotAuthorizedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView authorizedTv;

  private LayoutLocationNotAuthorizedBinding(@NonNull LinearLayout rootView,
      @NonNull TextView authorizedTv) {
    this.rootView = rootView;
    this.authorizedTv = authorizedTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLocationNotAuthorizedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLocationNotAuthorizedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching while it still uses parent for layout parameters.
    // The addView below does the attaching and needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.layout_location_not_authorized, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLocationNotAuthorizedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.authorizedTv;
      TextView authorizedTv = ViewBindings.findChildViewById(rootView, id);
      if (authorizedTv == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails with ClassCastException at this cast.
      return new LayoutLocationNotAuthorizedBinding((LinearLayout) rootView, authorizedTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
