/*
 * Reports app events to analytics and, for events that have an error code, may upload log files
 * while on Wi-Fi. reportBugTrack sends the event with a device and user info map, then looks the
 * event up in BugTrackConst.eventMap. getAllowUpload decides whether an upload may start, using
 * the nowUploading flag and a stored last-upload timestamp. uploadBugLog uploads the log files,
 * then uploadLog2Server sends the returned key and the error code to the server. Only a successful
 * server call stores a new timestamp, and a failure at either step clears nowUploading.
 */
package com.yolanda.health.qingniuplus.util.bugtrack

import android.annotation.SuppressLint
import android.os.Build
import com.dravanex.plus.qnlogutils.QNLogConstant
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.qnble.utils.QNLogUtils
import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.health.qingniuplus.base.net.Api
import com.yolanda.health.qingniuplus.system.api.impl.SystemApiStore
import com.yolanda.health.qingniuplus.system.consts.SystemConst
import com.yolanda.health.qingniuplus.util.db.repository.device.ScaleRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.wifi.jpush.ThirdSdkUtil
import com.yolanda.health.qingniuplus.wifi.util.WifiUtils
import java.text.SimpleDateFormat

@SuppressLint("SimpleDateFormat")
object BugTrack {
    val TAG = "BugTrack"
    /**
     * Set together with the stored value in setLastBugTimeStamp, but the checks read the stored
     * value instead.
     */
    private var mLastBugTimeStamp: Long = 0//上次捕获bug的时间戳
    private const val LAST_BUG_TIMESTAMP = "last_bug_timestamp"

    /**
     * The format has day precision, so two timestamps on the same calendar day compare equal in
     * getAllowUpload.
     */
    private val mDateFormat: SimpleDateFormat by lazy {
        SimpleDateFormat("yyyy-MM-dd")
    }
    private val mApi: SystemApiStore by lazy {
        SystemApiStore()
    }
    /**
     * Set when uploadBugLog starts and cleared when either upload step finishes, so new uploads
     * are refused meanwhile.
     */
    private var nowUploading = false

    private fun createInfoMap(scaleInfo: String?): MutableMap<String, String> {
        val userId = UserManager.getMasterUser().mainUserId
        return mutableMapOf<String, String>().apply {
            put("key_id", userId)
            put("cellphone_type", Build.BRAND ?: "PC")
            put("system_type", "Android" + Build.VERSION.RELEASE + "_SDK" + Build.VERSION.SDK_INT)

            // With no scale info given, device_type lists the user's scales that have bind info as
            // internalModel_hardwareVersion, comma-separated, e.g. "A_1,B_2".
            if (scaleInfo.isNullOrEmpty()) {
                val scales = ScaleRepositoryImpl.fetchDeviceList(userId, 0)
                put("device_type", StringBuilder().apply {
                    scales.forEach { scale ->
                        scale.bindsBean?.let {
                            append("${it.internalModel}_${it.hardware_version}")
                            // Keeps a comma from being added after the last scale's entry.
                            if (scales.indexOf(scale) != scales.lastIndex) {
                                append(",")
                            }
                        }
                    }
                }.toString())
            } else {
                put("device_type", scaleInfo)
            }

            // The *_id entries repeat each value with the user id added, e.g. "Android13_SDK33
            // UserId:42".
            put("cellphone_type_id", "${get("cellphone_type")} UserId:${userId}")
            put("system_type_id", "${get("system_type")} UserId:$userId")
            put("device_type_id", "${get("device_type")} UserId:${userId}")
        }
    }

    private fun getAllowUpload(): Boolean {
        var allowUpload: Boolean
        try {
            val nowTime = System.currentTimeMillis()
            val nowDate: String = mDateFormat.format(nowTime)
            val lastDate: String = mDateFormat.format(getLastBugTimeStamp())
            QNLogUtils.logAndWrite("${TAG}校验\nnowUploading $nowUploading\n${getLastBugTimeStamp()} $nowTime\n$lastDate $nowDate")
            // An upload needs three things: none running, a stored timestamp earlier than now, and
            // a stored date different from today. A stored 0 falls on a past date, so the first
            // upload passes.
            allowUpload = !nowUploading && getLastBugTimeStamp() < nowTime && nowDate != lastDate
        } catch (e: Exception) {
            // Any failure while reading or formatting the timestamp refuses the upload.
            allowUpload = false
        }
        QNLogUtils.logAndWrite("${TAG}校验 allowUpload: $allowUpload")
        return allowUpload
    }

    private fun getLastBugTimeStamp(): Long {
        return SystemConfigRepositoryImpl.getLongValue(LAST_BUG_TIMESTAMP, 0L)
    }

    private fun setLastBugTimeStamp(value: Long) {
        SystemConfigRepositoryImpl.saveValue(LAST_BUG_TIMESTAMP, value)
        mLastBugTimeStamp = value
    }

    @Synchronized
    private fun uploadBugLog(errorCode: Int) {
        // Set before subscribing, so a report that arrives during the upload is refused by
        // getAllowUpload.
        nowUploading = true
        QNLoggerUtils.uploadLogFile(
            "", "", QNLogConstant.NAME_SPACE,
            null, extLogFiles = SystemConst.getExtLogFiles().map { it.absolutePath }
        )
            .subscribe({
                QNLogUtils.logAndWrite("${TAG}上传到七牛成功 $it")
                // The value emitted by the log upload is passed on as the key sent to the server.
                uploadLog2Server(it, errorCode)
            }, {
                QNLogUtils.logAndWrite("${TAG}上传到七牛失败 $it")
                nowUploading = false
            })
    }

    private fun uploadLog2Server(key: String, errorCode: Int) {
        val appVersion = Api.APP_VERSION
        val systemType = BaseApplication.getSystemType()
        val systemModel = Build.BRAND ?: "PC"
        mApi.uploadBluetoothLog(appVersion, "android", systemType, systemModel, key, errorCode.toString(), 2).subscribe({
            // Only a successful server notification records the timestamp, so after a failed one
            // another upload can happen the same day.
            setLastBugTimeStamp(System.currentTimeMillis())
            QNLogUtils.logAndWrite("${TAG}通知服务器成功")
            nowUploading = false
        }, {
            QNLogUtils.logAndWrite("${TAG}通知服务器失败")
            nowUploading = false
        })
    }

    /**
     * 事件上报
     * @param event 事件 [BugTrackConst]
     * @param scaleInfo 体重秤的生产型号加上硬件版本[可选 默认不传]
     */
    fun reportBugTrack(event: String, scaleInfo: String? = null) {
        QNLogUtils.logAndWrite("${TAG}记录事件 $event")
        // If getInstance returns null, nothing is reported or uploaded.
        BaseApplication.getInstance()?.let { context ->
            // 上报事件
            ThirdSdkUtil.mobclickAgentOnEvent(context, event, createInfoMap(scaleInfo))
            // Events missing from eventMap go only to analytics and never start a log upload.
            BugTrackConst.eventMap[event]?.let { errorCode ->
                if (WifiUtils.isWifiConnect(context) && getAllowUpload()) { // 如果是wifi情况下,并且当天尚未上传过
                    QNLogUtils.logAndWrite("${TAG}处于Wifi下 开始上传 错误码 $errorCode")
                    // 开始上传
                    uploadBugLog(errorCode)
                }
            }
        }
    }
}
