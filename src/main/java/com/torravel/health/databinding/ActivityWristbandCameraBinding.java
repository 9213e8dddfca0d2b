/*
 * Gives typed access to the views of the wristband camera layout, whose root is a FrameLayout.
 * Both inflate overloads inflate R.layout.activity_wristband_camera and pass the root to bind, and
 * bind can also be called on a view inflated elsewhere. bind looks up each required child id in a
 * fixed order and throws a NullPointerException naming the first one it cannot find, so every
 * public field of a returned instance is non-null.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;

public final class ActivityWristbandCameraBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView back;

  @NonNull
  public final RelativeLayout bootomRly;

  @NonNull
  public final ImageButton cameraSwitch;

  @NonNull
  public final View focusIndex;

  @NonNull
  public final ImageView lookPictureIv;

  @NonNull
  public final SurfaceView mySurfaceView;

  @NonNull
  public final ImageButton openLight;

  @NonNull
  public final Button takePhoto;

  /**
   * Private, so every instance comes from bind after each view has passed its null check.
   */
  private ActivityWristbandCameraBinding(@NonNull FrameLayout rootView, @NonNull TextView back,
      @NonNull RelativeLayout bootomRly, @NonNull ImageButton cameraSwitch,
      @NonNull View focusIndex, @NonNull ImageView lookPictureIv, @NonNull SurfaceView mySurfaceView,
      @NonNull ImageButton openLight, @NonNull Button takePhoto) {
    this.rootView = rootView;
    this.back = back;
    this.bootomRly = bootomRly;
    this.cameraSwitch = cameraSwitch;
    this.focusIndex = focusIndex;
    this.lookPictureIv = lookPictureIv;
    this.mySurfaceView = mySurfaceView;
    this.openLight = openLight;
    this.takePhoto = takePhoto;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWristbandCameraBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // layout_ attributes are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWristbandCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, because with attach set it would return the parent
    // rather than the layout root that bind needs. The parent still lets it build matching layout
    // params.
    View root = inflater.inflate(R.layout.activity_wristband_camera, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, or this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWristbandCameraBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // A null from any lookup breaks out of this block and skips the rest. For example, if
    // openLight is absent, id still holds R.id.openLight at the break, the exception names that
    // resource, and takePhoto is never looked up.
    missingId: {
      id = R.id.back;
      TextView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bootomRly;
      RelativeLayout bootomRly = ViewBindings.findChildViewById(rootView, id);
      if (bootomRly == null) {
        break missingId;
      }

      id = R.id.cameraSwitch;
      ImageButton cameraSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cameraSwitch == null) {
        break missingId;
      }

      id = R.id.focus_index;
      View focusIndex = ViewBindings.findChildViewById(rootView, id);
      if (focusIndex == null) {
        break missingId;
      }

      id = R.id.lookPictureIv;
      ImageView lookPictureIv = ViewBindings.findChildViewById(rootView, id);
      if (lookPictureIv == null) {
        break missingId;
      }

      id = R.id.my_surfaceView;
      SurfaceView mySurfaceView = ViewBindings.findChildViewById(rootView, id);
      if (mySurfaceView == null) {
        break missingId;
      }

      id = R.id.openLight;
      ImageButton openLight = ViewBindings.findChildViewById(rootView, id);
      if (openLight == null) {
        break missingId;
      }

      id = R.id.takePhoto;
      Button takePhoto = ViewBindings.findChildViewById(rootView, id);
      if (takePhoto == null) {
        break missingId;
      }

      // The cast needs the layout root to be a FrameLayout, and any other view type throws
      // ClassCastException here.
      return new ActivityWristbandCameraBinding((FrameLayout) rootView, back, bootomRly,
          cameraSwitch, focusIndex, lookPictureIv, mySurfaceView, openLight, takePhoto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
