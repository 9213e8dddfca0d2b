/*
 * Binds the wristband settings layout, a LinearLayout root with one required RecyclerView. inflate
 * builds R.layout.activity_wristband_setting and passes the root to bind. bind returns a binding
 * only when wristband_setting_Rlv is found and otherwise throws a NullPointerException naming it.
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

public final class ActivityWristbandSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView wristbandSettingRlv;

  private ActivityWristbandSettingBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView wristbandSettingRlv) {
    this.rootView = rootView;
    this.wristbandSettingRlv = wristbandSettingRlv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWristbandSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWristbandSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root, which bind needs. With true the
    // inflater would return the parent instead.
    View root = inflater.inflate(R.layout.activity_wristband_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWristbandSettingBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.wristband_setting_Rlv;
      // Only descendants of rootView are searched, not rootView itself.
      RecyclerView wristbandSettingRlv = ViewBindings.findChildViewById(rootView, id);
      if (wristbandSettingRlv == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityWristbandSettingBinding((LinearLayout) rootView, wristbandSettingRlv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
