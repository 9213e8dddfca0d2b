/*
 * Holds the inflated layout_h5_ppw view tree, whose root is a CardView, together with a direct
 * reference to its RecyclerView child. Both inflate overloads inflate the layout and pass the root
 * to bind. bind looks up the child once and builds a binding whose fields are final, so callers
 * read h5PpwRv instead of searching the tree again.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;

public final class LayoutH5PpwBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RecyclerView h5PpwRv;

  private LayoutH5PpwBinding(@NonNull CardView rootView, @NonNull RecyclerView h5PpwRv) {
    this.rootView = rootView;
    this.h5PpwRv = h5PpwRv;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutH5PpwBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutH5PpwBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches by itself. parent only supplies layout parameters, and the
    // addView below does the attaching, so parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.layout_h5_ppw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutH5PpwBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.h5_ppw_rv;
      RecyclerView h5PpwRv = ViewBindings.findChildViewById(rootView, id);
      if (h5PpwRv == null) {
        break missingId;
      }

      return new LayoutH5PpwBinding((CardView) rootView, h5PpwRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
