/*
 * Exposes kitchen-scale commands as JS bridge methods. The two listener methods only set or clear
 * the single callback held by KitchenCtrlManager. setKitchenScale validates its parameters and
 * forwards the command to the JsKitchenCtrlProvider found through ARouter. Each method returns the
 * response string built by the base class helpers, through either the success or the error
 * callback.
 */
package com.yolanda.health.qingniuplus.module.kitchen

import com.alibaba.android.arouter.launcher.ARouter
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.config.ConfigManager
import com.yolanda.jsbridgelib.base.BaseJsModule
import com.yolanda.jsbridgelib.jsbridge.module.JBCallback
import com.yolanda.jsbridgelib.jsbridge.module.JBMap
import com.yolanda.jsbridgelib.jsbridge.module.JSBridgeMethod
import com.yolanda.jsbridgelib.provider.connect.JsKitchenCtrlProvider

class KitchenModule : BaseJsModule() {
    private val TAG = "KitchenModule"

    /**
     * Looked up through ARouter on every call; when no matching implementation is found, it logs
     * and returns null.
     */
    private fun getKitchenCtrlProvider(): JsKitchenCtrlProvider? {
        val config = ARouter.getInstance().build(
            ConfigManager.appConfig.PROVIDER_KITCHEN_CTRL,
            ConfigManager.appConfig.GROUP_KITCHEN
        ).navigation()

        if (config !is JsKitchenCtrlProvider) {
            QNLoggerUtils.recordLog(
                "JsBridge",
                "请提供 ${JsKitchenCtrlProvider::class.java.simpleName} 的具体实现类！！！"
            )
        }

        return config as? JsKitchenCtrlProvider?
    }

    @JSBridgeMethod
    fun onKitchenScaleDataListener(
        params: JBMap,
        success: JBCallback,
        error: JBCallback
    ): String {
        // A missing "onGetScaleData" callback produces an error response and keeps any previously
        // registered callback.
        params.getCallback("onGetScaleData")
            ?.let {
                KitchenCtrlManager.onKitchenScaleDataListener(it)
            } ?: return responseError(error)
        return responseSuccessObj(success)
    }

    @JSBridgeMethod
    fun offKitchenScaleDataListener(
        params: JBMap,
        success: JBCallback,
        error: JBCallback
    ): String {
        // Always reports success, even when no callback was registered.
        KitchenCtrlManager.offKitchenScaleDataListener()
        return responseSuccessObj(success)
    }

    @JSBridgeMethod
    fun setKitchenScale(
        params: JBMap,
        success: JBCallback,
        error: JBCallback
    ): String {
        // A missing "type" fails immediately, while "data" may be null and is passed on as is.
        val type = params.getString("type")
            ?: return responseError(error)

        val data = params.getString("data")

        // The return inside apply leaves the method; a null provider skips it and falls through to
        // the error response below.
        getKitchenCtrlProvider()?.setKitchenScale(type, data)?.apply {
            return if (this) responseSuccess(success) else responseError(error)
        }

        return responseError(error)
    }
}
