/*
 * Decides whether an eight-electrode scale needs stored measurement data written back to it, and
 * sends that data over whichever scale connection is active. The decision rests on three values
 * persisted per mac and per user: a version flag, a scale-memory dirty flag, and the timestamp of
 * the last record the scale confirmed. shouldOverwrite and refreshOverwriteFlags recompute the
 * version flag by comparing that timestamp with the newest valid record.
 * offerOverwriteResistanceData sends either plain resistance data or a Kalman history and keeps
 * one pending attempt, which onOverwriteComplete later turns into stored state for the same mac.
 */
package com.yolanda.health.qingniuplus.util

import com.dravanex.base.qnbaselibrary.utils.QNActivityUtils
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.qnble.utils.QNLogUtils
import com.dravanex.scale.kalman.KalmanHistory
import com.dravanex.scale.measure.ble.va.ScaleVAManagerService
import com.dravanex.scale.model.EightResistanceData
import com.dravanex.scale.wsp.ble.ScaleWspBleService
import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.health.qingniuplus.device.bean.DeviceInfoBean
import com.yolanda.health.qingniuplus.h5.ui.activity.Html5Activity
import com.yolanda.health.qingniuplus.measure.bean.ScaleMeasuredDataBean
import com.yolanda.health.qingniuplus.measure.mvp.presenter.ScaleMeasureConnectionCenter
import com.yolanda.health.qingniuplus.measure.ui.activity.AllocationDataActivity
import com.yolanda.health.qingniuplus.measure.ui.activity.MeasureDataExceptionActivity
import com.yolanda.health.qingniuplus.util.db.repository.device.ScaleRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.measure.MeasureDataRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.user.ScaleUserInfoRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.wifi.jpush.ThirdSdkUtil
import com.yolanda.health.qingniuplus.wifi.util.BindScaleUtils

/**
 * 八电极秤反写工具类
 */
object EightResOverwriter {

    /**
     * 八电极反写链路日志标签。
     */
    val EIGHT_OVERWRITE_TAG = "反写"

    /**
     * Used for QNLogUtils.logAndWrite calls, while EIGHT_OVERWRITE_TAG is used for the
     * QNLoggerUtils.recordLog trail.
     */
    private const val TAG = "EightResOverwriter"

    /**
     * No scene value is compared in this object; whichever one a caller passes as actionScene is
     * forwarded unchanged to the WSP or VA service.
     */
    const val SCENE_ABNORMAL_DATA_BEFORE_DEAL_WITH = "scene_abnormal_data_before_deal_with"

    const val SCENE_ABNORMAL_DATA_AFTER_DEAL_WITH = "scene_abnormal_data_after_deal_with"

    const val SCENE_CALL_BY_H5_REVERSE = "scene_call_by_h5_reverse"

    /**
     * These categories filter which stored records count as write-back sources. Profiles for WSP
     * scales use 0, single BLE scales use 1, and VA scales use 3.
     */
    val DATA_CATEGORY_DOUBLE_EIGHT = 0
    val DATA_CATEGORY_SINGLE_BLE_EIGHT = 1
    val DATA_CATEGORY_VA_EIGHT = 3

    /**
     * Guards only currentOverwriteAttempt; the persisted flags are written without this lock.
     */
    private val overwriteLock = Any()

    /**
     * A single slot, so a new offer replaces any attempt whose completion has not arrived yet.
     */
    private var currentOverwriteAttempt: OverwriteAttempt? = null

    /**
     * useKalman selects whether a Kalman history or plain resistance data is built and sent for
     * this mac.
     */
    private data class OverwriteScaleProfile(
        val mac: String,
        val dataCategories: IntArray,
        val useKalman: Boolean
    )

    /**
     * hasRecoveryData is true when any valid record exists for the profile's categories;
     * versionNeedOverwrite is the result of needsOverwrite.
     */
    private data class OverwriteNeedState(
        val hasRecoveryData: Boolean,
        val versionNeedOverwrite: Boolean
    )

