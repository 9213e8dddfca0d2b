/*
 * Forwards a tracking event from the page to a JsDataPonitProvider that is looked up through
 * ARouter on every call. The event has a required key, optional string data and a destination. A
 * missing key or provider yields responseError; otherwise the provider is called and
 * responseSuccess is returned.
 */
package com.yolanda.jsbridgelib.module

import com.alibaba.android.arouter.launcher.ARouter
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.config.ConfigManager
import com.yolanda.jsbridgelib.base.BaseJsModule
import com.yolanda.jsbridgelib.jsbridge.module.JBCallback
import com.yolanda.jsbridgelib.jsbridge.module.JBMap
import com.yolanda.jsbridgelib.jsbridge.module.JSBridgeMethod
import com.yolanda.jsbridgelib.provider.storage.JsDataPonitProvider

import org.apache.httpcore.util.TextUtils

class DataPointModule : BaseJsModule() {

    /**
     * 数据埋点
     */
    @JSBridgeMethod
    fun setDataPoint(params: JBMap, resolve: JBCallback, reject: JBCallback): String {
        val key = params.getString("key")
        val data = HashMap<String, String>()
        if (params.hasKey("data")) {
            val dataMap = params.getJBMap("data")
            // Each entry of data is copied by key, as a string, into a flat map.
            dataMap.keySet().forEach {
                data[it] = dataMap.getString("$it")
            }
        }
        var destination = params.getString("destination")
        if (null == destination) {
            destination = "UMeng"
        }
        // The key is checked only after data and destination have been read, but an empty key
        // still fails before the provider lookup.
        if (TextUtils.isEmpty(key)) {
            return responseError(reject)
        }

        val res = ARouter.getInstance().build(ConfigManager.appConfig.PROVIDER_DATA_POINT,
                ConfigManager.appConfig.GROUP_APP).navigation()
        if (res !is JsDataPonitProvider) {
            QNLoggerUtils.recordLog("JsBridge",
                    "\u8bf7\u63d0\u4f9b ${JsDataPonitProvider::class.java.simpleName} \u7684\u5177\u4f53\u5b9e\u73b0\u7c7b\uff01\uff01\uff01")
        }
        val jsDataPonitProvider = res as? JsDataPonitProvider
        return if (null == jsDataPonitProvider) {
            responseError(reject)
        } else {
            jsDataPonitProvider.setDataPoint(key, data,
                    destination.equals("UMeng"))
            responseSuccess(resolve)
        }
    }
}
