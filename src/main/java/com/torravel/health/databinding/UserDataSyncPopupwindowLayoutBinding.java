/*
 * Holds the views of the sync popup layout: a LinearLayout root with a progress bar, an image and
 * a title. Both inflate methods end in bind, and bind can also take a root inflated elsewhere.
 * bind resolves each child once by id and throws a NullPointerException naming the first id it
 * cannot find, so a returned instance has all three views.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;

public final class UserDataSyncPopupwindowLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar syncDataProgressProgressbar;

  @NonNull
  public final ImageView syncDataProgressRocketIv;

  @NonNull
  public final TextView syncTitle;

  private UserDataSyncPopupwindowLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar syncDataProgressProgressbar,
      @NonNull ImageView syncDataProgressRocketIv, @NonNull TextView syncTitle) {
    this.rootView = rootView;
    this.syncDataProgressProgressbar = syncDataProgressProgressbar;
    this.syncDataProgressRocketIv = syncDataProgressRocketIv;
    this.syncTitle = syncTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserDataSyncPopupwindowLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is left detached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserDataSyncPopupwindowLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false limits the parent to supplying layout params; attaching happens just below,
    // and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.user_data_sync_popupwindow_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserDataSyncPopupwindowLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each id is assigned before its lookup, so a break leaves id naming the absent view. For
    // example, if the progress bar is found but the image is not, id is
    // R.id.sync_data_progress_rocket_iv on exit.
    missingId: {
      id = R.id.sync_data_progress_progressbar;
      ProgressBar syncDataProgressProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (syncDataProgressProgressbar == null) {
        break missingId;
      }

      id = R.id.sync_data_progress_rocket_iv;
      ImageView syncDataProgressRocketIv = ViewBindings.findChildViewById(rootView, id);
      if (syncDataProgressRocketIv == null) {
        break missingId;
      }

      id = R.id.sync_title;
      TextView syncTitle = ViewBindings.findChildViewById(rootView, id);
      if (syncTitle == null) {
        break missingId;
      }

      return new UserDataSyncPopupwindowLayoutBinding((LinearLayout) rootView,
          syncDataProgressProgressbar, syncDataProgressRocketIv, syncTitle);
    }
    // Reached only by a break; turns the remembered id into a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
