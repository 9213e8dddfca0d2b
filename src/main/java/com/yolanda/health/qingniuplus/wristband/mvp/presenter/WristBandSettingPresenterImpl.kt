/*
 * Builds the wristband settings rows for the view and packs the stored band settings into one
 * upload object. initData leads to initWristbandSettingData, which calls buildListModel once per
 * row; buildListModel asks initStatusStr for each row's status text, using BandConfigUtils and the
 * notification-permission check. uploadWristBandSetting reads the bound wrist record, sync
 * versions, alarm clocks and band config. It turns clock times into seconds since midnight and
 * on/off flags into 0/1 values or bit masks. It then serializes the object to JSON and passes it
 * to the lazily created model.
 */
package com.yolanda.health.qingniuplus.wristband.mvp.presenter

import android.content.Context
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.base.mvp.presenter.BasePresenter
import com.yolanda.health.qingniuplus.base.net.DataDecoderUtils
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.wrist.WristRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.wristband.bean.OnUploadWristSettingBean
import com.yolanda.health.qingniuplus.wristband.bean.WristbandSettingBean
import com.yolanda.health.qingniuplus.wristband.mvp.contact.WristBandSettingContact
import com.yolanda.health.qingniuplus.wristband.mvp.model.WristBandSettingModel
import com.yolanda.health.qingniuplus.wristband.mvp.view.WristBandSettingView
import com.yolanda.health.qingniuplus.wristband.util.AlarmClockUtils
import com.yolanda.health.qingniuplus.wristband.util.BandConfigUtils
import com.yolanda.jsbridgelib.permission.PermissionCenter
import kotlin.math.pow

