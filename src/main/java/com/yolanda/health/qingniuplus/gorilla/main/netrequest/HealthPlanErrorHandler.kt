/*
 * Reports any thrown error to the callback as a null UserSetting and discards the throwable
 * itself.
 */
package com.yolanda.health.qingniuplus.gorilla.main.netrequest

import com.yolanda.health.dbutils.user.UserSetting

class HealthPlanErrorHandler(
    private val callback: (UserSetting?) -> Unit
) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        callback(null)
    }
}
