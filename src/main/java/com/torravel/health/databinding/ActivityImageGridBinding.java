/*
 * Binds the image-grid layout: a RecyclerView, a footer bar holding preview text and a directory
 * row with its label, and an included top bar wrapped in IncludeTopBarBinding. bind resolves the
 * children in declaration order and throws on the first one missing. The content field is the root
 * itself rather than a looked-up child.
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

public final class ActivityImageGridBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnPreview;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final RelativeLayout footerBar;

  @NonNull
  public final RelativeLayout llDir;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final IncludeTopBarBinding topBar;

  @NonNull
  public final TextView tvDir;

  private ActivityImageGridBinding(@NonNull LinearLayout rootView, @NonNull TextView btnPreview,
      @NonNull LinearLayout content, @NonNull RelativeLayout footerBar,
      @NonNull RelativeLayout llDir, @NonNull RecyclerView recycler,
      @NonNull IncludeTopBarBinding topBar, @NonNull TextView tvDir) {
    this.rootView = rootView;
    this.btnPreview = btnPreview;
    this.content = content;
    this.footerBar = footerBar;
    this.llDir = llDir;
    this.recycler = recycler;
    this.topBar = topBar;
    this.tvDir = tvDir;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here; attaching happens separately below.
    View root = inflater.inflate(R.layout.activity_image_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageGridBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_preview;
      TextView btnPreview = ViewBindings.findChildViewById(rootView, id);
      if (btnPreview == null) {
        break missingId;
      }

      // The cast happens only after btn_preview is found. With btn_preview missing, the error is a
      // NullPointerException. With it present and a root that is not a LinearLayout, the error is
      // a ClassCastException here.
      LinearLayout content = (LinearLayout) rootView;

      id = R.id.footer_bar;
      RelativeLayout footerBar = ViewBindings.findChildViewById(rootView, id);
      if (footerBar == null) {
        break missingId;
      }

      id = R.id.ll_dir;
      RelativeLayout llDir = ViewBindings.findChildViewById(rootView, id);
      if (llDir == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.top_bar;
      // The include is located as a plain View and handed to IncludeTopBarBinding.bind; an
      // exception from that call propagates unchanged.
      View topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }
      IncludeTopBarBinding binding_topBar = IncludeTopBarBinding.bind(topBar);

      // tv_dir is checked after the nested bind, so a missing tv_dir discards the already-built
      // top bar binding.
      id = R.id.tv_dir;
      TextView tvDir = ViewBindings.findChildViewById(rootView, id);
      if (tvDir == null) {
        break missingId;
      }

      return new ActivityImageGridBinding((LinearLayout) rootView, btnPreview, content, footerBar,
          llDir, recycler, binding_topBar, tvDir);
    }
    // Reached only through a break, with id naming the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
