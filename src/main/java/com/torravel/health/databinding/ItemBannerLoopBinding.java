/*
 * Binds the item_banner_loop layout, a LinearLayout root holding one RoundedImageView. Both
 * inflate overloads pass the inflated root to bind. bind returns a binding when adv_iv is found
 * and otherwise throws a NullPointerException naming adv_iv.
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

public final class ItemBannerLoopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The view with adv_iv must be a RoundedImageView or a subclass of it, or the lookup's
   * assignment throws ClassCastException.
   */
  @NonNull
  public final RoundedImageView advIv;

  private ItemBannerLoopBinding(@NonNull LinearLayout rootView, @NonNull RoundedImageView advIv) {
    this.rootView = rootView;
    this.advIv = advIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBannerLoopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBannerLoopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind gets this layout's root; attaching with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.item_banner_loop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBannerLoopBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id.
    int id;
    missingId: {
      id = R.id.adv_iv;
      RoundedImageView advIv = ViewBindings.findChildViewById(rootView, id);
      if (advIv == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ItemBannerLoopBinding((LinearLayout) rootView, advIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
