/*
 * Binds the HTML5 page layout: a WebView inside a container, a progress bar, and an error panel
 * with a back image and an included load-error layout that gets its own nested binding. bind
 * resolves seven children below the root by id and wraps the included one in
 * LayoutH5LoadErrorBinding. If any of them is absent, it throws with the first missing id. The
 * root RelativeLayout is reachable both through getRoot and through the activityHtml5 field.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;

public final class ActivityHtml5Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout activityHtml5;

  @NonNull
  public final RelativeLayout contentRl;

  @NonNull
  public final ImageView h5ErrorBack;

  @NonNull
  public final LinearLayout h5ErrorRootLly;

  @NonNull
  public final LayoutH5LoadErrorBinding layoutH5LoadError;

  @NonNull
  public final ProgressBar progressViewPb;

  @NonNull
  public final RelativeLayout webViewContainerRly;

  @NonNull
  public final WebView webViewRl;

  private ActivityHtml5Binding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityHtml5, @NonNull RelativeLayout contentRl,
      @NonNull ImageView h5ErrorBack, @NonNull LinearLayout h5ErrorRootLly,
      @NonNull LayoutH5LoadErrorBinding layoutH5LoadError, @NonNull ProgressBar progressViewPb,
      @NonNull RelativeLayout webViewContainerRly, @NonNull WebView webViewRl) {
    this.rootView = rootView;
    this.activityHtml5 = activityHtml5;
    this.contentRl = contentRl;
    this.h5ErrorBack = h5ErrorBack;
    this.h5ErrorRootLly = h5ErrorRootLly;
    this.layoutH5LoadError = layoutH5LoadError;
    this.progressViewPb = progressViewPb;
    this.webViewContainerRly = webViewContainerRly;
    this.webViewRl = webViewRl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHtml5Binding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached tree with default layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHtml5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attaching happens below only when asked, so the returned view
    // is always the inflated root.
    View root = inflater.inflate(R.layout.activity_html5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHtml5Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken from the root with no null check, and this happens before any lookup. A root that is
      // not a RelativeLayout throws ClassCastException here.
      RelativeLayout activityHtml5 = (RelativeLayout) rootView;

      id = R.id.content_rl;
      RelativeLayout contentRl = ViewBindings.findChildViewById(rootView, id);
      if (contentRl == null) {
        break missingId;
      }

      id = R.id.h5_error_back;
      ImageView h5ErrorBack = ViewBindings.findChildViewById(rootView, id);
      if (h5ErrorBack == null) {
        break missingId;
      }

      id = R.id.h5_error_root_Lly;
      LinearLayout h5ErrorRootLly = ViewBindings.findChildViewById(rootView, id);
      if (h5ErrorRootLly == null) {
        break missingId;
      }

      id = R.id.layout_h5_load_error;
      // Found as a plain View and converted on the next line. Any exception raised by the nested
      // bind propagates out of this method unchanged, because nothing here catches it.
      View layoutH5LoadError = ViewBindings.findChildViewById(rootView, id);
      if (layoutH5LoadError == null) {
        break missingId;
      }
      LayoutH5LoadErrorBinding binding_layoutH5LoadError = LayoutH5LoadErrorBinding.bind(layoutH5LoadError);

      id = R.id.progressView_Pb;
      ProgressBar progressViewPb = ViewBindings.findChildViewById(rootView, id);
      if (progressViewPb == null) {
        break missingId;
      }

      id = R.id.webView_container_Rly;
      RelativeLayout webViewContainerRly = ViewBindings.findChildViewById(rootView, id);
      if (webViewContainerRly == null) {
        break missingId;
      }

      id = R.id.webViewRl;
      WebView webViewRl = ViewBindings.findChildViewById(rootView, id);
      if (webViewRl == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView field, so rootView and activityHtml5 hold
      // the same object.
      return new ActivityHtml5Binding((RelativeLayout) rootView, activityHtml5, contentRl,
          h5ErrorBack, h5ErrorRootLly, binding_layoutH5LoadError, progressViewPb,
          webViewContainerRly, webViewRl);
    }
    // id still holds the last id tried, so the message names the first missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