    /**
     * Remembers which record was sent, so onOverwriteComplete can store that record's timestamp
     * rather than re-reading the newest one.
     */
    private data class OverwriteAttempt(
        val mac: String,
        val userId: String,
        val dataTimestamp: Long
    )

    /**
     * Only one payload is set: resistanceData on the plain path and kalmanHistory on the Kalman
     * path.
     */
    private data class OverwriteData(
        val timestamp: Long,
        val resistanceData: EightResistanceData? = null,
        val kalmanHistory: KalmanHistory? = null
    )

    /**
     * Fallback for a mac that is not among the master user's bound devices. When a WSP scale is
     * connected only category 0 counts; otherwise records of category 1 or 3 both qualify.
     */
    private fun connectedScaleProfile(mac: String): OverwriteScaleProfile {
        return OverwriteScaleProfile(
            mac,
            if (isWspResOverwriteScaleConnected()) {
                intArrayOf(DATA_CATEGORY_DOUBLE_EIGHT)
            } else {
                intArrayOf(DATA_CATEGORY_SINGLE_BLE_EIGHT, DATA_CATEGORY_VA_EIGHT)
            },
            ScaleTypeUtils.isUseKalmanCalc(mac)
        )
    }

    /**
     * Matches case-insensitively and returns null when no bound eight-electrode device has this
     * mac.
     */
    private fun profileForMac(mac: String): OverwriteScaleProfile? {
        return getOverwriteScaleProfiles().firstOrNull { it.mac.equals(mac, ignoreCase = true) }
    }

    /**
     * Both branches ask the repository for the newest valid eight-electrode record of this user
     * within the given categories, passing useKalman as the first argument. A null result means
     * there is nothing to restore, and callers read that as having no recovery data.
     */
    private fun getOverwriteData(
        useKalman: Boolean,
        userId: String,
        vararg dataCategories: Int
    ): OverwriteData? {
        return if (!useKalman) {
            val measuredData = MeasureDataRepositoryImpl.getLastEightElectrodesValidMeasureData(
                false, userId, null, *dataCategories
            )
            if (measuredData == null) {
                QNLogUtils.logAndWrite(TAG, "不存在有效的八电极测量数据")
                null
            } else {
                val resistanceData = transToEightResistanceData(measuredData)
                val overwriteData = OverwriteData(measuredData.timestamp, resistanceData, null)
                QNLogUtils.logAndWrite(
                    TAG,
                    "即将反写的数据:${resistanceData}, timestamp=${overwriteData.timestamp}"
                )
                overwriteData
            }
        } else {
            QNLogUtils.logAndWrite(TAG, "kalman反写")
            val measuredData = MeasureDataRepositoryImpl.getLastEightElectrodesValidMeasureData(
                true, userId, null, *dataCategories
            )
            if (measuredData == null) {
                QNLogUtils.logAndWrite(TAG, "不存在有效的Kalman八电极测量数据")
                null
            } else {
                val kalmanHistory = transToKalmanHistory(measuredData)
                val overwriteData = OverwriteData(measuredData.timestamp, null, kalmanHistory)
                QNLogUtils.logAndWrite(
                    TAG,
                    "即将反写的数据:${kalmanHistory}, timestamp=${overwriteData.timestamp}"
                )
                overwriteData
            }
        }
    }

    /**
     * Devices are listed for the master user, even when the flags are later read or written for a
     * different userId. If two devices differ only in the case of their mac, the first one is
     * kept.
     */
    private fun getOverwriteScaleProfiles(): List<OverwriteScaleProfile> {
        val ownerUserId = UserManager.masterUser.userId
        val devices = ScaleRepositoryImpl.fetchDeviceList(ownerUserId)
        return devices
            .mapNotNull { toOverwriteScaleProfile(it) }
            .distinctBy { it.mac.uppercase() }
    }

    /**
     * Returns false when no application instance is available, instead of querying the service.
     */
    private fun isWspResOverwriteScaleConnected(): Boolean {
        return if (BaseApplication.getInstance() != null) {
            ScaleWspBleService.isResOverwriteScaleConnected(BaseApplication.getInstance())
        } else {
            false
        }
    }

