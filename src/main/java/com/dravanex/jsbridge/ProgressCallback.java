package com.dravanex.jsbridge;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

/**
 * Page-load events of the old bridge's WebView (QNJsbridge), for its host.
 */
public interface ProgressCallback {
    void onStartLoad();

    void onProgress(int newProgress);

    void onTitle(String title);

    void onPageFinished();

    /** The main page failed to load. */
    void onReceivedError(WebView view);

    void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error);
}
