/*
 * Binds the layout_bottom_dialog layout: a LinearLayout root holding a RelativeLayout container
 * and three TextViews found by id. Both inflate overloads route through bind. bind searches the
 * four children in field order and stops at the first absent one, throwing with its resource name.
 * A successful bind therefore yields four non-null children, and the fields never change
 * afterwards.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;

public final class LayoutBottomDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout pickerviewContainer;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvSelectTitle;

  @NonNull
  public final TextView tvSure;

  private LayoutBottomDialogBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout pickerviewContainer, @NonNull TextView tvCancel,
      @NonNull TextView tvSelectTitle, @NonNull TextView tvSure) {
    this.rootView = rootView;
    this.pickerviewContainer = pickerviewContainer;
    this.tvCancel = tvCancel;
    this.tvSelectTitle = tvSelectTitle;
    this.tvSure = tvSure;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBottomDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBottomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching is left to the addView below so that bind
    // receives the inflated root itself rather than the parent, which is what an attaching inflate
    // call would return.
    View root = inflater.inflate(R.layout.layout_bottom_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBottomDialogBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which names it in the error.
    int id;
    missingId: {
      id = R.id.pickerview_container;
      // findChildViewById returns a generic type, so the cast to RelativeLayout happens at this
      // assignment. A view of another type under pickerview_container throws ClassCastException
      // instead of reaching the null check.
      RelativeLayout pickerviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (pickerviewContainer == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_select_title;
      TextView tvSelectTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectTitle == null) {
        break missingId;
      }

      id = R.id.tv_sure;
      TextView tvSure = ViewBindings.findChildViewById(rootView, id);
      if (tvSure == null) {
        break missingId;
      }

      // Reaching this line means all four lookups succeeded; only then is the root cast to
      // LinearLayout, so a wrongly typed root with every child present throws ClassCastException
      // rather than the missing-view error.
      return new LayoutBottomDialogBinding((LinearLayout) rootView, pickerviewContainer, tvCancel,
          tvSelectTitle, tvSure);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
