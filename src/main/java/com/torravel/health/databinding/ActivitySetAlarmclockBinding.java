/*
 * Binds the alarm-setting layout under a LinearLayout root. It holds a name text inside its own
 * row, a LinearLayout named pickerContainer, a save button and seven ToggleButtons, one per
 * weekday. inflate creates the layout and passes its root to bind. bind looks up eleven children
 * by id and returns a fully populated instance, or throws naming the first missing id. Fields,
 * constructor parameters and lookups all follow the alphabetical order of the day names, Friday
 * first, not calendar order.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;

public final class ActivitySetAlarmclockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView alarmName;

  @NonNull
  public final RelativeLayout alarmNameRl;

  @NonNull
  public final LinearLayout pickerContainer;

  @NonNull
  public final Button saveBtn;

  /**
   * The day toggles are declared alphabetically (Friday, Monday, Saturday, Sunday, Thursday,
   * Tuesday, Wednesday), so this order does not match the order of days in a week.
   */
  @NonNull
  public final ToggleButton togBtnFriday;

  @NonNull
  public final ToggleButton togBtnMonday;

  @NonNull
  public final ToggleButton togBtnSaturday;

  @NonNull
  public final ToggleButton togBtnSunday;

  @NonNull
  public final ToggleButton togBtnThursday;

  @NonNull
  public final ToggleButton togBtnTuesday;

  @NonNull
  public final ToggleButton togBtnWednesday;

  /**
   * All seven toggle parameters share the ToggleButton type. A swap between, say, togBtnMonday and
   * togBtnTuesday in the call in bind would compile and silently bind the wrong day.
   */
  private ActivitySetAlarmclockBinding(@NonNull LinearLayout rootView,
      @NonNull TextView alarmName, @NonNull RelativeLayout alarmNameRl,
      @NonNull LinearLayout pickerContainer, @NonNull Button saveBtn,
      @NonNull ToggleButton togBtnFriday, @NonNull ToggleButton togBtnMonday,
      @NonNull ToggleButton togBtnSaturday, @NonNull ToggleButton togBtnSunday,
      @NonNull ToggleButton togBtnThursday, @NonNull ToggleButton togBtnTuesday,
      @NonNull ToggleButton togBtnWednesday) {
    this.rootView = rootView;
    this.alarmName = alarmName;
    this.alarmNameRl = alarmNameRl;
    this.pickerContainer = pickerContainer;
    this.saveBtn = saveBtn;
    this.togBtnFriday = togBtnFriday;
    this.togBtnMonday = togBtnMonday;
    this.togBtnSaturday = togBtnSaturday;
    this.togBtnSunday = togBtnSunday;
    this.togBtnThursday = togBtnThursday;
    this.togBtnTuesday = togBtnTuesday;
    this.togBtnWednesday = togBtnWednesday;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetAlarmclockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetAlarmclockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater derive layout params without
    // adding the view. The explicit addView then runs only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_set_alarmclock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetAlarmclockBinding bind(@NonNull View rootView) {
    int id;
    // Eleven lookups run in field order, and each assigns id first. For example, if the first four
    // succeed and tog_btn_friday is absent, id is R.id.tog_btn_friday at the break and that name
    // appears in the message.
    missingId: {
      id = R.id.alarmName;
      TextView alarmName = ViewBindings.findChildViewById(rootView, id);
      if (alarmName == null) {
        break missingId;
      }

      id = R.id.alarmNameRl;
      RelativeLayout alarmNameRl = ViewBindings.findChildViewById(rootView, id);
      if (alarmNameRl == null) {
        break missingId;
      }

      id = R.id.pickerContainer;
      LinearLayout pickerContainer = ViewBindings.findChildViewById(rootView, id);
      if (pickerContainer == null) {
        break missingId;
      }

      id = R.id.save_btn;
      Button saveBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
        break missingId;
      }

      id = R.id.tog_btn_friday;
      ToggleButton togBtnFriday = ViewBindings.findChildViewById(rootView, id);
      if (togBtnFriday == null) {
        break missingId;
      }

      id = R.id.tog_btn_monday;
      ToggleButton togBtnMonday = ViewBindings.findChildViewById(rootView, id);
      if (togBtnMonday == null) {
        break missingId;
      }

      id = R.id.tog_btn_saturday;
      ToggleButton togBtnSaturday = ViewBindings.findChildViewById(rootView, id);
      if (togBtnSaturday == null) {
        break missingId;
      }

      id = R.id.tog_btn_sunday;
      ToggleButton togBtnSunday = ViewBindings.findChildViewById(rootView, id);
      if (togBtnSunday == null) {
        break missingId;
      }

      id = R.id.tog_btn_thursday;
      ToggleButton togBtnThursday = ViewBindings.findChildViewById(rootView, id);
      if (togBtnThursday == null) {
        break missingId;
      }

      id = R.id.tog_btn_tuesday;
      ToggleButton togBtnTuesday = ViewBindings.findChildViewById(rootView, id);
      if (togBtnTuesday == null) {
        break missingId;
      }

      id = R.id.tog_btn_wednesday;
      ToggleButton togBtnWednesday = ViewBindings.findChildViewById(rootView, id);
      if (togBtnWednesday == null) {
        break missingId;
      }

      // Reached only when all eleven lookups found a view; the cast requires the root to be a
      // LinearLayout.
      return new ActivitySetAlarmclockBinding((LinearLayout) rootView, alarmName, alarmNameRl,
          pickerContainer, saveBtn, togBtnFriday, togBtnMonday, togBtnSaturday, togBtnSunday,
          togBtnThursday, togBtnTuesday, togBtnWednesday);
    }
    // Reached only by a break, so the lookups after the failing one never ran and only that one id
    // is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
