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

public final class LayoutNoFoundTapeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout noFindTapeCl;

  @NonNull
  public final TextView researchTapeBtn;

  private LayoutNoFoundTapeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout noFindTapeCl, @NonNull TextView researchTapeBtn) {
    this.rootView = rootView;
    this.noFindTapeCl = noFindTapeCl;
    this.researchTapeBtn = researchTapeBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNoFoundTapeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNoFoundTapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_no_found_tape, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNoFoundTapeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      ConstraintLayout noFindTapeCl = (ConstraintLayout) rootView;

      id = R.id.researchTapeBtn;
      TextView researchTapeBtn = ViewBindings.findChildViewById(rootView, id);
      if (researchTapeBtn == null) {
        break missingId;
      }

      return new LayoutNoFoundTapeBinding((ConstraintLayout) rootView, noFindTapeCl,
          researchTapeBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
