/*
 * Builds a JSON object of device and app properties for the web side. It looks up a provider
 * through ARouter, using the path and group from the app config. If the provider implements
 * JsUAPropertyProvider, device fields come from Android and app fields come from the provider.
 * Otherwise it logs the gap and returns an empty object, so readers must handle every key being
 * absent.
 */
package com.dravanex.ropelib.ua

import android.content.Context
import android.os.Build
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.JsonObject
import com.dravanex.base.qnbaselibrary.utils.QNBarUtils
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.config.ConfigManager
import com.yolanda.jsbridgelib.log.JsLog
import com.yolanda.jsbridgelib.provider.environment.JsUAPropertyProvider

/**
 * description: UA 配置
 */
object RopeUASetting {

    const val TAG = "RopeUASetting"

    fun getUserAgentContent(context: Context): JsonObject {
        val obj = JsonObject()
        JsLog.logAndWrite(TAG, "getUserAgentContent 获取 Provider")
        val bean = ConfigManager.appConfig
        val jsUAPropertyProvider = ARouter.getInstance().build(
                bean.PROVIDER_UA_PROPERTY,
                bean.GROUP_APP).navigation()
        // An `is` check is also false for null, so a missing route and a route of the wrong type
        // take the same path.
        val isImplProvider: Boolean = jsUAPropertyProvider is JsUAPropertyProvider
        if (!isImplProvider) {
            QNLoggerUtils.recordLog("JsBridge", "请提供 " + JsUAPropertyProvider::class.java.simpleName + " 的具体实现类！！！")
        }
        val provider: JsUAPropertyProvider? = if (isImplProvider) jsUAPropertyProvider else null
        // 这里返回的 provider 可能为 null，需要注意一下
        if (provider == null) {
            return obj
        }
        val scale: Float = context.resources.displayMetrics.density
        // The bar height is divided by the display density, so a value of 72 on a density-3.0
        // screen is sent as 24.0.
        obj.addProperty("statusBarHeight", (QNBarUtils.getStatusBarHeight() / scale).toDouble())
        obj.addProperty("platform", "android")
        obj.addProperty("systemVer", Build.VERSION.RELEASE)
        obj.addProperty("cellphoneType", Build.BRAND + " " + Build.MODEL)
        obj.addProperty("lang", provider.fetchMainProjectLanguage())
        obj.addProperty("dateFormat", provider.fetchMainProjectDateFormat()) //日期格式
        obj.addProperty("currentThemeColor", provider.fetchMainProjectThemeColor()) //当前APP主题颜色
        obj.addProperty("port", provider.fetchMainProjectLocalServerPort())
        // A fixed value, not measured from the device.
        obj.addProperty("titleBarHeight", 38)
        obj.addProperty("appId", provider.fetchMainProjectAppId())
        obj.addProperty("heatUnit", provider.fetchMainProjectHeatUnit())
        return obj
    }
}
