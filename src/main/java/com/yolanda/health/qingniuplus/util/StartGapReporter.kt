/*
 * Reports app start timing once. Callers set startMillis, then homeMillis and serverMillis in
 * either order. Each of the latter two setters checks whether all three are non-zero and, if so,
 * sends one "start_gap" analytics event.
 */
package com.yolanda.health.qingniuplus.util

import android.os.Build
import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.health.qingniuplus.system.util.SystemUtils
import com.yolanda.health.qingniuplus.wifi.jpush.ThirdSdkUtil

object StartGapReporter {
    // 启动、首页、服务器三个时间都记录后，上报一次启动耗时

    var homeMillis: Long = 0
        set(value) {
            field = value
            checkNeedReport()
        }

    var serverMillis: Long = 0
        set(value) {
            field = value
            checkNeedReport()
        }

    var startMillis: Long = 0
        set(value) {
            // Clearing the other two stamps keeps values from an earlier start from triggering a
            // report. hasReport is left as is.
            homeMillis = 0
            serverMillis = 0
            field = value
        }

    var hasReport = false

    private fun checkNeedReport() {
        if (hasReport) return
        if (startMillis == 0L || homeMillis == 0L || serverMillis == 0L) return
        hasReport = true //只需要报一次
        // Gaps are in seconds. With start 1000, home 3500 and server 3000 ms, home_gap is 2.5 and
        // server_gap is 0.5, which is home minus server.
        ThirdSdkUtil.mobclickAgentOnEvent(
            BaseApplication.getInstance(), "start_gap", mapOf(
                "start_timestamp" to (startMillis / 1000).toString(),
                "home_gap" to ((homeMillis - startMillis) / 1000.0).toString(),
                "server_gap" to ((homeMillis - serverMillis) / 1000.0).toString(),
                "cellphone_brand" to SystemUtils.getPhoneManufacturer(),
                "cellphone_type" to (Build.MODEL ?: "PC"),
                "system_type" to BaseApplication.getSystemType(),
            )
        )
    }

}
