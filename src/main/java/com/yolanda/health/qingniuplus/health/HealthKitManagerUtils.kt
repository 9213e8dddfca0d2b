/*
 * Supplies today's step count and distance for the master user. It prefers the wristband record
 * stored locally for today's date and falls back to the vivo health service only on phones whose
 * brand is exactly "VIVO". The result arrives through the callback, possibly later on the vivo
 * path.
 */
package com.yolanda.health.qingniuplus.health

import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.yolanda.health.qingniuplus.health.vivohealth.VivoHealthKitManager
import com.yolanda.health.qingniuplus.system.util.SystemUtils
import com.yolanda.health.qingniuplus.util.date.DateUtils
import com.yolanda.health.qingniuplus.util.db.repository.wrist.WristRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import java.util.Date

object HealthKitManagerUtils {

    const val TAG = "HealthKit"

    /**
     * 查询HealthKit步数步长
     * 手环大于0,取本地,否则取HealthKit的
     */
    fun queryHealthKitStep(callback: (Int, Double) -> Unit) {
        //同时存在手环和HealthKit的时候,显示手环的数据
        val model = WristRepositoryImpl.fetchWristDataByDate(
            DateUtils.dateToString(Date(), DateUtils.FORMAT_SHORT),
            UserManager.masterUser.userId
        )
        // A stored record with zero steps counts as missing. For example, walk_step 0 on a vivo
        // phone leads to the vivo query, and its steps, say 3200, arrive as (3200, 0.0).
        if (model != null && model.walk_step > 0) {
            QNLoggerUtils.recordLog("$TAG", "手环步数：" + model.walk_step.toInt())
            callback(model.walk_step.toInt(), model.distance)
            return
        }
        //vivo
        if (SystemUtils.getPhoneBrand() == "VIVO") {
            VivoHealthKitManager.queryVivoHealthKitStep { steps ->
                callback(steps, 0.0)
            }
        } else {
            // Other brands without wristband steps get (0, 0.0).
            callback(0, 0.0)
        }

    }

}
