/*
 * Binds the activity_scan_bar_code layout: a ZXingView scanner and two image views under a
 * RelativeLayout root. Use inflate to create the layout, or bind to wrap one already inflated.
 * Both paths end in bind, which looks up the three views in a fixed order and throws naming the
 * first one missing, so every field of a returned instance is set.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.torravel.health.R;

public final class ActivityScanBarCodeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView fromAlbumIv;

  @NonNull
  public final ImageView ivCamera;

  /**
   * Assigned from a generic lookup in bind. If the view with id mScanZv is some other class, that
   * assignment throws ClassCastException instead of reaching the missing-id path.
   */
  @NonNull
  public final ZXingView mScanZv;

  private ActivityScanBarCodeBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView fromAlbumIv, @NonNull ImageView ivCamera, @NonNull ZXingView mScanZv) {
    this.rootView = rootView;
    this.fromAlbumIv = fromAlbumIv;
    this.ivCamera = ivCamera;
    this.mScanZv = mScanZv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanBarCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanBarCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The one-argument overload passes null and false here, so the root then gets no layout params
    // from a parent.
    View root = inflater.inflate(R.layout.activity_scan_bar_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanBarCodeBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order fromAlbumIv, iv_camera, mScanZv. With iv_camera absent, id still
    // equals R.id.iv_camera at the break, and that name goes into the exception while mScanZv is
    // never searched.
    missingId: {
      id = R.id.fromAlbumIv;
      ImageView fromAlbumIv = ViewBindings.findChildViewById(rootView, id);
      if (fromAlbumIv == null) {
        break missingId;
      }

      id = R.id.iv_camera;
      ImageView ivCamera = ViewBindings.findChildViewById(rootView, id);
      if (ivCamera == null) {
        break missingId;
      }

      id = R.id.mScanZv;
      ZXingView mScanZv = ViewBindings.findChildViewById(rootView, id);
      if (mScanZv == null) {
        break missingId;
      }

      return new ActivityScanBarCodeBinding((RelativeLayout) rootView, fromAlbumIv, ivCamera,
          mScanZv);
    }
    // Only the break paths reach here; the failing id is turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
