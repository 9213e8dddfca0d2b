/*
 * Holds typed references to the views of the activity_height_wifi_pair_net layout, so callers
 * reach them through fields instead of repeated id lookups. Callers get an instance from inflate,
 * which creates the view tree, or from bind, which wraps a tree that already exists. Both paths
 * end in bind, which checks that each required view is present before calling the private
 * constructor. Each view field is final and non-null once construction succeeds. getRoot hands
 * back the RelativeLayout at the top of the tree for use as a content view or a child.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.torravel.health.R;
import com.yolanda.health.qingniuplus.wifi.widget.ProgressWheel;

/**
 * Instances are immutable: all view references are fixed in the constructor, so a fresh binding is
 * needed whenever the layout is inflated again.
 */
public final class ActivityHeightWifiPairNetBinding implements ViewBinding {
  /**
   * Top of the layout, kept private and exposed only through getRoot; bind casts the view it is
   * given to this type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnDivider;

  @NonNull
  public final TextView curwifiName;

  @NonNull
  public final TextView errorCodeTv;

  @NonNull
  public final LinearLayout heightBindTipLl;

  @NonNull
  public final TextView heightMeasureFailedFirstTv;

  @NonNull
  public final LinearLayout heightMeasureFailedLly;

  @NonNull
  public final TextView heightMeasureFailedTv;

  /**
   * This binding only stores the animation view, so starting or stopping the animation is up to
   * the caller.
   */
  @NonNull
  public final LottieAnimationView loadingLv;

  @NonNull
  public final LinearLayout pairErrorTipLl;

  @NonNull
  public final RelativeLayout pairHeightWifiRl;

  @NonNull
  public final TextView pairNetAgain;

  @NonNull
  public final ImageView pairNetStateIv;

  /**
   * The lookup result is assigned straight to this type, so a view of any other class under this
   * id makes bind throw ClassCastException.
   */
  @NonNull
  public final ProgressWheel progressBarThree;

  @NonNull
  public final RelativeLayout progressRl;

  @NonNull
  public final TextView refreshBtn;

  @NonNull
  public final RelativeLayout refreshRl;

  @NonNull
  public final LinearLayout resetConnectLy;

  @NonNull
  public final RelativeLayout searchWifiRl;

  @NonNull
  public final LinearLayout tipOpenHeightDeviceLl;

  @NonNull
  public final ImageView tipOpenHeightIv;

  /**
   * The numbered error tip views run from 4 to 10, with no fields for lower numbers. Fields,
   * parameters and lookups are ordered alphabetically by name, which puts 10 before 4.
   */
  @NonNull
  public final TextView wifiErrorTip10Tv;

  @NonNull
  public final TextView wifiErrorTip4Tv;

  @NonNull
  public final TextView wifiErrorTip5Tv;

  @NonNull
  public final TextView wifiErrorTip6Tv;

  @NonNull
  public final TextView wifiErrorTip7Tv;

  @NonNull
  public final TextView wifiErrorTip8Tv;

  @NonNull
  public final TextView wifiErrorTip9Tv;

  /**
   * The binding sets nothing on this list, so the caller must attach its adapter before it shows
   * items.
   */
  @NonNull
  public final RecyclerView wifiRv;

  @NonNull
  public final TextView wifiStatusTv;

