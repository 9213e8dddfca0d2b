/*
 * Wraps the dialog_app_use_guide layout in a holder of typed references: a Button, a ViewPager,
 * four ImageViews in numbered order, a LinearLayout and a TextView, under a LinearLayout root. The
 * inflate overloads create the view tree and pass it to bind. bind looks up all eight children
 * once and fails fast with a NullPointerException naming the first id it cannot find.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.torravel.health.R;

public final class DialogAppUseGuideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnExperienceNow;

  @NonNull
  public final ViewPager dialogViewpager;

  @NonNull
  public final ImageView ivDrop1;

  @NonNull
  public final ImageView ivDrop2;

  @NonNull
  public final ImageView ivDrop3;

  @NonNull
  public final ImageView ivDrop4;

  @NonNull
  public final LinearLayout llDrop;

  @NonNull
  public final TextView tvSkip;

  /**
   * Only bind calls this, after every lookup succeeded, so no field holds null.
   */
  private DialogAppUseGuideBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnExperienceNow, @NonNull ViewPager dialogViewpager,
      @NonNull ImageView ivDrop1, @NonNull ImageView ivDrop2, @NonNull ImageView ivDrop3,
      @NonNull ImageView ivDrop4, @NonNull LinearLayout llDrop, @NonNull TextView tvSkip) {
    this.rootView = rootView;
    this.btnExperienceNow = btnExperienceNow;
    this.dialogViewpager = dialogViewpager;
    this.ivDrop1 = ivDrop1;
    this.ivDrop2 = ivDrop2;
    this.ivDrop3 = ivDrop3;
    this.ivDrop4 = ivDrop4;
    this.llDrop = llDrop;
    this.tvSkip = tvSkip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAppUseGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAppUseGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches. When attachToParent is true the root is added by hand,
    // which requires parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_app_use_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAppUseGuideBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // id is assigned before each lookup so the code after the block reports the right view. The
    // order btn_experience_now, dialog_viewpager, iv_drop1 to iv_drop4, ll_drop, tv_skip decides
    // which id appears when more than one is missing.
    missingId: {
      id = R.id.btn_experience_now;
      Button btnExperienceNow = ViewBindings.findChildViewById(rootView, id);
      if (btnExperienceNow == null) {
        break missingId;
      }

      id = R.id.dialog_viewpager;
      ViewPager dialogViewpager = ViewBindings.findChildViewById(rootView, id);
      if (dialogViewpager == null) {
        break missingId;
      }

      id = R.id.iv_drop1;
      ImageView ivDrop1 = ViewBindings.findChildViewById(rootView, id);
      if (ivDrop1 == null) {
        break missingId;
      }

      id = R.id.iv_drop2;
      ImageView ivDrop2 = ViewBindings.findChildViewById(rootView, id);
      if (ivDrop2 == null) {
        break missingId;
      }

      id = R.id.iv_drop3;
      ImageView ivDrop3 = ViewBindings.findChildViewById(rootView, id);
      if (ivDrop3 == null) {
        break missingId;
      }

      id = R.id.iv_drop4;
      ImageView ivDrop4 = ViewBindings.findChildViewById(rootView, id);
      if (ivDrop4 == null) {
        break missingId;
      }

      id = R.id.ll_drop;
      LinearLayout llDrop = ViewBindings.findChildViewById(rootView, id);
      if (llDrop == null) {
        break missingId;
      }

      id = R.id.tv_skip;
      TextView tvSkip = ViewBindings.findChildViewById(rootView, id);
      if (tvSkip == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException if the layout's top element is
      // of another type.
      return new DialogAppUseGuideBinding((LinearLayout) rootView, btnExperienceNow,
          dialogViewpager, ivDrop1, ivDrop2, ivDrop3, ivDrop4, llDrop, tvSkip);
    }
    // Only reached by a break; turns the failed id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