    /**
     * Stored per user under a key built from the mac as given, so the case of the mac affects
     * which value is read.
     */
    private fun isScaleMemoryDirty(mac: String, userId: String): Boolean {
        return SystemConfigRepositoryImpl.getBooleanValue(
            "overwrite_resistance_dirty_$mac",
            false,
            userId
        )
    }

    /**
     * 0 means no confirmed write-back is stored, and needsOverwrite treats that as requiring one.
     */
    private fun getLastOverwriteDataTimestamp(mac: String, userId: String): Long {
        return SystemConfigRepositoryImpl.getLongValue(
            "last_overwrite_res_data_timestamp_$mac",
            0L,
            userId
        )
    }

    /**
     * Each call reads the database and persists the recomputed version flag, so any earlier value
     * set by an offer or a completion is replaced here.
     */
    private fun refreshOverwriteFlag(userId: String, profile: OverwriteScaleProfile): OverwriteNeedState {
        val mac = profile.mac
        val latestDataTimestamp = getOverwriteData(profile.useKalman, userId, *profile.dataCategories)?.timestamp
        val lastOverwriteDataTimestamp = getLastOverwriteDataTimestamp(mac, userId)
        val versionNeedOverwrite = needsOverwrite(latestDataTimestamp, lastOverwriteDataTimestamp)
        setVersionFlag(mac, userId, versionNeedOverwrite)
        QNLoggerUtils.recordLog(
            EIGHT_OVERWRITE_TAG,
            "刷新反写Flag: mac=$mac userId=$userId latestDataTimestamp=$latestDataTimestamp lastOverwriteDataTimestamp=$lastOverwriteDataTimestamp result=$versionNeedOverwrite"
        )
        return OverwriteNeedState(latestDataTimestamp != null, versionNeedOverwrite)
    }

    /**
     * Example: data exists, version flag false, dirty true gives true. With no recovery data the
     * result is false whatever the two flags are.
     */
    internal fun shouldOverwrite(
        hasRecoveryData: Boolean,
        versionNeedOverwrite: Boolean,
        scaleMemoryDirty: Boolean
    ): Boolean {
        return hasRecoveryData && (versionNeedOverwrite || scaleMemoryDirty)
    }

    /**
     * Examples: latest 1200 with last 0 gives true; 1200 with 1200 gives false; 1100 with 1200
     * gives true, because any difference counts, not only newer data; a null latest always gives
     * false.
     */
    internal fun needsOverwrite(
        latestDataTimestamp: Long?,
        lastOverwriteDataTimestamp: Long
    ): Boolean {
        return latestDataTimestamp != null &&
            (lastOverwriteDataTimestamp <= 0 || latestDataTimestamp != lastOverwriteDataTimestamp)
    }

    /**
     * Example: requested "aa:bb", connected "AA:BB", index 1 gives true. An index of 0 or null, a
     * blank or guest userId, or no connected scale gives false.
     */
    internal fun canOfferOverwriteByUser(
        userId: String,
        requestedMac: String,
        connectedMac: String?,
        userIndex: Int?
    ): Boolean {
        return userId.isNotBlank() &&
            userId != "8888888888888888888" &&
            requestedMac.isNotBlank() &&
            !connectedMac.isNullOrBlank() &&
            requestedMac.equals(connectedMac, ignoreCase = true) &&
            userIndex != null &&
            userIndex > 0
    }

    /**
     * 是否在线反写八电极阻抗。
     *
     * @return true表示在线，false表示不在线
     */
    fun isResOverwriteScaleConnected(): Boolean {
        // True when either the WSP or the VA service reports a connected write-back scale.
        return isWspResOverwriteScaleConnected() || isVaResOverwriteScaleConnected()
    }

    fun isVaResOverwriteScaleConnected(): Boolean {
        // As with the WSP check, a missing application instance yields false.
        return if (BaseApplication.getInstance() != null) {
            ScaleVAManagerService.getInstance(BaseApplication.getInstance()).isResOverwriteScaleConnected()
        } else {
            false
        }
    }

