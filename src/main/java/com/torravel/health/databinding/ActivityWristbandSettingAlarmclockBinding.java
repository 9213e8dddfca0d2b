/*
 * Binds the wristband alarm clock settings layout, a LinearLayout root with a single required
 * RecyclerView. inflate builds R.layout.activity_wristband_setting_alarmclock and hands the root
 * to bind. bind either returns a binding whose field is non-null or throws a NullPointerException
 * naming wristband_setting_alarmclock_Rlv.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;

public final class ActivityWristbandSettingAlarmclockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView wristbandSettingAlarmclockRlv;

  private ActivityWristbandSettingAlarmclockBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView wristbandSettingAlarmclockRlv) {
    this.rootView = rootView;
    this.wristbandSettingAlarmclockRlv = wristbandSettingAlarmclockRlv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWristbandSettingAlarmclockBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's layout_ attributes unapplied, and the caller must add
    // getRoot() to a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWristbandSettingAlarmclockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_wristband_setting_alarmclock, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, or this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWristbandSettingAlarmclockBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.wristband_setting_alarmclock_Rlv;
      RecyclerView wristbandSettingAlarmclockRlv = ViewBindings.findChildViewById(rootView, id);
      if (wristbandSettingAlarmclockRlv == null) {
        break missingId;
      }

      return new ActivityWristbandSettingAlarmclockBinding((LinearLayout) rootView,
          wristbandSettingAlarmclockRlv);
    }
    // This is reached only through the break above. getResourceName expands the numeric id into
    // its full package:type/name text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
