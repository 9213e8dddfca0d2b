/*
 * Gives typed access to the views of the listview_header layout: a LinearLayout root holding a
 * time container, two text views and two image views. Both inflate overloads build the tree and
 * pass it to bind, the only caller of the private constructor. bind finds the five children in a
 * fixed order and, at the first absent one, throws NullPointerException naming its resource.
 * Unlike the other bindings with a root field, this one has no child field that is the root
 * itself.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;

public final class ListviewHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout headerRefreshTimeContainer;

  @NonNull
  public final TextView lastRefreshTime;

  @NonNull
  public final ImageView listviewHeaderArrow;

  /**
   * Despite its name, the binding types this view as an ImageView, so the layout must declare a
   * matching class.
   */
  @NonNull
  public final ImageView listviewHeaderProgressbar2;

  @NonNull
  public final TextView refreshStatusTextview;

  private ListviewHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout headerRefreshTimeContainer, @NonNull TextView lastRefreshTime,
      @NonNull ImageView listviewHeaderArrow, @NonNull ImageView listviewHeaderProgressbar2,
      @NonNull TextView refreshStatusTextview) {
    this.rootView = rootView;
    this.headerRefreshTimeContainer = headerRefreshTimeContainer;
    this.lastRefreshTime = lastRefreshTime;
    this.listviewHeaderArrow = listviewHeaderArrow;
    this.listviewHeaderProgressbar2 = listviewHeaderProgressbar2;
    this.refreshStatusTextview = refreshStatusTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListviewHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListviewHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so bind receives the header's own root and not the parent.
    View root = inflater.inflate(R.layout.listview_header, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListviewHeaderBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block to report its resource name.
    int id;
    missingId: {
      // The container is looked up separately from lastRefreshTime, so both must carry their own
      // ids.
      id = R.id.header_refresh_time_container;
      LinearLayout headerRefreshTimeContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerRefreshTimeContainer == null) {
        break missingId;
      }

      id = R.id.last_refresh_time;
      TextView lastRefreshTime = ViewBindings.findChildViewById(rootView, id);
      if (lastRefreshTime == null) {
        break missingId;
      }

      // The arrow and progress images are separate lookups; each must exist even if only one is
      // shown at a time.
      id = R.id.listview_header_arrow;
      ImageView listviewHeaderArrow = ViewBindings.findChildViewById(rootView, id);
      if (listviewHeaderArrow == null) {
        break missingId;
      }

      id = R.id.listview_header_progressbar2;
      ImageView listviewHeaderProgressbar2 = ViewBindings.findChildViewById(rootView, id);
      if (listviewHeaderProgressbar2 == null) {
        break missingId;
      }

      id = R.id.refresh_status_textview;
      TextView refreshStatusTextview = ViewBindings.findChildViewById(rootView, id);
      if (refreshStatusTextview == null) {
        break missingId;
      }

      // The root is cast only after all five lookups succeed, so a missing child is reported
      // before a wrong root type causes ClassCastException.
      return new ListviewHeaderBinding((LinearLayout) rootView, headerRefreshTimeContainer,
          lastRefreshTime, listviewHeaderArrow, listviewHeaderProgressbar2, refreshStatusTextview);
    }
    // For example, if only refresh_status_textview is absent, the first four checks pass, id holds
    // its id, and the message ends with package:id/refresh_status_textview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
