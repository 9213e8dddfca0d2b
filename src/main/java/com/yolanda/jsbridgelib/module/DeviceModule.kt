/*
 * Exposes an OTA request for the device with the given mac, delegating to a JsDeviceProvider
 * resolved lazily through ARouter. An empty mac or a missing provider fails with code 1001;
 * otherwise a failure uses the provider's code. On success the reply tells whether a newer version
 * exists.
 */
package com.yolanda.jsbridgelib.module

import android.text.TextUtils

import com.alibaba.android.arouter.launcher.ARouter
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.config.ConfigManager
import com.yolanda.jsbridgelib.base.BaseJsModule
import com.yolanda.jsbridgelib.jsbridge.module.JBCallback
import com.yolanda.jsbridgelib.jsbridge.module.JBMap
import com.yolanda.jsbridgelib.jsbridge.module.JSBridgeMethod
import com.yolanda.jsbridgelib.provider.scan.JsDeviceProvider

import org.json.JSONObject

class DeviceModule : BaseJsModule() {

    /**
     * The provider is looked up once, on first access, and then cached, including a null result.
     */
    private val jsDeviceProvider: JsDeviceProvider? by lazy {
        val res = ARouter.getInstance().build(ConfigManager.appConfig.PROVIDER_DEVICE,
                ConfigManager.appConfig.GROUP_APP).navigation()
        if (res !is JsDeviceProvider) {
            QNLoggerUtils.recordLog("JsBridge",
                    "\u8bf7\u63d0\u4f9b ${JsDeviceProvider::class.java.simpleName} \u7684\u5177\u4f53\u5b9e\u73b0\u7c7b\uff01\uff01\uff01")
        }
        res as? JsDeviceProvider
    }


    @JSBridgeMethod
    fun requestOTA(params: JBMap, success: JBCallback, error: JBCallback) {
        val mac = params.getString("mac")
        if (TextUtils.isEmpty(mac)) {
            responseError(error, 1001)
            return
        }
        if (null == jsDeviceProvider) {
            responseError(error, 1001)
        } else {
            // The result arrives later through the lambda, so this method returns nothing and
            // replies only through the callbacks; mContext must be non-null here.
            jsDeviceProvider!!.requestOTA(mContext!!, mac) { isSuccess, code, haveNewVersion ->
                if (isSuccess) {
                    val data =
                            JSONObject().apply {
                                // The provider's haveNewVersion value is sent under
                                // is_latest_version.
                                put("is_latest_version", haveNewVersion)
                            }
                    responseSuccess(success, data)
                } else {
                    responseError(error, code)
                }
            }
        }


    }
}
