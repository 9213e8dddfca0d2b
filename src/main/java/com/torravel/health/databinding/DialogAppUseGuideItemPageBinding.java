/*
 * Binds the dialog_app_use_guide_item_page layout: its LinearLayout root and the one required
 * ImageView child. inflate creates the views, and bind looks up the ImageView, throwing a
 * NullPointerException with its resource name if it is absent.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;

public final class DialogAppUseGuideItemPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView viewpagerItemIvBg;

  private DialogAppUseGuideItemPageBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView viewpagerItemIvBg) {
    this.rootView = rootView;
    this.viewpagerItemIvBg = viewpagerItemIvBg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAppUseGuideItemPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAppUseGuideItemPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching, if asked for, happens below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_app_use_guide_item_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAppUseGuideItemPageBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // With a single lookup, the error message can only ever name viewpager_item_iv_bg.
    missingId: {
      id = R.id.viewpager_item_iv_bg;
      ImageView viewpagerItemIvBg = ViewBindings.findChildViewById(rootView, id);
      if (viewpagerItemIvBg == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new DialogAppUseGuideItemPageBinding((LinearLayout) rootView, viewpagerItemIvBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
