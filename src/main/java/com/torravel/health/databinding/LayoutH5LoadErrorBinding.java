/*
 * Binds the layout_h5_load_error layout, a RelativeLayout root holding an ImageView, a TextView
 * and a Button located by id. Both inflate overloads end in bind. bind finds the three children in
 * field order and either returns a binding holding all of them or throws with the first missing
 * id's resource name.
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

public final class LayoutH5LoadErrorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView h5ErrorIv;

  @NonNull
  public final TextView h5ErrorTv;

  @NonNull
  public final Button h5ReloadBtn;

  private LayoutH5LoadErrorBinding(@NonNull RelativeLayout rootView, @NonNull ImageView h5ErrorIv,
      @NonNull TextView h5ErrorTv, @NonNull Button h5ReloadBtn) {
    this.rootView = rootView;
    this.h5ErrorIv = h5ErrorIv;
    this.h5ErrorTv = h5ErrorTv;
    this.h5ReloadBtn = h5ReloadBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutH5LoadErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutH5LoadErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching via addView rather than through the inflater keeps the returned view the inflated
    // root, which bind casts to RelativeLayout; the parent still sets its layout params.
    View root = inflater.inflate(R.layout.layout_h5_load_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutH5LoadErrorBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which names it in the error.
    int id;
    missingId: {
      id = R.id.h5_error_iv;
      ImageView h5ErrorIv = ViewBindings.findChildViewById(rootView, id);
      if (h5ErrorIv == null) {
        break missingId;
      }

      id = R.id.h5_error_tv;
      TextView h5ErrorTv = ViewBindings.findChildViewById(rootView, id);
      if (h5ErrorTv == null) {
        break missingId;
      }

      id = R.id.h5_reload_btn;
      // A Button or any subclass of it under h5_reload_btn satisfies this assignment; any other
      // view type throws ClassCastException here, before the null check.
      Button h5ReloadBtn = ViewBindings.findChildViewById(rootView, id);
      if (h5ReloadBtn == null) {
        break missingId;
      }

      // The root is cast only once all three children are found, so a wrongly typed root surfaces
      // as ClassCastException and not as the missing-view error.
      return new LayoutH5LoadErrorBinding((RelativeLayout) rootView, h5ErrorIv, h5ErrorTv,
          h5ReloadBtn);
    }
    // A missing reload button yields "Missing required view with ID:
    // com.torravel.health:id/h5_reload_btn".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
