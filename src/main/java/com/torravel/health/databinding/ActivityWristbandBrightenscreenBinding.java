/*
 * Holds the three child views of the activity_wristband_brightenscreen layout under its
 * LinearLayout root. inflate builds the tree and calls bind, which checks each id in turn and
 * constructs the binding only when all three are present. A missing view makes bind throw a
 * NullPointerException naming that view's resource id. The switch field's type comes from another
 * package, and the binding only stores it.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;
import com.yolanda.health.qingniuplus.chart.widget.XSwitchButton;

public final class ActivityWristbandBrightenscreenBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot and cast from the view given to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView shadeFirst;

  @NonNull
  public final TextView wristbandSettingNameTv;

  @NonNull
  public final XSwitchButton wristbandSettingTypeXSb;

  /**
   * Private, so instances exist only after bind has found all three views.
   */
  private ActivityWristbandBrightenscreenBinding(@NonNull LinearLayout rootView,
      @NonNull TextView shadeFirst, @NonNull TextView wristbandSettingNameTv,
      @NonNull XSwitchButton wristbandSettingTypeXSb) {
    this.rootView = rootView;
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
  public static ActivityWristbandBrightenscreenBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout parameters and is left for the caller to
    // attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWristbandBrightenscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return this layout's root, which bind requires. Attaching, when
    // requested, happens through addView, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_wristband_brightenscreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWristbandBrightenscreenBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is assigned before each lookup, so a break leaves it holding the first id that was not
    // found. Later views are not checked.
    missingId: {
      id = R.id.shade_first;
      TextView shadeFirst = ViewBindings.findChildViewById(rootView, id);
      if (shadeFirst == null) {
        break missingId;
      }

      // The field name drops the underscores of the id and keeps its capitals, so
      // wristband_setting_name_Tv becomes wristbandSettingNameTv.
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

      // Casting the root requires the layout to have a LinearLayout root element. Otherwise
      // ClassCastException is thrown after the lookups succeed.
      return new ActivityWristbandBrightenscreenBinding((LinearLayout) rootView, shadeFirst,
          wristbandSettingNameTv, wristbandSettingTypeXSb);
    }
    // Example: if shade_first is absent, the first check breaks with id equal to R.id.shade_first.
    // The message then ends with its package:id/shade_first name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
