/*
 * Connects, disconnects and queries a wristband over BLE through WristBleService, and copies a
 * settings bean into local storage. Both connect paths build a WristDevice from a mac, a BLE name
 * and an internal model, and call connectDev only while WristHandlerManager.isNeedReconnectWrist
 * is true. saveWristBandSetting sends alarms to AlarmClockUtils and the sit reminder to
 * WristBandSedentary.saveSet. It writes every other setting as a key/value pair through
 * BandConfigRepositoryImpl.persistentValueById. The object keeps no state of its own, so its
 * methods can be called in any order.
 */
package com.yolanda.health.qingniuplus.wristband

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.dravanex.wrist.ble.WristBleService
import com.dravanex.wrist.model.WristDevice
import com.yolanda.health.qingniuplus.util.date.DateUtils
import com.yolanda.health.qingniuplus.util.db.repository.wrist.BandConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.wrist.WristRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.wristband.bean.AlarmClockBean
import com.yolanda.health.qingniuplus.wristband.bean.OnUploadWristSettingBean
import com.yolanda.health.qingniuplus.wristband.bean.WristBandSedentary
import com.yolanda.health.qingniuplus.wristband.bean.WristbandBindBean
import com.yolanda.health.qingniuplus.wristband.bean.WristbandModelBean
import com.yolanda.health.qingniuplus.wristband.consts.WristbandConsts
import com.yolanda.health.qingniuplus.wristband.util.AlarmClockUtils
import com.yolanda.health.qingniuplus.wristband.util.BandConfigUtils
import com.yolanda.health.qingniuplus.wristband.util.WristHandlerManager
import com.yolanda.jsbridgelib.permission.PermissionCenter
import java.util.Date

object WristUtils {

    const val INDEX_HEADER = "index_header"//头部
    const val INDEX_BODY_WRIST = "index_body_wrist"//手环页面
    const val INDEX_BODY_SLEEP = "index_body_sleep"//手环睡眠
    const val INDEX_BODY_HEART = "index_body_heart"//手环心率

    /**
     * 根据mac地址连接手环
     *
     * @param mac mac地址
     */
    @SuppressLint("CheckResult")
    fun FragmentActivity.connectWrist(mac: String, isDirect: Boolean = false) {
        // With no stored record for this mac, bind is null and the device falls back to the
        // default wrist name and internal model from WristbandConsts.
        val bind = WristRepositoryImpl.fetchBindWristByMac(mac)
        val wristDevice = WristDevice()
        wristDevice.setBleName(bind?.scaleName ?: WristbandConsts.WRIST_NAME)
        wristDevice.setInternalModel(bind?.internalModel ?: WristbandConsts.WRIST_INTERNAL_MODEL_DEFAULT)
        wristDevice.setMac(mac)

        // The flag is read before the permission request, so the callback uses its value at call
        // time, not at the moment the user answers.
        val isNeedReconnectWrist = WristHandlerManager.isNeedReconnectWrist

        // If permission is refused or the flag was false, nothing happens and the caller is not
        // told.
        PermissionCenter.requestScanAndConnectPermission(this) { isGrant ->
            if (isGrant && isNeedReconnectWrist) {
                WristBleService.connectDev(this, wristDevice, isDirect)
            }
        }
    }

    fun disconnectWrist(context: Context) {
        WristBleService.disconnect(context)
    }

    /**
     * 获取手环连接状态
     * @return 手环连接状态
     */
    fun getWristConnectState(context: Context): Int {
        // The int is passed through unchanged from WristBleService.getBleState.
        return WristBleService.getBleState(context)
    }

