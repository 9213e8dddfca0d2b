/*
 * Listener contract for a WebView page's lifecycle: load start, progress, title and page finished.
 * It has two error forms, one built from the request and one from an error code and URL, plus SSL
 * errors and file chooser requests.
 */
package com.yolanda.jsbridgelib.module.listener;

import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

public interface ProgressCallback {
    /**
     * 开始加载
     */
    void onStartLoad();

    /**
     * 进度
     */
    void onProgress(int newProgress);

    /**
     * 标题
     */
    void onTitle(String title);

    /**
     * 已结束加载
     */
    void onPageFinished(WebView view, String url);

    /**
     * 错误提示
     */
    void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error);

    /**
     * 错误提示
     */
    void onReceivedError(WebView view, int errorCode, String description, String failingUrl);

    /**
     * 接受到ssl错误
     */
    void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error);

    /**
     * Under the WebView API, filePathCallback should be invoked with the chosen Uris or null, or
     * later chooser requests will not open.
     */
    void onShowFileChooser(ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams);
}
