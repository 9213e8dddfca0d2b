/*
 * Bridge methods that let the page read and change app settings (tab bar visibility, weight unit)
 * and open the evaluate-us popup by delegating to a JsAppSettingProvider resolved through ARouter.
 * Each method replies through responseSuccess or responseError with the given callbacks and
 * returns that result string. If no provider is found, every method replies with an error.
 */
package com.yolanda.jsbridgelib.module

import com.alibaba.android.arouter.launcher.ARouter
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.config.ConfigManager
import com.yolanda.jsbridgelib.base.BaseJsModule
import com.yolanda.jsbridgelib.jsbridge.module.JBCallback
import com.yolanda.jsbridgelib.jsbridge.module.JBMap
import com.yolanda.jsbridgelib.jsbridge.module.JSBridgeMethod
import com.yolanda.jsbridgelib.provider.setting.JsAppSettingProvider

import org.apache.httpcore.util.TextUtils

class AppSettingModule : BaseJsModule() {
    /**
     * The provider is resolved on first use and then cached, including a null result, so a
     * provider registered later is never picked up by this instance.
     */
    private val jsAppSettingProvider: JsAppSettingProvider? by lazy {
        val res = ARouter.getInstance().build(ConfigManager.appConfig.PROVIDER_APP_SETTING,
                ConfigManager.appConfig.GROUP_APP).navigation()
        if (res !is JsAppSettingProvider) {
            QNLoggerUtils.recordLog("JsBridge",
                    "\u8bf7\u63d0\u4f9b ${JsAppSettingProvider::class.java.simpleName} \u7684\u5177\u4f53\u5b9e\u73b0\u7c7b\uff01\uff01\uff01")
        }
        res as? JsAppSettingProvider
    }


    @JSBridgeMethod
    fun getTabbarStatus(params: JBMap, success: JBCallback, error: JBCallback): String {
        if (null == jsAppSettingProvider) {
            return responseError(error)
        }
        // Example: a visible tab bar is reported as {visible: 1}, and a hidden one as {visible:
        // 0}.
        val status = if (jsAppSettingProvider!!.getTabbarStatus()) 1 else 0
        val map = HashMap<String, Any>()
        map["visible"] = status
        return responseSuccess(success, map)
    }

    @JSBridgeMethod
    fun setTabbarStatus(params: JBMap, success: JBCallback, error: JBCallback): String {
        val tabbarStatus = params.getInt("visible")
        // Animation defaults to on when smooth is absent; when smooth is present, only the value 1
        // animates, so 0 or 2 turns animation off.
        val hasAnimate = if (params.hasKey("smooth")) params.getInt("smooth") == 1 else true
        if (null == jsAppSettingProvider) {
            return responseError(error)
        }
        // Succeeds only if the provider returns true; any visible value other than 1 means hide.
        return if (jsAppSettingProvider?.setTabbarStatus(tabbarStatus == 1, hasAnimate) == true) {
            responseSuccess(success)
        } else {
            responseError(error)
        }
    }

    @JSBridgeMethod
    fun setWeightUnit(params: JBMap, success: JBCallback, error: JBCallback): String {
        val unit = params.getString("unit")
        if (TextUtils.isEmpty(unit)) {
            return responseError(error)
        }
        if (null == jsAppSettingProvider) {
            return responseError(error)
        }
        jsAppSettingProvider?.setWeightUnit(unit)
        return responseSuccess(success)
    }

    /**
     * 评价弹窗
     */
    @JSBridgeMethod
    fun showEvaluateUsPopup(params: JBMap, success: JBCallback, error: JBCallback): String {
        if (null == jsAppSettingProvider) {
            return responseError(error)
        }
        jsAppSettingProvider?.showEvaluateUsPopup(mContext)
        return responseSuccess(success)
    }
}