    /**
     * 通过 以下方式判断购买的手环是否是AI手环: [WristbandModelBean.category] 的值为2:智能手环
     * @return 手环是否是AI手环
     */
    fun isWillGoWrist(): Boolean {
        // Every missing link returns false: no wrist bound to the master user, or no model info
        // for its name and internal model. Only category 2 returns true.
        val bindWrist = WristRepositoryImpl.fetchBindWrist(UserManager.masterUser.userId)
        if (bindWrist != null) {
            val wristInfo = WristRepositoryImpl.fetchWristInfo(
                bindWrist.scaleName,
                bindWrist.internalModel
            )
            if (wristInfo != null) {
                if (wristInfo.category == 2) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * 将手环设置信息保存到本地
     */
    fun saveWristBandSetting(t: OnUploadWristSettingBean) {
        //闹钟
        if (!t.alarms.isNullOrEmpty()) {
            for (alarms in t.alarms) {
                val alarmBean = AlarmClockBean()
                alarmBean.index = alarms.id
                alarmBean.alarmName = alarms.name
                alarmBean.status = (alarms.open == 1)
                // alarms.time is added as seconds to today's zero timestamp, then formatted as
                // HH:mm and split. For example, 27000 gives 07:30, so hour 7 and minute 30, if the
                // zero timestamp is local midnight.
                val millis = DateUtils.getZeroTimestamp(Date()) + alarms.time.toLong() * 1000
                val date = Date(millis)
                val timeStr = DateUtils.dateToString(date, "HH:mm")
                val timeArray = timeStr.split(":")
                alarmBean.hour = timeArray[0].toInt()
                alarmBean.minute = timeArray[1].toInt()
                alarmBean.weekDate = BandConfigUtils.initRepeatFromWristSetting(alarms.repeat)
                // Each alarm is saved on its own, keyed by its id as index.
                AlarmClockUtils.saveAlarmClock(alarmBean)
            }
        }
        //运动目标
        if (t.goal != null) {
            // A sport goal of zero or below is not written, so the stored goal stays unchanged.
            if (t.goal.sport > 0) {
                BandConfigRepositoryImpl.persistentValueById(
                    "key_wrist_sportgoal_value",
                    t.goal.sport
                )
            }
        }
        // The length, time and language units are stored as they arrive, without conversion.
        if (t.unit != null) {
            BandConfigRepositoryImpl.persistentValueById(
                "key_wrist_length",
                t.unit.length
            )
            BandConfigRepositoryImpl.persistentValueById(
                "key_wrist_time",
                t.unit.time
            )
            BandConfigRepositoryImpl.persistentValueById(
                "key_wrist_language",
                t.unit.language
            )
        }
        if (t.sitRemind != null) {
            val status = t.sitRemind.open == 1
            // The start and end times go through the same seconds-to-HH:mm conversion as the
            // alarms.
            val startTimeLong =
                DateUtils.getZeroTimestamp(Date()) + t.sitRemind.startTime.toLong() * 1000
            val startDate = Date(startTimeLong)
            val startTimeStr = DateUtils.dateToString(startDate, "HH:mm")
            val startTimeArray = startTimeStr.split(":")
            val sRemainderStartHour = startTimeArray[0].toInt()
            val sRemainderStartMinute = startTimeArray[1].toInt()

            val endTimeLong =
                DateUtils.getZeroTimestamp(Date()) + t.sitRemind.endTime.toLong() * 1000
            val endDate = Date(endTimeLong)
            val endTimeStr = DateUtils.dateToString(endDate, "HH:mm")
            val endTimeArray = endTimeStr.split(":")
            val sRemainderEndHour = endTimeArray[0].toInt()
            val sRemainderEndMinute = endTimeArray[1].toInt()

            val reminderInterval = t.sitRemind.interval
            val repeat = BandConfigUtils.initRepeatFromWristSetting(t.sitRemind.repeat)
            val wristBandSedentary = WristBandSedentary(
                status,
                reminderInterval,
                sRemainderStartHour,
                sRemainderStartMinute,
                sRemainderEndHour,
                sRemainderEndMinute,
                repeat
            )
            WristBandSedentary.saveSet(wristBandSedentary)
        }
        //防丢器
        val loseRemindStatus = t.loseRemind == 1
        BandConfigRepositoryImpl.persistentValueById(
            "key_wrist_anti_loss_status",
            loseRemindStatus
        )
        //找手机
        val findPhoneStatus = t.findPhone == 1
        BandConfigRepositoryImpl.persistentValueById(
            "key_wrist_find_phone_status",
            findPhoneStatus
        )
        //抬手亮屏
        val handScreenStatus = t.handScreen == 1
        BandConfigRepositoryImpl.persistentValueById(
            "key_wrist_brightenscreen_status",
            handScreenStatus
        )
        // warnOpen and warnNum are stored as raw values. The other heart-rate switches are turned
        // into booleans by comparing them with 1.
        if (t.heartRate != null) {
            //最大心率
            BandConfigRepositoryImpl.persistentValueById(
                "key_max_heart_rate",
                t.heartRate.customMax
            )

            BandConfigRepositoryImpl.persistentValueById(
                "key_wrist_max_heartrate_status",
                (t.heartRate.customOpen == 1)
            )
            //心率监测
            BandConfigRepositoryImpl.persistentValueById(
                "key_wrist_heartrate_status",
                (t.heartRate.autoMeasureOpen == 1)
            )
            //心率间隔
            BandConfigRepositoryImpl.persistentValueById(
                "key_wrist_heartrate_interval",
                t.heartRate.autoMeasureInterval
            )
            //心率预警
            BandConfigRepositoryImpl.persistentValueById(
                "key_wrist_heartrate_warn_open",
                t.heartRate.warnOpen
            )
            BandConfigRepositoryImpl.persistentValueById(
                "key_wrist_heartrate_warn_num",
                t.heartRate.warnNum
            )
        }
        // The mute setting is written only when present, so an absent one keeps the earlier stored
        // status.
        val mute = t.mute
        if (mute != null) {
            BandConfigRepositoryImpl.persistentValueById(
                "key_wrist_set_sedentary_dnd_status",
                mute.open == 1
            )
        }
        val thirdRemind = t.thirdRemind
        if (thirdRemind != null) {
            BandConfigRepositoryImpl.persistentValueById(
                "key_intelligent_reminder_delay",
                thirdRemind.callDelay
            )
            //开关按位存放，左侧补0至18位
            var rateTypeByB = Integer.toBinaryString(thirdRemind.open)
            // Padding guarantees at least five characters, so the lookup at length-5 below never
            // uses a negative index. A negative open already gives 32 digits and needs no padding.
            if (rateTypeByB.length < 18) {
                val s = StringBuilder()
                for (index in 0 until 18 - rateTypeByB.length) {
                    s.append("0")
                }
                s.append(rateTypeByB)
                rateTypeByB = s.toString()
            }
            // Counting from the right, call reads bit 0, sms bit 1, wechat bit 3 and qq bit 4, and
            // bit 2 is skipped. For example, open = 9 gives "…001001", so call '1', sms '0',
            // wechat '1', qq '0'. The values stored are the characters '0' and '1', not booleans.
            val call = rateTypeByB[rateTypeByB.length - 1]
            val sms = rateTypeByB[rateTypeByB.length - 1 - 1]
            val wechat = rateTypeByB[rateTypeByB.length - 1 - 3]
            val qq = rateTypeByB[rateTypeByB.length - 1 - 4]
//            来电提醒开关
            BandConfigRepositoryImpl.persistentValueById(
                "key_call_phone_status",
                call
            )
//            短信提醒开关
            BandConfigRepositoryImpl.persistentValueById(
                "key_intelligent_reminder_sms",
                sms
            )
//            微信提醒开关
            BandConfigRepositoryImpl.persistentValueById(
                "key_intelligent_reminder_wechat",
                wechat
            )
//            QQ提醒开关
            BandConfigRepositoryImpl.persistentValueById(
                "key_intelligent_reminder_qq",
                qq
            )
        }

    }


    /**
     * This has the same effect as disconnectWrist(context), for callers that are already inside an
     * Activity.
     */
    fun Activity.disconnectWrist() {
        WristBleService.disconnect(this)
    }

    /**
     * Unlike the FragmentActivity version, this uses the bean's name and internal model with no
     * defaults and asks for no permission. The reconnect flag is checked at once.
     */
    fun connectWrist(
        context: Context,
        wristbandBindBean: WristbandBindBean,
        isDirect: Boolean = false
    ) {
        val wristDevice = WristDevice()
        wristDevice.setBleName(wristbandBindBean.scaleName)
        wristDevice.setInternalModel(wristbandBindBean.internalModel)
        wristDevice.setMac(wristbandBindBean.mac)
        val isNeedReconnectWrist = WristHandlerManager.isNeedReconnectWrist
        if (isNeedReconnectWrist) {
            WristBleService.connectDev(context, wristDevice, isDirect)
        }
    }
}
