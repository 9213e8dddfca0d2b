/*
 * Binds the prelogin layout, whose only exposed view is its own root. bind performs no child
 * lookup. It casts the given view to SrcScrollRelativeLayout and stores that one object both as
 * the root and as rlScrollBg.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torravel.health.R;
import com.yolanda.health.qingniuplus.login.widget.SrcScrollRelativeLayout;

public final class ActivityPreloginBinding implements ViewBinding {
  @NonNull
  private final SrcScrollRelativeLayout rootView;

  @NonNull
  public final SrcScrollRelativeLayout rlScrollBg;

  private ActivityPreloginBinding(@NonNull SrcScrollRelativeLayout rootView,
      @NonNull SrcScrollRelativeLayout rlScrollBg) {
    this.rootView = rootView;
    this.rlScrollBg = rlScrollBg;
  }

  @Override
  @NonNull
  public SrcScrollRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPreloginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPreloginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching happens below, so bind gets the
    // inflated root itself.
    View root = inflater.inflate(R.layout.activity_prelogin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPreloginBinding bind(@NonNull View rootView) {
    // A Java cast lets null through, so without this check a null argument would produce a binding
    // holding nulls; the check fails early with the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any other root type makes this cast throw ClassCastException.
    SrcScrollRelativeLayout rlScrollBg = (SrcScrollRelativeLayout) rootView;

    return new ActivityPreloginBinding((SrcScrollRelativeLayout) rootView, rlScrollBg);
  }
}
