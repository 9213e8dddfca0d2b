/*
 * Wraps the dialog_eight_electrode_hometips layout. inflate builds the tree, and bind looks up the
 * close button, tip text and top image by id in that order. The private constructor then stores
 * them with the RelativeLayout root, and binding fails with a NullPointerException naming the
 * first id that is absent.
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

public final class DialogEightElectrodeHometipsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button closeBtn;

  @NonNull
  public final TextView tipTv;

  @NonNull
  public final ImageView topImg;

  private DialogEightElectrodeHometipsBinding(@NonNull RelativeLayout rootView,
      @NonNull Button closeBtn, @NonNull TextView tipTv, @NonNull ImageView topImg) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.tipTv = tipTv;
    this.topImg = topImg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEightElectrodeHometipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEightElectrodeHometipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached, so the returned view is the layout root; parent must be
    // non-null when attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.dialog_eight_electrode_hometips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEightElectrodeHometipsBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id kept for the error message.
    int id;
    // id is set before each search, so after a break it names the view that was not found. A
    // layout lacking top_img, for instance, reports that id only after closeBtn and tipTv were
    // found.
    missingId: {
      id = R.id.closeBtn;
      Button closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.tipTv;
      TextView tipTv = ViewBindings.findChildViewById(rootView, id);
      if (tipTv == null) {
        break missingId;
      }

      id = R.id.top_img;
      ImageView topImg = ViewBindings.findChildViewById(rootView, id);
      if (topImg == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout, otherwise a ClassCastException
      // is thrown instead of the missing-view error.
      return new DialogEightElectrodeHometipsBinding((RelativeLayout) rootView, closeBtn, tipTv,
          topImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
