/*
 * Exposes neck massager control to the JS bridge. The page sends a command with a mac, a type and
 * a deploy map. The module forwards it to a JsNeckMassagerCtrlProvider obtained through ARouter,
 * then turns the provider's Boolean into the success or error callback. Device data flows the
 * other way, through NeckMassagerCtrlManager; the page sets and clears that manager's callbacks
 * with the two listener methods.
 */
package com.yolanda.health.qingniuplus.module.neckmassager

import com.alibaba.android.arouter.launcher.ARouter
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.config.ConfigManager
import com.yolanda.jsbridgelib.base.BaseJsModule
import com.yolanda.jsbridgelib.jsbridge.module.JBCallback
import com.yolanda.jsbridgelib.jsbridge.module.JBMap
import com.yolanda.jsbridgelib.jsbridge.module.JSBridgeMethod
import com.yolanda.jsbridgelib.provider.connect.JsNeckMassagerCtrlProvider

class NeckMassagerModule : BaseJsModule() {

    private val TAG = "NeckMassagerModule"

    /**
     * Looked up anew on every access, using the route and group from the app config. A target of
     * the wrong type, or a missing one, is logged and yields null. doNeckMassagerActionDeploy
     * treats that null as an error.
     */
    private val neckMassagerCtrlProvider: JsNeckMassagerCtrlProvider?
        get() {
            val appConfig = ConfigManager.getAppConfig()
            val providerRoute: String = appConfig.PROVIDER_NECK_MASSAGER_CTRL
            val providerGroup: String = appConfig.GROUP_NECK_MASSAGER
            val jsProviderBase = ARouter.getInstance()
                .build(providerRoute, providerGroup)
                .navigation()
            val checkResult = jsProviderBase is JsNeckMassagerCtrlProvider
            if (!checkResult) {
                //如果检查结果为false
                QNLoggerUtils.recordLog(
                    "JsBridge",
                    "请提供 ${JsNeckMassagerCtrlProvider::class.java.simpleName} 的具体实现类！！！"
                )
            }
            return if (checkResult) jsProviderBase else null
        }

    /**
     * 颈部按摩仪的控制
     */
    @JSBridgeMethod
    fun doNeckMassagerActionDeploy(params: JBMap, success: JBCallback, error: JBCallback): String {
        val macAddress = params.getString("mac")
        val key = params.getString("type")
        val deploy = params.getJBMap("deploy")
        // The result is null when the mac or type is missing, the type is unknown, or no provider
        // is found, and each of these ends in responseError. For example, type setRmp with deploy
        // {gear:1, rmp:3} calls setRmp(mac, 1, 3).
        val method =
            if (macAddress == null || !params.hasKey("type") || key == null) null
            else when (key) {
                "setReset" -> neckMassagerCtrlProvider?.setReset(
                    macAddress
                )

                "setTime" -> neckMassagerCtrlProvider?.setTime(
                    macAddress,
                    deploy.getInt("time")
                )

                "setState" -> neckMassagerCtrlProvider?.setState(
                    macAddress,
                    deploy.getInt("state")
                )

                "setRmp" -> neckMassagerCtrlProvider?.setRmp(
                    macAddress,
                    deploy.getInt("gear"),
                    deploy.getInt("rmp")
                )

                "setHeat" -> neckMassagerCtrlProvider?.setHeat(
                    macAddress,
                    deploy.getInt("heat"),
                    deploy.getInt("temperature")
                )

                "setWorkMode" -> neckMassagerCtrlProvider?.setWorkMode(
                    macAddress,
                    deploy.getInt("workMode")
                )

                else -> null
            }
                ?: return responseError(error)

        // A false answer from the provider also goes to the error callback. The device's own
        // result arrives later, on the onGetDeviceResponse callback, as a map whose type matches
        // this command.
        if (method == true) {
            return responseSuccess(success)
        } else {
            return responseError(error)
        }
    }


    /**
     * 注销颈部按摩仪设备数据监听
     */
    @JSBridgeMethod
    fun offNeckMassagerDataListener(params: JBMap, success: JBCallback, error: JBCallback): String {
        // Clears the shared slots, so whichever page registered last stops receiving.
        NeckMassagerCtrlManager.offNeckMassagerDataListener()
        return responseSuccessObj(success)
    }

    /**
     * 注册颈部按摩仪设备数据监听
     */
    @JSBridgeMethod
    fun onNeckMassagerDataListener(params: JBMap, success: JBCallback, error: JBCallback): String {
        // Both callbacks are required. If either is missing, nothing is registered and the error
        // callback fires.
        val callback = params.getCallback("onGetRealtimeData")
            ?: return responseError(error)
        val callbackResult: JBCallback = params.getCallback("onGetDeviceResponse")
            ?: return responseError(error)
        NeckMassagerCtrlManager.onNeckMassagerDataListener(callback, callbackResult)
        return responseSuccessObj(success)
    }


}
