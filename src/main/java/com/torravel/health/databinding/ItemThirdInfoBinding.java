/*
 * Binds the item_third_info layout, which holds a description TextView and two parallel groups of
 * views. One group is prefixed qq and ends in a right-hand TextView; the other is prefixed wx and
 * carries an XSwitchButton in that slot. The inflate overloads funnel into bind, which resolves
 * all nine children by id before the constructor stores them. A missing child aborts with an
 * exception naming its id.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;
import com.yolanda.health.qingniuplus.chart.widget.XSwitchButton;

public final class ItemThirdInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemSysDesc;

  /**
   * The four qq views are an ImageView, two TextViews and their RelativeLayout.
   */
  @NonNull
  public final ImageView qqDescIv;

  @NonNull
  public final TextView qqDescTv;

  @NonNull
  public final TextView qqRightTv;

  @NonNull
  public final RelativeLayout qqRl;

  /**
   * The switch is found by id like the stock widgets. Its type comes from a separate package, so a
   * view under this id of any other class would fail when this assignment casts it.
   */
  @NonNull
  public final XSwitchButton wxBindXsb;

  @NonNull
  public final ImageView wxDescIv;

  /**
   * The wx group mirrors the qq group, except that the switch above takes the place of a second
   * TextView.
   */
  @NonNull
  public final TextView wxDescTv;

  @NonNull
  public final RelativeLayout wxRl;

  private ItemThirdInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView itemSysDesc,
      @NonNull ImageView qqDescIv, @NonNull TextView qqDescTv, @NonNull TextView qqRightTv,
      @NonNull RelativeLayout qqRl, @NonNull XSwitchButton wxBindXsb, @NonNull ImageView wxDescIv,
      @NonNull TextView wxDescTv, @NonNull RelativeLayout wxRl) {
    this.rootView = rootView;
    this.itemSysDesc = itemSysDesc;
    this.qqDescIv = qqDescIv;
    this.qqDescTv = qqDescTv;
    this.qqRightTv = qqRightTv;
    this.qqRl = qqRl;
    this.wxBindXsb = wxBindXsb;
    this.wxDescIv = wxDescIv;
    this.wxDescTv = wxDescTv;
    this.wxRl = wxRl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemThirdInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller owns placing the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemThirdInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; inserting the view happens through addView, so
    // attachToParent set to true with a null parent throws.
    View root = inflater.inflate(R.layout.item_third_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemThirdInfoBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be named in the exception.
    int id;
    // There are nine lookups, and the first null one decides the message. For example, if qq_rl
    // and wx_rl are both absent, id is R.id.qq_rl at the break, since the qq lookups come first.
    missingId: {
      id = R.id.item_sys_desc;
      TextView itemSysDesc = ViewBindings.findChildViewById(rootView, id);
      if (itemSysDesc == null) {
        break missingId;
      }

      id = R.id.qq_desc_iv;
      ImageView qqDescIv = ViewBindings.findChildViewById(rootView, id);
      if (qqDescIv == null) {
        break missingId;
      }

      id = R.id.qq_desc_tv;
      TextView qqDescTv = ViewBindings.findChildViewById(rootView, id);
      if (qqDescTv == null) {
        break missingId;
      }

      id = R.id.qq_right_tv;
      TextView qqRightTv = ViewBindings.findChildViewById(rootView, id);
      if (qqRightTv == null) {
        break missingId;
      }

      id = R.id.qq_rl;
      RelativeLayout qqRl = ViewBindings.findChildViewById(rootView, id);
      if (qqRl == null) {
        break missingId;
      }

      id = R.id.wx_bind_xsb;
      XSwitchButton wxBindXsb = ViewBindings.findChildViewById(rootView, id);
      if (wxBindXsb == null) {
        break missingId;
      }

      id = R.id.wx_desc_iv;
      ImageView wxDescIv = ViewBindings.findChildViewById(rootView, id);
      if (wxDescIv == null) {
        break missingId;
      }

      id = R.id.wx_desc_tv;
      TextView wxDescTv = ViewBindings.findChildViewById(rootView, id);
      if (wxDescTv == null) {
        break missingId;
      }

      id = R.id.wx_rl;
      RelativeLayout wxRl = ViewBindings.findChildViewById(rootView, id);
      if (wxRl == null) {
        break missingId;
      }

      // Arguments follow the field order, and several adjacent ones share a type, so swapping two
      // would still compile but would store the wrong view.
      return new ItemThirdInfoBinding((LinearLayout) rootView, itemSysDesc, qqDescIv, qqDescTv,
          qqRightTv, qqRl, wxBindXsb, wxDescIv, wxDescTv, wxRl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
