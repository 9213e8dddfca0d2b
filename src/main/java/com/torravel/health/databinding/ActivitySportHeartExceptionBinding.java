/*
 * Gives typed, non-null references to the exception image, the retest button and the title text in
 * the activity_sport_heart_exception layout, whose root is held as a RelativeLayout. inflate
 * creates the root and forwards it to bind. bind finds exception_iv, measure_retest_btn and
 * title_tv in that order, searching beneath the root only, and throws naming the first missing
 * one.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;

public final class ActivitySportHeartExceptionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView exceptionIv;

  @NonNull
  public final Button measureRetestBtn;

  @NonNull
  public final TextView titleTv;

  /**
   * Private so every instance passes through the null checks in bind first.
   */
  private ActivitySportHeartExceptionBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView exceptionIv, @NonNull Button measureRetestBtn,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.exceptionIv = exceptionIv;
    this.measureRetestBtn = measureRetestBtn;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySportHeartExceptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySportHeartExceptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attached by the inflater; a true attachToParent adds the view to parent afterwards, so
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_sport_heart_exception, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySportHeartExceptionBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this labeled block early skips construction; because id was set just before the
    // failing lookup, the message below names that view, for example title_tv when only it is
    // absent.
    missingId: {
      id = R.id.exception_iv;
      ImageView exceptionIv = ViewBindings.findChildViewById(rootView, id);
      if (exceptionIv == null) {
        break missingId;
      }

      id = R.id.measure_retest_btn;
      Button measureRetestBtn = ViewBindings.findChildViewById(rootView, id);
      if (measureRetestBtn == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      return new ActivitySportHeartExceptionBinding((RelativeLayout) rootView, exceptionIv,
          measureRetestBtn, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
