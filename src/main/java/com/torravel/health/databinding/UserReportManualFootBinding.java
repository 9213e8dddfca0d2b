/*
 * Binds a footer layout whose LinearLayout root is also exposed as llFoot and contains one text
 * view, tvGetMoreData. inflate hands a new root to bind. bind resolves the text view by id or
 * throws a NullPointerException naming it.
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

public final class UserReportManualFootBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llFoot;

  @NonNull
  public final TextView tvGetMoreData;

  private UserReportManualFootBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llFoot, @NonNull TextView tvGetMoreData) {
    this.rootView = rootView;
    this.llFoot = llFoot;
    this.tvGetMoreData = tvGetMoreData;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserReportManualFootBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserReportManualFootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; addView below attaches it when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.user_report_manual_foot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserReportManualFootBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast happens before any lookup, so a root of the wrong type fails with
      // ClassCastException even if the text view exists.
      LinearLayout llFoot = (LinearLayout) rootView;

      id = R.id.tv_get_more_data;
      TextView tvGetMoreData = ViewBindings.findChildViewById(rootView, id);
      if (tvGetMoreData == null) {
        break missingId;
      }

      return new UserReportManualFootBinding((LinearLayout) rootView, llFoot, tvGetMoreData);
    }
    // Only tv_get_more_data can be missing here, since llFoot is the root itself and is never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
