/*
 * Binds the food popup layout, a RelativeLayout root holding two LinearLayouts looked up by id.
 * inflate builds the layout without attaching it, adds it to the parent only when asked, and
 * passes it to bind. bind throws with the name of the first of the two ids it cannot find.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;

public final class PopwindowFoodBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * findChildViewById returns its result typed as the receiving variable, so a view with this id
   * that is not a LinearLayout fails with ClassCastException during bind.
   */
  @NonNull
  public final LinearLayout popListLl;

  @NonNull
  public final LinearLayout popStarLl;

  private PopwindowFoodBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout popListLl,
      @NonNull LinearLayout popStarLl) {
    this.rootView = rootView;
    this.popListLl = popListLl;
    this.popStarLl = popStarLl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopwindowFoodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopwindowFoodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popwindow_food, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopwindowFoodBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block reports the id of the view that was not found.
    missingId: {
      // popListLl is checked first, so when both views are absent the message names popListLl.
      id = R.id.popListLl;
      LinearLayout popListLl = ViewBindings.findChildViewById(rootView, id);
      if (popListLl == null) {
        break missingId;
      }

      id = R.id.popStarLl;
      LinearLayout popStarLl = ViewBindings.findChildViewById(rootView, id);
      if (popStarLl == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new PopwindowFoodBinding((RelativeLayout) rootView, popListLl, popStarLl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
