/*
 * Binds the simple_privicy_dialog layout, a LinearLayout root holding a button row layout, a
 * content text view and negative and positive buttons, to typed fields. The inflate overloads
 * inflate the layout, optionally attach it, and hand the root to bind. bind looks up the four
 * children in order and builds the binding only when all are present.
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

public final class SimplePrivicyDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnLl;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final Button negativeBtn;

  @NonNull
  public final Button positiveBtn;

  private SimplePrivicyDialogBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout btnLl,
      @NonNull TextView contentTv, @NonNull Button negativeBtn, @NonNull Button positiveBtn) {
    this.rootView = rootView;
    this.btnLl = btnLl;
    this.contentTv = contentTv;
    this.negativeBtn = negativeBtn;
    this.positiveBtn = positiveBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimplePrivicyDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload inflates with a null parent and no attaching, so the root gets no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimplePrivicyDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView separately keeps the returned root equal to
    // the layout's own root, not the parent. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.simple_privicy_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimplePrivicyDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.btnLl;
      LinearLayout btnLl = ViewBindings.findChildViewById(rootView, id);
      if (btnLl == null) {
        break missingId;
      }

      id = R.id.contentTv;
      TextView contentTv = ViewBindings.findChildViewById(rootView, id);
      if (contentTv == null) {
        break missingId;
      }

      // When btnLl and contentTv are found but negativeBtn is not, id holds R.id.negativeBtn at
      // the break. That is the name in the exception, and positiveBtn is not searched.
      id = R.id.negativeBtn;
      Button negativeBtn = ViewBindings.findChildViewById(rootView, id);
      if (negativeBtn == null) {
        break missingId;
      }

      id = R.id.positiveBtn;
      Button positiveBtn = ViewBindings.findChildViewById(rootView, id);
      if (positiveBtn == null) {
        break missingId;
      }

      // The LinearLayout cast assumes the layout's root element is a LinearLayout.
      return new SimplePrivicyDialogBinding((LinearLayout) rootView, btnLl, contentTv,
          negativeBtn, positiveBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
