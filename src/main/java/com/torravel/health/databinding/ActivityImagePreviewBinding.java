/*
 * Binds the image-preview layout: a ViewPagerFixed for pages, a bottom bar with two SuperCheckBox
 * controls, a spacer view, and an included top bar wrapped in IncludeTopBarBinding. bind follows
 * the same find-or-throw flow, checking children in declaration order. The content field aliases
 * the RelativeLayout root.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.imagepicker.view.SuperCheckBox;
import com.imagepicker.view.ViewPagerFixed;
import com.torravel.health.R;

public final class ActivityImagePreviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final SuperCheckBox cbCheck;

  @NonNull
  public final SuperCheckBox cbOrigin;

  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final View marginBottom;

  @NonNull
  public final IncludeTopBarBinding topBar;

  @NonNull
  public final ViewPagerFixed viewpager;

  private ActivityImagePreviewBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomBar, @NonNull SuperCheckBox cbCheck,
      @NonNull SuperCheckBox cbOrigin, @NonNull RelativeLayout content,
      @NonNull View marginBottom, @NonNull IncludeTopBarBinding topBar,
      @NonNull ViewPagerFixed viewpager) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.cbCheck = cbCheck;
    this.cbOrigin = cbOrigin;
    this.content = content;
    this.marginBottom = marginBottom;
    this.topBar = topBar;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached tree with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the manual addView below does, and it requires a non-null parent
    // when the flag is true.
    View root = inflater.inflate(R.layout.activity_image_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImagePreviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottom_bar;
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.cb_check;
      SuperCheckBox cbCheck = ViewBindings.findChildViewById(rootView, id);
      if (cbCheck == null) {
        break missingId;
      }

      id = R.id.cb_origin;
      SuperCheckBox cbOrigin = ViewBindings.findChildViewById(rootView, id);
      if (cbOrigin == null) {
        break missingId;
      }

      // Cast after three successful lookups. If the root is not a RelativeLayout,
      // ClassCastException is thrown here rather than the missing-view exception.
      RelativeLayout content = (RelativeLayout) rootView;

      id = R.id.margin_bottom;
      View marginBottom = ViewBindings.findChildViewById(rootView, id);
      if (marginBottom == null) {
        break missingId;
      }

      id = R.id.top_bar;
      // top_bar is the same id used by the grid binding. Each binding searches only beneath its
      // own root, so the two do not interfere.
      View topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }
      IncludeTopBarBinding binding_topBar = IncludeTopBarBinding.bind(topBar);

      id = R.id.viewpager;
      ViewPagerFixed viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // rootView and content receive the same cast root.
      return new ActivityImagePreviewBinding((RelativeLayout) rootView, bottomBar, cbCheck, cbOrigin,
          content, marginBottom, binding_topBar, viewpager);
    }
    // id holds the first id whose lookup returned null, for example viewpager if only the pager is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