class WristBandSettingPresenterImpl(val mView: WristBandSettingView) :
    BasePresenter<WristBandSettingView>(mView), WristBandSettingContact {

    /**
     * Created on first use, which only happens in uploadWristBandSetting, so building the list
     * never creates the model.
     */
    private val mModel: WristBandSettingModel by lazy {
        WristBandSettingModel(this)
    }

    /**
     * isGroupFirst and isGroupLast mark where a row sits in its visual group. The name is resolved
     * through context, so if context is null the row's nameStringRes stays null.
     */
    private fun buildListModel(
        iconRes: Int,
        nameRes: Int,
        type: Int,
        isGroupFirst: Boolean,
        isGroupLast: Boolean
    ): WristbandSettingBean {
        val wristItemBean = WristbandSettingBean().apply {
            this.iconRes = iconRes
            nameStringRes = context?.resources?.getString(nameRes)
            settingType = type
            this.isGroupFirst = isGroupFirst
            this.isGroupLast = isGroupLast
            // Status is captured once when the row is built, so the list shows the state at the
            // time initData ran; initData must run again to show later changes.
            statusStr = initStatusStr(type)
            // 固件升级
            if (type == 11) {
                // Only the firmware update row (type 11) gets the update dot; other rows leave
                // isShowPoint at its default.
                isShowPoint = BandConfigUtils.isShowUpdatePoint()
            }
        }
        return wristItemBean
    }

    /**
     * Types with no branch here (3, 6, 8, 9, 10) return an empty status. Type 11 returns the
     * update info text straight away instead of going through statusStr.
     */
    private fun initStatusStr(type: Int): String {
        var statusStr = ""
        when (type) {
            // 来电提醒
            0 -> {
                // Permission is checked before the stored flags, so "未授权" wins even when call
                // reminders are stored as on. bands[0] is the on flag and bands[1] picks the
                // delayed label.
                if (PermissionCenter.isNotificationServiceSwitchOn(mView.mContext)) {
                    val bands = BandConfigUtils.initCallRemind()
                    statusStr = if (bands[0]) {
                        if (bands[1]) {
                            "来电3秒后提醒"
                        } else {
                            "已开启"
                        }
                    } else {
                        "未开启"
                    }
                } else {
                    statusStr = "未授权"
                }

            }
            // 久坐提醒
            1 -> {
                statusStr =
                    if (BandConfigUtils.initSedentary().enable) {
                        "已开启"
                    } else {
                        "未开启"
                    }
            }
            // 消息提醒
            2 -> {
                val messageRemindArray = BandConfigUtils.initMessageRemind()

                // Collects the false entries so their count can be compared to the total. For
                // [true, false, false] the count is 2, not 3, so the permission check decides the
                // label. An empty array gives 0 == 0 and shows "未开启". Unlike calls, the all-off
                // check comes before the permission check.
                val messageRemindList: MutableList<Boolean> = ArrayList()
                for (value in messageRemindArray) {
                    if (!value) {
                        messageRemindList.add(value)
                    }
                }
                statusStr = if (messageRemindList.size == messageRemindArray.size) {
                    "未开启"
                } else if (!PermissionCenter.isNotificationServiceSwitchOn(mView.mContext)) {
                    "未授权"
                } else {
                    "已开启"
                }
            }
            // 抬腕亮屏
            4 -> {
                statusStr = if (BandConfigUtils.initBrightenScreenStatus()) {
                    "已开启"
                } else {
                    "未开启"
                }
            }
            // 闹钟
            7 -> {
                val wristAlarms = BandConfigUtils.initAlarmClocks(mView.mContext)
                // Counts only enabled alarms, so 2 enabled out of 5 shows "2个".
                val list = wristAlarms.filter {
                    it.isEnable
                }
                statusStr = if (list.isNotEmpty()) {
                    list.size.toString() + "个"
                } else {
                    "未开启"
                }
            }
            // 固件升级
            11 -> {
                return BandConfigUtils.fetchUpdateInfo()
            }

            // 心率
            5 -> {
                statusStr = if (BandConfigUtils.initHeartRateStatus()) {
                    "已开启"
                } else {
                    "未开启"
                }
            }
        }
        return statusStr
    }

    /**
     * Row order and group flags set the layout. Types 0–2 form one group, 3–8 another, and 9 with
     * 11 a third. Unbind (10) is last and forms a group of its own, with icon 0.
     */
    private fun initWristbandSettingData() {
        val wristList: ArrayList<WristbandSettingBean> = ArrayList()
        wristList += buildListModel(
            R.drawable.wristband_setting_call_icon,
            R.string.wristband_setting_call, 0, true, false
        )
        wristList += buildListModel(
            R.drawable.wristband_setting_sitting_icon,
            R.string.wristband_setting_sitting, 1, false, false
        )
        wristList += buildListModel(
            R.drawable.wristband_setting_message_icon,
            R.string.wristband_setting_message, 2, false, true
        )
        wristList += buildListModel(
            R.drawable.wristband_setting_sport_goal_icon,
            R.string.wristband_setting_sport_goal, 3, true, false
        )
        wristList += buildListModel(
            R.drawable.wristband_setting_brighten_screen_icon,
            R.string.wristband_setting_brighten_screen, 4, false, false
        )
        wristList += buildListModel(
            R.drawable.wristband_setting_heart_rate_icon,
            R.string.wristband_setting_heart_rate, 5, false, false
        )
        wristList += buildListModel(
            R.drawable.wristband_setting_heart_rate_range_icon,
            R.string.wristband_setting_heart_rate_range,
            6,
            false,
            false
        )
        wristList += buildListModel(
            R.drawable.wristband_setting_alarm_clock_icon,
            R.string.wristband_setting_alarm_clock, 7, false, false
        )
        wristList += buildListModel(
            R.drawable.wristband_setting_take_photos_icon,
            R.string.wristband_setting_take_photos, 8, false, true
        )
        wristList += buildListModel(
            R.drawable.wristband_setting_restart_device_icon,
            R.string.wristband_setting_restart_device, 9, true, false
        )
        wristList += buildListModel(
            R.drawable.wristband_setting_update,
            R.string.wristband_setting_update, 11, false, true
        )
        wristList += buildListModel(
            0, R.string.wristband_setting_device_unbind,
            10, true, true
        )
        // If the view is already detached, view is null and the built list is dropped.
        view?.refreshData(wristList)
    }

    fun initData() {
        initWristbandSettingData()
    }

    /**
     * Returns without uploading if the master user has no bound wrist. Missing sync versions are
     * sent as 0.
     */
    fun uploadWristBandSetting(context: Context) {
        val currentUserId = UserManager.getMasterUser().userId
        val wristbandBindBean =
            WristRepositoryImpl.fetchBindWrist(currentUserId) ?: return
        val bleVer = SystemConfigRepositoryImpl.getIntValue(
            "wrist_sync_ble_version", 0, currentUserId
        )
        val firmwareVersion = SystemConfigRepositoryImpl.getIntValue(
            "wrist_sync_firmwareVersion", 0, currentUserId
        )

        val wristbandSettingDto = OnUploadWristSettingBean()
        wristbandSettingDto.internalModel = wristbandBindBean.internalModel
        wristbandSettingDto.mac = wristbandBindBean.mac
        wristbandSettingDto.bleVer = bleVer
        wristbandSettingDto.scaleVer = firmwareVersion

        val alarms: MutableList<OnUploadWristSettingBean.AlarmsBean> = ArrayList()
        val alarmClocks = AlarmClockUtils.initAlarmClocks(context)
        for (alarmClock in alarmClocks) {
            val alarmsBean = OnUploadWristSettingBean.AlarmsBean()
            alarmsBean.id = alarmClock.index
            alarmsBean.name = alarmClock.alarmName
            alarmsBean.open = if (alarmClock.status) 1 else 0
            // Seconds since midnight: 7:30 gives 7*3600 + 30*60 = 27000.
            alarmsBean.time = alarmClock.hour * 60 * 60 + alarmClock.minute * 60
            alarmsBean.type = 0
            val weekStr = alarmClock.weekDate
            val weeks: MutableList<Int> = ArrayList()
            // weekDate must be comma-separated integers; Integer.valueOf throws
            // NumberFormatException on any other entry, including an empty string.
            weekStr.split(",").forEach {
                weeks += Integer.valueOf(it)
            }

            // 定义结果变量
            var result = 0
            // Reversing makes the last list entry bit 0. For "1,0,0,0,0,0,1" the reversed list has
            // 1 at indexes 0 and 6, giving 1 + 64 = 65. For "0,0,0,0,0,1,1" the result is 1 + 2 =
            // 3.
            weeks.reversed().forEachIndexed { index, value ->
                if (value == 1) {
                    // 计算权重（从右到左依次对应 2^0、2^1……）
                    result += 2.0.pow(index).toInt()
                }
            }

            alarmsBean.repeat = result
            alarms += alarmsBean
        }
        wristbandSettingDto.alarms = alarms

        // Only an alias for the BandConfigUtils object; every value below comes from the same
        // stored config.
        val wristBandSettingData = BandConfigUtils
        val wristGoal = wristBandSettingData.initSportGoal()
        val goalBean = OnUploadWristSettingBean.GoalBean()
        goalBean.sport = wristGoal.sportGoal
        goalBean.sleep = wristGoal.sleepGoal
        wristbandSettingDto.goal = goalBean

        val unitBean = OnUploadWristSettingBean.UnitBean()
        unitBean.language = wristBandSettingData.initLanguage()
        unitBean.length = wristBandSettingData.initLength()
        unitBean.time = wristBandSettingData.initDayTime()
        wristbandSettingDto.unit = unitBean

        val sedentary = wristBandSettingData.initSedentary()
        val sitRemindBean = OnUploadWristSettingBean.SitRemindBean()
        sitRemindBean.open = if (sedentary.enable) 1 else 0
        // Same seconds-since-midnight conversion as the alarms, so 22:00 gives 79200.
        sitRemindBean.startTime = sedentary.startHour * 60 * 60 + sedentary.startMinute * 60
        sitRemindBean.endTime = sedentary.endHour * 60 * 60 + sedentary.endMinute * 60
        sitRemindBean.interval = sedentary.timeSpace
        // 2^0 到 2^6 全部置位
        sitRemindBean.repeat = 127
        wristbandSettingDto.sitRemind = sitRemindBean

        wristbandSettingDto.loseRemind = if (wristBandSettingData.initAntiLoss()) 1 else 0
        wristbandSettingDto.findPhone = if (wristBandSettingData.initFindPhoneStatus()) 1 else 0
        wristbandSettingDto.handScreen =
            if (wristBandSettingData.initBrightenScreenStatus()) 1 else 0

        val heartRateBean = OnUploadWristSettingBean.HeartRateBean()
        heartRateBean.customMax = wristBandSettingData.initMaxHeartRate()
        // customOpen and autoMeasureOpen both come from the same heart rate switch, so they are
        // always equal.
        heartRateBean.customOpen = if (wristBandSettingData.initHeartRateStatus()) 1 else 0
        heartRateBean.autoMeasureInterval =
            wristBandSettingData.initAutoMeasureInterval()
        heartRateBean.autoMeasureOpen = if (wristBandSettingData.initHeartRateStatus()) 1 else 0

        heartRateBean.warnOpen = if (wristBandSettingData.initWarnOpen()) 1 else 0
        heartRateBean.warnNum = wristBandSettingData.initWarnNum()
        wristbandSettingDto.heartRate = heartRateBean

        val wristNoDisturb = wristBandSettingData.initDisturb()
        val muteBean = OnUploadWristSettingBean.MuteBean()
        muteBean.open = if (wristNoDisturb.isEnable) 1 else 0
        // Start and end are converted separately, so an overnight window such as 22:00–7:00 is
        // sent as 79200 and 25200, with start greater than end.
        muteBean.startTime = wristNoDisturb.startHour * 60 * 60 + wristNoDisturb.startMinute * 60
        muteBean.endTime = wristNoDisturb.endHour * 60 * 60 + wristNoDisturb.endMinute * 60
        wristbandSettingDto.mute = muteBean
        val messageRemindArray = wristBandSettingData.initMessageRemind()
        val callRemindArray = BandConfigUtils.initCallRemind()
        // Only the call on flag is used here; the 3-second delay flag is not read. callDelay comes
        // from initMsgCallDelay instead.
        val callRemind = callRemindArray[0]
        // Indexes 0, 1 and 2 map to SMS, social and other messages, so the array needs at least
        // three entries.
        val radioMsg = messageRemindArray[0]
        val socialMsg = messageRemindArray[1]
        val otherMsg = messageRemindArray[2]

        // Only bits 0, 1, 3 and 4 are ever added, so bit 2 (value 4) stays clear. Calls plus
        // social messages give 1 + 8 = 9.
        var openValue = 0
        if (callRemind) {  // 来电提醒
            // 0b00000001 = 1
            openValue += 2.0.pow(0).toInt()
        }
        if (radioMsg) {  // 短信提醒
            // 0b00000010 = 2
            openValue += 2.0.pow(1).toInt()
        }
        if (socialMsg) {  // 社交信息
            // 0b00001000 = 8
            openValue += 2.0.pow(3).toInt()
        }
        if (otherMsg) { //其他信息
            // 0b00010000 = 16
            openValue += 2.0.pow(4).toInt()
        }
        val thirdRemindBean = OnUploadWristSettingBean.ThirdRemindBean()
        thirdRemindBean.open = openValue
        thirdRemindBean.callDelay = wristBandSettingData.initMsgCallDelay()
        wristbandSettingDto.thirdRemind = thirdRemindBean

        // The object goes out as a JSON string; the model handles sending it and any result.
        val wristData = DataDecoderUtils.toJson(wristbandSettingDto)
        mModel.uploadWristBandSetting(wristData)
    }
}
