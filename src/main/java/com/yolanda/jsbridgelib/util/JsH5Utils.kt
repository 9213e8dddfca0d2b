/*
 * Prepares URLs and user-agent text for the WebView, using ARouter to look up providers for public
 * parameters, path completion and the local server port. A missing provider is logged, then
 * treated as null.
 */
package com.yolanda.jsbridgelib.util

import android.util.Base64
import com.alibaba.android.arouter.launcher.ARouter
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.config.ConfigManager
import com.yolanda.jsbridgelib.provider.environment.JsUAPropertyProvider
import com.yolanda.jsbridgelib.provider.main.JsMainH5Provider

object JsH5Utils {

    /**
     * 获取JS Url
     */
    fun getJsUrl(oldUrl: String): String {
        var url = oldUrl
        // The double negation means that URLs already starting with http (which covers https) or
        // file: are returned untouched, and anything else goes through the provider.
        if ((!url.startsWith("http") && !url.startsWith("https") && !url.startsWith("file:")).not()) {
            return url
        } else {

            val navigation = ARouter.getInstance().build(ConfigManager.getAppConfig().PROVIDER_MAIN_H5, ConfigManager.getAppConfig().GROUP_APP).navigation()
            if (navigation !is JsMainH5Provider) {
                QNLoggerUtils.recordLog("JsBridge", "请提供 ${JsMainH5Provider::class.java.simpleName} 的具体实现类！！！")
            }
            val jsMainH5Provider = navigation as? JsMainH5Provider

            // 带公共参数的 Url
            url = jsMainH5Provider?.getWithPublicParamsUrl(url) ?: url

            // 补全路径
            url = jsMainH5Provider?.getCompletePath(url) ?: return ""

            return url
        }
    }

    const val UA_SPLIT = "yolqn/useragent"

    /**
     * 获取UA 字符串
     */
    fun getUserAgentString(oldUserAgent: String, destUAJsonStr: String): String {
        val base64Result = Base64.encode(destUAJsonStr.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
        // Example: oldUserAgent UA and JSON {} give UA yolqn/useragent e30=, with the JSON
        // Base64-encoded on one line after the separator.
        return oldUserAgent + " $UA_SPLIT " + String(base64Result, Charsets.UTF_8)
    }

    /**
     * 获取本机的HTTP扩展服务
     */
    fun getLocalServerWithPort(): String {
        val navigation = ARouter.getInstance().build(ConfigManager.getAppConfig().PROVIDER_UA_PROPERTY, ConfigManager.getAppConfig().GROUP_APP).navigation()
        if (navigation !is JsUAPropertyProvider) {
            QNLoggerUtils.recordLog("JsBridge", "请提供 ${JsUAPropertyProvider::class.java.simpleName} 的具体实现类！！！")
        }
        val jsUAPropertyProvider = navigation as? JsUAPropertyProvider
        // Uses the loopback address; with no provider the port part becomes the text null.
        return "http://127.0.0.1:${jsUAPropertyProvider?.fetchMainProjectLocalServerPort()}"
    }
}
