/*
 * Assembles a JSON object of device, display, app and user settings and returns it as a string for
 * the H5 user agent. Language, date format, theme color, local server port and the HarmonyOS flag
 * come from a JsUAPropertyProvider found through ARouter. The other values come from Build, screen
 * metrics, utility classes and the current master user. The extension form forwards to the plain
 * function.
 */
package com.yolanda.health.qingniuplus.base.net

import android.content.Context
import android.os.Build
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.JsonObject
import com.dravanex.base.qnbaselibrary.utils.QNBarUtils
import com.dravanex.base.qnbaselibrary.utils.QNSizeUtils
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.config.ConfigManager
import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.health.qingniuplus.system.util.SystemUtils
import com.yolanda.health.qingniuplus.util.AppCommentUtils
import com.yolanda.health.qingniuplus.util.unit.UnitUtils
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.jsbridgelib.log.JsLog
import com.yolanda.jsbridgelib.provider.environment.JsUAPropertyProvider

/**
 *
 * @Description: 获取UA配置项&h5需要使用的属性
 */


fun getModuleUserAgentString(context: Context): String {
    val params = JsonObject()
    JsLog.logAndWrite("getModuleUserAgentString", "getUserAgentContent 获取 Provider")
    // Resolves the provider by the route path and group from the app config. The safe cast below
    // yields null when nothing, or an object of another type, is registered there.
    val navigation = ARouter.getInstance().build(ConfigManager.getAppConfig().PROVIDER_UA_PROPERTY, ConfigManager.getAppConfig().GROUP_APP).navigation()
    val provider: JsUAPropertyProvider? = navigation as? JsUAPropertyProvider
    if (provider == null) {
        QNLoggerUtils.recordLog("JsBridge", "请提供 ${JsUAPropertyProvider::class.java.simpleName} 的具体实现类！！！")
        // Without a provider the result is an empty JSON object, "{}", and none of the device
        // fields are added.
        return params.toString()
    }
    val metrics = context.resources.displayMetrics
    // Pixel height divided by density gives dp; for example, 72 px at density 3.0 gives 24.0.
    params.addProperty("statusBarHeight", (QNBarUtils.getStatusBarHeight() / metrics.density).toDouble())
    params.addProperty("platform", "android")
    params.addProperty("systemVer", Build.VERSION.RELEASE)
    params.addProperty("cellphoneType", "${Build.BRAND} ${Build.MODEL}")
    params.addProperty("lang", provider.fetchMainProjectLanguage()) // h5支持语言
    params.addProperty("dateFormat", provider.fetchMainProjectDateFormat()) // 日期格式
    params.addProperty("currentThemeColor", provider.fetchMainProjectThemeColor()) // 主题色
    params.addProperty("port", provider.fetchMainProjectLocalServerPort()) // 本地资源服务端内部端口
    val titleBarHeight = 38
    params.addProperty("titleBarHeight", titleBarHeight)
    params.addProperty("appId", Api.APP_ID)
    params.addProperty("appVer", "4.21.1")
    // 屏幕宽度
    val screenWidthDp = QNSizeUtils.px2dp(SystemUtils.getScreenWidth())
    params.addProperty("isHarmonyOS", if (provider.isHarmonyOS()) 1 else 0) // 鸿蒙系统
    // Scales 80 against a 375-wide design: a 375 dp screen gives 80, and a 414 dp screen gives 414
    // * 80 / 375 = 88.32.
    params.addProperty("tabbarHeight", screenWidthDp * 80 / 375f)
    params.addProperty("weightUnit", UnitUtils.getUserWeightUnit().type) // 用户选择体重单位
    params.addProperty("env", "production") // 渠道标识
    params.addProperty("isSupportEvaluateUs", if (AppCommentUtils.isSupportJumpToAppStoreCommentPage()) 1 else 0) // 功能是否开启（允许用户评分，支持跳转应用商店评价）
    params.addProperty("phoneBrand", SystemUtils.getPhoneBrand())
    params.addProperty("cellphoneBrand", Api.CELLPHONE_BRAND) // 设备品牌
    // 应用端系统标识
    params.addProperty("systemType", BaseApplication.getSystemType())
    // 主用户id
    params.addProperty("main_user_id", UserManager.getInitializedMasterUser()?.userId ?: "")
    return params.toString()
}

/**
 * The JVM name keeps this extension apart from the top-level function above, since both would
 * otherwise compile to a static method taking one Context.
 */
@JvmName("getModuleUserAgentStringOf")
fun Context.getModuleUserAgentString(): String = getModuleUserAgentString(this)
