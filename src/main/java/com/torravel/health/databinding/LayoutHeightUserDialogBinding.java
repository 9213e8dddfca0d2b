/*
 * Binds layout_height_user_dialog, a LinearLayout holding a close ImageView and a RecyclerView, to
 * one object with typed fields. inflate creates the view tree and always passes it to bind. bind
 * resolves each child by id in a fixed order and either returns a complete binding or throws,
 * naming the first id it did not find.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;

public final class LayoutHeightUserDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeIv;

  /**
   * Not a separate child: bind fills it with the root itself, so this field and getRoot return the
   * same LinearLayout.
   */
  @NonNull
  public final LinearLayout heightUserDialogRootRl;

  @NonNull
  public final RecyclerView heightUserSelectRv;

  private LayoutHeightUserDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView closeIv, @NonNull LinearLayout heightUserDialogRootRl,
      @NonNull RecyclerView heightUserSelectRv) {
    this.rootView = rootView;
    this.closeIv = closeIv;
    this.heightUserDialogRootRl = heightUserDialogRootRl;
    this.heightUserSelectRv = heightUserSelectRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHeightUserDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHeightUserDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, and parent only shapes the layout
    // parameters. The addView below does the attaching, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_height_user_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHeightUserDialogBinding bind(@NonNull View rootView) {
    // Holds the id of the latest lookup, so after a failed lookup the break leaves it pointing at
    // the missing view for the error message.
    int id;
    missingId: {
      id = R.id.closeIv;
      ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      // The cast runs only after closeIv has been found, so a missing closeIv is reported before a
      // wrong root type would raise ClassCastException.
      LinearLayout heightUserDialogRootRl = (LinearLayout) rootView;

      id = R.id.heightUserSelectRv;
      RecyclerView heightUserSelectRv = ViewBindings.findChildViewById(rootView, id);
      if (heightUserSelectRv == null) {
        break missingId;
      }

      return new LayoutHeightUserDialogBinding((LinearLayout) rootView, closeIv,
          heightUserDialogRootRl, heightUserSelectRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
