/*
 * Binds the dialog_two_message layout, rooted at a MaxHeightView, to seven typed fields: two
 * LinearLayout containers, three text views and two buttons. inflate creates the tree from the
 * layout resource and hands its root to bind, and bind can also be called on a tree inflated
 * elsewhere. bind checks the children in declaration order, and a binding object exists only when
 * all seven were found.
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
import com.yolanda.health.qingniuplus.widget.MaxHeightView;

public final class DialogTwoMessageBinding implements ViewBinding {
  /**
   * Kept private; callers reach it through getRoot, which returns the same MaxHeightView that bind
   * received.
   */
  @NonNull
  private final MaxHeightView rootView;

  @NonNull
  public final LinearLayout allView;

  @NonNull
  public final LinearLayout btnLl;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final TextView contentTv2;

  @NonNull
  public final Button negativeBtn;

  @NonNull
  public final Button positiveBtn;

  @NonNull
  public final TextView titleTv;

  /**
   * Receives only views that bind has already checked for null, in the same order as the fields.
   */
  private DialogTwoMessageBinding(@NonNull MaxHeightView rootView, @NonNull LinearLayout allView,
      @NonNull LinearLayout btnLl, @NonNull TextView contentTv, @NonNull TextView contentTv2,
      @NonNull Button negativeBtn, @NonNull Button positiveBtn, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.allView = allView;
    this.btnLl = btnLl;
    this.contentTv = contentTv;
    this.contentTv2 = contentTv2;
    this.negativeBtn = negativeBtn;
    this.positiveBtn = positiveBtn;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public MaxHeightView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTwoMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent, so the returned root has no parent-derived layout params and is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTwoMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached. When attachToParent is true, it is added with
    // addView, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_two_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTwoMessageBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds its resource id.
    int id;
    // The seven lookups share one exit: any null sets id and breaks here, so later children are
    // not searched. For example, if contentTv2 is absent, allView, btnLl and contentTv are found,
    // id is set to R.id.contentTv2, and negativeBtn onward are skipped.
    missingId: {
      LinearLayout allView = ViewBindings.findChildViewById(rootView, R.id.allView);
      if (allView == null) {
        id = R.id.allView;
        break missingId;
      }

      LinearLayout btnLl = ViewBindings.findChildViewById(rootView, R.id.btnLl);
      if (btnLl == null) {
        id = R.id.btnLl;
        break missingId;
      }

      TextView contentTv = ViewBindings.findChildViewById(rootView, R.id.contentTv);
      if (contentTv == null) {
        id = R.id.contentTv;
        break missingId;
      }

      TextView contentTv2 = ViewBindings.findChildViewById(rootView, R.id.contentTv2);
      if (contentTv2 == null) {
        id = R.id.contentTv2;
        break missingId;
      }

      Button negativeBtn = ViewBindings.findChildViewById(rootView, R.id.negativeBtn);
      if (negativeBtn == null) {
        id = R.id.negativeBtn;
        break missingId;
      }

      Button positiveBtn = ViewBindings.findChildViewById(rootView, R.id.positiveBtn);
      if (positiveBtn == null) {
        id = R.id.positiveBtn;
        break missingId;
      }

      TextView titleTv = ViewBindings.findChildViewById(rootView, R.id.titleTv);
      if (titleTv == null) {
        id = R.id.titleTv;
        break missingId;
      }

      // Reached only when every lookup returned a view; the root must be a MaxHeightView or the
      // cast fails.
      return new DialogTwoMessageBinding((MaxHeightView) rootView, allView, btnLl, contentTv,
          contentTv2, negativeBtn, positiveBtn, titleTv);
    }
    // getResourceName turns the recorded int id into its package-qualified name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
