/*
 * Wraps the inflated allocation-data layout, whose root is a FrameLayout, and exposes its five
 * id-bearing child views as final fields so callers need no repeated lookups. Callers get an
 * instance in one of two ways: inflate, which inflates the layout and then delegates to bind, or
 * bind directly on an already inflated tree. bind resolves every child before it builds the
 * object, so a returned instance never holds a null view, and a missing view raises an exception
 * instead.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;

public final class ActivityAllocationDataBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView allocationDataCloseIv;

  @NonNull
  public final View allocationDataOutside;

  @NonNull
  public final RelativeLayout allocationDataPanel;

  @NonNull
  public final RecyclerView allocationDataRv;

  @NonNull
  public final RelativeLayout allocationDataTitleRly;

  private ActivityAllocationDataBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView allocationDataCloseIv, @NonNull View allocationDataOutside,
      @NonNull RelativeLayout allocationDataPanel, @NonNull RecyclerView allocationDataRv,
      @NonNull RelativeLayout allocationDataTitleRly) {
    this.rootView = rootView;
    this.allocationDataCloseIv = allocationDataCloseIv;
    this.allocationDataOutside = allocationDataOutside;
    this.allocationDataPanel = allocationDataPanel;
    this.allocationDataRv = allocationDataRv;
    this.allocationDataTitleRly = allocationDataTitleRly;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAllocationDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent and false means the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAllocationDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout params here and
    // attaching happens through addView below. Parent must therefore be non-null whenever
    // attachToParent is true, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_allocation_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAllocationDataBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so after a null result breaks out of this block it
    // still holds the id of the first missing view. For example, if allocation_data_panel is
    // absent, the close icon and the outside view are found, the break happens at the panel, and
    // the exception names the panel resource.
    missingId: {
      id = R.id.allocation_data_close_Iv;
      ImageView allocationDataCloseIv = (ImageView) ViewBindings.findChildViewById(rootView, R.id.allocation_data_close_Iv);
      if (allocationDataCloseIv == null) {
        break missingId;
      }

      id = R.id.allocation_data_outside;
      View allocationDataOutside = ViewBindings.findChildViewById(rootView, R.id.allocation_data_outside);
      if (allocationDataOutside == null) {
        break missingId;
      }

      id = R.id.allocation_data_panel;
      RelativeLayout allocationDataPanel = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.allocation_data_panel);
      if (allocationDataPanel == null) {
        break missingId;
      }

      id = R.id.allocation_data_Rv;
      RecyclerView allocationDataRv = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.allocation_data_Rv);
      if (allocationDataRv == null) {
        break missingId;
      }

      id = R.id.allocation_data_title_Rly;
      RelativeLayout allocationDataTitleRly = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.allocation_data_title_Rly);
      if (allocationDataTitleRly == null) {
        break missingId;
      }

      // rootView must be a FrameLayout; any other root type fails this cast with a
      // ClassCastException, and that happens only after all five lookups have succeeded.
      return new ActivityAllocationDataBinding((FrameLayout) rootView, allocationDataCloseIv,
          allocationDataOutside, allocationDataPanel, allocationDataRv, allocationDataTitleRly);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
