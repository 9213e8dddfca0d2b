/*
 * Forwards rope-module log messages under the tag "rope" to QNLoggerUtils, via d or recordLog.
 */
package com.dravanex.ropelib.log

import com.dravanex.plus.qnlogutils.QNLoggerUtils

object RopeLog {
    const val TAG: String = "rope"

    fun log(vararg msg: String) {
        QNLoggerUtils.d(TAG, *msg)
    }

    fun logAndWrite(vararg msg: String) {
        QNLoggerUtils.recordLog(TAG, *msg)
    }
}
