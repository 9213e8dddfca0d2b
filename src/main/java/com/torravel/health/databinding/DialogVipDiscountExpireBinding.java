/*
 * Binds the dialog_vip_discount_expire layout, a LinearLayout root holding an image view and a
 * text view. Both inflate methods delegate to bind, which looks up the two children by id and
 * builds the binding only when both exist.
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

public final class DialogVipDiscountExpireBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final TextView tvConfirm;

  /**
   * Only bind calls this, after both lookups return views.
   */
  private DialogVipDiscountExpireBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivCancel, @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.ivCancel = ivCancel;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVipDiscountExpireBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVipDiscountExpireBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached, and attachToParent true then adds it with addView, so parent
    // may be null only when that flag is false.
    View root = inflater.inflate(R.layout.dialog_vip_discount_expire, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVipDiscountExpireBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds its resource id.
    int id;
    // Two lookups share one exit: a null from either sets id and jumps past the constructor to the
    // exception.
    missingId: {
      ImageView ivCancel = ViewBindings.findChildViewById(rootView, R.id.iv_cancel);
      if (ivCancel == null) {
        id = R.id.iv_cancel;
        break missingId;
      }

      TextView tvConfirm = ViewBindings.findChildViewById(rootView, R.id.tv_confirm);
      if (tvConfirm == null) {
        id = R.id.tv_confirm;
        break missingId;
      }

      return new DialogVipDiscountExpireBinding((LinearLayout) rootView, ivCancel, tvConfirm);
    }
    // getResourceName converts the stored id to the resource's full name, for example the name of
    // iv_cancel when that image is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
