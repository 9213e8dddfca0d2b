/*
 * Gives typed access to the fragemnt_pet_measure_flow_common layout, whose ConstraintLayout root
 * holds one ComposeView. Both inflate overloads route the inflated root into bind, which finds the
 * ComposeView or throws with its resource name.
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

public final class FragemntPetMeasureFlowCommonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ComposeView contentView;

  private FragemntPetMeasureFlowCommonBinding(@NonNull ConstraintLayout rootView,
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
  public static FragemntPetMeasureFlowCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated detached and added to parent only when attachToParent is true; parent
   * must then be non-null.
   */
  @NonNull
  public static FragemntPetMeasureFlowCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragemnt_pet_measure_flow_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragemntPetMeasureFlowCommonBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, a break here always means contentView is missing, and id holds
    // R.id.contentView for the message.
    missingId: {
      id = R.id.contentView;
      ComposeView contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new FragemntPetMeasureFlowCommonBinding((ConstraintLayout) rootView, contentView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
