/*
 * Binds the activity_chose_question layout, whose only required child is a ViewPager2 under a
 * LinearLayout root. Both inflate overloads end in bind, which looks up that single view and
 * either builds the binding or throws a NullPointerException naming the id it could not find.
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
import androidx.viewpager2.widget.ViewPager2;

import com.torravel.health.R;

public final class ActivityChoseQuestionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager2 cqVp2;

  private ActivityChoseQuestionBinding(@NonNull LinearLayout rootView,
      @NonNull ViewPager2 cqVp2) {
    this.rootView = rootView;
    this.cqVp2 = cqVp2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChoseQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChoseQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_chose_question, parent, false);
    // parent must be non-null when attachToParent is true, because addView is invoked on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChoseQuestionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the view that is not found.
    int id;
    // On a failed lookup, break leaves the block with id still set, so the code after it can name
    // the view in the error.
    missingId: {
      id = R.id.cqVp2;
      ViewPager2 cqVp2 = ViewBindings.findChildViewById(rootView, id);
      if (cqVp2 == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException if the layout's top-level view
      // is of another type.
      return new ActivityChoseQuestionBinding((LinearLayout) rootView, cqVp2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
