/*
 * Gives typed, non-null references to the six views with ids in the activity_sittingremind_setting
 * layout, plus its LinearLayout root. inflate inflates the layout and hands the root to bind. bind
 * finds each child by id in a fixed order and constructs the object only if all are present;
 * otherwise it throws naming the first id that was not found.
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

public final class ActivitySittingremindSettingBinding implements ViewBinding {
  /**
   * Layout root, exposed through getRoot as a LinearLayout; bind casts the root it receives, so a
   * different root type throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout pickerContainer;

  @NonNull
  public final TextView pickerUnit;

  @NonNull
  public final TextView sittingremindBgTv;

  @NonNull
  public final TextView sittingremindCancelTv;

  @NonNull
  public final TextView sittingremindSureTv;

  @NonNull
  public final TextView sittingremindTitleTv;

  /**
   * Private: only bind creates instances, after every view passed in has been checked for null.
   */
  private ActivitySittingremindSettingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout pickerContainer, @NonNull TextView pickerUnit,
      @NonNull TextView sittingremindBgTv, @NonNull TextView sittingremindCancelTv,
      @NonNull TextView sittingremindSureTv, @NonNull TextView sittingremindTitleTv) {
    this.rootView = rootView;
    this.pickerContainer = pickerContainer;
    this.pickerUnit = pickerUnit;
    this.sittingremindBgTv = sittingremindBgTv;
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
  public static ActivitySittingremindSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySittingremindSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled here rather than by the inflater; passing true with a null parent
    // makes parent.addView throw NullPointerException.
    View root = inflater.inflate(R.layout.activity_sittingremind_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySittingremindSettingBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so a break from this block leaves the failing id for
    // the message after it; the first missing view in this order, starting at pickerContainer, is
    // the one reported.
    missingId: {
      id = R.id.pickerContainer;
      // Searches only the descendants of rootView, never rootView itself.
      LinearLayout pickerContainer = ViewBindings.findChildViewById(rootView, id);
      if (pickerContainer == null) {
        break missingId;
      }

      id = R.id.picker_unit;
      TextView pickerUnit = ViewBindings.findChildViewById(rootView, id);
      if (pickerUnit == null) {
        break missingId;
      }

      id = R.id.sittingremind_bg_Tv;
      TextView sittingremindBgTv = ViewBindings.findChildViewById(rootView, id);
      if (sittingremindBgTv == null) {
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

      return new ActivitySittingremindSettingBinding((LinearLayout) rootView, pickerContainer,
          pickerUnit, sittingremindBgTv, sittingremindCancelTv, sittingremindSureTv,
          sittingremindTitleTv);
    }
    // Resolves the numeric id to its resource name for the exception text; the thrown type is
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
