/*
 * Binds a LinearLayout root whose two required children are included layouts, each wrapped in its
 * own binding class rather than exposed as a plain view. bind finds each include by id and hands
 * it to that binding's bind. Either the nested check or the outer check can throw the missing-view
 * error.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;

/**
 * Exposes nested bindings, so callers reach the views inside the includes through
 * layoutH5LoadError and layoutTopBar.
 */
public final class LayoutSportHeartDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutH5LoadErrorBinding layoutH5LoadError;

  @NonNull
  public final LayoutTopBarBinding layoutTopBar;

  private LayoutSportHeartDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutH5LoadErrorBinding layoutH5LoadError,
      @NonNull LayoutTopBarBinding layoutTopBar) {
    this.rootView = rootView;
    this.layoutH5LoadError = layoutH5LoadError;
    this.layoutTopBar = layoutTopBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSportHeartDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSportHeartDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; when attachToParent is true, parent must be non-null,
    // because addView is called on it below.
    View root = inflater.inflate(R.layout.layout_sport_heart_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSportHeartDialogBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.layout_h5_load_error;
      View layoutH5LoadError = ViewBindings.findChildViewById(rootView, id);
      if (layoutH5LoadError == null) {
        break missingId;
      }
      // The nested bind runs its own checks, so a view missing inside the included layout throws
      // from there with that inner id, before layout_top_bar is looked up.
      LayoutH5LoadErrorBinding binding_layoutH5LoadError = LayoutH5LoadErrorBinding.bind(layoutH5LoadError);

      id = R.id.layout_top_bar;
      View layoutTopBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutTopBar == null) {
        break missingId;
      }
      // This is built only after the load-error include has bound successfully.
      LayoutTopBarBinding binding_layoutTopBar = LayoutTopBarBinding.bind(layoutTopBar);

      // A root that is not a LinearLayout throws ClassCastException here, after both includes have
      // bound.
      return new LayoutSportHeartDialogBinding((LinearLayout) rootView, binding_layoutH5LoadError,
          binding_layoutTopBar);
    }
    // id holds the include that was not found; for example, the text ends in a name of the form
    // package:id/layout_top_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