    /**
     * True only when a write-back scale is connected and the top activity is one of the three data
     * screens; getTopActivity is queried again for each comparison.
     */
    fun mainNotConductData(): Boolean {
        //顶部activity是否与测量数据有关
        val link2DataActivity = QNActivityUtils.getTopActivity() is MeasureDataExceptionActivity
            || QNActivityUtils.getTopActivity() is Html5Activity
            || QNActivityUtils.getTopActivity() is AllocationDataActivity
        return isResOverwriteScaleConnected() && link2DataActivity
    }

    fun offerOverwriteResistanceDataByUser(userId: String, actionScene: String, mac: String): Boolean {
        // connectedMac comes from the current scale in ScaleMeasureConnectionCenter, and userIndex
        // from this user's scale-user record for the requested mac.
        val connectedMac = ScaleMeasureConnectionCenter.getCurScale()?.bindsBean?.mac
        val userIndex = ScaleUserInfoRepositoryImpl.fetchScaleUser(userId, mac)?.index
        if (!canOfferOverwriteByUser(userId, mac, connectedMac, userIndex)) {
            QNLogUtils.logAndWrite(
                TAG,
                "H5反写校验失败: userId=$userId mac=$mac connectedMac=$connectedMac userIndex=$userIndex"
            )
            return false
        }
        // The general entry still repeats the guest and connection checks after this validation
        // passes.
        return offerOverwriteResistanceData(userId, actionScene, mac)
    }

    /**
     * Returns true once data has been handed to a service, not when the scale confirms;
     * confirmation arrives through onOverwriteComplete. False means the user is the guest id, no
     * scale is connected, or no valid record exists.
     */
    fun offerOverwriteResistanceData(
        userId: String,
        actionScene: String,
        mac: String
    ): Boolean {
        //游客模式不能提供反写数据
        if (userId == "8888888888888888888") {
            QNLogUtils.logAndWrite(TAG, "offerOverwriteResistanceData时访客不能反写阻抗")
            return false
        }

        //没有正在连接的设备
        if (!isResOverwriteScaleConnected()) {
            QNLogUtils.logAndWrite(TAG, "offerOverwriteResistanceData时发现没有正在连接的设备")
            return false
        }

        // Unbound macs fall back to a profile derived from the current connection, so an offer can
        // still proceed.
        val profile = profileForMac(mac) ?: connectedScaleProfile(mac)
        val overwriteData = getOverwriteData(
            profile.useKalman,
            userId,
            *profile.dataCategories
        ) ?: return false
        val context = BaseApplication.getInstance()
        if (!profile.useKalman) {
            val resistanceData = overwriteData.resistanceData ?: return false
            ThirdSdkUtil.mobclickAgentOnEvent(
                context,
                "frequency_of_back_data_body_weight"
            )
            // The version flag is raised before sending, and only a successful onOverwriteComplete
            // lowers it again.
            setVersionFlag(mac, userId, true)
            // The attempt is stored before the send call, so a completion that arrives during or
            // right after sending can find it.
            setCurrentOverwriteAttempt(mac, userId, overwriteData.timestamp)
            // WSP takes precedence when both transports report a connection; otherwise the VA
            // service is used.
            if (isWspResOverwriteScaleConnected()) {
                ScaleWspBleService.offerOverwriteResistanceData(context, resistanceData, actionScene)
            } else {
                ScaleVAManagerService.getInstance(context)
                    .offerOverwriteResistanceData(resistanceData, actionScene)
            }
            return true
        } else {
            // The Kalman path always goes through the VA service, even when a WSP scale is
            // connected.
            val kalmanHistory = overwriteData.kalmanHistory ?: return false
            ThirdSdkUtil.mobclickAgentOnEvent(
                context,
                "frequency_of_back_data_body_weight"
            )
            setVersionFlag(mac, userId, true)
            setCurrentOverwriteAttempt(mac, userId, overwriteData.timestamp)
            ScaleVAManagerService.getInstance(context)
                .sendHistoryResistanceAndKalmanFilterState(kalmanHistory)
            return true
        }
    }

