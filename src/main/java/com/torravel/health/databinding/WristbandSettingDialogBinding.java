/*
 * Wraps the inflated wristband_setting_dialog layout and keeps references to a LinearLayout
 * container and four TextViews beneath its LinearLayout root. Both inflate overloads funnel into
 * bind. bind resolves each child by id in a fixed order, breaks out at the first missing one and
 * throws with that id's resource name. Otherwise it builds the instance through the private
 * constructor, so all five public fields are non-null once a binding exists.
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

public final class WristbandSettingDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout pickerContainer;

  @NonNull
  public final TextView pickerUnit;

  @NonNull
  public final TextView sittingremindCancelTv;

  @NonNull
  public final TextView sittingremindSureTv;

  @NonNull
  public final TextView sittingremindTitleTv;

  private WristbandSettingDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout pickerContainer, @NonNull TextView pickerUnit,
      @NonNull TextView sittingremindCancelTv, @NonNull TextView sittingremindSureTv,
      @NonNull TextView sittingremindTitleTv) {
    this.rootView = rootView;
    this.pickerContainer = pickerContainer;
    this.pickerUnit = pickerUnit;
    this.sittingremindCancelTv = sittingremindCancelTv;
    this.sittingremindSureTv = sittingremindSureTv;
    this.sittingremindTitleTv = sittingremindTitleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WristbandSettingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WristbandSettingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation. addView attaches afterwards, so
    // a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.wristband_setting_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WristbandSettingDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    // Lookup order is pickerContainer, picker_unit, sittingremind_cancel_Tv,
    // sittingremind_sure_Tv, sittingremind_title_Tv. With picker_unit and the title both missing,
    // only picker_unit is named.
    missingId: {
      id = R.id.pickerContainer;
      // findChildViewById searches below the root only, so pickerContainer is always a nested
      // layout and never the root itself.
      LinearLayout pickerContainer = ViewBindings.findChildViewById(rootView, id);
      if (pickerContainer == null) {
        break missingId;
      }

      id = R.id.picker_unit;
      TextView pickerUnit = ViewBindings.findChildViewById(rootView, id);
      if (pickerUnit == null) {
        break missingId;
      }

      id = R.id.sittingremind_cancel_Tv;
      TextView sittingremindCancelTv = ViewBindings.findChildViewById(rootView, id);
      if (sittingremindCancelTv == null) {
        break missingId;
      }

      id = R.id.sittingremind_sure_Tv;
      TextView sittingremindSureTv = ViewBindings.findChildViewById(rootView, id);
      if (sittingremindSureTv == null) {
        break missingId;
      }

      id = R.id.sittingremind_title_Tv;
      TextView sittingremindTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (sittingremindTitleTv == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after all five
      // lookups have passed.
      return new WristbandSettingDialogBinding((LinearLayout) rootView, pickerContainer, pickerUnit,
          sittingremindCancelTv, sittingremindSureTv, sittingremindTitleTv);
    }
    // The id holds the lookup that failed. getResourceName gives its package:type/name form,
    // keeping the mixed case of ids such as sittingremind_sure_Tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
