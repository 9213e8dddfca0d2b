/*
 * Holds typed references to the views of the dialog_wrist_dfu layout: a RelativeLayout root with a
 * bottom LinearLayout, a nested RelativeLayout, two buttons and an image. Callers either inflate
 * the layout through one of the inflate overloads or pass an already inflated root to bind. Both
 * paths end in bind, which looks up every required child and builds the instance. Once built, the
 * fields are final, so the object stays tied to one view tree.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;

public final class DialogWristDfuBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomLl;

  @NonNull
  public final RelativeLayout updateRoot;

  @NonNull
  public final Button wristDfuBtn;

  @NonNull
  public final Button wristDfuCloseBtn;

  @NonNull
  public final ImageView wristDfuTip;

  /**
   * Private so that instances come only from bind, which has already checked every argument
   * against the layout.
   */
  private DialogWristDfuBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout bottomLl,
      @NonNull RelativeLayout updateRoot, @NonNull Button wristDfuBtn,
      @NonNull Button wristDfuCloseBtn, @NonNull ImageView wristDfuTip) {
    this.rootView = rootView;
    this.bottomLl = bottomLl;
    this.updateRoot = updateRoot;
    this.wristDfuBtn = wristDfuBtn;
    this.wristDfuCloseBtn = wristDfuCloseBtn;
    this.wristDfuTip = wristDfuTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWristDfuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot set to false, so the root takes layout parameters from parent
   * without being added to it, then adds it by hand when asked. Passing attachToParent as true
   * with a null parent fails at addView.
   */
  @NonNull
  public static DialogWristDfuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_wrist_dfu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWristDfuBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching, so a break out of this block leaves id
    // naming the first missing view. For example, with bottomLl and update_root present but
    // wrist_dfu_btn absent, the message names wrist_dfu_btn and the later ids are never checked.
    missingId: {
      id = R.id.bottomLl;
      LinearLayout bottomLl = ViewBindings.findChildViewById(rootView, id);
      if (bottomLl == null) {
        break missingId;
      }

      id = R.id.update_root;
      RelativeLayout updateRoot = ViewBindings.findChildViewById(rootView, id);
      if (updateRoot == null) {
        break missingId;
      }

      id = R.id.wrist_dfu_btn;
      Button wristDfuBtn = ViewBindings.findChildViewById(rootView, id);
      if (wristDfuBtn == null) {
        break missingId;
      }

      id = R.id.wrist_dfu_close_btn;
      Button wristDfuCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (wristDfuCloseBtn == null) {
        break missingId;
      }

      id = R.id.wrist_dfu_tip;
      ImageView wristDfuTip = ViewBindings.findChildViewById(rootView, id);
      if (wristDfuTip == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other type throws
      // ClassCastException here, after every child was found.
      return new DialogWristDfuBinding((RelativeLayout) rootView, bottomLl, updateRoot, wristDfuBtn,
          wristDfuCloseBtn, wristDfuTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
