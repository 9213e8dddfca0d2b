/*
 * Wraps the inflated user_report_no_bodyfat_foot layout, which has no child views bound by id, so
 * the binding holds only its LinearLayout root. Both inflate overloads pass the inflated view to
 * bind, which checks it for null and casts it.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torravel.health.R;

public final class UserReportNoBodyfatFootBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private UserReportNoBodyfatFootBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserReportNoBodyfatFootBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserReportNoBodyfatFootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater derive layout params from it.
    // addView then attaches the view only on request, and that requires a non-null parent.
    View root = inflater.inflate(R.layout.user_report_no_bodyfat_foot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserReportNoBodyfatFootBinding bind(@NonNull View rootView) {
    // With no child lookups, this check is what rejects a null root. A root of another view type
    // fails later with ClassCastException at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new UserReportNoBodyfatFootBinding((LinearLayout) rootView);
  }
}
