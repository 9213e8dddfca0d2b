/*
 * Inflates or wraps the fragment_transfer_register_flow_common layout and keeps typed references
 * to its ConstraintLayout root and its one ComposeView. Both inflate overloads end in bind. bind
 * looks up contentView and then either builds the binding or throws with the missing id's name, so
 * any instance it returns holds non-null views.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;

public final class FragmentTransferRegisterFlowCommonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ComposeView contentView;

  private FragmentTransferRegisterFlowCommonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView contentView) {
    this.rootView = rootView;
    this.contentView = contentView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTransferRegisterFlowCommonBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTransferRegisterFlowCommonBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, while
    // attaching is done separately below. attachToParent set to true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.fragment_transfer_register_flow_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTransferRegisterFlowCommonBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id.
    int id;
    missingId: {
      id = R.id.contentView;
      ComposeView contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here instead of a missing-view error.
      return new FragmentTransferRegisterFlowCommonBinding((ConstraintLayout) rootView, contentView
      );
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
