/*
 * Binds the activity_wifi_guide layout: a LinearLayout root with two ImageViews and five
 * TextViews, looked up by ID in bind and stored in final fields. The inflate overloads create the
 * tree and delegate to bind, which throws, naming the first ID it cannot find.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;

/**
 * View binding for the activity_wifi_guide layout.
 */
public final class ActivityWifiGuideBinding implements ViewBinding {
  /**
   * Private and returned by getRoot; typed LinearLayout to match the cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The image views and the title and description text views carry suffixes 1 and 2; each is a
   * separate required lookup in bind.
   */
  @NonNull
  public final ImageView ivWifiGuideDesc1;

  @NonNull
  public final ImageView ivWifiGuideDesc2;

  @NonNull
  public final TextView tvWifiGuideDesc1;

  @NonNull
  public final TextView tvWifiGuideDesc2;

  @NonNull
  public final TextView tvWifiGuideTitle1;

  @NonNull
  public final TextView tvWifiGuideTitle2;

  @NonNull
  public final TextView tvWifiGuideTopDesc;

  private ActivityWifiGuideBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivWifiGuideDesc1, @NonNull ImageView ivWifiGuideDesc2,
      @NonNull TextView tvWifiGuideDesc1, @NonNull TextView tvWifiGuideDesc2,
      @NonNull TextView tvWifiGuideTitle1, @NonNull TextView tvWifiGuideTitle2,
      @NonNull TextView tvWifiGuideTopDesc) {
    this.rootView = rootView;
    this.ivWifiGuideDesc1 = ivWifiGuideDesc1;
    this.ivWifiGuideDesc2 = ivWifiGuideDesc2;
    this.tvWifiGuideDesc1 = tvWifiGuideDesc1;
    this.tvWifiGuideDesc2 = tvWifiGuideDesc2;
    this.tvWifiGuideTitle1 = tvWifiGuideTitle1;
    this.tvWifiGuideTitle2 = tvWifiGuideTitle2;
    this.tvWifiGuideTopDesc = tvWifiGuideTopDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWifiGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWifiGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation. Attaching happens through addView
    // and only when attachToParent is true, so a true flag with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_wifi_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWifiGuideBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing ID is reported.
    int id;
    // Take a layout lacking both tv_wifi_guide_title1 and tv_wifi_guide_top_desc. bind breaks at
    // the fifth of seven lookups, so the message names only tv_wifi_guide_title1. The second
    // absence surfaces only once that ID exists.
    missingId: {
      id = R.id.iv_wifi_guide_desc1;
      ImageView ivWifiGuideDesc1 = ViewBindings.findChildViewById(rootView, id);
      if (ivWifiGuideDesc1 == null) {
        break missingId;
      }

      id = R.id.iv_wifi_guide_desc2;
      ImageView ivWifiGuideDesc2 = ViewBindings.findChildViewById(rootView, id);
      if (ivWifiGuideDesc2 == null) {
        break missingId;
      }

      id = R.id.tv_wifi_guide_desc1;
      TextView tvWifiGuideDesc1 = ViewBindings.findChildViewById(rootView, id);
      if (tvWifiGuideDesc1 == null) {
        break missingId;
      }

      id = R.id.tv_wifi_guide_desc2;
      TextView tvWifiGuideDesc2 = ViewBindings.findChildViewById(rootView, id);
      if (tvWifiGuideDesc2 == null) {
        break missingId;
      }

      id = R.id.tv_wifi_guide_title1;
      TextView tvWifiGuideTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvWifiGuideTitle1 == null) {
        break missingId;
      }

      id = R.id.tv_wifi_guide_title2;
      TextView tvWifiGuideTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvWifiGuideTitle2 == null) {
        break missingId;
      }

      id = R.id.tv_wifi_guide_top_desc;
      TextView tvWifiGuideTopDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvWifiGuideTopDesc == null) {
        break missingId;
      }

      // Reached only after all seven children were found; the LinearLayout cast throws
      // ClassCastException for a root of another type.
      return new ActivityWifiGuideBinding((LinearLayout) rootView, ivWifiGuideDesc1,
          ivWifiGuideDesc2, tvWifiGuideDesc1, tvWifiGuideDesc2, tvWifiGuideTitle1, tvWifiGuideTitle2,
          tvWifiGuideTopDesc);
    }
    // getResourceName converts the failed int ID into its package:type/entry name; the exception
    // is a NullPointerException, not a resource-specific type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
