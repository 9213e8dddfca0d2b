/*
 * Keeps a per-user flag, count and list of unclaimed measurements in system config, and reads back
 * only the flag.
 */
package com.yolanda.health.qingniuplus.measure.util

import com.yolanda.health.qingniuplus.measure.bean.OnUnknownMeasureDataBean
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl

object UnknownMeasureUtils {

    fun saveUnknownMeasureData(userId: String, bean: OnUnknownMeasureDataBean): Boolean {
        // Something new or a positive count sets the flag and overwrites the count and list.
        // Otherwise only the flag is cleared, leaving the earlier count and list stored. The
        // Boolean returned tells the caller which branch ran.
        return if (bean.newFlag == 1 || bean.unknownMeasurementsNumber > 0) true.also {
            SystemConfigRepositoryImpl.saveValue("key_unknown_measurement_new_flag", true, userId, 1)
            SystemConfigRepositoryImpl.saveValue(
                "key_unknown_measurement_count",
                bean.unknownMeasurementsNumber,
                userId,
                1
            )
            SystemConfigRepositoryImpl.saveUnknownMeasureData(bean.unknownMeasurement, userId)
        } else false.also {
            SystemConfigRepositoryImpl.saveValue("key_unknown_measurement_new_flag", false, userId, 1)
        }
    }

    /**
     * Defaults to false when nothing was ever saved for this user.
     */
    fun hasUnknownMeasureData(userId: String): Boolean =
        SystemConfigRepositoryImpl.getBooleanValue("key_unknown_measurement_new_flag", false, userId)
}