    /**
     * Stores the record as confirmed only when the reported timestamp equals the newest valid
     * record. Example: the scale reports 1000 while the newest is 1200, so nothing is stored and
     * the refresh below leaves the version flag true.
     */
    fun markScaleDataApplied(userId: String, mac: String, dataTimestamp: Long) {
        if (userId == "8888888888888888888" || mac.isBlank() || dataTimestamp <= 0) {
            return
        }

        // Unlike an offer, this does nothing for a mac that is not bound.
        val profile = profileForMac(mac) ?: return

        val latestDataTimestamp = getOverwriteData(
            profile.useKalman,
            userId,
            *profile.dataCategories
        )?.timestamp
        if (latestDataTimestamp == dataTimestamp) {
            setLastOverwriteDataTimestamp(mac, userId, dataTimestamp)
            setVersionFlag(mac, userId, false)
            setScaleMemoryDirty(mac, userId, false)
        }
        // Recomputes the flags for every bound profile, whether or not the timestamps matched.
        refreshOverwriteFlags(userId)
    }

    fun markScaleMemoryDirty(userId: String, mac: String) {
        if (userId == "8888888888888888888" || mac.isBlank()) {
            return
        }
        // An unbound mac is handled only while a write-back scale is connected; otherwise the call
        // ends here.
        val profile = profileForMac(mac)
            ?: if (isResOverwriteScaleConnected()) connectedScaleProfile(mac) else return
        // The flag is true only when there is data that could be written back; with none, false is
        // stored.
        val dirty = getOverwriteData(
            profile.useKalman,
            userId,
            *profile.dataCategories
        ) != null
        setScaleMemoryDirty(
            mac,
            userId,
            dirty
        )
        QNLoggerUtils.recordLog(
            EIGHT_OVERWRITE_TAG,
            "标记秤端记忆脏状态: mac=$mac userId=$userId dirty=$dirty"
        )
    }

    /**
     * Persisted per user; the final argument 1 is passed to every save in this object.
     */
    private fun setVersionFlag(mac: String, userId: String, value: Boolean) {
        SystemConfigRepositoryImpl.saveValue(
            "overwrite_res_because_delete_measure_$mac",
            value,
            userId,
            1
        )
        QNLoggerUtils.recordLog(
            EIGHT_OVERWRITE_TAG,
            "保存数据版本反写Flag: $mac $userId $value"
        )
    }

    private fun setScaleMemoryDirty(mac: String, userId: String, value: Boolean) {
        SystemConfigRepositoryImpl.saveValue(
            "overwrite_resistance_dirty_$mac",
            value,
            userId,
            1
        )
        QNLoggerUtils.recordLog(
            EIGHT_OVERWRITE_TAG,
            "保存秤端记忆脏Flag: $mac $userId $value"
        )
    }

    private fun setLastOverwriteDataTimestamp(mac: String, userId: String, timestamp: Long) {
        SystemConfigRepositoryImpl.saveValue(
            "last_overwrite_res_data_timestamp_$mac",
            timestamp,
            userId,
            1
        )
        QNLoggerUtils.recordLog(
            EIGHT_OVERWRITE_TAG,
            "保存最近成功反写的数据时间戳: mac=$mac userId=$userId timestamp=$timestamp"
        )
    }

    /**
     * Written under overwriteLock because onOverwriteComplete reads and clears the same slot.
     */
    private fun setCurrentOverwriteAttempt(mac: String, userId: String, dataTimestamp: Long) {
        synchronized(overwriteLock) {
            currentOverwriteAttempt = OverwriteAttempt(mac, userId, dataTimestamp)
        }
    }

