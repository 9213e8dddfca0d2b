/*
 * Wraps the activity_height_user_set layout: inflate builds the tree and passes its RelativeLayout
 * root to bind, which finds a RecyclerView, a TextView and a LinearLayout by ID and keeps them in
 * final fields.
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

/**
 * Only bind creates instances, and only once all three views are found.
 */
public final class ActivityHeightUserSetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView heightUserRv;

  @NonNull
  public final TextView saveBtn;

  @NonNull
  public final LinearLayout titleLl;

  private ActivityHeightUserSetBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView heightUserRv, @NonNull TextView saveBtn, @NonNull LinearLayout titleLl) {
    this.rootView = rootView;
    this.heightUserRv = heightUserRv;
    this.saveBtn = saveBtn;
    this.titleLl = titleLl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHeightUserSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHeightUserSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout's own root comes back; parent, if any, only supplies
    // layout params, and a true attachToParent needs it non-null.
    View root = inflater.inflate(R.layout.activity_height_user_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHeightUserSetBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; id then holds that view's ID.
    int id;
    // The checks run heightUserRv, save_btn, title_ll; if save_btn and title_ll are both absent,
    // the message names save_btn.
    missingId: {
      id = R.id.heightUserRv;
      RecyclerView heightUserRv = ViewBindings.findChildViewById(rootView, id);
      if (heightUserRv == null) {
        break missingId;
      }

      id = R.id.save_btn;
      TextView saveBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
        break missingId;
      }

      id = R.id.title_ll;
      LinearLayout titleLl = ViewBindings.findChildViewById(rootView, id);
      if (titleLl == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout, else ClassCastException.
      return new ActivityHeightUserSetBinding((RelativeLayout) rootView, heightUserRv, saveBtn,
          titleLl);
    }
    // Gives a package:id/entry name, so the text ends in, say, id/title_ll.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
