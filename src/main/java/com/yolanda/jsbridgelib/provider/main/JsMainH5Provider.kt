/*
 * ARouter service contract through which the JS bridge reaches the host app for main H5 page work:
 * error recovery, navigation, dialogs, loading, URL building and translation.
 */
package com.yolanda.jsbridgelib.provider.main

import android.content.Context
import android.webkit.WebView
import com.alibaba.android.arouter.facade.template.IProvider
import com.google.gson.JsonObject

interface JsMainH5Provider : IProvider {
    fun onReceivedError(callAfterRestart: () -> Unit)
    fun showH5ReloadView(view: WebView?, showCallBack: () -> Unit)
    fun navigateMainH5(context: Context, jsonObject: JsonObject)
    fun reLaunch(context: Context, path: String)
    fun showDialog(dialog: Any)
    fun hideDialog(dialog: Any)
    fun showLoading(context: Context, progress: Int)
    fun getCompletePath(url: String): String
    /**
     * The default ignores every argument, including defValue, and returns an empty string.
     */
    fun getTranslation(context: Context, module: String, key: String, defValue: String): String {
        return ""
    }

    fun getWithPublicParamsUrl(oldUrl: String): String {
        return oldUrl
    }

    fun checkIfNormalStart(context: Context) {

    }
    fun setMainResumeTab(tab: String) {

    }

    /**
     * The default false means the back navigation was not handled here.
     */
    fun proxyNavigateBack(url: String?, params: String?, tab: String?): Boolean {
        return false
    }
}
