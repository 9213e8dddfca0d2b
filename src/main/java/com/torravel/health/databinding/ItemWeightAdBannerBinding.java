/*
 * Binds the item_weight_ad_banner layout, whose LinearLayout root is also exposed as adLl and
 * contains a RoundedImageView. inflate creates the view tree and bind finds the one child by id;
 * the root field and adLl are then set to the same view.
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

import com.torravel.health.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemWeightAdBannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundedImageView adIv;

  /**
   * This is the same object that getRoot returns, not a separate child.
   */
  @NonNull
  public final LinearLayout adLl;

  private ItemWeightAdBannerBinding(@NonNull LinearLayout rootView, @NonNull RoundedImageView adIv,
      @NonNull LinearLayout adLl) {
    this.rootView = rootView;
    this.adIv = adIv;
    this.adLl = adLl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWeightAdBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are left unset for the caller's container to
    // supply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWeightAdBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here, and attaching is done by addView. Passing
    // attachToParent as true with a null parent throws.
    View root = inflater.inflate(R.layout.item_weight_ad_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWeightAdBannerBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.adIv;
      RoundedImageView adIv = ViewBindings.findChildViewById(rootView, id);
      if (adIv == null) {
        break missingId;
      }

      // No lookup is made for adLl because it is the root itself. A root that is not a
      // LinearLayout throws ClassCastException at this cast, before the constructor runs.
      LinearLayout adLl = (LinearLayout) rootView;

      return new ItemWeightAdBannerBinding((LinearLayout) rootView, adIv, adLl);
    }
    // Only adIv can reach here, so the message always names the adIv id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
