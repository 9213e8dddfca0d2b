/*
 * Binds the toast_message layout, whose root is a ShadowView containing an icon image view, a
 * LinearLayout and a text view, to typed fields. The inflate overloads feed the inflated root to
 * bind. bind checks each of the three children before constructing, so the binding either holds
 * all of them or throws.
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
import com.yolanda.health.qingniuplus.device.widget.ShadowView;

public final class ToastMessageBinding implements ViewBinding {
  /**
   * The root is typed as ShadowView so getRoot returns that type without a cast by the caller.
   */
  @NonNull
  private final ShadowView rootView;

  @NonNull
  public final ImageView toastIv;

  @NonNull
  public final LinearLayout toastLl;

  @NonNull
  public final TextView toastTv;

  private ToastMessageBinding(@NonNull ShadowView rootView, @NonNull ImageView toastIv,
      @NonNull LinearLayout toastLl, @NonNull TextView toastTv) {
    this.rootView = rootView;
    this.toastIv = toastIv;
    this.toastLl = toastLl;
    this.toastTv = toastTv;
  }

  @Override
  @NonNull
  public ShadowView getRoot() {
    return rootView;
  }

  @NonNull
  public static ToastMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload inflates with no parent and no attaching, so the root gets no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToastMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.toast_message, parent, false);
    // A true attachToParent requires a non-null parent, since parent is dereferenced here to add
    // the root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToastMessageBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.toastIv;
      ImageView toastIv = ViewBindings.findChildViewById(rootView, id);
      if (toastIv == null) {
        break missingId;
      }

      // If toastIv is found but toastLl is not, id is R.id.toastLl when the block is left, and
      // toastTv is not looked up.
      id = R.id.toastLl;
      LinearLayout toastLl = ViewBindings.findChildViewById(rootView, id);
      if (toastLl == null) {
        break missingId;
      }

      id = R.id.toastTv;
      TextView toastTv = ViewBindings.findChildViewById(rootView, id);
      if (toastTv == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ShadowView; a different root raises
      // ClassCastException.
      return new ToastMessageBinding((ShadowView) rootView, toastIv, toastLl, toastTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
