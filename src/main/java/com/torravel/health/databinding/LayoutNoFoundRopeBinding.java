package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;

public final class LayoutNoFoundRopeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout noFindRopeCl;

  @NonNull
  public final TextView researchRopeBtn;

  private LayoutNoFoundRopeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout noFindRopeCl, @NonNull TextView researchRopeBtn) {
    this.rootView = rootView;
    this.noFindRopeCl = noFindRopeCl;
    this.researchRopeBtn = researchRopeBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNoFoundRopeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNoFoundRopeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_no_found_rope, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNoFoundRopeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      ConstraintLayout noFindRopeCl = (ConstraintLayout) rootView;

      id = R.id.researchRopeBtn;
      TextView researchRopeBtn = ViewBindings.findChildViewById(rootView, id);
      if (researchRopeBtn == null) {
        break missingId;
      }

      return new LayoutNoFoundRopeBinding((ConstraintLayout) rootView, noFindRopeCl,
          researchRopeBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
