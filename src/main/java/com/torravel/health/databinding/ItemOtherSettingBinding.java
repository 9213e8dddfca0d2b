/*
 * Binds the item_other_setting layout, a LinearLayout root with one required image, and exposes
 * that image as deleteAccountArrow. inflate builds the tree and passes it to bind; bind can also
 * take an existing tree and throws if the image is absent.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;

public final class ItemOtherSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView deleteAccountArrow;

  private ItemOtherSettingBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView deleteAccountArrow) {
    this.rootView = rootView;
    this.deleteAccountArrow = deleteAccountArrow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOtherSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOtherSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with false applies parent's layout params but returns the root itself; a true
    // attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_other_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOtherSettingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    missingId: {
      id = R.id.deleteAccountArrow;
      ImageView deleteAccountArrow = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountArrow == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new ItemOtherSettingBinding((LinearLayout) rootView, deleteAccountArrow);
    }
    // Only one child is checked, so id here is always deleteAccountArrow, reported by its full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
