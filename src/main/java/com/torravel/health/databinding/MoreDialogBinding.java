/*
 * Gives typed access to the views of the more_dialog layout: a RelativeLayout root with two
 * LinearLayout entries and an ImageView. Both inflate overloads build the tree and pass it to
 * bind. bind is the only caller of the private constructor; it checks the three children in order
 * and throws NullPointerException naming the first absent one.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;

public final class MoreDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The add-device and data entries are typed as LinearLayout, not Button, so they are the
   * containers that take click handling.
   */
  @NonNull
  public final LinearLayout addDeviceBtn;

  @NonNull
  public final LinearLayout dataBtn;

  @NonNull
  public final ImageView unHandledDataIv;

  private MoreDialogBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout addDeviceBtn,
      @NonNull LinearLayout dataBtn, @NonNull ImageView unHandledDataIv) {
    this.rootView = rootView;
    this.addDeviceBtn = addDeviceBtn;
    this.dataBtn = dataBtn;
    this.unHandledDataIv = unHandledDataIv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoreDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoreDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here even when a parent is given; the addView below does the attaching.
    View root = inflater.inflate(R.layout.more_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoreDialogBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block to report its resource name.
    int id;
    missingId: {
      // Lookups stop at the first failure, so later children are never searched once one is
      // missing.
      id = R.id.add_device_btn;
      LinearLayout addDeviceBtn = ViewBindings.findChildViewById(rootView, id);
      if (addDeviceBtn == null) {
        break missingId;
      }

      id = R.id.data_btn;
      LinearLayout dataBtn = ViewBindings.findChildViewById(rootView, id);
      if (dataBtn == null) {
        break missingId;
      }

      // The id's mixed case, unHandled_data_iv, must match the layout exactly for this lookup to
      // succeed.
      id = R.id.unHandled_data_iv;
      ImageView unHandledDataIv = ViewBindings.findChildViewById(rootView, id);
      if (unHandledDataIv == null) {
        break missingId;
      }

      // The root is cast last; a root that is not a RelativeLayout throws ClassCastException only
      // after all three children are found.
      return new MoreDialogBinding((RelativeLayout) rootView, addDeviceBtn, dataBtn,
          unHandledDataIv);
    }
    // Example: with data_btn absent, id holds that id, and the message ends with
    // package:id/data_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
