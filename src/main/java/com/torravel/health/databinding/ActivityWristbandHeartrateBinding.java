/*
 * Gives typed access to the four required views of the wristband heart rate layout, whose root is
 * a LinearLayout and which includes a custom XSwitchButton. inflate builds
 * R.layout.activity_wristband_heartrate and delegates to bind. bind checks the ids in a fixed
 * order and throws a NullPointerException naming the first one absent, so no public field of a
 * returned instance is null.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;
import com.yolanda.health.qingniuplus.chart.widget.XSwitchButton;

public final class ActivityWristbandHeartrateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout brightenScreenContainer;

  @NonNull
  public final TextView shadeFirst;

  @NonNull
  public final TextView wristbandSettingNameTv;

  @NonNull
  public final XSwitchButton wristbandSettingTypeXSb;

  private ActivityWristbandHeartrateBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout brightenScreenContainer, @NonNull TextView shadeFirst,
      @NonNull TextView wristbandSettingNameTv, @NonNull XSwitchButton wristbandSettingTypeXSb) {
    this.rootView = rootView;
    this.brightenScreenContainer = brightenScreenContainer;
    this.shadeFirst = shadeFirst;
    this.wristbandSettingNameTv = wristbandSettingNameTv;
    this.wristbandSettingTypeXSb = wristbandSettingTypeXSb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWristbandHeartrateBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the caller must add getRoot() to a view hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWristbandHeartrateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater, so root is always the layout's own LinearLayout,
    // which bind casts. The parent only supplies layout params.
    View root = inflater.inflate(R.layout.activity_wristband_heartrate, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWristbandHeartrateBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookup order fixes which id gets reported. If both shade_first and
    // wristband_setting_type_XSb were absent, the break happens at shade_first, and only that name
    // reaches the message.
    missingId: {
      id = R.id.brighten_screen_container;
      RelativeLayout brightenScreenContainer = ViewBindings.findChildViewById(rootView, id);
      if (brightenScreenContainer == null) {
        break missingId;
      }

      id = R.id.shade_first;
      TextView shadeFirst = ViewBindings.findChildViewById(rootView, id);
      if (shadeFirst == null) {
        break missingId;
      }

      id = R.id.wristband_setting_name_Tv;
      TextView wristbandSettingNameTv = ViewBindings.findChildViewById(rootView, id);
      if (wristbandSettingNameTv == null) {
        break missingId;
      }

      id = R.id.wristband_setting_type_XSb;
      XSwitchButton wristbandSettingTypeXSb = ViewBindings.findChildViewById(rootView, id);
      if (wristbandSettingTypeXSb == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityWristbandHeartrateBinding((LinearLayout) rootView,
          brightenScreenContainer, shadeFirst, wristbandSettingNameTv, wristbandSettingTypeXSb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
