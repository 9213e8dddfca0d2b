/*
 * Sends bridge log messages through QNLoggerUtils under one tag, using either d or recordLog.
 */
package com.yolanda.jsbridgelib.log

import com.dravanex.plus.qnlogutils.QNLoggerUtils

object JsLog {

    const val TAG = "JsBridge"

    fun log(vararg msg: String) {
        QNLoggerUtils.d(TAG, *msg)
    }


    fun logAndWrite(vararg msg: String) {
        QNLoggerUtils.recordLog(TAG, *msg)
    }


}
