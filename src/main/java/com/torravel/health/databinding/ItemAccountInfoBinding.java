/*
 * Binds the item_account_info layout: a LinearLayout root holding change-phone, password and phone
 * rows. Each row has a RelativeLayout, an arrow ImageView and a description text, and the password
 * and phone rows also have a further text view. Both inflate overloads end in bind. bind checks
 * all eleven views in a fixed order and builds the binding only if every one exists, otherwise it
 * throws a NullPointerException with the first missing id.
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

public final class ItemAccountInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView changePhoneArrowIv;

  @NonNull
  public final TextView changePhoneDescTv;

  @NonNull
  public final RelativeLayout changePhoneRl;

  @NonNull
  public final ImageView passwordArrowIv;

  @NonNull
  public final TextView passwordDescTv;

  @NonNull
  public final RelativeLayout passwordRl;

  @NonNull
  public final TextView passwordTv;

  @NonNull
  public final ImageView phoneArrowIv;

  @NonNull
  public final TextView phoneDescTv;

  @NonNull
  public final RelativeLayout phoneRl;

  @NonNull
  public final TextView phoneTv;

  /**
   * Private, so instances come only from bind, once all eleven views have been found; none of the
   * public fields can then be null.
   */
  private ItemAccountInfoBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView changePhoneArrowIv, @NonNull TextView changePhoneDescTv,
      @NonNull RelativeLayout changePhoneRl, @NonNull ImageView passwordArrowIv,
      @NonNull TextView passwordDescTv, @NonNull RelativeLayout passwordRl,
      @NonNull TextView passwordTv, @NonNull ImageView phoneArrowIv, @NonNull TextView phoneDescTv,
      @NonNull RelativeLayout phoneRl, @NonNull TextView phoneTv) {
    this.rootView = rootView;
    this.changePhoneArrowIv = changePhoneArrowIv;
    this.changePhoneDescTv = changePhoneDescTv;
    this.changePhoneRl = changePhoneRl;
    this.passwordArrowIv = passwordArrowIv;
    this.passwordDescTv = passwordDescTv;
    this.passwordRl = passwordRl;
    this.passwordTv = passwordTv;
    this.phoneArrowIv = phoneArrowIv;
    this.phoneDescTv = phoneDescTv;
    this.phoneRl = phoneRl;
    this.phoneTv = phoneTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAccountInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAccountInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind gets the layout root; attachToParent set to true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_account_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAccountInfoBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id.
    int id;
    missingId: {
      // Lookups run change-phone first, then password, then phone, and stop at the first gap. If
      // only phone_tv is absent, ten lookups succeed before the eleventh breaks out with phone_tv.
      id = R.id.change_phone_arrow_iv;
      ImageView changePhoneArrowIv = ViewBindings.findChildViewById(rootView, id);
      if (changePhoneArrowIv == null) {
        break missingId;
      }

      id = R.id.change_phone_desc_tv;
      TextView changePhoneDescTv = ViewBindings.findChildViewById(rootView, id);
      if (changePhoneDescTv == null) {
        break missingId;
      }

      // The row containers are required like the texts and arrows; a layout without
      // change_phone_rl fails even if every other view is present.
      id = R.id.change_phone_rl;
      RelativeLayout changePhoneRl = ViewBindings.findChildViewById(rootView, id);
      if (changePhoneRl == null) {
        break missingId;
      }

      id = R.id.password_arrow_iv;
      ImageView passwordArrowIv = ViewBindings.findChildViewById(rootView, id);
      if (passwordArrowIv == null) {
        break missingId;
      }

      id = R.id.password_desc_tv;
      TextView passwordDescTv = ViewBindings.findChildViewById(rootView, id);
      if (passwordDescTv == null) {
        break missingId;
      }

      id = R.id.password_rl;
      RelativeLayout passwordRl = ViewBindings.findChildViewById(rootView, id);
      if (passwordRl == null) {
        break missingId;
      }

      id = R.id.password_tv;
      TextView passwordTv = ViewBindings.findChildViewById(rootView, id);
      if (passwordTv == null) {
        break missingId;
      }

      id = R.id.phone_arrow_iv;
      ImageView phoneArrowIv = ViewBindings.findChildViewById(rootView, id);
      if (phoneArrowIv == null) {
        break missingId;
      }

      id = R.id.phone_desc_tv;
      TextView phoneDescTv = ViewBindings.findChildViewById(rootView, id);
      if (phoneDescTv == null) {
        break missingId;
      }

      id = R.id.phone_rl;
      RelativeLayout phoneRl = ViewBindings.findChildViewById(rootView, id);
      if (phoneRl == null) {
        break missingId;
      }

      id = R.id.phone_tv;
      TextView phoneTv = ViewBindings.findChildViewById(rootView, id);
      if (phoneTv == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayout; another root type throws ClassCastException
      // after all lookups pass.
      return new ItemAccountInfoBinding((LinearLayout) rootView, changePhoneArrowIv,
          changePhoneDescTv, changePhoneRl, passwordArrowIv, passwordDescTv, passwordRl, passwordTv,
          phoneArrowIv, phoneDescTv, phoneRl, phoneTv);
    }
    // Reached only through a break, with id left at the failing lookup, so the message names that
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
