/*
 * Writes a log entry on behalf of the page through QNLoggerUtils.
 */
package com.yolanda.jsbridgelib.module

import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.yolanda.jsbridgelib.base.BaseJsModule
import com.yolanda.jsbridgelib.jsbridge.module.JBCallback
import com.yolanda.jsbridgelib.jsbridge.module.JBMap
import com.yolanda.jsbridgelib.jsbridge.module.JSBridgeMethod

class LogModule : BaseJsModule() {

    @JSBridgeMethod
    fun logRecord(params: JBMap, success: JBCallback, error: JBCallback) {
        // Both keys must be present, or the page gets an error and nothing is logged. "type" goes
        // to recordLog as its first argument and "message" as its second.
        if (params.hasKey("message") && params.hasKey("type")) {
            val type = params.getString("type")
            val message = params.getString("message")
            QNLoggerUtils.recordLog(type, message)
            responseSuccess(success)
        } else responseError(error)
    }
}
