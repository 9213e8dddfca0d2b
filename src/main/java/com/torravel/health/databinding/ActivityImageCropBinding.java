/*
 * Binds the image-crop layout, whose only required child is a CropImageView under a LinearLayout
 * root. bind throws a NullPointerException naming cv_crop_image when that child is absent.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.imagepicker.view.CropImageView;
import com.torravel.health.R;

public final class ActivityImageCropBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CropImageView cvCropImage;

  private ActivityImageCropBinding(@NonNull LinearLayout rootView,
      @NonNull CropImageView cvCropImage) {
    this.rootView = rootView;
    this.cvCropImage = cvCropImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageCropBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; the addView below does so only on request, and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_image_crop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageCropBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cv_crop_image;
      CropImageView cvCropImage = ViewBindings.findChildViewById(rootView, id);
      if (cvCropImage == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new ActivityImageCropBinding((LinearLayout) rootView, cvCropImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
