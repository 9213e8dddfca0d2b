/*
 * Gives typed access to the views of the layout_wrist_device_list layout: a RelativeLayout root, a
 * TextView and a RecyclerView. Both inflate overloads build the view tree and pass it to bind.
 * bind looks up each required child by id and is the only caller of the private constructor. The
 * private root and rootWristListLl hold the same RelativeLayout object.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;

public final class LayoutWristDeviceListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rootWristListLl;

  @NonNull
  public final TextView wristListBtn;

  @NonNull
  public final RecyclerView wristListRv;

  private LayoutWristDeviceListBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rootWristListLl, @NonNull TextView wristListBtn,
      @NonNull RecyclerView wristListRv) {
    this.rootView = rootView;
    this.rootWristListLl = rootWristListLl;
    this.wristListBtn = wristListBtn;
    this.wristListRv = wristListRv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWristDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no container supplies layout params for the root, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWristDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attach false even when a parent is given, so the parent supplies
    // layout params but bind still receives the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.layout_wrist_device_list, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; with a null parent this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWristDeviceListBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block to report its resource name.
    int id;
    missingId: {
      // The root doubles as this field, so a root that is not a RelativeLayout fails here with
      // ClassCastException before any child lookup.
      RelativeLayout rootWristListLl = (RelativeLayout) rootView;

      id = R.id.wrist_list_btn;
      TextView wristListBtn = ViewBindings.findChildViewById(rootView, id);
      if (wristListBtn == null) {
        break missingId;
      }

      // Lookups run in field order, so if both children are missing the message names
      // wrist_list_btn.
      id = R.id.wrist_list_rv;
      RecyclerView wristListRv = ViewBindings.findChildViewById(rootView, id);
      if (wristListRv == null) {
        break missingId;
      }

      return new LayoutWristDeviceListBinding((RelativeLayout) rootView, rootWristListLl,
          wristListBtn, wristListRv);
    }
    // The message carries the full resource name, of the form package:id/wrist_list_rv, rather
    // than the bare integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
