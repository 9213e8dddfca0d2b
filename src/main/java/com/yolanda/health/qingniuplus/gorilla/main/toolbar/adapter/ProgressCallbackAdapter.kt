/*
 * Implements the bridge library's ProgressCallback with every method left empty. Load progress,
 * start and finish, titles, error reports and file chooser requests passed to this object are all
 * dropped. It suits callers that must supply a callback but need no reaction to page loading.
 */
package com.yolanda.health.qingniuplus.gorilla.main.toolbar.adapter

import android.net.Uri
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.yolanda.jsbridgelib.module.listener.ProgressCallback

object ProgressCallbackAdapter : ProgressCallback {
    override fun onProgress(progress: Int) {}

    override fun onStartLoad() {}

    override fun onPageFinished(view: WebView?, url: String?) {}

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {}

    /**
     * The overload with errorCode and failingUrl is also overridden as a no-op, so errors reported
     * through either signature are ignored.
     */
    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {}

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {}

    override fun onTitle(title: String?) {}

    override fun onShowFileChooser(p0: ValueCallback<Array<Uri>>, p1: WebChromeClient.FileChooserParams) {}
}
