/*
 * Binds the wristband sport goal layout, a RelativeLayout root holding a LevelRulerView and a
 * Button, both required. inflate builds R.layout.activity_wristband_setting_sportgoal and passes
 * the root to bind. bind checks sport_goal_LRv, then sure_btn, and throws a NullPointerException
 * naming the first one absent.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;
import com.yolanda.health.qingniuplus.user.widget.LevelRulerView;

public final class ActivityWristbandSettingSportgoalBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LevelRulerView sportGoalLRv;

  @NonNull
  public final Button sureBtn;

  private ActivityWristbandSettingSportgoalBinding(@NonNull RelativeLayout rootView,
      @NonNull LevelRulerView sportGoalLRv, @NonNull Button sureBtn) {
    this.rootView = rootView;
    this.sportGoalLRv = sportGoalLRv;
    this.sureBtn = sureBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWristbandSettingSportgoalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWristbandSettingSportgoalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching by hand below keeps root as the inflated RelativeLayout, which the cast in bind
    // needs.
    View root = inflater.inflate(R.layout.activity_wristband_setting_sportgoal, parent, false);
    if (attachToParent) {
      // With a null parent and attachToParent true, this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWristbandSettingSportgoalBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // If sport_goal_LRv is absent, the break happens there, so sure_btn is not looked up even when
    // it is also absent.
    missingId: {
      id = R.id.sport_goal_LRv;
      LevelRulerView sportGoalLRv = ViewBindings.findChildViewById(rootView, id);
      if (sportGoalLRv == null) {
        break missingId;
      }

      id = R.id.sure_btn;
      Button sureBtn = ViewBindings.findChildViewById(rootView, id);
      if (sureBtn == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new ActivityWristbandSettingSportgoalBinding((RelativeLayout) rootView, sportGoalLRv,
          sureBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
