/*
 * Binds layout_loading_dialog, a RelativeLayout wrapping one LottieAnimationView, to typed fields.
 * inflate creates the tree and always ends in bind. bind finds loading_iv beneath the root and
 * returns the binding, or throws naming that id.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.torravel.health.R;

public final class LayoutLoadingDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LottieAnimationView loadingIv;

  private LayoutLoadingDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull LottieAnimationView loadingIv) {
    this.rootView = rootView;
    this.loadingIv = loadingIv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoadingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoadingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed on to the inflater. The addView below does the attaching, so
    // a true flag with a null parent fails there.
    View root = inflater.inflate(R.layout.layout_loading_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoadingDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.loading_iv;
      LottieAnimationView loadingIv = ViewBindings.findChildViewById(rootView, id);
      if (loadingIv == null) {
        break missingId;
      }

      // The root must actually be a RelativeLayout. Any other root type throws ClassCastException
      // here, after the child was already found.
      return new LayoutLoadingDialogBinding((RelativeLayout) rootView, loadingIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
