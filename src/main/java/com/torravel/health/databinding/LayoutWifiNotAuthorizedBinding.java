/*
 * Wraps the layout_wifi_not_authorized layout, rooted at a LinearLayout, and exposes its one
 * TextView as authorizedTv. The inflate methods pass the inflated root to bind. bind returns the
 * object when that TextView is found and otherwise throws with its resource name.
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

public final class LayoutWifiNotAuthorizedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView authorizedTv;

  private LayoutWifiNotAuthorizedBinding(@NonNull LinearLayout rootView,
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
  public static LayoutWifiNotAuthorizedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWifiNotAuthorizedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the returned view is the LinearLayout root, not the parent, before the
    // optional manual attach; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_wifi_not_authorized, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWifiNotAuthorizedBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.authorizedTv;
      TextView authorizedTv = ViewBindings.findChildViewById(rootView, id);
      if (authorizedTv == null) {
        break missingId;
      }

      // Casts the root only after authorizedTv is found, so a missing view is reported first, and
      // a non-LinearLayout root then throws ClassCastException.
      return new LayoutWifiNotAuthorizedBinding((LinearLayout) rootView, authorizedTv);
    }
    // Only authorizedTv can be missing at this point, so the message always ends with the name for
    // id/authorizedTv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
