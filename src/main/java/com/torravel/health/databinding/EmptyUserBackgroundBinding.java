/*
 * Binds the empty_user_background layout: one ImageView child found by id, plus the RelativeLayout
 * root itself exposed as emptyUserBackgroundRly. inflate produces the root and passes it to bind,
 * which throws if the image is absent.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;

public final class EmptyUserBackgroundBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView emptyUserBackground;

  /**
   * Refers to the same RelativeLayout as rootView; bind fills both from the root view.
   */
  @NonNull
  public final RelativeLayout emptyUserBackgroundRly;

  private EmptyUserBackgroundBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView emptyUserBackground, @NonNull RelativeLayout emptyUserBackgroundRly) {
    this.rootView = rootView;
    this.emptyUserBackground = emptyUserBackground;
    this.emptyUserBackgroundRly = emptyUserBackgroundRly;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyUserBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing a null parent with attachToParent true fails at addView.
   */
  @NonNull
  public static EmptyUserBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.empty_user_background, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyUserBackgroundBinding bind(@NonNull View rootView) {
    int id;
    // Only the image needs a lookup, so the only id this block can report as missing is
    // empty_user_background.
    missingId: {
      id = R.id.empty_user_background;
      ImageView emptyUserBackground = ViewBindings.findChildViewById(rootView, id);
      if (emptyUserBackground == null) {
        break missingId;
      }

      // Taken from the root instead of from a child search, so this cannot be missing; a root of
      // another type throws ClassCastException.
      RelativeLayout emptyUserBackgroundRly = (RelativeLayout) rootView;

      return new EmptyUserBackgroundBinding((RelativeLayout) rootView, emptyUserBackground,
          emptyUserBackgroundRly);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
