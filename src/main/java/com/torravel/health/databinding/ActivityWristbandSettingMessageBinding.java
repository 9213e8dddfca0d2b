/*
 * Gives typed access to the wristband message settings layout, a LinearLayout root with two
 * TextViews and two XSwitchButtons, all of them required. inflate builds
 * R.layout.activity_wristband_setting_message and delegates to bind. bind resolves the ids in a
 * fixed order and throws a NullPointerException naming the first absent one, so every public field
 * of a returned binding is non-null.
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

public final class ActivityWristbandSettingMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView shadeSecond;

  @NonNull
  public final TextView shadeThird;

  @NonNull
  public final XSwitchButton wristbandMessageQqXSb;

  @NonNull
  public final XSwitchButton wristbandMessageWechatXSb;

  /**
   * Private, so bind is the only path that creates an instance, and only after all four null
   * checks pass.
   */
  private ActivityWristbandSettingMessageBinding(@NonNull LinearLayout rootView,
      @NonNull TextView shadeSecond, @NonNull TextView shadeThird,
      @NonNull XSwitchButton wristbandMessageQqXSb,
      @NonNull XSwitchButton wristbandMessageWechatXSb) {
    this.rootView = rootView;
    this.shadeSecond = shadeSecond;
    this.shadeThird = shadeThird;
    this.wristbandMessageQqXSb = wristbandMessageQqXSb;
    this.wristbandMessageWechatXSb = wristbandMessageWechatXSb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWristbandSettingMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the caller must add getRoot() to a view hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWristbandSettingMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater, so root is always the layout's LinearLayout rather
    // than the parent.
    View root = inflater.inflate(R.layout.activity_wristband_setting_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWristbandSettingMessageBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // If shade_third and wristband_message_wechat_XSb were both absent, the break occurs at
    // shade_third. Only that name appears in the message, and the two switch lookups never run.
    missingId: {
      id = R.id.shade_second;
      TextView shadeSecond = ViewBindings.findChildViewById(rootView, id);
      if (shadeSecond == null) {
        break missingId;
      }

      id = R.id.shade_third;
      TextView shadeThird = ViewBindings.findChildViewById(rootView, id);
      if (shadeThird == null) {
        break missingId;
      }

      id = R.id.wristband_message_qq_XSb;
      XSwitchButton wristbandMessageQqXSb = ViewBindings.findChildViewById(rootView, id);
      if (wristbandMessageQqXSb == null) {
        break missingId;
      }

      id = R.id.wristband_message_wechat_XSb;
      XSwitchButton wristbandMessageWechatXSb = ViewBindings.findChildViewById(rootView, id);
      if (wristbandMessageWechatXSb == null) {
        break missingId;
      }

      return new ActivityWristbandSettingMessageBinding((LinearLayout) rootView, shadeSecond,
          shadeThird, wristbandMessageQqXSb, wristbandMessageWechatXSb);
    }
    // getResourceName turns the numeric id into package:type/name text for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
