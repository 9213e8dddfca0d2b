/*
 * Bridges calls from the web layer's JavaScript to native app features: reminder scheduling,
 * common request parameters, view-switch broadcasts, third-party health app checks, app-store
 * rating, toasts and log upload. The three reminder methods share one flow: they build or clear an
 * AlarmConfig, persist it as JSON under "water_notice_open_key" for the master user, and only then
 * schedule or cancel through QNAlarmManager. The third-party app methods recognise only
 * "vivoHealthKit" and answer false for any other name. uploadLog chains two RxJava requests and is
 * the only user of the lazily created mSystemAPI.
 */
package com.yolanda.health.qingniuplus.provider

import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.JsonObject
import com.dravanex.plus.qnlogutils.QNLogConstant
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.base.utils.JsonUtils
import com.dravanex.qnble.utils.QNLogUtils
import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.health.qingniuplus.alarm.AlarmConfig
import com.yolanda.health.qingniuplus.alarm.QNAlarmManager
import com.yolanda.health.qingniuplus.base.net.Api
import com.yolanda.health.qingniuplus.base.net.entry.BaseStateResult
import com.yolanda.health.qingniuplus.gorilla.main.netrequest.HomePageNetRequest
import com.yolanda.health.qingniuplus.gorilla.main.netrequest.utils.launchInCoroutine
import com.yolanda.health.qingniuplus.health.vivohealth.VivoHealthKitManager
import com.yolanda.health.qingniuplus.system.api.impl.SystemApiStore
import com.yolanda.health.qingniuplus.system.api.impl.SystemNetRequest
import com.yolanda.health.qingniuplus.system.consts.SystemConst
import com.yolanda.health.qingniuplus.system.util.SystemUtils
import com.yolanda.health.qingniuplus.util.AppCommentUtils
import com.yolanda.health.qingniuplus.util.NetworkUtils
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.unit.UnitUtils
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.widget.ToastUtils
import com.yolanda.jsbridgelib.provider.system.JsSystemProvider
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.delay

/**
 * ARouter registers this provider under this group and path, so callers look it up by the path
 * string rather than constructing it directly.
 */
@Route(group = "qnplus", path = "/qnplus/provider/system")
class QNPlusSystemProviderImpl : JsSystemProvider {
    val TAG = "QNPlusSystemProviderImpl"

    /**
     * Created on first access, which happens only inside uploadLog's second upload stage.
     */
    private val mSystemAPI: SystemApiStore by lazy { SystemApiStore() }

    /**
     * Nothing is set up here, so the other methods carry no required call order.
     */
    override fun init(context: Context?) {
    }