    /**
     * A completion whose mac does not match, case-insensitively, is logged and leaves the pending
     * attempt in place.
     */
    fun onOverwriteComplete(mac: String, success: Boolean) {
        val attempt = synchronized(overwriteLock) {
            currentOverwriteAttempt
                ?.takeIf { it.mac.equals(mac, ignoreCase = true) }
                ?.also { currentOverwriteAttempt = null }
        }
        if (attempt == null) {
            QNLoggerUtils.recordLog(
                EIGHT_OVERWRITE_TAG,
                "未找到反写任务: mac=$mac success=$success"
            )
            return
        }
        // Success clears the version flag and failure sets it, so a failed attempt stays pending
        // for the next check.
        setVersionFlag(attempt.mac, attempt.userId, !success)
        if (success) {
            setScaleMemoryDirty(attempt.mac, attempt.userId, false)
            // Stores the timestamp of the sent record, which may be older than the newest record
            // if new data arrived meanwhile.
            setLastOverwriteDataTimestamp(attempt.mac, attempt.userId, attempt.dataTimestamp)
        }
    }

    /**
     * Returns without work for the guest id or when UserManager reports the user is not
     * initialised.
     */
    fun refreshOverwriteFlags(userId: String) {
        if (userId == "8888888888888888888" || !UserManager.checkUserInit()) {
            return
        }
        getOverwriteScaleProfiles().forEach { profile ->
            refreshOverwriteFlag(userId, profile)
        }
    }

    /**
     * 判断该设备是否需要反写。
     *
     * @param mac 待测量的设备
     */
    fun shouldOverwrite(mac: String, userId: String): Boolean {
        val profile = profileForMac(mac) ?: connectedScaleProfile(mac)
        val state = refreshOverwriteFlag(userId, profile)
        val dirty = isScaleMemoryDirty(mac, userId)
        val overwrite = shouldOverwrite(
            state.hasRecoveryData,
            state.versionNeedOverwrite,
            dirty
        )
        // A dirty flag with nothing to restore can never cause a write-back, so it is cleared
        // here.
        if (!state.hasRecoveryData && dirty) {
            setScaleMemoryDirty(mac, userId, false)
        }
        return overwrite
    }

    /**
     * Copies the weight and the ten 20K/100K resistances, mapping left and right arm to LH and RH,
     * legs to LF and RF, and trunk to T, then logs each value.
     */
    private fun transToEightResistanceData(measuredData: ScaleMeasuredDataBean): EightResistanceData {
        val resistanceData = EightResistanceData()
        resistanceData.weight = measuredData.weight
        resistanceData.resistanceLH20 = measuredData.resistance20LeftArm
        resistanceData.resistanceRH20 = measuredData.resistance20RightArm
        resistanceData.resistanceLF20 = measuredData.resistance20LeftLeg
        resistanceData.resistanceRF20 = measuredData.resistance20RightLeg
        resistanceData.resistanceT20 = measuredData.resistance20Trunk
        resistanceData.resistanceLH100 = measuredData.resistance100LeftArm
        resistanceData.resistanceRH100 = measuredData.resistance100RightArm
        resistanceData.resistanceLF100 = measuredData.resistance100LeftLeg
        resistanceData.resistanceRF100 = measuredData.resistance100RightLeg
        resistanceData.resistanceT100 = measuredData.resistance100Trunk
        QNLoggerUtils.recordLog(EIGHT_OVERWRITE_TAG, "反写体重      " + resistanceData.weight)
        QNLoggerUtils.recordLog(EIGHT_OVERWRITE_TAG, "反写右上20K   " + resistanceData.resistanceRH20)
        QNLoggerUtils.recordLog(EIGHT_OVERWRITE_TAG, "反写左上20K   " + resistanceData.resistanceLH20)
        QNLoggerUtils.recordLog(EIGHT_OVERWRITE_TAG, "反写躯干20K   " + resistanceData.resistanceT20)
        QNLoggerUtils.recordLog(EIGHT_OVERWRITE_TAG, "反写右下20K   " + resistanceData.resistanceRF20)
        QNLoggerUtils.recordLog(EIGHT_OVERWRITE_TAG, "反写左下20K   " + resistanceData.resistanceLF20)
        QNLoggerUtils.recordLog(EIGHT_OVERWRITE_TAG, "反写右上100K  " + resistanceData.resistanceRH100)
        QNLoggerUtils.recordLog(EIGHT_OVERWRITE_TAG, "反写左上100K  " + resistanceData.resistanceLH100)
        QNLoggerUtils.recordLog(EIGHT_OVERWRITE_TAG, "反写躯干100K  " + resistanceData.resistanceT100)
        QNLoggerUtils.recordLog(EIGHT_OVERWRITE_TAG, "反写右下100K  " + resistanceData.resistanceRF100)
        QNLoggerUtils.recordLog(EIGHT_OVERWRITE_TAG, "反写左下100K  " + resistanceData.resistanceLF100)
        return resistanceData
    }

