package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;

public final class ActivityChoseCompleteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bottomRl;

  @NonNull
  public final TextView choseCompleteDes;

  @NonNull
  public final TextView choseCompleteRegister;

  @NonNull
  public final ImageView choseDotFourth;

  @NonNull
  public final ImageView choseDotThird;

  @NonNull
  public final RelativeLayout fullRl;

  @NonNull
  public final TextView goMeasureBtn;

  @NonNull
  public final NestedScrollView newTipNs;

  @NonNull
  public final RelativeLayout oldTipRl;

  @NonNull
  public final ImageView useGuide3Iv;

  private ActivityChoseCompleteBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bottomRl, @NonNull TextView choseCompleteDes,
      @NonNull TextView choseCompleteRegister, @NonNull ImageView choseDotFourth,
      @NonNull ImageView choseDotThird, @NonNull RelativeLayout fullRl,
      @NonNull TextView goMeasureBtn, @NonNull NestedScrollView newTipNs,
      @NonNull RelativeLayout oldTipRl, @NonNull ImageView useGuide3Iv) {
    this.rootView = rootView;
    this.bottomRl = bottomRl;
    this.choseCompleteDes = choseCompleteDes;
    this.choseCompleteRegister = choseCompleteRegister;
    this.choseDotFourth = choseDotFourth;
    this.choseDotThird = choseDotThird;
    this.fullRl = fullRl;
    this.goMeasureBtn = goMeasureBtn;
    this.newTipNs = newTipNs;
    this.oldTipRl = oldTipRl;
    this.useGuide3Iv = useGuide3Iv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChoseCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChoseCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_chose_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChoseCompleteBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.bottom_rl;
      RelativeLayout bottomRl = ViewBindings.findChildViewById(rootView, id);
      if (bottomRl == null) {
        break missingId;
      }

      id = R.id.chose_complete_des;
      TextView choseCompleteDes = ViewBindings.findChildViewById(rootView, id);
      if (choseCompleteDes == null) {
        break missingId;
      }

      id = R.id.chose_complete_register;
      TextView choseCompleteRegister = ViewBindings.findChildViewById(rootView, id);
      if (choseCompleteRegister == null) {
        break missingId;
      }

      id = R.id.chose_dot_fourth;
      ImageView choseDotFourth = ViewBindings.findChildViewById(rootView, id);
      if (choseDotFourth == null) {
        break missingId;
      }

      id = R.id.chose_dot_third;
      ImageView choseDotThird = ViewBindings.findChildViewById(rootView, id);
      if (choseDotThird == null) {
        break missingId;
      }

      RelativeLayout fullRl = (RelativeLayout) rootView;

      id = R.id.go_measure_btn;
      TextView goMeasureBtn = ViewBindings.findChildViewById(rootView, id);
      if (goMeasureBtn == null) {
        break missingId;
      }

      id = R.id.new_tip_ns;
      NestedScrollView newTipNs = ViewBindings.findChildViewById(rootView, id);
      if (newTipNs == null) {
        break missingId;
      }

      id = R.id.old_tip_rl;
      RelativeLayout oldTipRl = ViewBindings.findChildViewById(rootView, id);
      if (oldTipRl == null) {
        break missingId;
      }

      id = R.id.use_guide3_iv;
      ImageView useGuide3Iv = ViewBindings.findChildViewById(rootView, id);
      if (useGuide3Iv == null) {
        break missingId;
      }

      return new ActivityChoseCompleteBinding((RelativeLayout) rootView, bottomRl, choseCompleteDes,
          choseCompleteRegister, choseDotFourth, choseDotThird, fullRl, goMeasureBtn, newTipNs,
          oldTipRl, useGuide3Iv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
