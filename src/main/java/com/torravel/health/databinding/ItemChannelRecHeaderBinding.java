/*
 * Binds the item_channel_rec_header layout, which exposes no child views, only its LinearLayout
 * root. inflate creates the tree and passes it to bind, which just checks and casts the root.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torravel.health.R;

public final class ItemChannelRecHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemChannelRecHeaderBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChannelRecHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChannelRecHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation returns the header root itself, which bind casts to LinearLayout.
    View root = inflater.inflate(R.layout.item_channel_rec_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChannelRecHeaderBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at runtime, so this explicit check turns a null argument into a
    // NullPointerException naming rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // With no children to find, the only other failure is ClassCastException if the root is not a
    // LinearLayout.
    return new ItemChannelRecHeaderBinding((LinearLayout) rootView);
  }
}