    private fun transToKalmanHistory(measuredData: ScaleMeasuredDataBean): KalmanHistory {
        QNLoggerUtils.recordLog(EIGHT_OVERWRITE_TAG, "weight   " + measuredData.weight)
        QNLoggerUtils.recordLog(
            EIGHT_OVERWRITE_TAG,
            "反写右上20K   " + measuredData.resistance20RightArm
        )
        QNLoggerUtils.recordLog(
            EIGHT_OVERWRITE_TAG,
            "反写左上20K   " + measuredData.resistance20LeftArm
        )
        QNLoggerUtils.recordLog(EIGHT_OVERWRITE_TAG, "反写躯干20K   " + measuredData.resistance20Trunk)
        QNLoggerUtils.recordLog(
            EIGHT_OVERWRITE_TAG,
            "反写右下20K   " + measuredData.resistance20RightLeg
        )
        QNLoggerUtils.recordLog(
            EIGHT_OVERWRITE_TAG,
            "反写左下20K   " + measuredData.resistance20LeftLeg
        )
        QNLoggerUtils.recordLog(
            EIGHT_OVERWRITE_TAG,
            "反写右上100K  " + measuredData.resistance100RightArm
        )
        QNLoggerUtils.recordLog(
            EIGHT_OVERWRITE_TAG,
            "反写左上100K  " + measuredData.resistance100LeftArm
        )
        QNLoggerUtils.recordLog(
            EIGHT_OVERWRITE_TAG,
            "反写躯干100K  " + measuredData.resistance100Trunk
        )
        QNLoggerUtils.recordLog(
            EIGHT_OVERWRITE_TAG,
            "反写右下100K  " + measuredData.resistance100RightLeg
        )
        QNLoggerUtils.recordLog(
            EIGHT_OVERWRITE_TAG,
            "反写左下100K  " + measuredData.resistance100LeftLeg
        )
        QNLoggerUtils.recordLog(EIGHT_OVERWRITE_TAG, "kalman  " + measuredData.kalman)
        // The arguments are positional: weight, then 20K and 100K in pairs for left arm, right
        // arm, left leg, right leg and trunk, then kalman. Reordering them would swap body
        // segments.
        return KalmanHistory(
            measuredData.weight,
            measuredData.resistance20LeftArm,
            measuredData.resistance100LeftArm,
            measuredData.resistance20RightArm,
            measuredData.resistance100RightArm,
            measuredData.resistance20LeftLeg,
            measuredData.resistance100LeftLeg,
            measuredData.resistance20RightLeg,
            measuredData.resistance100RightLeg,
            measuredData.resistance20Trunk,
            measuredData.resistance100Trunk,
            measuredData.kalman
        )
    }

    /**
     * Returns null for a device without a non-blank mac or one that matches none of the
     * eight-electrode checks. The first matching check wins, so a device that passes both the WSP
     * and VA checks gets only category 0.
     */
    private fun toOverwriteScaleProfile(device: DeviceInfoBean): OverwriteScaleProfile? {
        val mac = device.getBindsBean()?.mac?.takeIf { it.isNotBlank() } ?: return null
        val dataCategories = when {
            device.isWspEightElectrodes() -> intArrayOf(DATA_CATEGORY_DOUBLE_EIGHT)
            BindScaleUtils.is260BleEightScale(device) -> intArrayOf(DATA_CATEGORY_SINGLE_BLE_EIGHT)
            device.isVaEightElectrodes() -> intArrayOf(DATA_CATEGORY_VA_EIGHT)
            else -> return null
        }
        return OverwriteScaleProfile(
            mac,
            dataCategories,
            ScaleTypeUtils.isUseKalmanCalc(mac)
        )
    }

}