  /**
   * Private, so instances come only from bind after every view has been found. Parameters are
   * positional and must stay in the order of the arguments bind passes.
   */
  private ActivityHeightWifiPairNetBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnDivider, @NonNull TextView curwifiName, @NonNull TextView errorCodeTv,
      @NonNull LinearLayout heightBindTipLl, @NonNull TextView heightMeasureFailedFirstTv,
      @NonNull LinearLayout heightMeasureFailedLly, @NonNull TextView heightMeasureFailedTv,
      @NonNull LottieAnimationView loadingLv, @NonNull LinearLayout pairErrorTipLl,
      @NonNull RelativeLayout pairHeightWifiRl, @NonNull TextView pairNetAgain,
      @NonNull ImageView pairNetStateIv, @NonNull ProgressWheel progressBarThree,
      @NonNull RelativeLayout progressRl, @NonNull TextView refreshBtn,
      @NonNull RelativeLayout refreshRl, @NonNull LinearLayout resetConnectLy,
      @NonNull RelativeLayout searchWifiRl, @NonNull LinearLayout tipOpenHeightDeviceLl,
      @NonNull ImageView tipOpenHeightIv, @NonNull TextView wifiErrorTip10Tv,
      @NonNull TextView wifiErrorTip4Tv, @NonNull TextView wifiErrorTip5Tv,
      @NonNull TextView wifiErrorTip6Tv, @NonNull TextView wifiErrorTip7Tv,
      @NonNull TextView wifiErrorTip8Tv, @NonNull TextView wifiErrorTip9Tv,
      @NonNull RecyclerView wifiRv, @NonNull TextView wifiStatusTv) {
    this.rootView = rootView;
    this.btnDivider = btnDivider;
    this.curwifiName = curwifiName;
    this.errorCodeTv = errorCodeTv;
    this.heightBindTipLl = heightBindTipLl;
    this.heightMeasureFailedFirstTv = heightMeasureFailedFirstTv;
    this.heightMeasureFailedLly = heightMeasureFailedLly;
    this.heightMeasureFailedTv = heightMeasureFailedTv;
    this.loadingLv = loadingLv;
    this.pairErrorTipLl = pairErrorTipLl;
    this.pairHeightWifiRl = pairHeightWifiRl;
    this.pairNetAgain = pairNetAgain;
    this.pairNetStateIv = pairNetStateIv;
    this.progressBarThree = progressBarThree;
    this.progressRl = progressRl;
    this.refreshBtn = refreshBtn;
    this.refreshRl = refreshRl;
    this.resetConnectLy = resetConnectLy;
    this.searchWifiRl = searchWifiRl;
    this.tipOpenHeightDeviceLl = tipOpenHeightDeviceLl;
    this.tipOpenHeightIv = tipOpenHeightIv;
    this.wifiErrorTip10Tv = wifiErrorTip10Tv;
    this.wifiErrorTip4Tv = wifiErrorTip4Tv;
    this.wifiErrorTip5Tv = wifiErrorTip5Tv;
    this.wifiErrorTip6Tv = wifiErrorTip6Tv;
    this.wifiErrorTip7Tv = wifiErrorTip7Tv;
    this.wifiErrorTip8Tv = wifiErrorTip8Tv;
    this.wifiErrorTip9Tv = wifiErrorTip9Tv;
    this.wifiRv = wifiRv;
    this.wifiStatusTv = wifiStatusTv;
  }

  /**
   * Covariant override of ViewBinding.getRoot that gives callers the concrete RelativeLayout
   * without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater cannot turn the root's layout_ attributes into LayoutParams, and
   * the result is returned detached; the caller attaches it, for example as an activity content
   * view.
   */
  @NonNull
  public static ActivityHeightWifiPairNetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHeightWifiPairNetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent but never lets the inflater attach, so LayoutParams come from parent
    // while the tree stays detached until the explicit addView below.
    View root = inflater.inflate(R.layout.activity_height_wifi_pair_net, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException;
    // when it is false, parent may be null.
    if (attachToParent) {
      parent.addView(root);
    }
    // Running bind after attaching gives the same result, because every lookup searches below
    // root.
    return bind(root);
  }

  @NonNull
  public static ActivityHeightWifiPairNetBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Labeled block: each failed lookup jumps past it with id still holding the id that was not
    // found. Only a complete set of views reaches the return inside.
    missingId: {
      id = R.id.btnDivider;
      // Lookups stop at the first missing view, so when several are absent the message names the
      // earliest in this order. For example, if both curwifiName and wifiRv are missing, only
      // curwifiName's id is reported.
      ImageView btnDivider = ViewBindings.findChildViewById(rootView, id);
      if (btnDivider == null) {
        break missingId;
      }

      id = R.id.curwifiName;
      TextView curwifiName = ViewBindings.findChildViewById(rootView, id);
      if (curwifiName == null) {
        break missingId;
      }

      id = R.id.errorCodeTv;
      TextView errorCodeTv = ViewBindings.findChildViewById(rootView, id);
      if (errorCodeTv == null) {
        break missingId;
      }

      id = R.id.height_bind_tip_ll;
      LinearLayout heightBindTipLl = ViewBindings.findChildViewById(rootView, id);
      if (heightBindTipLl == null) {
        break missingId;
      }

      id = R.id.height_measure_failed_first_Tv;
      TextView heightMeasureFailedFirstTv = ViewBindings.findChildViewById(rootView, id);
      if (heightMeasureFailedFirstTv == null) {
        break missingId;
      }

      id = R.id.height_measure_failed_Lly;
      LinearLayout heightMeasureFailedLly = ViewBindings.findChildViewById(rootView, id);
      if (heightMeasureFailedLly == null) {
        break missingId;
      }

      id = R.id.height_measure_failed_Tv;
      TextView heightMeasureFailedTv = ViewBindings.findChildViewById(rootView, id);
      if (heightMeasureFailedTv == null) {
        break missingId;
      }

      id = R.id.loadingLv;
      LottieAnimationView loadingLv = ViewBindings.findChildViewById(rootView, id);
      if (loadingLv == null) {
        break missingId;
      }

      id = R.id.pairErrorTipLl;
      LinearLayout pairErrorTipLl = ViewBindings.findChildViewById(rootView, id);
      if (pairErrorTipLl == null) {
        break missingId;
      }

      id = R.id.pair_height_wifi_rl;
      RelativeLayout pairHeightWifiRl = ViewBindings.findChildViewById(rootView, id);
      if (pairHeightWifiRl == null) {
        break missingId;
      }

      id = R.id.pair_net_again;
      TextView pairNetAgain = ViewBindings.findChildViewById(rootView, id);
      if (pairNetAgain == null) {
        break missingId;
      }

      id = R.id.pairNetStateIv;
      ImageView pairNetStateIv = ViewBindings.findChildViewById(rootView, id);
      if (pairNetStateIv == null) {
        break missingId;
      }

      id = R.id.progressBarThree;
      ProgressWheel progressBarThree = ViewBindings.findChildViewById(rootView, id);
      if (progressBarThree == null) {
        break missingId;
      }

      id = R.id.progressRl;
      RelativeLayout progressRl = ViewBindings.findChildViewById(rootView, id);
      if (progressRl == null) {
        break missingId;
      }

      id = R.id.refresh_btn;
      TextView refreshBtn = ViewBindings.findChildViewById(rootView, id);
      if (refreshBtn == null) {
        break missingId;
      }

      id = R.id.refresh_rl;
      RelativeLayout refreshRl = ViewBindings.findChildViewById(rootView, id);
      if (refreshRl == null) {
        break missingId;
      }

      id = R.id.resetConnectLy;
      LinearLayout resetConnectLy = ViewBindings.findChildViewById(rootView, id);
      if (resetConnectLy == null) {
        break missingId;
      }

      id = R.id.search_wifi_rl;
      RelativeLayout searchWifiRl = ViewBindings.findChildViewById(rootView, id);
      if (searchWifiRl == null) {
        break missingId;
      }

      id = R.id.tipOpenHeightDeviceLl;
      LinearLayout tipOpenHeightDeviceLl = ViewBindings.findChildViewById(rootView, id);
      if (tipOpenHeightDeviceLl == null) {
        break missingId;
      }

      id = R.id.tipOpenHeightIv;
      ImageView tipOpenHeightIv = ViewBindings.findChildViewById(rootView, id);
      if (tipOpenHeightIv == null) {
        break missingId;
      }

      id = R.id.wifiErrorTip10Tv;
      TextView wifiErrorTip10Tv = ViewBindings.findChildViewById(rootView, id);
      if (wifiErrorTip10Tv == null) {
        break missingId;
      }

      id = R.id.wifiErrorTip4Tv;
      TextView wifiErrorTip4Tv = ViewBindings.findChildViewById(rootView, id);
      if (wifiErrorTip4Tv == null) {
        break missingId;
      }

      id = R.id.wifiErrorTip5Tv;
      TextView wifiErrorTip5Tv = ViewBindings.findChildViewById(rootView, id);
      if (wifiErrorTip5Tv == null) {
        break missingId;
      }

      id = R.id.wifiErrorTip6Tv;
      TextView wifiErrorTip6Tv = ViewBindings.findChildViewById(rootView, id);
      if (wifiErrorTip6Tv == null) {
        break missingId;
      }

      id = R.id.wifiErrorTip7Tv;
      TextView wifiErrorTip7Tv = ViewBindings.findChildViewById(rootView, id);
      if (wifiErrorTip7Tv == null) {
        break missingId;
      }

      id = R.id.wifiErrorTip8Tv;
      TextView wifiErrorTip8Tv = ViewBindings.findChildViewById(rootView, id);
      if (wifiErrorTip8Tv == null) {
        break missingId;
      }

      id = R.id.wifiErrorTip9Tv;
      TextView wifiErrorTip9Tv = ViewBindings.findChildViewById(rootView, id);
      if (wifiErrorTip9Tv == null) {
        break missingId;
      }

      id = R.id.wifiRv;
      RecyclerView wifiRv = ViewBindings.findChildViewById(rootView, id);
      if (wifiRv == null) {
        break missingId;
      }

      id = R.id.wifiStatusTv;
      TextView wifiStatusTv = ViewBindings.findChildViewById(rootView, id);
      if (wifiStatusTv == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; a root of another type fails here
      // with ClassCastException instead of the missing-view exception.
      return new ActivityHeightWifiPairNetBinding((RelativeLayout) rootView, btnDivider,
          curwifiName, errorCodeTv, heightBindTipLl, heightMeasureFailedFirstTv,
          heightMeasureFailedLly, heightMeasureFailedTv, loadingLv, pairErrorTipLl,
          pairHeightWifiRl, pairNetAgain, pairNetStateIv, progressBarThree, progressRl, refreshBtn,
          refreshRl, resetConnectLy, searchWifiRl, tipOpenHeightDeviceLl, tipOpenHeightIv,
          wifiErrorTip10Tv, wifiErrorTip4Tv, wifiErrorTip5Tv, wifiErrorTip6Tv, wifiErrorTip7Tv,
          wifiErrorTip8Tv, wifiErrorTip9Tv, wifiRv, wifiStatusTv);
    }
    // Reached only through break. getResourceName turns the numeric id into its package:type/entry
    // name for the message, and throws Resources.NotFoundException instead if these resources do
    // not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
