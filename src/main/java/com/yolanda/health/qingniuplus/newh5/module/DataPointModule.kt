/*
 * Exposes one bridge method that lets the H5 page report an analytics event through ThirdSdkUtil,
 * using the "key" parameter as the event name.
 */
package com.yolanda.health.qingniuplus.newh5.module

import com.yolanda.jsbridgelib.jsbridge.error.H5ErrorCodeManager
import com.dravanex.plus.qnlogutils.QNLogConstant
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.health.qingniuplus.wifi.jpush.ThirdSdkUtil
import com.yolanda.jsbridgelib.base.BaseJsModule
import com.yolanda.jsbridgelib.jsbridge.module.JBCallback
import com.yolanda.jsbridgelib.jsbridge.module.JBMap
import com.yolanda.jsbridgelib.jsbridge.module.JSBridgeMethod

class DataPointModule : BaseJsModule() {
    @JSBridgeMethod
    fun setDataPoint(params: JBMap, resolve: JBCallback, reject: JBCallback) {
        // When the SDK is not initialised, the call is logged and still resolved as success, so
        // the page sees no error for a skipped event.
        if (!BaseApplication.hasInitSDK) {
            QNLoggerUtils.recordLog(QNLogConstant.TAG_H5, "未进行SDK初始化，不能上报数据埋点!")
            responseSuccess(resolve)
            return
        }
        try {
            val eventName = params.getString("key")
            ThirdSdkUtil.mobclickAgentOnEvent(
                BaseApplication.getInstance(),
                eventName)

            responseSuccess(resolve)
        } catch (e: Exception) {
            responseError(reject, H5ErrorCodeManager.impl.ERROR_ARGUMENT_ILLEGAL)
        }
    }
}
