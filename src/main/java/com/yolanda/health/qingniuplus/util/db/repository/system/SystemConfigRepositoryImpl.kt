/*
 * A key-value settings store kept in the SystemConfig table through greenDAO, where each row is
 * found by its name together with a user id, and an empty user id marks a setting that belongs to
 * no user. Every save goes through saveValue or persistentValueById, which turn the value into
 * text (Booleans become "1" or "0") and overwrite the matching row. The typed getters parse that
 * text back and return the caller's default when no row exists. The removable, is_server and
 * has_upload columns drive deleteAllValueRemovable and the upload checks, and the battery helpers
 * read cached JSON to pick an icon and tint.
 */
package com.yolanda.health.qingniuplus.util.db.repository.system

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import com.google.gson.Gson
import com.dravanex.plus.R
import com.yolanda.health.dbutils.base.DbHelper
import com.yolanda.health.dbutils.system.SystemConfig
import com.yolanda.health.dbutils.system.dao.SystemConfigDao
import com.yolanda.health.qingniuplus.login.bean.ThirdUserInfoBean
import com.yolanda.health.qingniuplus.login.bean.WXToken
import com.yolanda.health.qingniuplus.main.bean.OnRefreshTokenBean
import com.yolanda.health.qingniuplus.measure.bean.UnknownMeasurementBean
import com.yolanda.health.qingniuplus.mine.bean.GuideInfoItem
import com.yolanda.health.qingniuplus.util.db.repository.device.ScaleRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.user.UserInfoRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object SystemConfigRepositoryImpl {

    /**
     * Opened lazily, so DbHelper must have a session ready before the first call to any method
     * here; every query and write shares this one DAO.
     */
    private val mDao: SystemConfigDao by lazy {
        DbHelper.getDaoSession().systemConfigDao
    }

    //====================save====================================start
    fun saveToken(bean: OnRefreshTokenBean) {
        // All five rows are stored with an empty user id, so they are global and are not separated
        // per account.
        saveValue(
            "LoginConstrefresh_token",
            bean.refreshToken
        )
        saveValue(
            "LoginConsttoken_type",
            bean.tokenType
        )
        saveValue(
            "LoginConstaccess_token",
            bean.accessToken
        )
        // The expiry is absolute and in seconds: with expiresIn 7200 and a clock of 1_000_000 ms,
        // the stored value is 1000 + 7200 = 8200.
        saveValue(
            "LoginConsttoken_invalidate_time",
            bean.expiresIn + System.currentTimeMillis() / 1000
        )
        saveValue("LoginConstexpires_in", bean.expiresIn)
    }

    fun saveRuncoboDeviceFlag(runcobo_device_flag: Int) {
        // Scoped to the master user's mainUserId, so each logged-in account keeps its own flag,
        // and getRuncoboDeviceFlag reads it back with 0 as the default.
        val uid = UserManager.masterUser.mainUserId
        saveValue(
            "runcobo_device_flag",
            runcobo_device_flag,
            uid
        )
    }

    fun getRuncoboDeviceFlag(): Int {
        val uid = UserManager.masterUser.mainUserId
        return getIntValue(
            "runcobo_device_flag",
            0,
            uid
        )
    }

    fun getToken(): OnRefreshTokenBean {
        // Only three of the five keys written by saveToken are read back, and any key with no row
        // becomes an empty string.
        val bean = OnRefreshTokenBean()
        bean.refreshToken = (getStringValue(
            "LoginConstrefresh_token",
            ""
        ))
        bean.tokenType = (getStringValue(
            "LoginConsttoken_type",
            ""
        ))
        bean.accessToken = (getStringValue(
            "LoginConstaccess_token",
            ""
        ))
        return bean
    }

    fun deleteValueByName(name: String, userId: String = "") {
        // Removes at most the first row matching name and user id, and does nothing if there is
        // none; the default empty user id targets the global row.
        val systemConfig = mDao.queryBuilder().where(
            SystemConfigDao.Properties.Name.eq(name),
            SystemConfigDao.Properties.User_id.eq(userId)
        )
            .limit(1)
            .unique()
        systemConfig?.run {
            mDao.delete(this)
        }
    }

    fun saveWXToken(wxToken: WXToken) {
        // Null fields are stored as empty strings, so getWXToken cannot tell a missing value from
        // an empty one.
        saveValue("wx_open_id", wxToken.openid ?: "")
        saveValue(
            "wx_union_id",
            wxToken.unionid ?: ""
        )
        saveValue(
            "wx_access_token",
            wxToken.access_token ?: ""
        )
    }

    val WXToken: WXToken
        /**
         * The explicit JVM name is needed because this property's default getter name, getWXToken,
         * would clash with the function below on the JVM.
         */
        @JvmName("wxTokenValue") get() = getWXToken()

    fun getWXToken(): WXToken {
        val bean = WXToken()
        bean.openid = (getStringValue(
            "wx_open_id",
            ""
        ))
        bean.unionid = (getStringValue(
            "wx_union_id",
            ""
        ))
        bean.access_token = (getStringValue(
            "wx_access_token",
            ""
        ))
        return bean
    }

    /**
     * 持久化的值不要把用户id传过来
     */
    fun persistentValueById(name: String, value: Any) {
        // Works like saveValue, but the row is always keyed to the current user's id and has
        // removable 0, so deleteAllValueRemovable will delete it; is_server and has_upload are not
        // set here, and the whole row is replaced.
        val config = SystemConfig()
        config.name = name
        if (value is Boolean) {
            config.value = if (value) "1" else "0"
        } else {
            config.value = value.toString()
        }
        config.user_id = UserManager.curUser.userId
        config.removable = 0
        val systemConfig = mDao.queryBuilder().where(
            SystemConfigDao.Properties.Name.eq(name),
            SystemConfigDao.Properties.User_id.eq(UserManager.curUser.userId)
        ).limit(1).unique()
        systemConfig?.run {
            config.id = this.id
        }
        mDao.insertOrReplace(config)
    }

    //将值保存，就醒id不传就是关于用户无关的配置
    fun saveValue(
        name: String, value: Any,
        userId: String = "", removable: Int = 0, uploadable: Int = 0, uploadState: Int = 0
    ) {
        // The write is an upsert: a new entity is built, and if a row with the same name and user
        // id exists, its id is copied, so insertOrReplace overwrites that row instead of adding a
        // duplicate. Every column is replaced, so saving again with the default uploadState 0
        // resets a row that had has_upload 1 back to pending.
        val config = SystemConfig()
        config.name = name
        if (value is Boolean) {
            config.value = if (value) "1" else "0"
        } else {
            config.value = value.toString()
        }
        config.user_id = userId
        config.removable = removable
        config.is_server = uploadable
        config.has_upload = uploadState
        val systemConfig = mDao.queryBuilder().where(
            SystemConfigDao.Properties.Name.eq(name),
            SystemConfigDao.Properties.User_id.eq(userId)
        ).limit(1).unique()
        systemConfig?.run {
            config.id = this.id
        }
        mDao.insertOrReplace(config)
    }

    fun getStringValue(name: String, defaultValue: String, userId: String = ""): String {
        val systemConfig = mDao.queryBuilder().where(
            SystemConfigDao.Properties.Name.eq(name),
            SystemConfigDao.Properties.User_id.eq(userId)
        )
            .limit(1).unique()
        // A missing row gives defaultValue; a row that is present returns its stored text, even
        // when that text is empty.
        return systemConfig?.let { it.value.toString() } ?: defaultValue
    }

    fun getIntValue(name: String, defaultValue: Int, userId: String = ""): Int {
        val systemConfig = mDao.queryBuilder().where(
            SystemConfigDao.Properties.Name.eq(name),
            SystemConfigDao.Properties.User_id.eq(userId)
        )
            .limit(1).unique()
        // Parsing errors are not caught: text such as "1.5" makes toInt throw
        // NumberFormatException, while text written by saveValue from an Int, such as "5", parses
        // back as 5.
        return systemConfig?.let { it.value.toInt() } ?: defaultValue
    }

    fun getFloatValue(name: String, defaultValue: Float, userId: String = ""): Float {
        val systemConfig = mDao.queryBuilder().where(
            SystemConfigDao.Properties.Name.eq(name),
            SystemConfigDao.Properties.User_id.eq(userId)
        )
            .limit(1).unique()
        // toFloat throws if the stored text is not a number, and only a missing row falls back to
        // the default.
        return systemConfig?.let { it.value.toFloat() } ?: defaultValue
    }

    fun getBooleanValue(name: String, defaultValue: Boolean, userId: String = ""): Boolean {
        val systemConfig = mDao.queryBuilder().where(
            SystemConfigDao.Properties.Name.eq(name),
            SystemConfigDao.Properties.User_id.eq(userId)
        )
            .limit(1).unique()
        // Matches how saveValue stores Booleans: "1" gives true, and "0" or any other integer
        // gives false. Text that is not an integer, such as "true", throws.
        return systemConfig?.let { it.value.toInt() == 1 } ?: defaultValue
    }

    fun getLongValue(name: String, defaultValue: Long, userId: String = ""): Long {
        val systemConfig = mDao.queryBuilder().where(
            SystemConfigDao.Properties.Name.eq(name),
            SystemConfigDao.Properties.User_id.eq(userId)
        )
            .limit(1).unique()
        // toLong throws on text that is not an integer, for example a value first stored from a
        // Double such as "3.0".
        return systemConfig?.let { it.value.toLong() } ?: defaultValue
    }

    fun getDoubleValue(name: String, defaultValue: Double, userId: String = ""): Double {
        val value = mDao.queryBuilder().where(
            SystemConfigDao.Properties.Name.eq(name),
            SystemConfigDao.Properties.User_id.eq(userId)
        )
            .limit(1).unique()
        return value?.let { it.value.toDouble() } ?: defaultValue
    }

    fun formatTimestampToDate(seconds: Long): String {
        // SimpleDateFormat here uses the device's default time zone, and the pattern does not pad:
        // the third day of the fourth month is written with "/4/3" at the end.
        val date = Date(seconds * 1000) // 将秒转换为毫秒
        val sdf = SimpleDateFormat("yyyy/M/d", Locale.CHINA)
        return sdf.format(date)
    }

    fun initThirdUserInfo(): ThirdUserInfoBean {
        val bean = ThirdUserInfoBean()
        bean.avatar = getStringValue(
            "third_userinfo_avatar",
            ""
        )
        bean.nickName = getStringValue(
            "third_userinfo_nickname",
            ""
        )
        // The default of -1 marks that no gender was saved.
        bean.gender = getIntValue(
            "third_userinfo_gender",
            -1
        )
        return bean
    }

    fun saveThirdUserInfo(info: ThirdUserInfoBean) {
        saveValue(
            "third_userinfo_avatar",
            info.avatar
        )
        saveValue(
            "third_userinfo_nickname",
            info.nickName
        )
        saveValue(
            "third_userinfo_gender",
            info.gender
        )
    }

    fun hasAnyBindDeviceLowPower(): Boolean {
        //查找对应设备
        val devices =
            ScaleRepositoryImpl.fetchDeviceList(UserManager.masterUser.mainUserId, 0)
        val macList = devices.map {
            it.bindsBean.mac
        }
        macList.forEach {
            val info = getCacheBatteryInfo(it)
            // Returns true at the first device whose cached level_type is non-zero, which is the
            // same field that getBatteryColorFilter maps to its two special tints. Devices with no
            // cache entry are skipped.
            if (info != null && (info.level_type != 0)) {
                return true
            }
        }
        return false
    }

    fun getCacheBatteryInfo(mac: String): BatteryInfo? {
        return try {
            // The MAC is uppercased so that callers using either case read the same row;
            // getDeviceBindType, by contrast, uses the MAC exactly as given.
            val name = "device_battery_level_" + mac.uppercase(Locale.US)
            val json = getStringValue(name, "")
            // With no row, json is empty and Gson returns null for empty input; malformed JSON
            // throws and is caught below, so either way the caller gets null.
            val info = Gson().fromJson(json, BatteryInfo::class.java)
            info
        } catch (_: Exception) {
            null
        }
    }

    fun getBatteryImg(batteryInfo: BatteryInfo): Int {
        // Levels fall into buckets, for example 15 gives battary_19 and 89 gives battary_75. Any
        // level of 90 or more, and any negative level, falls to the else branch and shows
        // battary_100.
        return when (batteryInfo.battery_level) {
            0 -> {
                R.drawable.battary_0
            }

            in 1..10 -> {
                R.drawable.battary_10
            }

            in 11..20 -> {
                R.drawable.battary_19
            }

            in 21..40 -> {
                R.drawable.battary_25
            }

            in 41..60 -> {
                R.drawable.battary_50
            }

            in 61..89 -> {
                R.drawable.battary_75
            }

            else -> {
                R.drawable.battary_100
            }
        }
    }

    fun getBatteryColorFilter(batteryInfo: BatteryInfo): ColorFilter {
        // Only level_type 1 and 2 get distinct tints; 0 and every other value share the else tint.
        val colorFilter = when (batteryInfo.level_type) {
            1 -> {
                ColorFilter.tint(Color(0xFFFFC412))
            }

            2 -> {
                ColorFilter.tint(Color(0xFFFF3141))
            }

            else -> {
                ColorFilter.tint(Color(0xFF1CCD4F))
            }
        }
        return colorFilter
    }

    fun checkNeedUpload(): Boolean {
        // Runs the same query as getUploadList (rows flagged is_server 1 that still have
        // has_upload 0) and reports whether it found any.
        val list = mDao.queryBuilder().where(
            SystemConfigDao.Properties.Is_server.eq(1),
            SystemConfigDao.Properties.Has_upload.eq(0)
        ).list()
        return list.isNotEmpty()
    }

    fun getUploadList(): List<SystemConfig> {
        return mDao.queryBuilder().where(
            SystemConfigDao.Properties.Is_server.eq(1),
            SystemConfigDao.Properties.Has_upload.eq(0)
        ).list()
    }

    fun checkAllowSave(guideInfoItem: GuideInfoItem): Boolean {
        // Saving is allowed when no row exists yet, or when the first matching row has already
        // been uploaded; a row still waiting for upload blocks it.
        val list = mDao.queryBuilder().where(
            SystemConfigDao.Properties.Name.eq(guideInfoItem.name),
            SystemConfigDao.Properties.User_id.eq(guideInfoItem.userId)
        ).list()
        if (list.isEmpty()) {
            return true
        } else {
            return list[0].has_upload == 1
        }
    }

    //删除所有 removable 为 0 的配置
    fun deleteAllValueRemovable() {
        // This removes every row with removable 0, which covers every row written with saveValue's
        // defaults or with persistentValueById, including the tokens and WeChat data. Rows saved
        // with removable 1, such as the unknown-measurement entries, are kept.
        val list = mDao.queryBuilder().where(
            SystemConfigDao.Properties.Removable.eq(0)
        ).list()
        for (obj in list) {
            mDao.delete(obj)
        }
    }

    fun getUnknownMeasureData(userId: String): UnknownMeasurementBean {
        // All three fields are per user and fall back to "", 0.0 and 0 when nothing is stored.
        val bean = UnknownMeasurementBean()
        bean.unknownMeasurementId = getStringValue(
            "key_unknown_measurement_id",
            "",
            userId
        )
        bean.weight = getDoubleValue(
            "key_unknown_measurement_weight",
            0.0,
            userId
        )
        bean.timestamp = getLongValue(
            "key_unknown_measurement_timestamp",
            0,
            userId
        )
        return bean
    }

    fun saveUnknownMeasureData(bean: UnknownMeasurementBean, userId: String) {
        // Saved with removable 1 so that these rows survive deleteAllValueRemovable.
        saveValue(
            "key_unknown_measurement_id",
            bean.unknownMeasurementId,
            userId,
            removable = 1
        )
        saveValue(
            "key_unknown_measurement_weight",
            bean.weight,
            userId,
            removable = 1
        )
        saveValue(
            "key_unknown_measurement_timestamp",
            bean.timestamp,
            userId,
            removable = 1
        )
    }

    fun getDeviceBindType(mac: String): Int {
        // Global and keyed by the MAC exactly as passed, so the same device written with a
        // different letter case gets a separate row.
        val name = "DEVICE_BIND_TYPE_$mac"
        return getIntValue(name, 0)
    }

    fun saveDeviceBindType(mac: String, bindType: Int) {
        saveValue("DEVICE_BIND_TYPE_$mac", bindType)
    }

    fun getPhaseAngleCalibration(): Double {
        return getDoubleValue("PHASE_ANGLE_CALIBRATION", 0.0)
    }

    fun savePhaseAngleCalibration(value: Double) {
        saveValue("PHASE_ANGLE_CALIBRATION", value)
    }

    fun getMqiSetting(): Double {
        return getDoubleValue("MQI_SETTING", 0.0)
    }

    val mqiSetting: Double
        /**
         * Renamed on the JVM so it does not clash with getMqiSetting; keepWeightTip below does the
         * same for getKeepWeightTip.
         */
        @JvmName("mqiSettingValue") get() = getMqiSetting()

    fun saveMqiSetting(value: Double) {
        saveValue("MQI_SETTING", value)
    }

    fun getKeepWeightTip(): Long {
        return getLongValue("KEEP_WEIGHT_TIP", 0)
    }

    val keepWeightTip: Long
        @JvmName("keepWeightTipValue") get() = getKeepWeightTip()

    fun saveKeepWeightTip(timestamp: Long) {
        saveValue("KEEP_WEIGHT_TIP", timestamp)
    }

    fun getEightScaleCredibility(userId: String): Int {
        return getIntValue("EIGHT_SCALE_CREDIBILITY", 0, userId)
    }

    fun getChartUserWeightGoalValue(userId: String): Boolean {
        // -1 is the "not stored" sentinel: a stored 1 gives true and any other stored value gives
        // false. If nothing is stored, the result depends on the user's weight goal.
        getIntValue("chart_user_weight_goal", -1, userId).let {
            if (it != -1) {
                return it == 1
            }
        }
        val info = UserInfoRepositoryImpl().getUserInfoByUserId(userId)
        // Missing user info counts as no goal, so weightGoal 60.0 gives true, while 0.0 or null
        // gives false.
        return 0.0 < (info?.weightGoal ?: 0.0)
    }

    fun saveEightScaleCredibilityt(userId: String, value: Int) {
        val key = "EIGHT_SCALE_CREDIBILITY"
        // Stored per user under a fixed key, so it is read back by getEightScaleCredibility with
        // the same userId and defaults to 0.
        saveValue(key, value, userId)
    }


    fun getScoreAlpha(): Double {
        // These three tuning values are global and default to 0.5, 1.0 and 0.0 until they are
        // saved.
        return getDoubleValue("SCORE_ALPHA", 0.5)
    }

    fun saveScoreAlpha(value: Double) {
        saveValue("SCORE_ALPHA", value)
    }

    fun getScoreGain(): Double {
        return getDoubleValue("SCORE_GAIN", 1.0)
    }

    fun saveScoreGain(value: Double) {
        saveValue("SCORE_GAIN", value)
    }

    fun getScoreOffset(): Double {
        return getDoubleValue("SCORE_OFFSET", 0.0)
    }

    fun saveScoreOffset(value: Double) {
        saveValue("SCORE_OFFSET", value)
    }
}
