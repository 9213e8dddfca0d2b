/*
 * Binds the item_expand_unknown layout, giving callers typed fields for its two buttons, two text
 * views, image view and two inner layouts instead of repeated id lookups. Both inflate overloads
 * build the view tree and hand its root to bind. bind resolves each required child by id and
 * either returns a fully filled binding or throws naming the first id it could not find.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;

public final class ItemExpandUnknownBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout animLl;

  @NonNull
  public final Button cancelBtn;

  @NonNull
  public final RelativeLayout rootRl;

  @NonNull
  public final Button sureBtn;

  @NonNull
  public final TextView unknownMeasureDataTv;

  @NonNull
  public final TextView unknownMeasureTitleTv;

  @NonNull
  public final ImageView warmIv;

  /**
   * Private so instances come only from bind, after every view has been found.
   */
  private ItemExpandUnknownBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout animLl,
      @NonNull Button cancelBtn, @NonNull RelativeLayout rootRl, @NonNull Button sureBtn,
      @NonNull TextView unknownMeasureDataTv, @NonNull TextView unknownMeasureTitleTv,
      @NonNull ImageView warmIv) {
    this.rootView = rootView;
    this.animLl = animLl;
    this.cancelBtn = cancelBtn;
    this.rootRl = rootRl;
    this.sureBtn = sureBtn;
    this.unknownMeasureDataTv = unknownMeasureDataTv;
    this.unknownMeasureTitleTv = unknownMeasureTitleTv;
    this.warmIv = warmIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExpandUnknownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExpandUnknownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because inflate would otherwise return the parent rather than the
    // new root that bind needs; passing the parent still lets the root get layout params suited to
    // it. With attachToParent true, parent must be non-null since addView is called on it.
    View root = inflater.inflate(R.layout.item_expand_unknown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExpandUnknownBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // A break leaves id holding the view that failed: if anim_ll is found but cancel_btn is not,
    // id equals R.id.cancel_btn at the throw, so the check order decides which name is reported
    // when several are missing.
    missingId: {
      id = R.id.anim_ll;
      LinearLayout animLl = ViewBindings.findChildViewById(rootView, id);
      if (animLl == null) {
        break missingId;
      }

      id = R.id.cancel_btn;
      Button cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.root_rl;
      RelativeLayout rootRl = ViewBindings.findChildViewById(rootView, id);
      if (rootRl == null) {
        break missingId;
      }

      id = R.id.sure_btn;
      Button sureBtn = ViewBindings.findChildViewById(rootView, id);
      if (sureBtn == null) {
        break missingId;
      }

      id = R.id.unknown_measure_data_tv;
      TextView unknownMeasureDataTv = ViewBindings.findChildViewById(rootView, id);
      if (unknownMeasureDataTv == null) {
        break missingId;
      }

      id = R.id.unknown_measure_title_tv;
      TextView unknownMeasureTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (unknownMeasureTitleTv == null) {
        break missingId;
      }

      id = R.id.warm_iv;
      ImageView warmIv = ViewBindings.findChildViewById(rootView, id);
      if (warmIv == null) {
        break missingId;
      }

      // Assumes the layout root is a LinearLayout; any other root type throws ClassCastException
      // here.
      return new ItemExpandUnknownBinding((LinearLayout) rootView, animLl, cancelBtn, rootRl,
          sureBtn, unknownMeasureDataTv, unknownMeasureTitleTv, warmIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
