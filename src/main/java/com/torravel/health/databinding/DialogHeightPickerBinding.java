/*
 * Inflates the dialog_height_picker layout and resolves a TextView and two WheelViews beneath its
 * LinearLayout root. inflate produces the root and passes it to bind. bind looks up the three IDs
 * in order and either builds the binding with all of them or throws a NullPointerException naming
 * the first ID not found.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;
import com.yolanda.health.qingniuplus.util.widget.wheelview.WheelView;

public final class DialogHeightPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogConfirmBtn;

  @NonNull
  public final WheelView leftWheel;

  @NonNull
  public final WheelView rightWheel;

  private DialogHeightPickerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dialogConfirmBtn, @NonNull WheelView leftWheel,
      @NonNull WheelView rightWheel) {
    this.rootView = rootView;
    this.dialogConfirmBtn = dialogConfirmBtn;
    this.leftWheel = leftWheel;
    this.rightWheel = rightWheel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHeightPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the null-parent case never reaches addView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHeightPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but no attach keeps the returned view as the layout root that bind
    // searches; attachToParent true then adds it by hand and requires parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_height_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHeightPickerBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // The first failure wins: if right_wheel is missing but the other two exist, id still holds
    // R.id.right_wheel when the break lands, so that is the ID reported.
    missingId: {
      id = R.id.dialog_confirm_btn;
      TextView dialogConfirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (dialogConfirmBtn == null) {
        break missingId;
      }

      id = R.id.left_wheel;
      // The generic lookup result is assigned to WheelView, so a view with this ID but another
      // class throws ClassCastException rather than reaching the null check.
      WheelView leftWheel = ViewBindings.findChildViewById(rootView, id);
      if (leftWheel == null) {
        break missingId;
      }

      id = R.id.right_wheel;
      WheelView rightWheel = ViewBindings.findChildViewById(rootView, id);
      if (rightWheel == null) {
        break missingId;
      }

      return new DialogHeightPickerBinding((LinearLayout) rootView, dialogConfirmBtn, leftWheel,
          rightWheel);
    }
    // getResourceName turns the int ID into a readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
