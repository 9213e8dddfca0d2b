/*
 * Binds layout_lifecycle_webview, a FrameLayout root holding two CustomWebView children, so
 * callers reach both web views through fields. inflate builds the tree and passes its root to
 * bind. bind looks up ai_dietitian and then ai_help_record, and either returns a binding with
 * every field set or throws for the first id that is absent.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;
import com.yolanda.jsbridgelib.base.CustomWebView;

public final class LayoutLifecycleWebviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CustomWebView aiDietitian;

  @NonNull
  public final CustomWebView aiHelpRecord;

  /**
   * Same object as the root returned by getRoot; bind fills it by a cast rather than a lookup.
   */
  @NonNull
  public final FrameLayout webViewContainer;

  private LayoutLifecycleWebviewBinding(@NonNull FrameLayout rootView,
      @NonNull CustomWebView aiDietitian, @NonNull CustomWebView aiHelpRecord,
      @NonNull FrameLayout webViewContainer) {
    this.rootView = rootView;
    this.aiDietitian = aiDietitian;
    this.aiHelpRecord = aiHelpRecord;
    this.webViewContainer = webViewContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLifecycleWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLifecycleWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, and parent only supplies layout parameters. Attaching
    // happens in addView below, so a true flag with a null parent fails there.
    View root = inflater.inflate(R.layout.layout_lifecycle_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLifecycleWebviewBinding bind(@NonNull View rootView) {
    // Tracks which id was searched last, so a failed lookup names the missing view. Example: if
    // ai_dietitian is found but ai_help_record is not, id still equals R.id.ai_help_record when
    // the break jumps to the throw.
    int id;
    missingId: {
      id = R.id.ai_dietitian;
      CustomWebView aiDietitian = ViewBindings.findChildViewById(rootView, id);
      if (aiDietitian == null) {
        break missingId;
      }

      id = R.id.ai_help_record;
      CustomWebView aiHelpRecord = ViewBindings.findChildViewById(rootView, id);
      if (aiHelpRecord == null) {
        break missingId;
      }

      // The cast comes after both lookups, so a missing web view is reported before a root that is
      // not a FrameLayout would throw ClassCastException.
      FrameLayout webViewContainer = (FrameLayout) rootView;

      return new LayoutLifecycleWebviewBinding((FrameLayout) rootView, aiDietitian, aiHelpRecord,
          webViewContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
