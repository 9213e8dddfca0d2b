/*
 * Web view helpers that turn page paths into loadable URLs and append a Base64-encoded JSON block
 * of device and app details to the user agent after a fixed marker.
 */
package com.yolanda.jsbridgelib.util

import android.content.Context
import android.os.Build
import android.util.Base64
import com.google.gson.JsonObject
import com.yolanda.jsbridgelib.common.JsLibrary

object H5Utils {

    /**
     * Separator between the original user agent and the encoded block.
     */
    const val UA_SPLIT = "yolqn/useragent"

    fun getJsUrl(oldUrl: String?): String {

        // Null input yields an empty string, and paths without a scheme are joined to
        // JsLibrary.baseUrl, e.g. "page/a" becomes baseUrl + "/page/a".
        var url = ""
        oldUrl?.let {
            url = if (it.startsWith("http") || it.startsWith("https") || it.startsWith("file:")) it else {
                JsLibrary.baseUrl + if (it.startsWith("/")) it else "/$it"
            }
        }
        return url
    }

    fun getUserAgentString(oldUserAgent: String, context: Context): String {

        val jsonObj = JsonObject()
        // Status bar height is divided by density so it is reported in dp, not pixels.
        jsonObj.addProperty("statusBarHeight", SystemUtils.getStatusBarHeight(context) / context.resources.displayMetrics.density)
        jsonObj.addProperty("platform", "38")
        jsonObj.addProperty("tabbarSafeHeight", 0)
        jsonObj.addProperty("tabbarHeight", 0)
        jsonObj.addProperty("platform", "android")
        jsonObj.addProperty("systemType", "Android " + Build.VERSION.RELEASE)
        jsonObj.addProperty("cellphoneType", Build.BRAND + " " + Build.MODEL)
        jsonObj.addProperty("lang", "android")
        jsonObj.addProperty("mode", "android")
        jsonObj.addProperty("appId", "Qing_Niu_Plus")
        jsonObj.addProperty("appVer", "2.8.0")
        jsonObj.addProperty("jsbridgeVer", "8")

        val encodeUaData = Base64.encode(jsonObj.toString().toByteArray(), Base64.NO_WRAP)

        return "$oldUserAgent $UA_SPLIT ${String(encodeUaData)}"

    }

}
