/*
 * Serves as an error callback that logs and persists a failure message carrying its index and the
 * throwable's localized message, or null.
 */
package com.yolanda.health.qingniuplus.gorilla.main.netrequest

import com.dravanex.qnble.utils.QNLogUtils

class PendingHeightMeasureListErrorLogger(private val index: Int) : (Throwable?) -> 
    Unit {
    override fun invoke(t: Throwable?) {
        QNLogUtils.logAndWrite(
            "获取未知身高数据失败，index: $index, cause: ${t?.localizedMessage}"
        )
    }
}
