/*
 * Binds the item_common_tool_item layout, a ConstraintLayout holding a RoundedImageView, a label
 * and a second image. inflate creates the view tree and passes it to bind. bind finds the three
 * children in order and returns the holder, or throws naming the first one absent.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemCommonToolItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView commonToolItemRiv;

  @NonNull
  public final TextView commonToolItemTv;

  @NonNull
  public final ImageView ivNewFunction;

  private ItemCommonToolItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView commonToolItemRiv, @NonNull TextView commonToolItemTv,
      @NonNull ImageView ivNewFunction) {
    this.rootView = rootView;
    this.commonToolItemRiv = commonToolItemRiv;
    this.commonToolItemTv = commonToolItemTv;
    this.ivNewFunction = ivNewFunction;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommonToolItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommonToolItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the ConstraintLayout root rather than the parent. The parent is used
    // only for layout params until the explicit addView below.
    View root = inflater.inflate(R.layout.item_common_tool_item, parent, false);
    if (attachToParent) {
      // Dereferences parent, so a null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommonToolItemBinding bind(@NonNull View rootView) {
    // id holds the ID being resolved, so after a break it identifies the view that was not found.
    int id;
    missingId: {
      id = R.id.commonToolItemRiv;
      // The result is typed as RoundedImageView. A different view type under this ID would fail at
      // assignment, not return null.
      RoundedImageView commonToolItemRiv = ViewBindings.findChildViewById(rootView, id);
      if (commonToolItemRiv == null) {
        break missingId;
      }

      id = R.id.commonToolItemTv;
      TextView commonToolItemTv = ViewBindings.findChildViewById(rootView, id);
      if (commonToolItemTv == null) {
        break missingId;
      }

      id = R.id.iv_new_function;
      ImageView ivNewFunction = ViewBindings.findChildViewById(rootView, id);
      if (ivNewFunction == null) {
        break missingId;
      }

      // The cast expects a ConstraintLayout root. Another root type throws ClassCastException
      // after all three lookups succeed.
      return new ItemCommonToolItemBinding((ConstraintLayout) rootView, commonToolItemRiv,
          commonToolItemTv, ivNewFunction);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName expands the ID into a readable name, e.g. package:id/iv_new_function, for
    // the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
