/*
 * Gives typed, non-null references to the views with ids fl, sys_logout_btn and system_recycler
 * inside the activity_system layout, whose root is a RelativeLayout. inflate creates the root and
 * hands it to bind. bind finds the three children in that order and builds the object only when
 * all exist; otherwise it throws naming the first missing id.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;

public final class ActivitySystemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout fl;

  @NonNull
  public final TextView sysLogoutBtn;

  @NonNull
  public final RecyclerView systemRecycler;

  /**
   * Private; reached only from bind once all three views were found.
   */
  private ActivitySystemBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout fl,
      @NonNull TextView sysLogoutBtn, @NonNull RecyclerView systemRecycler) {
    this.rootView = rootView;
    this.fl = fl;
    this.sysLogoutBtn = sysLogoutBtn;
    this.systemRecycler = systemRecycler;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySystemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySystemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below, so attachToParent true with a null parent throws
    // NullPointerException at parent.addView.
    View root = inflater.inflate(R.layout.activity_system, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySystemBinding bind(@NonNull View rootView) {
    int id;
    // Each id is recorded before its lookup; a break skips construction and leaves that id for the
    // error message, so with fl and system_recycler both absent only fl is named.
    missingId: {
      id = R.id.fl;
      FrameLayout fl = ViewBindings.findChildViewById(rootView, id);
      if (fl == null) {
        break missingId;
      }

      id = R.id.sys_logout_btn;
      TextView sysLogoutBtn = ViewBindings.findChildViewById(rootView, id);
      if (sysLogoutBtn == null) {
        break missingId;
      }

      id = R.id.system_recycler;
      RecyclerView systemRecycler = ViewBindings.findChildViewById(rootView, id);
      if (systemRecycler == null) {
        break missingId;
      }

      return new ActivitySystemBinding((RelativeLayout) rootView, fl, sysLogoutBtn,
          systemRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
