/*
 * Gives typed access to the layout_yl_main_rv_item layout, a single FrameLayout with no required
 * children. Both inflate overloads build the view and pass it to bind. bind does no child lookups,
 * so it never takes the missing-id path that the other bindings use.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torravel.health.R;

public final class LayoutYlMainRvItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flRoot;

  private LayoutYlMainRvItemBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flRoot) {
    this.rootView = rootView;
    this.flRoot = flRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutYlMainRvItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutYlMainRvItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_yl_main_rv_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutYlMainRvItemBinding bind(@NonNull View rootView) {
    // This is the only check bind makes; a null root is reported with the bare message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FrameLayout throws ClassCastException here.
    FrameLayout fl_root = (FrameLayout) rootView;

    // flRoot and the private root are the same object, so flRoot and getRoot() are
    // interchangeable.
    return new LayoutYlMainRvItemBinding((FrameLayout) rootView, fl_root);
  }
}
