/*
 * Reads per-user band settings from BandConfigRepositoryImpl and turns them into wrist SDK models
 * or plain values, with a fixed default for each setting that has nothing stored. Firmware update
 * details are written by saveWristUpdateVersionBean under four keys and read back by
 * fetchWristUpdateVersionBean, fetchUpdateInfo and isShowUpdatePoint, all keyed by the master
 * user's id. The device settings are keyed by the current user's id instead, so the two groups can
 * belong to different users. The object holds no state of its own, and every call reads the
 * repository again.
 */
package com.yolanda.health.qingniuplus.wristband.util

import android.content.Context
import com.dravanex.wrist.model.WristAlarm
import com.dravanex.wrist.model.WristBleUser
import com.dravanex.wrist.model.WristGoal
import com.dravanex.wrist.model.WristNoDisturb
import com.dravanex.wrist.model.WristSedentary
import com.yolanda.health.qingniuplus.util.db.repository.wrist.BandConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.wrist.WristRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.wristband.bean.WristBandSedentary
import com.yolanda.health.qingniuplus.wristband.bean.WristbandVersionBean
import java.util.Date

object BandConfigUtils {


    /**
     * Builds the band user from the master user; the birthday is stored in seconds and multiplied
     * by 1000 for Date, and height is truncated by toInt, so 172.9 becomes 172.
     */
    fun initWristUser(): WristBleUser {
        val user = UserManager.masterUser
        val wristBleUser = WristBleUser()
        wristBleUser.birthday = Date(user.birthday * 1000)
        wristBleUser.userId = user.userId
        wristBleUser.gender = user.gender
        wristBleUser.height = user.height.toInt()
        // A weight of exactly 0.0 counts as unset and is replaced by a default: 65.0 when gender
        // is 1, and 50.0 for any other gender value.
        if (user.weight != 0.0) {
            wristBleUser.weight = user.weight
        } else {
            if (user.gender == 1) {
                wristBleUser.weight = 65.0
            } else {
                wristBleUser.weight = 50.0
            }
        }
        return wristBleUser
    }

    /**
     * 获取固件更新版本
     */
    fun fetchUpdateInfo(): String {
        val userId = UserManager.masterUser.userId
        // With no bound band there is nothing to compare, so an empty string is returned and no
        // label is built.
        val bindWrist = WristRepositoryImpl.fetchBindWrist(userId) ?: return ""
        val version = bindWrist.firmwareRevision
        val updateVersion = BandConfigRepositoryImpl
            .getIntValue("wrist_update_version", 0, userId)
        // Shows the higher of the installed firmware and the saved update version; for example,
        // firmware 12 with saved 15 shows 15, and with nothing saved (0) it shows 12.
        val realVersion = if (version > updateVersion) version else updateVersion
        return "最新固件版本：$realVersion"
    }

    /**
     * 获取固件更新信息
     */
    fun fetchWristUpdateVersionBean(): WristbandVersionBean {
        // Each field falls back to an empty string or 0 when saveWristUpdateVersionBean has not
        // stored it for this user.
        val userId = UserManager.masterUser.userId
        val versionBean = WristbandVersionBean()
        versionBean.internalModel = BandConfigRepositoryImpl
            .getStringValue("wrist_update_internal_model", "", userId)
        versionBean.changelog = BandConfigRepositoryImpl
            .getStringValue("wrist_update_changelog", "", userId)
        versionBean.version = BandConfigRepositoryImpl
            .getIntValue("wrist_update_version", 0, userId)
        versionBean.downloadUrl = BandConfigRepositoryImpl
            .getStringValue("wrist_update_downloadUrl", "", userId)
        return versionBean
    }

    /**
     * 固件信息是否显示小红点
     */
    fun isShowUpdatePoint(): Boolean {
        val userId = UserManager.masterUser.userId
        val bindWrist = WristRepositoryImpl.fetchBindWrist(userId) ?: return false
        val version = bindWrist.firmwareRevision
        val updateVersion = BandConfigRepositoryImpl
            .getIntValue("wrist_update_version", 0, userId)
        // The zero check treats the default 0 as "no update info saved"; for example, firmware 12
        // with saved 15 gives true, and saved 0 gives false.
        return version < updateVersion && updateVersion != 0
    }

    fun saveWristUpdateVersionBean(versionBean: WristbandVersionBean?) {
        // A null bean is ignored, so earlier update info stays in place.
        if (versionBean == null) {
            return
        }
        val userId = UserManager.masterUser.userId
        BandConfigRepositoryImpl.saveValue("wrist_update_internal_model", versionBean.internalModel, userId)
        BandConfigRepositoryImpl.saveValue("wrist_update_changelog", versionBean.changelog, userId)
        // The same key is read by fetchUpdateInfo and isShowUpdatePoint, so saving a newer version
        // here changes both the label and the red dot.
        BandConfigRepositoryImpl.saveValue("wrist_update_version", versionBean.version, userId)
        BandConfigRepositoryImpl.saveValue("wrist_update_downloadUrl", versionBean.downloadUrl, userId)
    }

    /**
     * 是否防丢
     */
    fun initAntiLoss(): Boolean {
        return BandConfigRepositoryImpl
            .getBooleanValue("key_wrist_anti_loss_status", true, UserManager.curUser.userId)

    }

    /**
     * 免打扰
     */
    fun initDisturb(): WristNoDisturb {
        val nodisturb = BandConfigRepositoryImpl
            .getBooleanValue("key_wrist_set_sedentary_dnd_status", false, UserManager.curUser.userId)
        // Starts from the default do-not-disturb settings and replaces only the on/off status with
        // the stored flag (default false).
        val sedentary = WristBandSedentary.dndSedentary()
        sedentary.status = nodisturb
        return sedentary.transformToWristNoDisturb()
    }

