/*
 * Exposes fascial gun control to JavaScript through bridge methods. Each command method checks its
 * required parameters, resolves a JsGunCtrlProvider through ARouter, forwards the call and maps
 * the provider's boolean result to the success or error callback. A provider that cannot be found
 * counts as failure. The listener methods hand JavaScript callbacks to GunCtrlManager, which
 * pushes device data to them later as broadcasts arrive.
 */
package com.yolanda.jsbridgelib.module.gun

import com.alibaba.android.arouter.launcher.ARouter
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.config.ConfigManager
import com.yolanda.jsbridgelib.base.BaseJsModule
import com.yolanda.jsbridgelib.jsbridge.module.JBCallback
import com.yolanda.jsbridgelib.jsbridge.module.JBMap
import com.yolanda.jsbridgelib.jsbridge.module.JSBridgeMethod
import com.yolanda.jsbridgelib.provider.connect.JsGunCtrlProvider

class GunModule : BaseJsModule() {

    private val TAG = "GunModule"
    /**
     * The route is looked up on every call. The result is null, and a log entry is written, when
     * the route yields nothing or yields an object of another type, and callers then treat the
     * call as failed.
     */
    private fun getGunCtrlProvider(): JsGunCtrlProvider? {
        val provider = ARouter.getInstance().build(
            ConfigManager.appConfig.PROVIDER_GUN_CTRL,
            ConfigManager.appConfig.GROUP_GUN
        ).navigation()
        val check = provider is JsGunCtrlProvider
        if (!check) QNLoggerUtils.recordLog("JsBridge", "请提供 ${JsGunCtrlProvider::class.java.simpleName} 的具体实现类！！！")
        return if (check) provider else null
    }

    /**
     * 设置工作时间
     */
    @JSBridgeMethod
    fun setGunWorkTime(params: JBMap, success: JBCallback, error: JBCallback): String {
        val mac = params.getString("mac")
        val time = params.getInt("time")
        // Presence is checked only for mac and time, so type is forwarded as whatever getInt
        // returns for an absent key.
        val type = params.getInt("type")
        return if (mac != null && params.hasKey("time")) {
            val result = getGunCtrlProvider()?.setGunWorkTime(mac, time, type) ?: false
            if (result) responseSuccess(success) else responseError(error)
        } else responseError(error)
    }

    /**
     * 设置工作档位和工作转速
     */
    @JSBridgeMethod
    fun setGunWorkingSpeed(params: JBMap, success: JBCallback, error: JBCallback): String {
        val mac = params.getString("mac")
        val gear = params.getInt("gear")
        val type = params.getInt("type")
        val rmp = params.getInt("rmp")
        // Optional: the map is passed through as-is, so it may be null when the JavaScript side
        // omits it.
        val aiGearData = params.getJBMap("aiGearData")
        return if (mac != null && params.hasKey("gear")) {
            val result =
                getGunCtrlProvider()?.setGunWorkingSpeed(mac, gear, type, rmp, aiGearData) ?: false
            if (result) responseSuccess(success) else responseError(error)
        } else responseError(error)
    }

    /**
     * 切换筋膜枪运行模式
     */
    @JSBridgeMethod
    fun switchGunRunMode(params: JBMap, success: JBCallback, error: JBCallback): String {
        val mac = params.getString("mac")
        // The value holds the run mode even though the variable is named gear; it is passed as the
        // provider's mode argument.
        val gear = params.getInt("mode")
        val type = params.getInt("type")
        // Unlike the other setters, this method requires type to be present as well.
        return if (mac != null && params.hasKey("mode") && params.hasKey("type")) {
            val result = getGunCtrlProvider()?.switchGunRunMode(mac, gear, type) ?: false
            if (result) responseSuccess(success) else responseError(error)
        } else responseError(error)
    }

    /**
     * 获取不同模式下，支持的转速范围
     */
    @JSBridgeMethod
    fun getDeviceRpmRange(params: JBMap, success: JBCallback, error: JBCallback): String {
        val mac = params.getString("mac")
        val type = params.getInt("type")
        // Only mac is required here; type is forwarded unchecked.
        return if (mac != null) {
            val result = getGunCtrlProvider()?.getDeviceRpmRange(mac, type) ?: false
            if (result) responseSuccess(success) else responseError(error)
        } else responseError(error)
    }

    /**
     * 监听筋膜枪数据变化的回调
     */
    @JSBridgeMethod
    fun onGunDataListener(params: JBMap, success: JBCallback, error: JBCallback): String {
        // All three callbacks are required; if any is missing, nothing is registered and any
        // earlier registration stays in effect.
        val onGetRealtimeData = params.getCallback("onGetRealtimeData")
        return if (onGetRealtimeData == null) responseError(error) else {
            val onGetDeviceModeRpmRange = params.getCallback("onGetDeviceModeRpmRange")
            if (onGetDeviceModeRpmRange == null) responseError(error) else {
                val onGetDeviceAiModeRpmRange = params.getCallback("onGetDeviceAiModeRpmRange")
                if (onGetDeviceAiModeRpmRange == null) responseError(error) else {
                    GunCtrlManager.onGunDataListener(
                        onGetRealtimeData,
                        onGetDeviceModeRpmRange,
                        onGetDeviceAiModeRpmRange
                    )
                    responseSuccessObj(success)
                }
            }
        }
    }

    /**
     * 关闭筋膜枪数据监听
     */
    @JSBridgeMethod
    fun offGunDataListener(params: JBMap, success: JBCallback, error: JBCallback): String {
        // Always reports success, even when no listener was registered before.
        GunCtrlManager.offGunDataListener()
        return responseSuccessObj(success)
    }
}
