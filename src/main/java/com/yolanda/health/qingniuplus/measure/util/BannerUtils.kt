/*
 * Decides, from the current user's stored settings, measurement history and device list, whether
 * three prompts should appear: a continuous-measurement banner, a sound-setting entry and a Wi-Fi
 * binding-failure banner. Each check reads the user id from UserManager itself and queries the
 * repositories directly. The checks share no state, so they can be called in any order.
 */
package com.yolanda.health.qingniuplus.measure.util

import android.text.TextUtils
import com.yolanda.health.qingniuplus.measure.bean.ScaleMeasuredDataBean
import com.yolanda.health.qingniuplus.util.db.repository.device.ScaleRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.measure.MeasureDataRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.wifi.util.BindScaleUtils

object BannerUtils {
    /*
    * 是否弹出连续称量banner
    * */
    fun isMeasureContinuous(): Boolean {
        val currentUserId = UserManager.getCurUser().userId
        // When this help flag is already true, the banner is suppressed before any measurement
        // query runs.
        val isOpenHelpWeightContinuous = SystemConfigRepositoryImpl.getBooleanValue("key_is_open_help_measurement_continuous", false, currentUserId)
        if (isOpenHelpWeightContinuous) {
            return false
        }
        // If there is no latest record, the elvis branch returns false, so the apply block runs
        // only for a non-null record.
        val lastMeasureData = MeasureDataRepositoryImpl.latestMeasuredDataWithUserId(currentUserId, true)
        var measureDataList: ArrayList<ScaleMeasuredDataBean>
        lastMeasureData?.apply {
            val begin = timestamp
            // The code treats one hour as 3600, so timestamps are in seconds. For example, a
            // latest timestamp of 10000 queries the range down to 6400.
            val end = (begin - 60 * 60)   //一小时前
            // Only records with a positive resistance are counted.
            measureDataList = MeasureDataRepositoryImpl.getMeasureDataWithTimestampRangeByDesc(currentUserId, begin, end)
                    .filter { it.resistance > 0 }.toCollection(arrayListOf())
        } ?: return false

        // The banner shows when at least three resistance-bearing records fall within that hour.
        return measureDataList.size >= 3
    }

    /**
     * 是否开启声音设置
     */
    fun isShowSoundSetting(): Boolean {
        val currentUserId = UserManager.getCurUser().userId
        // Returns true only while the stored value is 0, its default.
        return SystemConfigRepositoryImpl.getIntValue("key_is_open_sound_setting", 0, currentUserId) == 0
    }

    /**
     * 是否弹出wifi绑定未成功
     */
    fun isShowWifiConnectError(): Boolean {
        val currentUserId = UserManager.getCurUser().userId
        // Returns false at once when no device satisfies BindScaleUtils.isDoubleScale.
        val haveWifiDevice = ScaleRepositoryImpl.fetchDeviceList(currentUserId).firstOrNull { BindScaleUtils.isDoubleScale(it) } ?: return false
        val isOpenHelpWeightWifi = SystemConfigRepositoryImpl.getBooleanValue("key_is_open_help_wifi", false, currentUserId)
        val errorMacStr = SystemConfigRepositoryImpl.getStringValue("key_wifi_connect_error_mac", "", currentUserId)
        if (isOpenHelpWeightWifi) {
            return false
        }
        // The banner shows only when an error MAC string is stored and the help flag was not set.
        return !TextUtils.isEmpty(errorMacStr)
    }

}
