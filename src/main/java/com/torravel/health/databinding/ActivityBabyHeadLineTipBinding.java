/*
 * Wraps the baby headline tip layout, whose root is a LinearLayout with no id-bound children, so
 * the binding holds only that root. inflate inflates the layout and hands the root to bind, which
 * checks it and casts it.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torravel.health.R;

public final class ActivityBabyHeadLineTipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ActivityBabyHeadLineTipBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBabyHeadLineTipBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBabyHeadLineTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching happens through addView, so a true
    // attachToParent with a null parent throws.
    View root = inflater.inflate(R.layout.activity_baby_head_line_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBabyHeadLineTipBinding bind(@NonNull View rootView) {
    // No child views need a lookup, so this explicit check is the only null check, and its message
    // is just the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityBabyHeadLineTipBinding((LinearLayout) rootView);
  }
}