    /**
     * 久坐
     */
    fun initSedentary(): WristSedentary = WristBandSedentary.initWristBandSedentary().transformToWristSedentary()

    /**
     * 闹钟
     */
    fun initAlarmClocks(context: Context): ArrayList<WristAlarm> {
        // Converts each stored alarm to the SDK type, then copies the List from map into the
        // ArrayList the return type needs.
        val list = AlarmClockUtils.initAlarmClocks(context).map {
            AlarmClockUtils.transformToWristAlarm(it)
        }
        return ArrayList(list)
    }


    /**
     * 体征
     */
    fun initHeartRateStatus(): Boolean {
        return BandConfigRepositoryImpl
            .getBooleanValue("key_wrist_heartrate_status", true, UserManager.curUser.userId)
    }

    fun initAutoMeasureInterval(): Int {
        // The interval is stored as a string (default "6") and parsed here, so a stored value that
        // is not an integer throws NumberFormatException.
        return BandConfigRepositoryImpl
            .getStringValue("key_wrist_heartrate_interval", "6", UserManager.curUser.userId).toInt()
    }

    fun initWarnOpen(): Boolean {
        return BandConfigRepositoryImpl
            .getBooleanValue("key_wrist_heartrate_warn_open", true, UserManager.curUser.userId)
    }

    fun initWarnNum(): Int {
        return BandConfigRepositoryImpl
            .getIntValue("key_wrist_heartrate_warn_num", 160, UserManager.curUser.userId)
    }

    /**
     * 心率值
     */
    fun initMaxHeartRate(): Int {
        // Stored as a string with default "150" and parsed with toInt, so it fails in the same way
        // on non-numeric text.
        return BandConfigRepositoryImpl
            .getStringValue("key_max_heart_rate", "150", UserManager.curUser.userId).toInt()
    }

    fun initCustomHeartRate(): Boolean {
        return BandConfigRepositoryImpl
            .getBooleanValue("key_wrist_max_heartrate_status", false, UserManager.curUser.userId)
    }

    /**
     * 找手机
     */
    fun initFindPhoneStatus(): Boolean {
        return BandConfigRepositoryImpl
            .getBooleanValue("key_wrist_find_phone_status", true, UserManager.curUser.userId)

    }

    /**
     * 亮屏
     */
    fun initBrightenScreenStatus(): Boolean {
        return BandConfigRepositoryImpl
            .getBooleanValue("key_wrist_brightenscreen_status", true, UserManager.curUser.userId)
    }

    /**
     * 目标步数
     */
    fun initSportGoal(): WristGoal {
        val goal = BandConfigRepositoryImpl.getIntValue("key_wrist_sportgoal_value", 5000, UserManager.curUser.userId)
        val wg = WristGoal()
        wg.sportGoal = goal
        return wg
    }

    /**
     * 信息提醒
     */
    fun initMessageRemind(): ArrayList<Boolean> {
        val userId = UserManager.curUser.userId
        val msg = BandConfigRepositoryImpl.getBooleanValue("key_intelligent_reminder_sms", false, userId)
        val wechat = BandConfigRepositoryImpl.getBooleanValue("key_intelligent_reminder_wechat", false, userId)
        val qq = BandConfigRepositoryImpl.getBooleanValue("key_intelligent_reminder_qq", false, userId)
        // Callers read this by position: index 0 is the sms flag, 1 is wechat and 2 is qq, each
        // false when unset.
        val list = ArrayList<Boolean>()
        list.add(msg)
        list.add(wechat)
        list.add(qq)
        return list
    }

    /**
     * 来电提醒
     */
    fun initCallRemind(): BooleanArray {
        val isRemindCall = BandConfigRepositoryImpl
            .getBooleanValue("key_call_phone_status", false, UserManager.curUser.userId)
        val spaceId = BandConfigRepositoryImpl.getLongValue("key_call_phone_space_item", -1, UserManager.curUser.userId)
        // Element 0 is the call-remind switch; element 1 is true once any space item id other than
        // the default -1 has been saved.
        return booleanArrayOf(isRemindCall, spaceId != -1.toLong())
    }

    /**
     * 时间制式
     */
    fun initDayTime(): Int = BandConfigRepositoryImpl
        .getIntValue("key_wrist_time", 0, UserManager.curUser.userId)

    /**
     * 公英制
     */
    fun initLength(): Int = BandConfigRepositoryImpl
        .getIntValue("key_wrist_length", 0, UserManager.curUser.userId)

    /**
     * 提醒延时
     */
    fun initMsgCallDelay(): Int = BandConfigRepositoryImpl
        .getIntValue("key_intelligent_reminder_delay", 3, UserManager.curUser.userId)

    /**
     * 手表多语言
     */
    fun initLanguage(): Int = BandConfigRepositoryImpl
        .getIntValue("key_wrist_language", 0, UserManager.curUser.userId)

    /**
     * Turns a repeat bitmask into comma-separated digits, most significant bit first, padded to at
     * least 7 digits; for example, 5 gives "101", then "0000101", then "0,0,0,0,1,0,1".
     */
    fun initRepeatFromWristSetting(repeat: Int): String {
        val strList = ArrayList<String>()
        var rString = Integer.toBinaryString(repeat)
        // Only short strings are padded; values above 127 give more than 7 digits, and a negative
        // value gives 32.
        if (rString.length < 7) {
            //位数不够，需要在前面补0
            val num = 7 - rString.length
            var result = ""
            for (j in 0 until num) {
                result += "0"
            }
            rString = result + rString
        }
        for (i in 0 until rString.length) {
            val data = rString[i].toString() + ""
            strList.add(data)
        }
        return strList.joinToString(",")
    }
}
