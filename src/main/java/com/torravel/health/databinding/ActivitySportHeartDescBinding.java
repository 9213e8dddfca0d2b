/*
 * Gives typed, non-null references to next_btn, tip_one_tv and tip_two_tv inside the
 * activity_sport_heart_desc layout, whose root must be a RelativeLayout. inflate produces the root
 * and passes it to bind, which looks up the three children in that order and throws naming the
 * first one it cannot find.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;

public final class ActivitySportHeartDescBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button nextBtn;

  @NonNull
  public final TextView tipOneTv;

  @NonNull
  public final TextView tipTwoTv;

  /**
   * Private; bind is the only caller and has already checked each view for null.
   */
  private ActivitySportHeartDescBinding(@NonNull RelativeLayout rootView, @NonNull Button nextBtn,
      @NonNull TextView tipOneTv, @NonNull TextView tipTwoTv) {
    this.rootView = rootView;
    this.nextBtn = nextBtn;
    this.tipOneTv = tipOneTv;
    this.tipTwoTv = tipTwoTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySportHeartDescBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySportHeartDescBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; attaching happens on the next lines, which need a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_sport_heart_desc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySportHeartDescBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so the throw after this block can name whichever view was
    // missing first.
    missingId: {
      id = R.id.next_btn;
      Button nextBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.tip_one_tv;
      TextView tipOneTv = ViewBindings.findChildViewById(rootView, id);
      if (tipOneTv == null) {
        break missingId;
      }

      id = R.id.tip_two_tv;
      TextView tipTwoTv = ViewBindings.findChildViewById(rootView, id);
      if (tipTwoTv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a RelativeLayout.
      return new ActivitySportHeartDescBinding((RelativeLayout) rootView, nextBtn, tipOneTv,
          tipTwoTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
