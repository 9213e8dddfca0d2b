/*
 * Binds the activity_height_device_bind layout, whose root is a RelativeLayout, to nine typed view
 * fields. inflate builds the tree and hands it to bind. bind checks the nine IDs in declaration
 * order and builds the object through the private constructor only if each one is present;
 * otherwise it throws a NullPointerException naming the first absent ID.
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

public final class ActivityHeightDeviceBindBinding implements ViewBinding {
  /**
   * Returned by getRoot as a RelativeLayout. Because bind casts the inflated root to that class,
   * changing the layout's top element means changing this type too.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView bottomBtnSec;

  /**
   * Several lookups in bind use IDs that mix underscores and capitals, such as R.id.content_bg_Iv
   * for this field, so field names cannot be turned back into IDs by simple case conversion.
   */
  @NonNull
  public final ImageView contentBgIv;

  @NonNull
  public final LinearLayout heightBindTipLl;

  @NonNull
  public final TextView heightMeasureFailedFirstTv;

  @NonNull
  public final LinearLayout heightMeasureFailedLly;

  @NonNull
  public final TextView heightMeasureFailedTv;

  @NonNull
  public final ImageView heightMeasureLav;

  @NonNull
  public final TextView heightMeasureTitleTv;

  @NonNull
  public final RelativeLayout searchAgainRly;

  /**
   * Reached only through bind. Four TextViews and two each of LinearLayout and ImageView could be
   * swapped without a compile error, so the argument order in bind must follow this parameter
   * list.
   */
  private ActivityHeightDeviceBindBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView bottomBtnSec, @NonNull ImageView contentBgIv,
      @NonNull LinearLayout heightBindTipLl, @NonNull TextView heightMeasureFailedFirstTv,
      @NonNull LinearLayout heightMeasureFailedLly, @NonNull TextView heightMeasureFailedTv,
      @NonNull ImageView heightMeasureLav, @NonNull TextView heightMeasureTitleTv,
      @NonNull RelativeLayout searchAgainRly) {
    this.rootView = rootView;
    this.bottomBtnSec = bottomBtnSec;
    this.contentBgIv = contentBgIv;
    this.heightBindTipLl = heightBindTipLl;
    this.heightMeasureFailedFirstTv = heightMeasureFailedFirstTv;
    this.heightMeasureFailedLly = heightMeasureFailedLly;
    this.heightMeasureFailedTv = heightMeasureFailedTv;
    this.heightMeasureLav = heightMeasureLav;
    this.heightMeasureTitleTv = heightMeasureTitleTv;
    this.searchAgainRly = searchAgainRly;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHeightDeviceBindBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so layout_ attributes on the root element are not resolved and no
    // container receives the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHeightDeviceBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only shapes the root's layout params here. Attaching happens
    // separately, so the view handed to bind is always the layout root.
    View root = inflater.inflate(R.layout.activity_height_device_bind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHeightDeviceBindBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its ID is then reported.
    int id;
    missingId: {
      id = R.id.bottomBtnSec;
      TextView bottomBtnSec = ViewBindings.findChildViewById(rootView, id);
      if (bottomBtnSec == null) {
        break missingId;
      }

      id = R.id.content_bg_Iv;
      ImageView contentBgIv = ViewBindings.findChildViewById(rootView, id);
      if (contentBgIv == null) {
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

      id = R.id.height_measure_Lav;
      ImageView heightMeasureLav = ViewBindings.findChildViewById(rootView, id);
      if (heightMeasureLav == null) {
        break missingId;
      }

      id = R.id.height_measure_title_tv;
      TextView heightMeasureTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (heightMeasureTitleTv == null) {
        break missingId;
      }

      id = R.id.search_again_Rly;
      RelativeLayout searchAgainRly = ViewBindings.findChildViewById(rootView, id);
      if (searchAgainRly == null) {
        break missingId;
      }

      // All nine views exist at this point. The cast of rootView fails with ClassCastException if
      // the root is not a RelativeLayout.
      return new ActivityHeightDeviceBindBinding((RelativeLayout) rootView, bottomBtnSec,
          contentBgIv, heightBindTipLl, heightMeasureFailedFirstTv, heightMeasureFailedLly,
          heightMeasureFailedTv, heightMeasureLav, heightMeasureTitleTv, searchAgainRly);
    }
    // Only reachable through a break, so id always names a lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
