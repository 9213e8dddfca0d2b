/*
 * Wraps the PDF tip popup layout, whose FrameLayout root has no child views bound by id. inflate
 * builds the layout, adds it to a parent only when asked, and hands the root to bind, which only
 * checks for null and casts.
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

public final class PopPdfTipBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private PopPdfTipBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopPdfTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopPdfTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pop_pdf_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopPdfTipBinding bind(@NonNull View rootView) {
    // With no children to look up, this null check is the only guard before the cast; a root that
    // is not a FrameLayout throws ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new PopPdfTipBinding((FrameLayout) rootView);
  }
}
