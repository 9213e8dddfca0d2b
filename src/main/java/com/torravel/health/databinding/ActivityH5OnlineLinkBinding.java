/*
 * Gives typed, non-null references to the LinearLayout root of the activity_h5_online_link layout
 * and to three views in it: one EditText and two TextViews. Both inflate methods end in bind,
 * which finds the views by id before the private constructor stores them.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;

public final class ActivityH5OnlineLinkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText h5OnlineLinkEt;

  @NonNull
  public final TextView h5OnlineLinkTvWeb;

  @NonNull
  public final TextView h5OnlineLinkTvh5;

  private ActivityH5OnlineLinkBinding(@NonNull LinearLayout rootView,
      @NonNull EditText h5OnlineLinkEt, @NonNull TextView h5OnlineLinkTvWeb,
      @NonNull TextView h5OnlineLinkTvh5) {
    this.rootView = rootView;
    this.h5OnlineLinkEt = h5OnlineLinkEt;
    this.h5OnlineLinkTvWeb = h5OnlineLinkTvWeb;
    this.h5OnlineLinkTvh5 = h5OnlineLinkTvh5;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityH5OnlineLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityH5OnlineLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with false so the result is the layout's own root. Attaching, when asked for,
    // happens by hand below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_h5_online_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityH5OnlineLinkBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The EditText is checked first, so if it and a text view are both missing, only
      // h5_online_link_et is named in the exception.
      id = R.id.h5_online_link_et;
      EditText h5OnlineLinkEt = ViewBindings.findChildViewById(rootView, id);
      if (h5OnlineLinkEt == null) {
        break missingId;
      }

      id = R.id.h5_online_link_tv_web;
      TextView h5OnlineLinkTvWeb = ViewBindings.findChildViewById(rootView, id);
      if (h5OnlineLinkTvWeb == null) {
        break missingId;
      }

      id = R.id.h5_online_link_tvh5;
      TextView h5OnlineLinkTvh5 = ViewBindings.findChildViewById(rootView, id);
      if (h5OnlineLinkTvh5 == null) {
        break missingId;
      }

      // Built only after all three lookups succeed. A root that is not a LinearLayout makes this
      // cast throw.
      return new ActivityH5OnlineLinkBinding((LinearLayout) rootView, h5OnlineLinkEt,
          h5OnlineLinkTvWeb, h5OnlineLinkTvh5);
    }
    // id still holds the lookup that failed, so the message names exactly one view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
