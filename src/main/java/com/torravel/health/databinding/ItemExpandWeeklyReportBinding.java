/*
 * Binds the item_expand_weekly_report layout, whose root LinearLayout is exposed both as the root
 * and as itemWeeklyReportLl, plus the time text view inside it. inflate builds the tree, and bind
 * looks up the one child by id, throwing with the id's resource name if it is absent.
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

public final class ItemExpandWeeklyReportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout itemWeeklyReportLl;

  @NonNull
  public final TextView weeklyReportTimeTv;

  private ItemExpandWeeklyReportBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemWeeklyReportLl, @NonNull TextView weeklyReportTimeTv) {
    this.rootView = rootView;
    this.itemWeeklyReportLl = itemWeeklyReportLl;
    this.weeklyReportTimeTv = weeklyReportTimeTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExpandWeeklyReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExpandWeeklyReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the item root itself, which bind expects;
    // attaching, when asked, is done separately with addView.
    View root = inflater.inflate(R.layout.item_expand_weekly_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExpandWeeklyReportBinding bind(@NonNull View rootView) {
    // The root view itself is the item layout.
    LinearLayout itemWeeklyReportLl = (LinearLayout) rootView;

    // Holds the id being searched so the throw below can name it; only one lookup happens here, so
    // a failure always names weekly_report_time_Tv.
    int id;
    missingId: {
      id = R.id.weekly_report_time_Tv;
      TextView weeklyReportTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (weeklyReportTimeTv == null) {
        break missingId;
      }

      // rootView and itemWeeklyReportLl are the same object, so getRoot() and itemWeeklyReportLl
      // refer to one view.
      return new ItemExpandWeeklyReportBinding((LinearLayout) rootView, itemWeeklyReportLl,
          weeklyReportTimeTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
