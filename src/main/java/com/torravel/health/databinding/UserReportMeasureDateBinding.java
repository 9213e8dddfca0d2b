/*
 * Wraps the inflated user_report_measure_date layout and keeps direct references to its two text
 * views, so callers don't look them up by id again. Both inflate overloads lead into bind. bind
 * looks up each required child, stops at the first one that is absent, and otherwise builds the
 * instance around the root cast to RelativeLayout. The fields are final and set only in the
 * private constructor, so an instance exists only when both children were found.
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

public final class UserReportMeasureDateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView measureDateTv;

  @NonNull
  public final TextView tlTv;

  private UserReportMeasureDateBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView measureDateTv, @NonNull TextView tlTv) {
    this.rootView = rootView;
    this.measureDateTv = measureDateTv;
    this.tlTv = tlTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserReportMeasureDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserReportMeasureDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can take layout params from it, and attaching
    // happens separately below. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.user_report_measure_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserReportMeasureDateBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.measure_date_Tv;
      // findChildViewById searches the descendants of rootView, not the root itself, and returns
      // null when no view carries the id.
      TextView measureDateTv = ViewBindings.findChildViewById(rootView, id);
      if (measureDateTv == null) {
        break missingId;
      }

      id = R.id.tlTv;
      TextView tlTv = ViewBindings.findChildViewById(rootView, id);
      if (tlTv == null) {
        break missingId;
      }

      return new UserReportMeasureDateBinding((RelativeLayout) rootView, measureDateTv, tlTv);
    }
    // This is reached only through a break, so id still names the missing view. If only tlTv is
    // absent, the message ends with the full resource name of tlTv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
