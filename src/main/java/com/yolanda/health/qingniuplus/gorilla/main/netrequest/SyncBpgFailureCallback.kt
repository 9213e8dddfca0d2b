/*
 * Failure callback for a bpg bind request that logs a fixed error message tagged with
 * HomePageNetRequest's class name.
 */
package com.yolanda.health.qingniuplus.gorilla.main.netrequest

import com.dravanex.plus.qnlogutils.QNLoggerUtils

internal object SyncBpgFailureCallback : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        QNLoggerUtils.e(HomePageNetRequest.javaClass.name, "绑定血压计失败")
    }
}
