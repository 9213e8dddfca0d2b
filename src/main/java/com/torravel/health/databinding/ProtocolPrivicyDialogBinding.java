/*
 * Binds the protocol and privacy dialog layout: a RelativeLayout root with an agree button, a
 * disagree text, an image, a tip text and a title text. inflate creates the layout, adds it to a
 * parent only when the flag is set, and calls bind. bind looks up the five views by id in order
 * and throws a NullPointerException with the resource name of the first missing one.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;

public final class ProtocolPrivicyDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button agreeBtn;

  @NonNull
  public final TextView disagreeTv;

  @NonNull
  public final ImageView img;

  @NonNull
  public final TextView tipTv;

  @NonNull
  public final TextView titleTv;

  private ProtocolPrivicyDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull Button agreeBtn, @NonNull TextView disagreeTv, @NonNull ImageView img,
      @NonNull TextView tipTv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.agreeBtn = agreeBtn;
    this.disagreeTv = disagreeTv;
    this.img = img;
    this.tipTv = tipTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProtocolPrivicyDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, leaving the caller to place getRoot() in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProtocolPrivicyDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached even when a parent is given, so the parent only supplies LayoutParams;
    // attaching happens at most once, below.
    View root = inflater.inflate(R.layout.protocol_privicy_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProtocolPrivicyDialogBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block reports the id of the view that was not found.
    missingId: {
      // If agreeBtn and disagreeTv are found but img is not, the exception names img, and tipTv
      // and titleTv are never looked up.
      id = R.id.agreeBtn;
      Button agreeBtn = ViewBindings.findChildViewById(rootView, id);
      if (agreeBtn == null) {
        break missingId;
      }

      id = R.id.disagreeTv;
      TextView disagreeTv = ViewBindings.findChildViewById(rootView, id);
      if (disagreeTv == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.tipTv;
      TextView tipTv = ViewBindings.findChildViewById(rootView, id);
      if (tipTv == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The cast to RelativeLayout happens only after all five views are found.
      return new ProtocolPrivicyDialogBinding((RelativeLayout) rootView, agreeBtn, disagreeTv, img,
          tipTv, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
