/*
 * Binds the views of the activity_bpg_wifi_pair_net layout, which has a RelativeLayout root, to
 * typed public fields. Both inflate methods inflate the layout detached and end in bind, which can
 * also be called on a root inflated elsewhere. bind checks 24 child ids one after another and
 * wraps the included layout_scan_bpg view in its own binding. It constructs the instance only if
 * every lookup finds a view. The first id that finds nothing ends the search, and its resource
 * name goes into the NullPointerException that bind throws.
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

public final class ActivityBpgWifiPairNetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnDivider;

  @NonNull
  public final TextView curwifiName;

  @NonNull
  public final TextView errorCodeTv;

  /**
   * Nested binding for the included scan layout; it is the same binding type the bind-screen
   * binding holds, but a separate instance built from this root's own include.
   */
  @NonNull
  public final LayoutScanBpgBinding layoutScanBpg;

  /**
   * A LottieAnimationView; this binding only holds the reference and starts no animation itself.
   */
  @NonNull
  public final LottieAnimationView loadingLv;

  @NonNull
  public final RelativeLayout pairBpgWifiRl;

  @NonNull
  public final LinearLayout pairErrorTipLl;

  @NonNull
  public final TextView pairNetAgain;

  @NonNull
  public final ImageView pairNetStateIv;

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

  @NonNull
  public final RecyclerView wifiRv;

  @NonNull
  public final TextView wifiStatusTv;

  /**
   * Takes 25 arguments, the root plus 24 views, in the order bind passes them; two arguments of
   * the same type, such as wifiErrorTip4Tv and wifiErrorTip5Tv, could be swapped and still compile
   * while binding each field to the wrong view.
   */
  private ActivityBpgWifiPairNetBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnDivider, @NonNull TextView curwifiName, @NonNull TextView errorCodeTv,
      @NonNull LayoutScanBpgBinding layoutScanBpg, @NonNull LottieAnimationView loadingLv,
      @NonNull RelativeLayout pairBpgWifiRl, @NonNull LinearLayout pairErrorTipLl,
      @NonNull TextView pairNetAgain, @NonNull ImageView pairNetStateIv,
      @NonNull ProgressWheel progressBarThree, @NonNull RelativeLayout progressRl,
      @NonNull TextView refreshBtn, @NonNull RelativeLayout refreshRl,
      @NonNull LinearLayout resetConnectLy, @NonNull RelativeLayout searchWifiRl,
      @NonNull TextView wifiErrorTip10Tv, @NonNull TextView wifiErrorTip4Tv,
      @NonNull TextView wifiErrorTip5Tv, @NonNull TextView wifiErrorTip6Tv,
      @NonNull TextView wifiErrorTip7Tv, @NonNull TextView wifiErrorTip8Tv,
      @NonNull TextView wifiErrorTip9Tv, @NonNull RecyclerView wifiRv,
      @NonNull TextView wifiStatusTv) {
    this.rootView = rootView;
    this.btnDivider = btnDivider;
    this.curwifiName = curwifiName;
    this.errorCodeTv = errorCodeTv;
    this.layoutScanBpg = layoutScanBpg;
    this.loadingLv = loadingLv;
    this.pairBpgWifiRl = pairBpgWifiRl;
    this.pairErrorTipLl = pairErrorTipLl;
    this.pairNetAgain = pairNetAgain;
    this.pairNetStateIv = pairNetStateIv;
    this.progressBarThree = progressBarThree;
    this.progressRl = progressRl;
    this.refreshBtn = refreshBtn;
    this.refreshRl = refreshRl;
    this.resetConnectLy = resetConnectLy;
    this.searchWifiRl = searchWifiRl;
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

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBpgWifiPairNetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBpgWifiPairNetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other binding, the inflater never attaches here, so it returns the layout root
    // itself, and any attach happens below only after inflation.
    View root = inflater.inflate(R.layout.activity_bpg_wifi_pair_net, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBpgWifiPairNetBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // The labelled block lets any failed lookup jump straight to the error code after it; the
    // block cannot otherwise fall through, because its last statement is a return.
    missingId: {
      id = R.id.btnDivider;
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

      // This id names an included layout rather than a single widget, so the found View is wrapped
      // by LayoutScanBpgBinding.bind, which runs its own required-view checks and may throw with
      // an id from inside that layout.
      id = R.id.layout_scan_bpg;
      View layoutScanBpg = ViewBindings.findChildViewById(rootView, id);
      if (layoutScanBpg == null) {
        break missingId;
      }
      LayoutScanBpgBinding binding_layoutScanBpg = LayoutScanBpgBinding.bind(layoutScanBpg);

      id = R.id.loadingLv;
      LottieAnimationView loadingLv = ViewBindings.findChildViewById(rootView, id);
      if (loadingLv == null) {
        break missingId;
      }

      id = R.id.pair_bpg_wifi_rl;
      RelativeLayout pairBpgWifiRl = ViewBindings.findChildViewById(rootView, id);
      if (pairBpgWifiRl == null) {
        break missingId;
      }

      id = R.id.pairErrorTipLl;
      LinearLayout pairErrorTipLl = ViewBindings.findChildViewById(rootView, id);
      if (pairErrorTipLl == null) {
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
      // findChildViewById is generic over the declared type, so a view with this id that is not a
      // ProgressWheel surfaces as a ClassCastException at this assignment rather than as a
      // missing-view error.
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

      // Lookups follow the field names in alphabetical order, which compares character by
      // character, so wifiErrorTip10Tv ('1') is checked before wifiErrorTip4Tv ('4'); when several
      // tips are absent, the reported id depends on this order.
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

      // The root is cast to RelativeLayout only here, after all 24 lookups have passed; a root of
      // another type therefore fails with ClassCastException rather than with the missing-view
      // message.
      return new ActivityBpgWifiPairNetBinding((RelativeLayout) rootView, btnDivider, curwifiName,
          errorCodeTv, binding_layoutScanBpg, loadingLv, pairBpgWifiRl, pairErrorTipLl, pairNetAgain,
          pairNetStateIv, progressBarThree, progressRl, refreshBtn, refreshRl, resetConnectLy,
          searchWifiRl, wifiErrorTip10Tv, wifiErrorTip4Tv, wifiErrorTip5Tv, wifiErrorTip6Tv,
          wifiErrorTip7Tv, wifiErrorTip8Tv, wifiErrorTip9Tv, wifiRv, wifiStatusTv);
    }
    // id holds the last lookup assigned, which is the one that failed; for example, if wifiRv is
    // absent, the message names the resource entry for R.id.wifiRv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
