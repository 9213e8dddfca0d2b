/*
 * Binds the views of the activity_wristband_sitting_remind layout to typed fields. inflate loads
 * the layout under an optional parent, and bind looks up fourteen child views by id under the
 * LinearLayout root. bind checks each lookup in a fixed order. It either builds the binding
 * through the private constructor or throws a NullPointerException naming the first id it could
 * not find. Once built, the fields and getRoot return the same view objects for the life of the
 * binding, with no further lookups.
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

public final class ActivityWristbandSittingRemindBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the view it is given to LinearLayout, so a root of any other
   * type fails there with ClassCastException, after all child lookups have passed.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The five shade views are checked in the order fifth, first, fourth, second, third, not in
   * numeric order, and that order decides which id a failure reports.
   */
  @NonNull
  public final TextView shadeFifth;

  @NonNull
  public final TextView shadeFirst;

  @NonNull
  public final TextView shadeFourth;

  @NonNull
  public final TextView shadeSecond;

  @NonNull
  public final TextView shadeThird;

  @NonNull
  public final RelativeLayout wristbandSettingEndRly;

  @NonNull
  public final TextView wristbandSettingEndTimeTv;

  @NonNull
  public final TextView wristbandSettingNameTv;

  @NonNull
  public final RelativeLayout wristbandSettingStartRly;

  @NonNull
  public final TextView wristbandSettingStartTimeTv;

  @NonNull
  public final RelativeLayout wristbandSettingSubjoinRly;

  @NonNull
  public final TextView wristbandSettingSubjoinTv;

  /**
   * The element with this id must be an XSwitchButton or a subclass. findChildViewById returns an
   * unchecked generic type, so a different view class fails with ClassCastException at the
   * assignment in bind rather than being reported as a missing view.
   */
  @NonNull
  public final XSwitchButton wristbandSettingTypeSubjoinXSb;

  @NonNull
  public final XSwitchButton wristbandSettingTypeXSb;

  /**
   * Private, so instances come only from bind, after every one of the fourteen lookups has
   * returned non-null.
   */
  private ActivityWristbandSittingRemindBinding(@NonNull LinearLayout rootView,
      @NonNull TextView shadeFifth, @NonNull TextView shadeFirst, @NonNull TextView shadeFourth,
      @NonNull TextView shadeSecond, @NonNull TextView shadeThird,
      @NonNull RelativeLayout wristbandSettingEndRly, @NonNull TextView wristbandSettingEndTimeTv,
      @NonNull TextView wristbandSettingNameTv, @NonNull RelativeLayout wristbandSettingStartRly,
      @NonNull TextView wristbandSettingStartTimeTv,
      @NonNull RelativeLayout wristbandSettingSubjoinRly,
      @NonNull TextView wristbandSettingSubjoinTv,
      @NonNull XSwitchButton wristbandSettingTypeSubjoinXSb,
      @NonNull XSwitchButton wristbandSettingTypeXSb) {
    this.rootView = rootView;
    this.shadeFifth = shadeFifth;
    this.shadeFirst = shadeFirst;
    this.shadeFourth = shadeFourth;
    this.shadeSecond = shadeSecond;
    this.shadeThird = shadeThird;
    this.wristbandSettingEndRly = wristbandSettingEndRly;
    this.wristbandSettingEndTimeTv = wristbandSettingEndTimeTv;
    this.wristbandSettingNameTv = wristbandSettingNameTv;
    this.wristbandSettingStartRly = wristbandSettingStartRly;
    this.wristbandSettingStartTimeTv = wristbandSettingStartTimeTv;
    this.wristbandSettingSubjoinRly = wristbandSettingSubjoinRly;
    this.wristbandSettingSubjoinTv = wristbandSettingSubjoinTv;
    this.wristbandSettingTypeSubjoinXSb = wristbandSettingTypeSubjoinXSb;
    this.wristbandSettingTypeXSb = wristbandSettingTypeXSb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWristbandSittingRemindBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build LayoutParams from, so the root's
    // layout_width and layout_height attributes are not applied until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWristbandSittingRemindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed here even when attaching, because with true LayoutInflater returns the
    // parent rather than the inflated view, and bind must receive the layout's own root.
    View root = inflater.inflate(R.layout.activity_wristband_sitting_remind, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWristbandSittingRemindBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // Each failed lookup breaks out of this block with id still holding the id just tried. The
    // successful path returns from inside, so the code after the block runs only on a miss.
    missingId: {
      id = R.id.shade_fifth;
      // findChildViewById searches the children of rootView, not rootView itself, and yields null
      // when no descendant has this id.
      TextView shadeFifth = ViewBindings.findChildViewById(rootView, id);
      if (shadeFifth == null) {
        break missingId;
      }

      id = R.id.shade_first;
      TextView shadeFirst = ViewBindings.findChildViewById(rootView, id);
      if (shadeFirst == null) {
        break missingId;
      }

      id = R.id.shade_fourth;
      TextView shadeFourth = ViewBindings.findChildViewById(rootView, id);
      if (shadeFourth == null) {
        break missingId;
      }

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

      id = R.id.wristband_setting_end_Rly;
      RelativeLayout wristbandSettingEndRly = ViewBindings.findChildViewById(rootView, id);
      if (wristbandSettingEndRly == null) {
        break missingId;
      }

      id = R.id.wristband_setting_end_time_Tv;
      TextView wristbandSettingEndTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (wristbandSettingEndTimeTv == null) {
        break missingId;
      }

      id = R.id.wristband_setting_name_Tv;
      TextView wristbandSettingNameTv = ViewBindings.findChildViewById(rootView, id);
      if (wristbandSettingNameTv == null) {
        break missingId;
      }

      id = R.id.wristband_setting_start_Rly;
      RelativeLayout wristbandSettingStartRly = ViewBindings.findChildViewById(rootView, id);
      if (wristbandSettingStartRly == null) {
        break missingId;
      }

      id = R.id.wristband_setting_start_time_Tv;
      TextView wristbandSettingStartTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (wristbandSettingStartTimeTv == null) {
        break missingId;
      }

      id = R.id.wristband_setting_subjoin_Rly;
      RelativeLayout wristbandSettingSubjoinRly = ViewBindings.findChildViewById(rootView, id);
      if (wristbandSettingSubjoinRly == null) {
        break missingId;
      }

      id = R.id.wristband_setting_subjoin_Tv;
      TextView wristbandSettingSubjoinTv = ViewBindings.findChildViewById(rootView, id);
      if (wristbandSettingSubjoinTv == null) {
        break missingId;
      }

      id = R.id.wristband_setting_type_subjoin_XSb;
      XSwitchButton wristbandSettingTypeSubjoinXSb = ViewBindings.findChildViewById(rootView, id);
      if (wristbandSettingTypeSubjoinXSb == null) {
        break missingId;
      }

      id = R.id.wristband_setting_type_XSb;
      XSwitchButton wristbandSettingTypeXSb = ViewBindings.findChildViewById(rootView, id);
      if (wristbandSettingTypeXSb == null) {
        break missingId;
      }

      return new ActivityWristbandSittingRemindBinding((LinearLayout) rootView, shadeFifth,
          shadeFirst, shadeFourth, shadeSecond, shadeThird, wristbandSettingEndRly,
          wristbandSettingEndTimeTv, wristbandSettingNameTv, wristbandSettingStartRly,
          wristbandSettingStartTimeTv, wristbandSettingSubjoinRly, wristbandSettingSubjoinTv,
          wristbandSettingTypeSubjoinXSb, wristbandSettingTypeXSb);
    }
    // Turns the failing id into its package-qualified name. For example, if shade_fifth is found
    // but shade_first is not, id still equals R.id.shade_first and the name ends in
    // id/shade_first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
