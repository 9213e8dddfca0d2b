/*
 * Builds the view tree of the activity_double_height_detail layout and exposes six children as
 * final fields: two RelativeLayouts, a LinearLayout and three TextViews. inflate passes the
 * inflated root to bind. bind looks up the ids in a fixed order, builds the binding when all are
 * present, and otherwise throws a NullPointerException naming the first id missing.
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

public final class ActivityDoubleHeightDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout hasConfigWifiRl;

  @NonNull
  public final LinearLayout heightBindTipLl;

  @NonNull
  public final RelativeLayout notConfigWifiRl;

  @NonNull
  public final TextView setUserTv;

  @NonNull
  public final TextView toPairHeightWifiTv;

  @NonNull
  public final TextView userIndexTipTv;

  /**
   * Only bind calls this, once every lookup has returned a view, so no argument is null.
   */
  private ActivityDoubleHeightDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout hasConfigWifiRl, @NonNull LinearLayout heightBindTipLl,
      @NonNull RelativeLayout notConfigWifiRl, @NonNull TextView setUserTv,
      @NonNull TextView toPairHeightWifiTv, @NonNull TextView userIndexTipTv) {
    this.rootView = rootView;
    this.hasConfigWifiRl = hasConfigWifiRl;
    this.heightBindTipLl = heightBindTipLl;
    this.notConfigWifiRl = notConfigWifiRl;
    this.setUserTv = setUserTv;
    this.toPairHeightWifiTv = toPairHeightWifiTv;
    this.userIndexTipTv = userIndexTipTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDoubleHeightDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDoubleHeightDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root that bind needs; parent only
    // shapes layout params.
    View root = inflater.inflate(R.layout.activity_double_height_detail, parent, false);
    // attachToParent true requires a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is already attached by this point, so it stays in parent even if bind throws.
    return bind(root);
  }

  @NonNull
  public static ActivityDoubleHeightDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.has_config_wifi_rl;
      // findChildViewById searches below rootView and returns null when no descendant has the id.
      RelativeLayout hasConfigWifiRl = ViewBindings.findChildViewById(rootView, id);
      if (hasConfigWifiRl == null) {
        break missingId;
      }

      id = R.id.height_bind_tip_ll;
      LinearLayout heightBindTipLl = ViewBindings.findChildViewById(rootView, id);
      if (heightBindTipLl == null) {
        break missingId;
      }

      id = R.id.not_config_wifi_rl;
      RelativeLayout notConfigWifiRl = ViewBindings.findChildViewById(rootView, id);
      if (notConfigWifiRl == null) {
        break missingId;
      }

      id = R.id.setUserTv;
      TextView setUserTv = ViewBindings.findChildViewById(rootView, id);
      if (setUserTv == null) {
        break missingId;
      }

      id = R.id.toPairHeightWifiTv;
      TextView toPairHeightWifiTv = ViewBindings.findChildViewById(rootView, id);
      if (toPairHeightWifiTv == null) {
        break missingId;
      }

      id = R.id.userIndexTipTv;
      TextView userIndexTipTv = ViewBindings.findChildViewById(rootView, id);
      if (userIndexTipTv == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other view type makes this cast throw
      // ClassCastException.
      return new ActivityDoubleHeightDetailBinding((RelativeLayout) rootView, hasConfigWifiRl,
          heightBindTipLl, notConfigWifiRl, setUserTv, toPairHeightWifiTv, userIndexTipTv);
    }
    // id holds the value of the lookup that failed. For example, if setUserTv and userIndexTipTv
    // are both absent, setUserTv is checked first, so the message names its id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
