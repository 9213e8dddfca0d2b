/*
 * Filters repeated measurement-end reports by comparing a new measure time with the latest stored
 * measurement for the same user and scale. The check runs only while hasRealTimeData is false, and
 * release resets that flag.
 */
package com.yolanda.health.qingniuplus.gorilla.ble.blelib.isensescale

import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.yolanda.health.qingniuplus.util.db.repository.measure.MeasureDataRepositoryImpl

/**
 * ISense设备的Helper类，用于处理ISense设备的其他工作，目前用于处理ISense设备重复上传测量完成数据
 */
object BleIsenseScaleHelper {

    val TAG = "BleIsenseScaleHelper"
    var hasRealTimeData: Boolean = false

    /**
     * 检测是否是iSense设备重复的测量完成数据
     * @return 布尔值，true 表示重复上报,会过滤掉，false 表示不重复
     */
    fun checkIsDuplicateMeasureEndData(userId: String, mac: String, measureTime: Long): Boolean {
        // An empty id or a negative time skips the check, and the report counts as not duplicate.
        if (userId.isEmpty() || mac.isEmpty() || measureTime < 0) {
            QNLoggerUtils.recordLog(
                TAG,
                "checkIsDuplicateMeasureEndData，检查是否是ISense设备重复的测量完成数据失败，userId: $userId   mac: $mac  measureTime: $measureTime"
            )
            return false
        }
        //没有实时数据才检测，如果有就不检测这个逻辑了。
        if (hasRealTimeData.not()) {
            // For example, measureTime 500000 against a stored timestamp of 400000 gives a gap of
            // 100000, which is under 120000, so the result is true. A measureTime earlier than the
            // stored one gives a negative gap and also returns true.
            val latestMeasureData =
                MeasureDataRepositoryImpl.getLatestMeasureWithUserIdAndMac(userId, mac)
            //刚刚存储的对象。
            if (latestMeasureData != null &&
                measureTime - latestMeasureData.timestamp < 120000L
            ) {
                return true
            }
        }
        return false
    }

    fun release(){
        hasRealTimeData = false
    }
}
