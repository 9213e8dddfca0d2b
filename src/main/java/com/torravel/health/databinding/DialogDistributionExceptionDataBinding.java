/*
 * Holds typed references to the views of the dialog_distribution_exception_data layout, so callers
 * can reach the title, content, both buttons and the user row without doing their own lookups.
 * Either inflate overload builds the view tree and hands its root to bind. bind looks up nine
 * child views by id in a fixed order, and only then calls the private constructor, so instances
 * exist only through bind. A missing child stops binding with a NullPointerException that names
 * its id, and a root that is not a MaxHeightView fails on the cast.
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
import com.yolanda.health.qingniuplus.user.widget.CircleImageView;
import com.yolanda.health.qingniuplus.widget.MaxHeightView;

public final class DialogDistributionExceptionDataBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed only through getRoot with its concrete
   * MaxHeightView type.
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
  public final Button negativeBtn;

  @NonNull
  public final Button positiveBtn;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final CircleImageView userHeadIv;

  @NonNull
  public final LinearLayout userLl;

  @NonNull
  public final TextView userNameTv;

  private DialogDistributionExceptionDataBinding(@NonNull MaxHeightView rootView,
      @NonNull LinearLayout allView, @NonNull LinearLayout btnLl, @NonNull TextView contentTv,
      @NonNull Button negativeBtn, @NonNull Button positiveBtn, @NonNull TextView titleTv,
      @NonNull CircleImageView userHeadIv, @NonNull LinearLayout userLl,
      @NonNull TextView userNameTv) {
    this.rootView = rootView;
    this.allView = allView;
    this.btnLl = btnLl;
    this.contentTv = contentTv;
    this.negativeBtn = negativeBtn;
    this.positiveBtn = positiveBtn;
    this.titleTv = titleTv;
    this.userHeadIv = userHeadIv;
    this.userLl = userLl;
    this.userNameTv = userNameTv;
  }

  @Override
  @NonNull
  public MaxHeightView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDistributionExceptionDataBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes get no parent LayoutParams, and the caller
    // must add the returned root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDistributionExceptionDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent only supplies LayoutParams and the returned
    // view stays the layout root rather than parent. When attachToParent is true, parent must be
    // non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_distribution_exception_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDistributionExceptionDataBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id kept for the error message.
    int id;
    // Each lookup assigns id before searching, so after a break id still holds the failing one.
    // For example, if allView is found but btnLl is not, id is R.id.btnLl and contentTv is never
    // searched.
    missingId: {
      id = R.id.allView;
      LinearLayout allView = ViewBindings.findChildViewById(rootView, id);
      if (allView == null) {
        break missingId;
      }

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

      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.user_head_iv;
      CircleImageView userHeadIv = ViewBindings.findChildViewById(rootView, id);
      if (userHeadIv == null) {
        break missingId;
      }

      id = R.id.user_ll;
      LinearLayout userLl = ViewBindings.findChildViewById(rootView, id);
      if (userLl == null) {
        break missingId;
      }

      id = R.id.user_name_tv;
      TextView userNameTv = ViewBindings.findChildViewById(rootView, id);
      if (userNameTv == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the cast throws ClassCastException if the
      // layout root is not a MaxHeightView.
      return new DialogDistributionExceptionDataBinding((MaxHeightView) rootView, allView, btnLl,
          contentTv, negativeBtn, positiveBtn, titleTv, userHeadIv, userLl, userNameTv);
    }
    // getResourceName returns the full package:type/entry name, so the message ends in ":id/btnLl"
    // for the example above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
