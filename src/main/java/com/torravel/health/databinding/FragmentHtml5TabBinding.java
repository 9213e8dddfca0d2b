/*
 * Binds the fragment_html5_tab layout, a LinearLayout root holding a WebView, its container, a
 * ProgressBar and an error area. The error area is bound as an included layout through
 * LayoutH5LoadErrorBinding, next to a separate LinearLayout found by its own id. inflate hands the
 * root to bind. bind checks the five children in order and returns the binding only when all of
 * them are found.
 */
package com.torravel.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torravel.health.R;

public final class FragmentHtml5TabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding rather than a view; it is built from the view found under h5_error_root.
   */
  @NonNull
  public final LayoutH5LoadErrorBinding h5ErrorRoot;

  @NonNull
  public final LinearLayout h5ErrorRootLly;

  @NonNull
  public final ProgressBar progressView;

  @NonNull
  public final WebView tabWebView;

  @NonNull
  public final LinearLayout webViewContainer;

  private FragmentHtml5TabBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutH5LoadErrorBinding h5ErrorRoot, @NonNull LinearLayout h5ErrorRootLly,
      @NonNull ProgressBar progressView, @NonNull WebView tabWebView,
      @NonNull LinearLayout webViewContainer) {
    this.rootView = rootView;
    this.h5ErrorRoot = h5ErrorRoot;
    this.h5ErrorRootLly = h5ErrorRootLly;
    this.progressView = progressView;
    this.tabWebView = tabWebView;
    this.webViewContainer = webViewContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHtml5TabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and attaches by hand; attachToParent true with a null parent fails at
   * addView.
   */
  @NonNull
  public static FragmentHtml5TabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_html5_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHtml5TabBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checks run in the order h5_error_root, h5_error_root_Lly, progressView, tab_webView,
      // webView_container, and a break reports the first one missing.
      id = R.id.h5_error_root;
      View h5ErrorRoot = ViewBindings.findChildViewById(rootView, id);
      if (h5ErrorRoot == null) {
        break missingId;
      }
      // The included layout is bound as soon as its root is found, before the remaining lookups,
      // so it is built even if a later lookup fails.
      LayoutH5LoadErrorBinding binding_h5ErrorRoot = LayoutH5LoadErrorBinding.bind(h5ErrorRoot);

      id = R.id.h5_error_root_Lly;
      LinearLayout h5ErrorRootLly = ViewBindings.findChildViewById(rootView, id);
      if (h5ErrorRootLly == null) {
        break missingId;
      }

      id = R.id.progressView;
      ProgressBar progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.tab_webView;
      WebView tabWebView = ViewBindings.findChildViewById(rootView, id);
      if (tabWebView == null) {
        break missingId;
      }

      id = R.id.webView_container;
      LinearLayout webViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (webViewContainer == null) {
        break missingId;
      }

      // Stores the nested binding, not the raw h5ErrorRoot view, and casts the root to
      // LinearLayout.
      return new FragmentHtml5TabBinding((LinearLayout) rootView, binding_h5ErrorRoot,
          h5ErrorRootLly, progressView, tabWebView, webViewContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
