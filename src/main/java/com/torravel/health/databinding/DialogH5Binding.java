/*
 * Inflates the dialog_h5 layout, whose root must be a LinearLayout, and resolves a RelativeLayout,
 * a TextView and a RecyclerView beneath it by ID. The inflate overloads create the root and pass
 * it to bind. bind checks the three IDs in a fixed order and throws a NullPointerException naming
 * the first one missing; otherwise it hands all the views to the private constructor.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;

public final class DialogH5Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout indexThreeRl;

  @NonNull
  public final TextView indexThreeTv;

  @NonNull
  public final RecyclerView recyclerView;

  private DialogH5Binding(@NonNull LinearLayout rootView, @NonNull RelativeLayout indexThreeRl,
      @NonNull TextView indexThreeTv, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.indexThreeRl = indexThreeRl;
    this.indexThreeTv = indexThreeTv;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogH5Binding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent with no attach, so the root keeps no layout params derived
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogH5Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating against parent without attaching returns the layout root itself, which is what
    // bind must search; attachToParent true then adds it by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_h5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogH5Binding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // id is overwritten before each lookup, and a break leaves the failing ID there. With
    // index_three_tv missing, index_three_rl has already passed, the message names index_three_tv,
    // and recyclerView is never searched.
    missingId: {
      id = R.id.index_three_rl;
      RelativeLayout indexThreeRl = ViewBindings.findChildViewById(rootView, id);
      if (indexThreeRl == null) {
        break missingId;
      }

      id = R.id.index_three_tv;
      TextView indexThreeTv = ViewBindings.findChildViewById(rootView, id);
      if (indexThreeTv == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all three lookups succeed, so a wrong root
      // type surfaces as ClassCastException here, not as a missing-view error.
      return new DialogH5Binding((LinearLayout) rootView, indexThreeRl, indexThreeTv, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