    override fun setSmartNotice(
        context: Context,
        content: List<String>,
        id: Int,
        weekdayArray: String,
        interval: Float,
        start: String,
        end: String,
        title: String
    ) {
        try {
            val alarmConfig = AlarmConfig()
            // openFlag is 2 here and 1 in setNotice, matching which nested notice object is filled
            // in: smartNotice here, regularNotice there.
            alarmConfig.openFlag = 2
            val smartNotice = AlarmConfig.SmartNotice()
            smartNotice.noticeId = id
            // toMutableList copies the caller's list, so later changes to the caller's list do not
            // reach the stored config.
            smartNotice.content = content.toMutableList()
            smartNotice.weekdayArray = weekdayArray
            smartNotice.timeInterval = interval
            val timeRange = AlarmConfig.SmartNotice.TimeRange()
            timeRange.start = start
            timeRange.end = end
            smartNotice.timeRange = timeRange
            alarmConfig.smartNotice = smartNotice
            // The key is shared with setNotice and cancelNotice, so each call replaces whatever
            // reminder was stored before; only one reminder config is kept per master user.
            SystemConfigRepositoryImpl.saveValue(
                "water_notice_open_key",
                JsonUtils.toJson(alarmConfig),
                UserManager.masterUser.userId,
                1
            )

            // Scheduling runs after the save. If setAlarm throws, the saved config stays while no
            // alarm is set, and the catch only prints the error.
            QNAlarmManager.getInstance(context).setAlarm(alarmConfig)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun cancelNotice(context: Context, id: Int, weekdayArray: String) {
        try {
            // Cancelling stores an empty string under the same key rather than removing it.
            SystemConfigRepositoryImpl.saveValue(
                "water_notice_open_key",
                "",
                UserManager.masterUser.userId,
                1
            )

            // The alarm is cancelled by id alone.
            QNAlarmManager.getInstance(context).cancelAlarm(id)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun setNotice(
        context: Context,
        content: List<String>,
        id: Int,
        weekdayArray: String,
        hour: Int,
        minute: Int,
        url: String,
        title: String
    ) {
        try {
            val alarmConfig = AlarmConfig()
            alarmConfig.openFlag = 1
            val regularNotice = AlarmConfig.RegularNotice()
            regularNotice.noticeId = id
            regularNotice.content = content
            regularNotice.weekdayArray = weekdayArray
            regularNotice.url = url
            regularNotice.immersion = 0
            // Built without zero padding: hour 8 and minute 5 give "8:5", and hour 20 and minute
            // 30 give "20:30".
            regularNotice.remindTime = hour.toString() + ":" + minute
            alarmConfig.regularNotice = regularNotice
            SystemConfigRepositoryImpl.saveValue(
                "water_notice_open_key",
                JsonUtils.toJson(alarmConfig),
                UserManager.masterUser.userId,
                1
            )

            QNAlarmManager.getInstance(context).setAlarm(alarmConfig)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun updateSmartNotice(context: Context, key: String) {
        try {
            // Any exception from the alarm manager is printed and swallowed, so the caller gets no
            // signal of failure.
            QNAlarmManager.getInstance(context).updateWaterRemindAlarm()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getQnApiCommonQuerys(callback: (querys: JsonObject) -> Unit) {
        // A fresh object is built on every call and handed to the callback synchronously, before
        // this method returns.
        val querysObj = JsonObject().apply {
            addProperty("app_revision", Api.APP_VERSION)
            addProperty("app_id", Api.APP_ID)
            addProperty("platform", "android")
            addProperty("system_type", BaseApplication.getSystemType())
            // Falls back to "PC" when Build.MODEL is null.
            addProperty("cellphone_type", Build.MODEL ?: "PC")
            addProperty("address", "")
            addProperty("cellphone_brand", Api.CELLPHONE_BRAND)
            // A fixed literal, not read from the build, so it changes only when this line is
            // edited.
            addProperty("html_version", "4.21.1")
        }
        callback.invoke(querysObj)
    }

    override fun openWXCustomerService(callback: (success: Boolean) -> Unit) {
        // The boolean from the request is passed through unchanged.
        SystemNetRequest.openWXCustomerService {
            callback.invoke(it)
        }
    }

    override fun toWXMiniProgram(mContext: Context, userName: String, path: String, programType: Int) {
        SystemUtils.toWXMiniProgram(mContext, userName, path, programType)
    }

    override fun switchContext(type: String) {
        // The action and extra key are plain strings and must match exactly what the receiving
        // side registers for.
        val intent = Intent("h5_view_type_receiver_action").apply {
            putExtra("h5_view_type_extra", type)
        }

        launchInCoroutine {
            // Give the web view time to come up before it is told to switch
            if (type == "webView") {
                // Only the exact type "webView" waits 500 ms. Every other type is broadcast
                // without delay.
                delay(500)
            }

            // Through LocalBroadcastManager only receivers registered inside this process get the
            // intent. It uses the application instance, so it does not depend on an activity
            // context.
            val localBroadcastManager =
                LocalBroadcastManager.getInstance(BaseApplication.getInstance())
            localBroadcastManager.sendBroadcast(intent)
        }
    }

    override fun checkThirdAppExist(appName: String): Boolean {
        // The match is an exact, case-sensitive string compare, so "VivoHealthKit" or any other
        // name returns false.
        return when (appName) {
            "vivoHealthKit" -> {
                SystemUtils.isVivoHealthKitInstall()
            }

            else -> {
                false
            }
        }
    }

    /**
     * Uses the same name matching as checkThirdAppExist, so an unknown name reports not logged in,
     * whether or not the app exists.
     */
    override fun checkThirdAppLogin(appName: String): Boolean {
        return when (appName) {
            "vivoHealthKit" -> {
                VivoHealthKitManager.isVivoHealthKitLogin()
            }

            else -> {
                false
            }
        }
    }

    override fun checkThirdAppDataAuth(
        appName: String,
        callback: (auth: Boolean) -> Unit
    ) {
        // For unknown names the callback fires at once with false. For "vivoHealthKit" it fires
        // whenever the manager reports back.
        when (appName) {
            "vivoHealthKit" -> {
                VivoHealthKitManager.checkVivoHealthKitDataAuth { auth ->
                    callback.invoke(auth)
                }
            }

            else -> {
                callback.invoke(false)
            }
        }
    }

    override fun requestAppDataAuth(
        appName: String,
        callback: (authorizeResult: Boolean) -> Unit
    ) {
        when (appName) {
            "vivoHealthKit" -> {
                VivoHealthKitManager.requestVivoHealthKitDataAuth { authorizeResult ->
                    callback.invoke(authorizeResult)
                }
            }

            else -> {
                callback.invoke(false)
            }
        }
    }

    /**
     * Uses the same routing as the other auth methods: only "vivoHealthKit" reaches the manager,
     * and every other name gets false straight away.
     */
    override fun cancelAppDataAuth(appName: String, callback: (success: Boolean) -> Unit) {
        when (appName) {
            "vivoHealthKit" -> {
                VivoHealthKitManager.cancelVivoHealthKitAuth { success ->
                    callback.invoke(success)
                }
            }

            else -> {
                callback.invoke(false)
            }
        }
    }

    override fun getSystemInfo(): JsonObject {
        val systemInfoObj = JsonObject().apply {
            // Only the weight unit's type is reported. Callers reading other keys from this object
            // will find none.
            addProperty("weight_unit", UnitUtils.getUserWeightUnit().type)
        }
        return systemInfoObj
    }

    override fun toAppMarketEvaluate(mContext: Context) {
        // Exact comparison with "VIVO". Any other brand string, including a different letter case,
        // goes to the generic store detail page.
        if (SystemUtils.getPhoneBrand() == "VIVO") {
            AppCommentUtils.jumpToVivoAppStoreComment(mContext)
        } else {
            AppCommentUtils.jumpToAppStoreDetail(mContext)
        }
    }

    override fun noticeSynchronizeStep() {
        // Fire-and-forget: nothing is returned to the caller about the sync outcome.
        HomePageNetRequest.synchronizeStepCount()
    }

    override fun showMsg(type: Int, title: String, duration: Int) {
        // Types 0, 1 and 2 are forwarded with the same number to ToastUtils. Any other type shows
        // nothing and gives no error.
        when (type) {
            0 -> {
                ToastUtils.showMsg(title, 0, duration)
            }
            1 -> {
                ToastUtils.showMsg(title, 1, duration)
            }
            2 -> {
                ToastUtils.showMsg(title, 2, duration)
            }
            else -> {

            }
        }

    }

    override fun uploadLog(callback: (success: Boolean) -> Unit) {
        try {
            // Without a network the upload is never attempted and the callback gets false at once.
            if (!NetworkUtils.hasNetwork(BaseApplication.getInstance())) {
                callback.invoke(false)
                return
            }

            // Stage one uploads the log files and emits the resulting URL. Stage two, in onNext,
            // reports that URL together with device details to the server.
            QNLoggerUtils.uploadLogFile(
                "", "",
                QNLogConstant.NAME_SPACE, null, null,
                SystemConst.extLogFiles
            )
                .subscribe(object : Observer<String> {
                    override fun onError(e: Throwable) {
                        callback.invoke(false)
                    }

                    // Completion does nothing, so if the file upload finishes without emitting a
                    // URL, the callback is never invoked.
                    override fun onComplete() {
                    }

                    // Each emitted URL starts its own report request, so the callback runs once
                    // per emitted URL.
                    override fun onNext(logUrl: String) {

                        val appVersion = Api.APP_VERSION
                        val platform = "android"
                        val systemType = BaseApplication.getSystemType()
                        // This report sends Build.BRAND as the phone type, while
                        // getQnApiCommonQuerys sends Build.MODEL under a similar key.
                        val cellphoneType = Build.BRAND
                        val url = logUrl
                        // Reads the current user here, whereas the reminder methods use the master
                        // user.
                        val userId = UserManager.curUser.userId
                        // Falls back to 0 when no "ble_error_code" is stored for this user.
                        val errorCode =
                            SystemConfigRepositoryImpl.getIntValue(
                                "ble_error_code",
                                0,
                                userId
                            )

                        mSystemAPI.uploadBluetoothLog(
                            appVersion,
                            platform,
                            systemType,
                            cellphoneType,
                            url,
                            errorCode.toString(),
                            2
                        ).subscribe(object : Observer<BaseStateResult> {
                            // A failed report logs the error and reports false even though the
                            // file upload itself succeeded.
                            override fun onError(e: Throwable) {
                                QNLogUtils.logAndWrite(TAG, "上传蓝牙日志到服务器失败$e")
                                callback.invoke(false)
                            }

                            override fun onComplete() {
                            }

                            // The callback fires before logging and before the timestamp save, so
                            // a failure in the save does not change what the caller already
                            // received.
                            override fun onNext(t: BaseStateResult) {
                                callback.invoke(true)
                                QNLogUtils.logAndWrite(TAG, "上传蓝牙日志到服务器$t")
                                // Records the current time in milliseconds under
                                // "auto_upload_timestamp" with an empty user id, so the value is
                                // not tied to the user whose log was sent.
                                SystemConfigRepositoryImpl.saveValue(
                                    "auto_upload_timestamp",
                                    System.currentTimeMillis(),
                                    "",
                                    0,
                                    0,
                                    0
                                )
                            }

                            // The Disposable is not kept, so the report request runs until it ends
                            // and cannot be cancelled from here.
                            override fun onSubscribe(d: Disposable) {
                            }
                        })
                    }

                    // The upload's Disposable is likewise not kept.
                    override fun onSubscribe(d: Disposable) {
                    }
                })
        } catch (e: Exception) {
            // Only exceptions thrown while setting up the chain land here. Errors inside the
            // streams go to the onError handlers.
            e.printStackTrace()
            callback.invoke(false)
        }
    }
}
