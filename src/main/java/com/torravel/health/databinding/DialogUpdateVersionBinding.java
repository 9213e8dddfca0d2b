/*
 * Binds the dialog_update_version layout, rooted at a MaxHeightView, to fourteen typed child
 * views, including a progress bar, a RecyclerView and a second MaxHeightView found inside the
 * root. The two inflate methods build the tree from the layout and delegate to bind. bind fetches
 * each child by id in the order the fields are declared and constructs the binding only if none is
 * missing. A missing child raises NullPointerException naming its resource, so a layout that drops
 * or renames one of these ids fails at bind time rather than on first use.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;
import com.yolanda.health.qingniuplus.widget.MaxHeightView;

public final class DialogUpdateVersionBinding implements ViewBinding {
  @NonNull
  private final MaxHeightView rootView;

  @NonNull
  public final LinearLayout bottomLl;

  @NonNull
  public final TextView discoverNewVersionTv;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout progressRly;

  @NonNull
  public final TextView progressTv;

  @NonNull
  public final Button updateBtn;

  @NonNull
  public final ImageView updateCloseIv;

  @NonNull
  public final TextView updateDescTv;

  /**
   * Only the RecyclerView reference is bound here; this class sets no adapter or layout manager on
   * it.
   */
  @NonNull
  public final RecyclerView updateDetailRv;

  @NonNull
  public final MaxHeightView updateMhv;

  @NonNull
  public final RelativeLayout updateRoot;

  @NonNull
  public final ImageView updateStateIv;

  @NonNull
  public final TextView updateStateTv;

  @NonNull
  public final ImageView updateTipBg;

  /**
   * Private, and only bind calls it, after all fourteen lookups succeed, so no field is ever null.
   */
  private DialogUpdateVersionBinding(@NonNull MaxHeightView rootView,
      @NonNull LinearLayout bottomLl, @NonNull TextView discoverNewVersionTv,
      @NonNull ProgressBar progressBar, @NonNull RelativeLayout progressRly,
      @NonNull TextView progressTv, @NonNull Button updateBtn, @NonNull ImageView updateCloseIv,
      @NonNull TextView updateDescTv, @NonNull RecyclerView updateDetailRv,
      @NonNull MaxHeightView updateMhv, @NonNull RelativeLayout updateRoot,
      @NonNull ImageView updateStateIv, @NonNull TextView updateStateTv,
      @NonNull ImageView updateTipBg) {
    this.rootView = rootView;
    this.bottomLl = bottomLl;
    this.discoverNewVersionTv = discoverNewVersionTv;
    this.progressBar = progressBar;
    this.progressRly = progressRly;
    this.progressTv = progressTv;
    this.updateBtn = updateBtn;
    this.updateCloseIv = updateCloseIv;
    this.updateDescTv = updateDescTv;
    this.updateDetailRv = updateDetailRv;
    this.updateMhv = updateMhv;
    this.updateRoot = updateRoot;
    this.updateStateIv = updateStateIv;
    this.updateStateTv = updateStateTv;
    this.updateTipBg = updateTipBg;
  }

  @Override
  @NonNull
  public MaxHeightView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateVersionBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attachment; the caller places getRoot wherever it
    // is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with a parent supplied but attachToRoot false still gives the root layout params
    // matching parent. The separate addView then attaches it, which requires parent to be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_update_version, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateVersionBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds its resource id.
    int id;
    // Each lookup that returns null records its id and leaves this block, skipping the remaining
    // lookups and the constructor. For example, if bottomLl through progressTv are present and
    // update_btn is absent, five lookups succeed, id becomes R.id.update_btn, and the exception
    // reports that name.
    missingId: {
      LinearLayout bottomLl = ViewBindings.findChildViewById(rootView, R.id.bottomLl);
      if (bottomLl == null) {
        id = R.id.bottomLl;
        break missingId;
      }

      TextView discoverNewVersionTv = ViewBindings.findChildViewById(rootView, R.id.discover_new_version_tv);
      if (discoverNewVersionTv == null) {
        id = R.id.discover_new_version_tv;
        break missingId;
      }

      // Checked before progressRly and progressTv, so if several of these are absent the error
      // names progressBar first.
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, R.id.progressBar);
      if (progressBar == null) {
        id = R.id.progressBar;
        break missingId;
      }

      RelativeLayout progressRly = ViewBindings.findChildViewById(rootView, R.id.progressRly);
      if (progressRly == null) {
        id = R.id.progressRly;
        break missingId;
      }

      TextView progressTv = ViewBindings.findChildViewById(rootView, R.id.progressTv);
      if (progressTv == null) {
        id = R.id.progressTv;
        break missingId;
      }

      Button updateBtn = ViewBindings.findChildViewById(rootView, R.id.update_btn);
      if (updateBtn == null) {
        id = R.id.update_btn;
        break missingId;
      }

      ImageView updateCloseIv = ViewBindings.findChildViewById(rootView, R.id.update_close_iv);
      if (updateCloseIv == null) {
        id = R.id.update_close_iv;
        break missingId;
      }

      TextView updateDescTv = ViewBindings.findChildViewById(rootView, R.id.update_desc_tv);
      if (updateDescTv == null) {
        id = R.id.update_desc_tv;
        break missingId;
      }

      RecyclerView updateDetailRv = ViewBindings.findChildViewById(rootView, R.id.update_detail_rv);
      if (updateDetailRv == null) {
        id = R.id.update_detail_rv;
        break missingId;
      }

      MaxHeightView updateMhv = ViewBindings.findChildViewById(rootView, R.id.update_mhv);
      if (updateMhv == null) {
        id = R.id.update_mhv;
        break missingId;
      }

      RelativeLayout updateRoot = ViewBindings.findChildViewById(rootView, R.id.update_root);
      if (updateRoot == null) {
        id = R.id.update_root;
        break missingId;
      }

      ImageView updateStateIv = ViewBindings.findChildViewById(rootView, R.id.updateStateIv);
      if (updateStateIv == null) {
        id = R.id.updateStateIv;
        break missingId;
      }

      TextView updateStateTv = ViewBindings.findChildViewById(rootView, R.id.updateStateTv);
      if (updateStateTv == null) {
        id = R.id.updateStateTv;
        break missingId;
      }

      ImageView updateTipBg = ViewBindings.findChildViewById(rootView, R.id.update_tip_bg);
      if (updateTipBg == null) {
        id = R.id.update_tip_bg;
        break missingId;
      }

      // Reached only when all fourteen views were found; the cast requires the inflated root to be
      // a MaxHeightView.
      return new DialogUpdateVersionBinding((MaxHeightView) rootView, bottomLl,
          discoverNewVersionTv, progressBar, progressRly, progressTv, updateBtn, updateCloseIv,
          updateDescTv, updateDetailRv, updateMhv, updateRoot, updateStateIv, updateStateTv,
          updateTipBg);
    }
    // Only reached by a break, so id always holds the first missing resource id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
