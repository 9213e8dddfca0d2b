/*
 * Converts wristband records between the device SDK's daily health data, the bind, scan and model
 * beans, and the database entities BindWrist, WristData and WristInfo. Each function builds a new
 * target with apply and copies the fields one by one. Health data moves from WristHealthData into
 * WristData, and WristData converts to WristDataBean and back again. Bind and model info convert
 * in both directions between beans and entities. The object holds no state, and the only outside
 * calls are DateUtils for dates and BandConfigUtils for the step goal.
 */
package com.yolanda.health.qingniuplus.wristband.transform

import com.dravanex.wrist.model.response.WristHealthData
import com.yolanda.health.dbutils.wrist.BindWrist
import com.yolanda.health.dbutils.wrist.WristData
import com.yolanda.health.dbutils.wrist.WristInfo
import com.yolanda.health.qingniuplus.device.bean.DeviceScanBean
import com.yolanda.health.qingniuplus.device.bean.OnWristDetails
import com.yolanda.health.qingniuplus.util.date.DateUtils
import com.yolanda.health.qingniuplus.wristband.bean.WristDataBean
import com.yolanda.health.qingniuplus.wristband.bean.WristbandBindBean
import com.yolanda.health.qingniuplus.wristband.bean.WristbandModelBean
import com.yolanda.health.qingniuplus.wristband.util.BandConfigUtils
import java.util.Date

object WristbandTransform {
    fun toBindWrist(data: WristbandBindBean): BindWrist =
        BindWrist().apply {
            bind_at = data.bindAt
            firmware_revision = data.firmwareRevision
            internal_model = data.internalModel
            mac = data.mac
            scale_name = data.scaleName
            user_id = data.userId
            wristband_bind_id = data.wristbandBindId
        }

    /**
     * Builds a bind record from a scan result alone, so bind_at, firmware_revision and
     * wristband_bind_id are not set and keep the BindWrist defaults. When such a record is read
     * back through toWristbandBindBean, null values there become 0 or an empty string.
     */
    fun toOfflineBindWrist(deviceScanBean: DeviceScanBean, userId: String): BindWrist =
        BindWrist().apply {
            user_id = userId
            internal_model = deviceScanBean.internalModel
            mac = deviceScanBean.mac
            scale_name = deviceScanBean.scaleName
        }

    fun toWristData(wristHealthData: WristHealthData, userId: String): WristData =
        WristData().apply {
            burn_calories = wristHealthData.burn_calories.toLong()
            conscious_sleep_time = wristHealthData.conscious_sleep_time.toLong()
            current_heart_rate = wristHealthData.current_heart_rate.toLong()
            deep_sleep_time = wristHealthData.deep_sleep_time.toLong()
            distance = wristHealthData.distance.toDouble()
            heart_rate_record = wristHealthData.heart_rate_record
            light_sleep_time = wristHealthData.light_sleep_time.toLong()
            sleep_end_time = wristHealthData.sleep_end_time
            sleep_record = wristHealthData.sleep_record
            sleep_start_time = wristHealthData.sleep_start_time
            // Sleep duration is derived here rather than read from the device: for example, a
            // start of 1000 and an end of 4600 give 3600, in the same units as the two timestamps.
            // The value is not clamped, so an end before the start gives a negative duration.
            sleep_time = wristHealthData.sleep_end_time - wristHealthData.sleep_start_time
            sport_record = wristHealthData.sport_record
            this.user_id = userId
            // The date string is formatted from dayTimeStamp, which Date(Long) treats as
            // milliseconds since the epoch. toWristData(WristDataBean) later parses this string
            // back to rebuild day_timestamp.
            create_date = DateUtils.dateToString(Date(wristHealthData.dayTimeStamp))
            day_timestamp = wristHealthData.dayTimeStamp
            walk_step = wristHealthData.walk_step.toLong()
            // The goal comes from the band configuration at the moment of conversion, not from the
            // device data, so a record stores whatever goal was configured when it was converted.
            walk_goal = BandConfigUtils.initSportGoal().sportGoal.toLong()
            // New records from the device always start with state 0.
            state = 0
            // These four lines only read properties and assign nothing, so id, wristband_id,
            // created_at and updated_at keep the WristData defaults.
            id
            wristband_id
            created_at
            updated_at
        }

    /**
     * Copies id, wristband_id and the timestamps along with the health values, so a bean made here
     * carries the stored row's identity. sleep_time is recomputed from end minus start instead of
     * being copied.
     */
    fun toWristDataBean(wristData: WristData): WristDataBean =
        WristDataBean().apply {
            id = wristData.id
            burn_calories = wristData.burn_calories.toLong()
            conscious_sleep_time = wristData.conscious_sleep_time.toLong()
            current_heart_rate = wristData.current_heart_rate.toLong()
            deep_sleep_time = wristData.deep_sleep_time.toLong()
            distance = wristData.distance.toDouble()
            heart_rate_record = wristData.heart_rate_record
            light_sleep_time = wristData.light_sleep_time.toLong()
            sleep_end_time = wristData.sleep_end_time
            sleep_record = wristData.sleep_record
            sleep_start_time = wristData.sleep_start_time
            sleep_time = wristData.sleep_end_time - wristData.sleep_start_time
            sport_record = wristData.sport_record
            user_id = wristData.user_id
            create_date = wristData.create_date
            day_timestamp = wristData.day_timestamp
            walk_step = wristData.walk_step.toLong()
            walk_goal = wristData.walk_goal
            wristband_id = wristData.wristband_id
            created_at = wristData.created_at
            updated_at = wristData.updated_at
            state = wristData.state
        }

