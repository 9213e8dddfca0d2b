/*
 * Binds the adapter_hotel_select_date layout. bind finds a RecyclerView with id rv_date and a
 * TextView with id tv_date under a LinearLayout root, checking rv_date first. It returns a binding
 * holding them or throws a NullPointerException naming the first missing id. inflate loads the
 * layout, optionally attaches it to a parent, and passes its root to bind.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;

public final class AdapterHotelSelectDateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A RecyclerView nested inside this item's layout. bind only finds it and sets up no adapter or
   * layout manager on it.
   */
  @NonNull
  public final RecyclerView rvDate;

  @NonNull
  public final TextView tvDate;

  private AdapterHotelSelectDateBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvDate, @NonNull TextView tvDate) {
    this.rootView = rootView;
    this.rvDate = rvDate;
    this.tvDate = tvDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterHotelSelectDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterHotelSelectDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_hotel_select_date, parent, false);
    // Requires a non-null parent when true. Adding after inflation keeps the returned view as the
    // item root that bind expects.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterHotelSelectDateBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      id = R.id.rv_date;
      RecyclerView rvDate = ViewBindings.findChildViewById(rootView, id);
      if (rvDate == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      return new AdapterHotelSelectDateBinding((LinearLayout) rootView, rvDate, tvDate);
    }
    // If both views are missing, only rv_date is reported, since it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
