/*
 * Gives typed access to the seven views of the dashboard layout under a RelativeLayout root,
 * including one DashboardCalibraView. Both inflate methods end in bind, which checks the seven ids
 * in order and builds the binding only if all are found. If any is missing it throws a
 * NullPointerException naming that view.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;
import com.yolanda.health.qingniuplus.widget.DashboardCalibraView;

public final class DashboardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView anchorTv;

  /**
   * Declared with its own view type; bind assigns whatever view carries this id, so a view of
   * another type fails with a ClassCastException there.
   */
  @NonNull
  public final DashboardCalibraView calibraView;

  @NonNull
  public final TextView dateTv;

  @NonNull
  public final TextView descTv;

  @NonNull
  public final TextView endTv;

  @NonNull
  public final TextView startTv;

  @NonNull
  public final TextView valueTv;

  private DashboardBinding(@NonNull RelativeLayout rootView, @NonNull TextView anchorTv,
      @NonNull DashboardCalibraView calibraView, @NonNull TextView dateTv,
      @NonNull TextView descTv, @NonNull TextView endTv, @NonNull TextView startTv,
      @NonNull TextView valueTv) {
    this.rootView = rootView;
    this.anchorTv = anchorTv;
    this.calibraView = calibraView;
    this.dateTv = dateTv;
    this.descTv = descTv;
    this.endTv = endTv;
    this.startTv = startTv;
    this.valueTv = valueTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params but is not attached to here; with attachToParent true the
    // root is added by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Order sets which id is reported. For example, if dateTv and valueTv are both absent, the
    // break happens at dateTv, the third lookup, and the message names dateTv.
    missingId: {
      id = R.id.anchorTv;
      TextView anchorTv = ViewBindings.findChildViewById(rootView, id);
      if (anchorTv == null) {
        break missingId;
      }

      id = R.id.calibraView;
      DashboardCalibraView calibraView = ViewBindings.findChildViewById(rootView, id);
      if (calibraView == null) {
        break missingId;
      }

      id = R.id.dateTv;
      TextView dateTv = ViewBindings.findChildViewById(rootView, id);
      if (dateTv == null) {
        break missingId;
      }

      id = R.id.descTv;
      TextView descTv = ViewBindings.findChildViewById(rootView, id);
      if (descTv == null) {
        break missingId;
      }

      id = R.id.endTv;
      TextView endTv = ViewBindings.findChildViewById(rootView, id);
      if (endTv == null) {
        break missingId;
      }

      id = R.id.startTv;
      TextView startTv = ViewBindings.findChildViewById(rootView, id);
      if (startTv == null) {
        break missingId;
      }

      id = R.id.valueTv;
      TextView valueTv = ViewBindings.findChildViewById(rootView, id);
      if (valueTv == null) {
        break missingId;
      }

      // Cast to RelativeLayout; a root of another type fails here with a ClassCastException.
      return new DashboardBinding((RelativeLayout) rootView, anchorTv, calibraView, dateTv, descTv,
          endTv, startTv, valueTv);
    }
    // getResourceName maps the saved id to a readable name of the form package:type/entry for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