    fun toWristInfo(bean: WristbandModelBean): WristInfo =
        WristInfo().apply {
            ble_broadcast_version = bean.bleBroadcastVersion
            ble_profile_version = bean.bleProfileVersion
            hw_ble_version = bean.hwBleVersion
            hw_software_version = bean.hwSoftwareVersion
            internal_model = bean.internalModel
            model = bean.model
            scale_name = bean.scaleName
            wristband_model_id = bean.wristbandModelId
            category = bean.category
            logo = bean.logo
        }

    /**
     * A null entity gives null instead of an empty bean. Missing bind_at and firmware_revision
     * become 0, and a missing bind id becomes an empty string, so the bean's non-null fields are
     * always filled.
     */
    fun toWristbandBindBean(wrist: BindWrist?): WristbandBindBean? {
        if (wrist == null) {
            return null
        }
        return WristbandBindBean().apply {
            bindAt = wrist.bind_at ?: 0
            firmwareRevision = wrist.firmware_revision ?: 0
            internalModel = wrist.internal_model
            mac = wrist.mac
            scaleName = wrist.scale_name
            userId = wrist.user_id
            wristbandBindId = wrist.wristband_bind_id ?: ""
        }
    }

    fun toWristbandModelBean(wristInfo: WristInfo?): WristbandModelBean? {
        if (wristInfo == null) {
            return null
        }
        return WristbandModelBean().apply {
            // The four version fields are narrowed with toInt when moving from the entity to the
            // bean.
            bleBroadcastVersion = wristInfo.ble_broadcast_version.toInt()
            bleProfileVersion = wristInfo.ble_profile_version.toInt()
            hwBleVersion = wristInfo.hw_ble_version.toInt()
            hwSoftwareVersion = wristInfo.hw_software_version.toInt()
            internalModel = wristInfo.internal_model
            model = wristInfo.model
            scaleName = wristInfo.scale_name
            wristbandModelId = wristInfo.wristband_model_id
            category = wristInfo.category
            logo = wristInfo.logo
        }
    }

    /**
     * Does the same mapping as toWristInfo(WristbandModelBean), but reads from the model bean
     * nested in the details. As before, created_at and updated_at are only read here and never
     * set.
     */
    fun toWristInfo(onWristDetails: OnWristDetails): WristInfo =
        WristInfo().apply {
            ble_broadcast_version = onWristDetails.wristbandModelBean.bleBroadcastVersion
            ble_profile_version = onWristDetails.wristbandModelBean.bleProfileVersion
            hw_ble_version = onWristDetails.wristbandModelBean.hwBleVersion
            hw_software_version = onWristDetails.wristbandModelBean.hwSoftwareVersion
            internal_model = onWristDetails.wristbandModelBean.internalModel
            model = onWristDetails.wristbandModelBean.model
            scale_name = onWristDetails.wristbandModelBean.scaleName
            wristband_model_id = onWristDetails.wristbandModelBean.wristbandModelId
            created_at
            updated_at
            category = onWristDetails.wristbandModelBean.category
            logo = onWristDetails.wristbandModelBean.logo
        }

    fun toWristData(wristDataBean: WristDataBean): WristData =
        WristData().apply {
            burn_calories = wristDataBean.burn_calories.toLong()
            conscious_sleep_time = wristDataBean.conscious_sleep_time.toLong()
            current_heart_rate = wristDataBean.current_heart_rate.toLong()
            deep_sleep_time = wristDataBean.deep_sleep_time.toLong()
            distance = wristDataBean.distance.toDouble()
            heart_rate_record = wristDataBean.heart_rate_record
            light_sleep_time = wristDataBean.light_sleep_time.toLong()
            sleep_end_time = wristDataBean.sleep_end_time
            sleep_record = wristDataBean.sleep_record
            sleep_start_time = wristDataBean.sleep_start_time
            // As in the other converters, sleep_time is derived from end minus start, so any
            // sleep_time already in the bean is ignored.
            sleep_time = wristDataBean.sleep_end_time - wristDataBean.sleep_start_time
            sport_record = wristDataBean.sport_record
            user_id = wristDataBean.user_id
            create_date = wristDataBean.create_date
            // day_timestamp is rebuilt from the create_date string, via DateUtils.stringToDate and
            // then getZeroTimestamp, instead of being copied from the bean. The result therefore
            // depends on create_date parsing with the same format that toWristData wrote.
            day_timestamp = DateUtils.getZeroTimestamp(DateUtils.stringToDate(wristDataBean.create_date))
            walk_step = wristDataBean.walk_step.toLong()
            walk_goal = wristDataBean.walk_goal
            wristband_id = wristDataBean.wristband_id
            created_at = wristDataBean.created_at
            updated_at = wristDataBean.updated_at
            state = wristDataBean.state
        }
}
