/*
 * Holds the views of the activity_keep layout: a LinearLayout root and one XSwitchButton found by
 * the id keep_xsb. Callers either inflate the layout or pass an existing root to bind. bind fails
 * with an exception that names the missing id rather than returning a binding with a null switch.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;
import com.yolanda.health.qingniuplus.chart.widget.XSwitchButton;

public final class ActivityKeepBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final XSwitchButton keepXsb;

  private ActivityKeepBinding(@NonNull LinearLayout rootView, @NonNull XSwitchButton keepXsb) {
    this.rootView = rootView;
    this.keepXsb = keepXsb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityKeepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKeepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout root rather than the parent; attaching by
    // hand afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_keep, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKeepBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is set before each lookup, so the break leaves it naming the view that was not found.
    // getResourceName turns it into a package:type/entry string, so a missing switch yields a
    // message ending in id/keep_xsb.
    missingId: {
      id = R.id.keep_xsb;
      XSwitchButton keepXsb = ViewBindings.findChildViewById(rootView, id);
      if (keepXsb == null) {
        break missingId;
      }

      return new ActivityKeepBinding((LinearLayout) rootView, keepXsb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
