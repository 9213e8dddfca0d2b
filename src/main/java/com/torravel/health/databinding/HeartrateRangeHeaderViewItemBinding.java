/*
 * Binds the heartrate_range_header_view_item layout to typed fields: a LinearLayout root holding
 * description and subjoin text views, a RelativeLayout, an XSwitchButton and two shade text views.
 * Both inflate overloads funnel into bind. bind looks up the seven views one by one in a fixed
 * order and builds the binding only if every lookup succeeds. Otherwise it throws a
 * NullPointerException naming the first id it could not find.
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

public final class HeartrateRangeHeaderViewItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView heartrateRangeDescTv;

  @NonNull
  public final TextView heartrateRangeSubjoinNameTv;

  @NonNull
  public final RelativeLayout heartrateRangeSubjoinRly;

  @NonNull
  public final TextView heartrateRangeSubjoinTv;

  /**
   * bind assigns whatever view carries heartrate_range_XSb to this type, so the layout must
   * declare an XSwitchButton or a subclass of it, or the assignment throws ClassCastException.
   */
  @NonNull
  public final XSwitchButton heartrateRangeXSb;

  @NonNull
  public final TextView shadeFirst;

  @NonNull
  public final TextView shadeSecond;

  /**
   * Private, so instances come only from bind, after all seven views have been found non-null.
   */
  private HeartrateRangeHeaderViewItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView heartrateRangeDescTv, @NonNull TextView heartrateRangeSubjoinNameTv,
      @NonNull RelativeLayout heartrateRangeSubjoinRly, @NonNull TextView heartrateRangeSubjoinTv,
      @NonNull XSwitchButton heartrateRangeXSb, @NonNull TextView shadeFirst,
      @NonNull TextView shadeSecond) {
    this.rootView = rootView;
    this.heartrateRangeDescTv = heartrateRangeDescTv;
    this.heartrateRangeSubjoinNameTv = heartrateRangeSubjoinNameTv;
    this.heartrateRangeSubjoinRly = heartrateRangeSubjoinRly;
    this.heartrateRangeSubjoinTv = heartrateRangeSubjoinTv;
    this.heartrateRangeXSb = heartrateRangeXSb;
    this.shadeFirst = shadeFirst;
    this.shadeSecond = shadeSecond;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeartrateRangeHeaderViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeartrateRangeHeaderViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as the layout's root. The parent, when
    // given, only supplies layout params, and attachToParent set to true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.heartrate_range_header_view_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeartrateRangeHeaderViewItemBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id.
    int id;
    missingId: {
      // Lookups run in the order written and stop at the first absent view. If shade_first and
      // shade_second were both absent, the message would name only shade_first.
      id = R.id.heartrate_range_desc_Tv;
      TextView heartrateRangeDescTv = ViewBindings.findChildViewById(rootView, id);
      if (heartrateRangeDescTv == null) {
        break missingId;
      }

      id = R.id.heartrate_range_subjoin_name_Tv;
      TextView heartrateRangeSubjoinNameTv = ViewBindings.findChildViewById(rootView, id);
      if (heartrateRangeSubjoinNameTv == null) {
        break missingId;
      }

      id = R.id.heartrate_range_subjoin_Rly;
      // The RelativeLayout is as required as the text views: if its id is absent, bind throws even
      // when all the text views exist.
      RelativeLayout heartrateRangeSubjoinRly = ViewBindings.findChildViewById(rootView, id);
      if (heartrateRangeSubjoinRly == null) {
        break missingId;
      }

      id = R.id.heartrate_range_subjoin_Tv;
      TextView heartrateRangeSubjoinTv = ViewBindings.findChildViewById(rootView, id);
      if (heartrateRangeSubjoinTv == null) {
        break missingId;
      }

      id = R.id.heartrate_range_XSb;
      XSwitchButton heartrateRangeXSb = ViewBindings.findChildViewById(rootView, id);
      if (heartrateRangeXSb == null) {
        break missingId;
      }

      id = R.id.shade_first;
      TextView shadeFirst = ViewBindings.findChildViewById(rootView, id);
      if (shadeFirst == null) {
        break missingId;
      }

      id = R.id.shade_second;
      TextView shadeSecond = ViewBindings.findChildViewById(rootView, id);
      if (shadeSecond == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; another root type throws
      // ClassCastException after all lookups have passed.
      return new HeartrateRangeHeaderViewItemBinding((LinearLayout) rootView,
          heartrateRangeDescTv, heartrateRangeSubjoinNameTv, heartrateRangeSubjoinRly,
          heartrateRangeSubjoinTv, heartrateRangeXSb, shadeFirst, shadeSecond);
    }
    // Reached only through a break, with id still holding the failed lookup's id, so the message
    // names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
