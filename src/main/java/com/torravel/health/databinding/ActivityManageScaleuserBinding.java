/*
 * Holds the views of the activity_manage_scaleuser layout, whose root is a LinearLayout. It
 * exposes an error RelativeLayout, a nested binding for the included h5-load-error layout, three
 * TextViews and a RecyclerView. bind resolves the views in a fixed order. The included layout is
 * found as a plain View and wrapped by its own binding class before the remaining lookups
 * continue. A missing id stops the chain and is reported by its resource name.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;

public final class ActivityManageScaleuserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout errorRootRly;

  /**
   * Typed as a binding rather than a View because the included layout is wrapped with its own bind
   * call. Its inner views are reached through this object.
   */
  @NonNull
  public final LayoutH5LoadErrorBinding layoutH5LoadError;

  @NonNull
  public final TextView manageScaleUserContentTv;

  @NonNull
  public final RecyclerView manageScaleUserRv;

  @NonNull
  public final TextView manageScaleUserTv;

  @NonNull
  public final TextView scaleUserTv;

  private ActivityManageScaleuserBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout errorRootRly, @NonNull LayoutH5LoadErrorBinding layoutH5LoadError,
      @NonNull TextView manageScaleUserContentTv, @NonNull RecyclerView manageScaleUserRv,
      @NonNull TextView manageScaleUserTv, @NonNull TextView scaleUserTv) {
    this.rootView = rootView;
    this.errorRootRly = errorRootRly;
    this.layoutH5LoadError = layoutH5LoadError;
    this.manageScaleUserContentTv = manageScaleUserContentTv;
    this.manageScaleUserRv = manageScaleUserRv;
    this.manageScaleUserTv = manageScaleUserTv;
    this.scaleUserTv = scaleUserTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityManageScaleuserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityManageScaleuserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that bind receives the layout root. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_manage_scaleuser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityManageScaleuserBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each step records its id before the lookup, so the break leaves the id of the view that
      // was not found. Views after the first missing one are not checked.
      id = R.id.error_root_Rly;
      RelativeLayout errorRootRly = ViewBindings.findChildViewById(rootView, id);
      if (errorRootRly == null) {
        break missingId;
      }

      id = R.id.layout_h5_load_error;
      // The include is looked up only as View because its root type is left to
      // LayoutH5LoadErrorBinding.bind.
      View layoutH5LoadError = ViewBindings.findChildViewById(rootView, id);
      if (layoutH5LoadError == null) {
        break missingId;
      }
      // The nested bind runs in the middle of the chain. Any exception it throws propagates
      // directly, not through the missingId path, and the later lookups never run.
      LayoutH5LoadErrorBinding binding_layoutH5LoadError = LayoutH5LoadErrorBinding.bind(layoutH5LoadError);

      id = R.id.manage_scale_user_content_Tv;
      TextView manageScaleUserContentTv = ViewBindings.findChildViewById(rootView, id);
      if (manageScaleUserContentTv == null) {
        break missingId;
      }

      id = R.id.manage_scale_user_Rv;
      RecyclerView manageScaleUserRv = ViewBindings.findChildViewById(rootView, id);
      if (manageScaleUserRv == null) {
        break missingId;
      }

      id = R.id.manage_scale_user_Tv;
      TextView manageScaleUserTv = ViewBindings.findChildViewById(rootView, id);
      if (manageScaleUserTv == null) {
        break missingId;
      }

      id = R.id.scale_user_tv;
      TextView scaleUserTv = ViewBindings.findChildViewById(rootView, id);
      if (scaleUserTv == null) {
        break missingId;
      }

      // All six lookups succeeded. The root cast needs a LinearLayout, and the nested binding is
      // stored in place of the raw included view.
      return new ActivityManageScaleuserBinding((LinearLayout) rootView, errorRootRly,
          binding_layoutH5LoadError, manageScaleUserContentTv, manageScaleUserRv, manageScaleUserTv,
          scaleUserTv);
    }
    // The resource name keeps the id's own case. A missing list, for example, gives a message
    // ending in id/manage_scale_user_Rv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
