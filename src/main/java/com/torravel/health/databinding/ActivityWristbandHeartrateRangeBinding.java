/*
 * Binds the wristband heart rate range layout, a LinearLayout root holding one required
 * RecyclerView. inflate builds R.layout.activity_wristband_heartrate_range and passes the root to
 * bind. bind throws a NullPointerException naming heartrate_range_container when that view is
 * absent, so the public field is never null.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;

public final class ActivityWristbandHeartrateRangeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView heartrateRangeContainer;

  private ActivityWristbandHeartrateRangeBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView heartrateRangeContainer) {
    this.rootView = rootView;
    this.heartrateRangeContainer = heartrateRangeContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWristbandHeartrateRangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWristbandHeartrateRangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand below, so bind always gets the inflated LinearLayout rather than
    // the parent.
    View root = inflater.inflate(R.layout.activity_wristband_heartrate_range, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWristbandHeartrateRangeBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.heartrate_range_container;
      // findChildViewById searches only the children of rootView. The RecyclerView must therefore
      // sit below the root, because an id on the root itself is not matched.
      RecyclerView heartrateRangeContainer = ViewBindings.findChildViewById(rootView, id);
      if (heartrateRangeContainer == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root, and any other type throws ClassCastException.
      return new ActivityWristbandHeartrateRangeBinding((LinearLayout) rootView,
          heartrateRangeContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
