/*
 * Binds the layout_ble_not_authorized layout, whose LinearLayout root must contain a TextView with
 * id authorizedTv. Both inflate overloads end in bind, which builds the binding only after that
 * child is found and otherwise throws with the missing id's resource name.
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

public final class LayoutBleNotAuthorizedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView authorizedTv;

  private LayoutBleNotAuthorizedBinding(@NonNull LinearLayout rootView,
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
  public static LayoutBleNotAuthorizedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBleNotAuthorizedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here. The root is attached by the addView below when
    // attachToParent is true, and that case then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_ble_not_authorized, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBleNotAuthorizedBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which names it in the error.
    int id;
    missingId: {
      id = R.id.authorizedTv;
      TextView authorizedTv = ViewBindings.findChildViewById(rootView, id);
      if (authorizedTv == null) {
        break missingId;
      }

      // The root cast runs after the child lookup, so a root that is not a LinearLayout fails with
      // ClassCastException only once authorizedTv has been found.
      return new LayoutBleNotAuthorizedBinding((LinearLayout) rootView, authorizedTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
