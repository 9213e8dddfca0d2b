/*
 * Gives typed, non-null references to the FrameLayout root of the activity_h5_view_type layout and
 * to sixteen views inside it. These include a SurfaceView, a FrameLayout container and several
 * ImageView and TextView controls. The views are resolved once, in bind, which both inflate
 * methods call after inflating; the private constructor only stores what bind found. Nothing is
 * looked up again later, so a view removed from the tree afterwards is still referenced here.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;

public final class ActivityH5ViewTypeBinding implements ViewBinding {
  /**
   * Private and reached through getRoot, which returns it as a FrameLayout because bind casts the
   * passed view to that type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout bottomActionBar;

  @NonNull
  public final RelativeLayout cameraViewLay;

  /**
   * Looked up by id below the root and held as a separate field from rootView, even though both
   * are FrameLayouts.
   */
  @NonNull
  public final FrameLayout flContainerH5;

  @NonNull
  public final ImageView galleryView;

  @NonNull
  public final ImageView ivBackView;

  @NonNull
  public final ImageView ivFaq;

  @NonNull
  public final ImageView ivScanBarcode;

  @NonNull
  public final ImageView nutritionScanFrameIv;

  @NonNull
  public final ImageView shutImageView;

  /**
   * Only the view reference is stored; nothing in this class interacts with its surface.
   */
  @NonNull
  public final SurfaceView surfaceViewLay;

  @NonNull
  public final TextView textView;

  @NonNull
  public final LinearLayout tvCameraLl;

  @NonNull
  public final TextView tvCameraTip;

  @NonNull
  public final TextView tvGallery;

  @NonNull
  public final TextView tvScanBarcode;

  @NonNull
  public final TextView tvTitle;

  /**
   * Parameters follow the same order as the lookups in bind. They are stored without checks,
   * because bind has already rejected any null.
   */
  private ActivityH5ViewTypeBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout bottomActionBar, @NonNull RelativeLayout cameraViewLay,
      @NonNull FrameLayout flContainerH5, @NonNull ImageView galleryView,
      @NonNull ImageView ivBackView, @NonNull ImageView ivFaq, @NonNull ImageView ivScanBarcode,
      @NonNull ImageView nutritionScanFrameIv, @NonNull ImageView shutImageView,
      @NonNull SurfaceView surfaceViewLay, @NonNull TextView textView,
      @NonNull LinearLayout tvCameraLl, @NonNull TextView tvCameraTip, @NonNull TextView tvGallery,
      @NonNull TextView tvScanBarcode, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bottomActionBar = bottomActionBar;
    this.cameraViewLay = cameraViewLay;
    this.flContainerH5 = flContainerH5;
    this.galleryView = galleryView;
    this.ivBackView = ivBackView;
    this.ivFaq = ivFaq;
    this.ivScanBarcode = ivScanBarcode;
    this.nutritionScanFrameIv = nutritionScanFrameIv;
    this.shutImageView = shutImageView;
    this.surfaceViewLay = surfaceViewLay;
    this.textView = textView;
    this.tvCameraLl = tvCameraLl;
    this.tvCameraTip = tvCameraTip;
    this.tvGallery = tvGallery;
    this.tvScanBarcode = tvScanBarcode;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attachment, so the caller must place getRoot() into a
   * hierarchy itself if it is needed there.
   */
  @NonNull
  public static ActivityH5ViewTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityH5ViewTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the returned View is the layout root itself. When a parent is given, it
    // still provides layout parameters.
    View root = inflater.inflate(R.layout.activity_h5_view_type, parent, false);
    // With attachToParent true, a null parent throws here. The add happens before bind, so a
    // missing-view error still leaves the root attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks sixteen ids in a fixed order and stops at the first one that is absent. A single call
   * therefore reports at most one missing view, even when several are gone.
   */
  @NonNull
  public static ActivityH5ViewTypeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.bottomActionBar;
      LinearLayout bottomActionBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomActionBar == null) {
        break missingId;
      }

      id = R.id.cameraViewLay;
      RelativeLayout cameraViewLay = ViewBindings.findChildViewById(rootView, id);
      if (cameraViewLay == null) {
        break missingId;
      }

      id = R.id.fl_container_h5;
      FrameLayout flContainerH5 = ViewBindings.findChildViewById(rootView, id);
      if (flContainerH5 == null) {
        break missingId;
      }

      id = R.id.galleryView;
      ImageView galleryView = ViewBindings.findChildViewById(rootView, id);
      if (galleryView == null) {
        break missingId;
      }

      id = R.id.iv_backView;
      ImageView ivBackView = ViewBindings.findChildViewById(rootView, id);
      if (ivBackView == null) {
        break missingId;
      }

      id = R.id.iv_faq;
      ImageView ivFaq = ViewBindings.findChildViewById(rootView, id);
      if (ivFaq == null) {
        break missingId;
      }

      id = R.id.iv_scan_barcode;
      ImageView ivScanBarcode = ViewBindings.findChildViewById(rootView, id);
      if (ivScanBarcode == null) {
        break missingId;
      }

      id = R.id.nutritionScanFrameIv;
      ImageView nutritionScanFrameIv = ViewBindings.findChildViewById(rootView, id);
      if (nutritionScanFrameIv == null) {
        break missingId;
      }

      id = R.id.shutImageView;
      ImageView shutImageView = ViewBindings.findChildViewById(rootView, id);
      if (shutImageView == null) {
        break missingId;
      }

      id = R.id.surfaceViewLay;
      SurfaceView surfaceViewLay = ViewBindings.findChildViewById(rootView, id);
      if (surfaceViewLay == null) {
        break missingId;
      }

      // Example: if textView and tv_title are both missing, the ten lookups before this one
      // succeed. id becomes R.id.textView, the break fires, and tv_title is never checked.
      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.tv_camera_ll;
      LinearLayout tvCameraLl = ViewBindings.findChildViewById(rootView, id);
      if (tvCameraLl == null) {
        break missingId;
      }

      id = R.id.tv_camera_tip;
      TextView tvCameraTip = ViewBindings.findChildViewById(rootView, id);
      if (tvCameraTip == null) {
        break missingId;
      }

      id = R.id.tv_gallery;
      TextView tvGallery = ViewBindings.findChildViewById(rootView, id);
      if (tvGallery == null) {
        break missingId;
      }

      id = R.id.tv_scan_barcode;
      TextView tvScanBarcode = ViewBindings.findChildViewById(rootView, id);
      if (tvScanBarcode == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast succeeds only when the passed view is a FrameLayout. Otherwise it throws
      // ClassCastException, even though all sixteen views were found.
      return new ActivityH5ViewTypeBinding((FrameLayout) rootView, bottomActionBar, cameraViewLay,
          flContainerH5, galleryView, ivBackView, ivFaq, ivScanBarcode, nutritionScanFrameIv,
          shutImageView, surfaceViewLay, textView, tvCameraLl, tvCameraTip, tvGallery, tvScanBarcode,
          tvTitle);
    }
    // getResourceName gives the full resource name of the id that failed, and concat appends it
    // after the fixed prefix to form the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
