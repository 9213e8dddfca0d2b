/*
 * Wraps the eight_electrodes_view_pager layout, a LinearLayout root with two images and a title,
 * in an object of final view references. Both inflate overloads feed the new root to bind. bind
 * either finds all three children and returns the binding or throws, naming the first one it could
 * not find.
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

public final class EightElectrodesViewPagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView eightElectrodesImg;

  @NonNull
  public final ImageView eightElectrodesIndicator;

  @NonNull
  public final TextView eightElectrodesTitle;

  private EightElectrodesViewPagerBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView eightElectrodesImg, @NonNull ImageView eightElectrodesIndicator,
      @NonNull TextView eightElectrodesTitle) {
    this.rootView = rootView;
    this.eightElectrodesImg = eightElectrodesImg;
    this.eightElectrodesIndicator = eightElectrodesIndicator;
    this.eightElectrodesTitle = eightElectrodesTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EightElectrodesViewPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attachment is split from inflation: the inflater gets attachToRoot false, and the root is
   * added to parent only when attachToParent is true, which requires parent to be non-null.
   */
  @NonNull
  public static EightElectrodesViewPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.eight_electrodes_view_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EightElectrodesViewPagerBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run image, indicator, title; id is updated before each one, so after a break it
    // still holds the failed id.
    missingId: {
      id = R.id.eight_electrodes_img;
      ImageView eightElectrodesImg = ViewBindings.findChildViewById(rootView, id);
      if (eightElectrodesImg == null) {
        break missingId;
      }

      id = R.id.eight_electrodes_indicator;
      ImageView eightElectrodesIndicator = ViewBindings.findChildViewById(rootView, id);
      if (eightElectrodesIndicator == null) {
        break missingId;
      }

      id = R.id.eight_electrodes_title;
      TextView eightElectrodesTitle = ViewBindings.findChildViewById(rootView, id);
      if (eightElectrodesTitle == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a LinearLayout; any other type throws
      // ClassCastException here, after all children were found.
      return new EightElectrodesViewPagerBinding((LinearLayout) rootView, eightElectrodesImg,
          eightElectrodesIndicator, eightElectrodesTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
