/*
 * Binds the activity_wristband_takephotos layout. inflate loads it, and bind requires one Button
 * with id go_on_btn under a LinearLayout root. It returns a binding that exposes the Button as
 * goOnBtn, or throws a NullPointerException that names the missing id.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;

public final class ActivityWristbandTakephotosBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button goOnBtn;

  private ActivityWristbandTakephotosBinding(@NonNull LinearLayout rootView,
      @NonNull Button goOnBtn) {
    this.rootView = rootView;
    this.goOnBtn = goOnBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWristbandTakephotosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWristbandTakephotosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root, not the parent. When
    // asked, the root is added to the parent below, and in that case the parent must not be null.
    View root = inflater.inflate(R.layout.activity_wristband_takephotos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWristbandTakephotosBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      id = R.id.go_on_btn;
      Button goOnBtn = ViewBindings.findChildViewById(rootView, id);
      if (goOnBtn == null) {
        break missingId;
      }

      return new ActivityWristbandTakephotosBinding((LinearLayout) rootView, goOnBtn);
    }
    // Reached only if the Button lookup returned null. id is R.id.go_on_btn here, so the message
    // ends with that id's resource name, ending in id/go_on_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
