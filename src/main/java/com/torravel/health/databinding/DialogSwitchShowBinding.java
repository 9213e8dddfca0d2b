/*
 * Gives typed, non-null access to a text view and two buttons inside the dialog_switch_show
 * layout, whose root is a LinearLayout. Both inflate overloads build the view tree and pass it to
 * bind. bind looks up each child by id in a fixed order, then either constructs the binding or
 * throws for the first child it cannot find.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;

public final class DialogSwitchShowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button switchShowScaleBtn;

  @NonNull
  public final TextView switchShowTitleTv;

  @NonNull
  public final Button switchShowWristBtn;

  /**
   * Private and called only from bind after all three lookups succeed, so every field of an
   * instance is non-null.
   */
  private DialogSwitchShowBinding(@NonNull LinearLayout rootView,
      @NonNull Button switchShowScaleBtn, @NonNull TextView switchShowTitleTv,
      @NonNull Button switchShowWristBtn) {
    this.rootView = rootView;
    this.switchShowScaleBtn = switchShowScaleBtn;
    this.switchShowTitleTv = switchShowTitleTv;
    this.switchShowWristBtn = switchShowWristBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSwitchShowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSwitchShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params for parent without attaching
    // the view. Attachment is done separately, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_switch_show, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSwitchShowBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds its resource id.
    int id;
    // Each failed lookup stores its id and breaks out, skipping the constructor. For example, if
    // the scale button is present and the title is missing, id becomes R.id.switch_show_title_tv
    // and the wrist button is never searched.
    missingId: {
      Button switchShowScaleBtn = ViewBindings.findChildViewById(rootView, R.id.switch_show_scale_btn);
      if (switchShowScaleBtn == null) {
        id = R.id.switch_show_scale_btn;
        break missingId;
      }

      TextView switchShowTitleTv = ViewBindings.findChildViewById(rootView, R.id.switch_show_title_tv);
      if (switchShowTitleTv == null) {
        id = R.id.switch_show_title_tv;
        break missingId;
      }

      Button switchShowWristBtn = ViewBindings.findChildViewById(rootView, R.id.switch_show_wrist_btn);
      if (switchShowWristBtn == null) {
        id = R.id.switch_show_wrist_btn;
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new DialogSwitchShowBinding((LinearLayout) rootView, switchShowScaleBtn,
          switchShowTitleTv, switchShowWristBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
