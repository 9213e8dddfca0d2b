/*
 * Exposes Android system features to web pages through the JsBridge. Each @JSBridgeMethod method
 * reads its arguments from a JBMap, checks them, and answers through the success or error
 * JBCallback using responseSuccess or responseError from BaseJsModule. App-specific work such as
 * notices, third-party app checks, sharing, toasts and log upload is handed to JsSystemProvider or
 * JsShareProvider. Both providers are looked up lazily through ARouter, and when one is absent the
 * dependent calls answer with an error. Permission requests run through PermissionCenter
 * observables in authorizeMayGoSetting. Orientation tracking shares state across several methods:
 * onDeviceOrientationChange registers an accelerometer listener, the listener updates
 * mDeviceOrientation and pushes changes to the stored JS callback, and offDeviceOrientationChange
 * or onRelease unregisters it.
 */
package com.yolanda.jsbridgelib.module

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.net.Uri
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.provider.Settings
import android.text.TextUtils
import android.view.WindowManager

import androidx.fragment.app.FragmentActivity

import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.JsonObject
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.config.ConfigManager
import com.yolanda.jsbridgelib.base.BaseJsModule
import com.yolanda.jsbridgelib.jsbridge.module.JBCallback
import com.yolanda.jsbridgelib.jsbridge.module.JBMap
import com.yolanda.jsbridgelib.jsbridge.module.JSBridgeMethod
import com.yolanda.jsbridgelib.permission.PermissionCenter
import com.yolanda.jsbridgelib.permission.isRunOnAndroid13AndHigher
import com.yolanda.jsbridgelib.provider.share.JsShareProvider
import com.yolanda.jsbridgelib.provider.system.JsSystemProvider
import com.yolanda.jsbridgelib.ui.JsBridgeActivity
import com.yolanda.jsbridgelib.util.PermissionUtils

import java.util.HashMap

import org.json.JSONException
import org.json.JSONObject

/**
 * 该类是针对JsBridge -> System相关的API处理对象类。
 */
class SystemModule : BaseJsModule() {

    /**
     * Accelerometer listener installed by registerRotationListener. It is null when none is
     * registered, so unRegisterRotationListener can be called repeatedly without effect.
     */
    private var mSensorListener: SensorEventListener? = null
    /**
     * JS function passed as "fn" to onDeviceOrientationChange. screenOrientationChange delivers
     * orientation events to it, and offDeviceOrientationChange sets it back to null.
     */
    private var mDeviceOrientationChangeCallback: JBCallback? = null
    /**
     * Resolved through ARouter on first access only. If the route does not yield a
     * JsSystemProvider, a log line is written and the value stays null for the life of this
     * module, so every provider-backed method answers with an error.
     */
    private val jsSystemProvider: JsSystemProvider? by lazy {
        val provider = ARouter.getInstance()
            .build(ConfigManager.appConfig.PROVIDER_SYSTEM, ConfigManager.appConfig.GROUP_APP)
            .navigation()
        if (provider !is JsSystemProvider) {
            QNLoggerUtils.recordLog(
                "JsBridge",
                "请提供 " + JsSystemProvider::class.java.simpleName + " 的具体实现类！！！"
            )
        }
        // The safe cast turns a missing or mismatched route into null instead of throwing
        // ClassCastException.
        provider as? JsSystemProvider
    }
    /**
     * Same lazy lookup as jsSystemProvider, used only by share, shareTo and showSynShare.
     */
    private val jsShareProvider: JsShareProvider? by lazy {
        val provider = ARouter.getInstance()
            .build(ConfigManager.appConfig.PROVIDER_SHARE, ConfigManager.appConfig.GROUP_APP)
            .navigation()
        if (provider !is JsShareProvider) {
            QNLoggerUtils.recordLog(
                "JsBridge",
                "请提供 " + JsShareProvider::class.java.simpleName + " 的具体实现类！！！"
            )
        }
        provider as? JsShareProvider
    }

    /**
     * Requests one runtime permission and reports {"status": "authorized" | "denied"} to success.
     * The PermissionCenter call chosen by checkPermission takes a result lambda that also reports
     * through permissionTipCallback, so success can be invoked both from that lambda and from the
     * subscription below.
     */
    @SuppressLint("CheckResult")
    private fun authorizeMayGoSetting(
        activity: FragmentActivity,
        checkPermission: String,
        success: JBCallback,
        error: JBCallback,
        shouldJumpToSetting: Boolean = true
    ) {
        val permissionDesc = HashMap<String, Any>()
        // Taken before the request so the state can be compared with the state after the user
        // answers. If only-refuse already held beforehand, the settings page is not opened.
        val mayForeverRefuse =
            with(PermissionCenter) { activity.isOnlyRefusePermissionRequest(checkPermission) }

        // Any permission not matched here, including BLUETOOTH_SCAN from authorize, falls through
        // to the scan-and-connect request.
        val observable = when (checkPermission) {
            Manifest.permission.CAMERA -> {
                PermissionCenter.requestCameraPermission(activity) {
                    permissionTipCallback(success, it)
                }
            }

            Manifest.permission.ACCESS_COARSE_LOCATION -> {
                PermissionCenter.requestLocationPermission(activity) {
                    permissionTipCallback(success, it)
                }
            }

            // Both storage permissions lead to the same request, because authorize picks one or
            // the other by Android version.
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES -> {
                PermissionCenter.requestStoragePermission(activity) {
                    permissionTipCallback(success, it)
                }
            }

            Manifest.permission.RECORD_AUDIO -> {
                PermissionCenter.requestSpeechModulePermission(activity) {
                    permissionTipCallback(success, it)
                }
            }

            else -> PermissionCenter.requestScanAndConnectPermission(activity) {
                permissionTipCallback(success, it)
            }
        }

        // When PermissionCenter returns null, nothing is subscribed and only the result lambda, if
        // it runs, answers JS. A stream error becomes responseError.
        observable?.subscribe({ permission ->
            permissionDesc["status"] = if (permission) "authorized" else "denied"
            responseSuccess(success, permissionDesc)
            if (!permission) {
                // Checked again after the user has answered. The detail settings page opens only
                // if shouldJumpToSetting is true and neither the before check nor the after check
                // reports only-refuse. authorize passes false for storage, album and camera.
                val mayForeverRefuseByChange =
                    with(PermissionCenter) { activity.isOnlyRefusePermissionRequest(checkPermission) }
                //要跳转
                if (shouldJumpToSetting && !mayForeverRefuse && !mayForeverRefuseByChange) {
                    PermissionCenter.goDetailSetting(activity)
                }
            }
        }, {
            responseError(error)
        })
    }

    /**
     * Builds a new listener on each call. registerRotationListener installs it and converts
     * accelerometer samples into "landscape" or "portrait" events.
     */
    private fun getSensorListener(): SensorEventListener {
        return object : SensorEventListener {
            override fun onSensorChanged(event: SensorEvent?) {
                val param: SensorEvent = event ?: return
                val sensor = param.sensor ?: return
                if (sensor.type == Sensor.TYPE_ACCELEROMETER) {
                    val values = param.values
                    val x = values[0]
                    val y = values[1]
                    // z is truncated toward zero, so any z from 9.0 up to just under 10.0 becomes
                    // 9 and the sample is skipped. Such values occur when gravity lies mostly on
                    // z, as with a device lying face up. Example: z = 9.6 is skipped, while z =
                    // 7.3 is processed.
                    val z = values[2].toInt()
                    // Orientation events are produced only while system auto-rotate is on.
                    if (isRotationOpen() && z != 9) {
                        // Readings where ||x| - |y|| <= 1 keep the last reported orientation, giving a
                        // dead band between the two states. Example: x = 8, y = 2 gives 6, which
                        // is landscape; x = 0.5, y = 9 gives -8.5, which is portrait.
                        if (Math.abs(x) - Math.abs(y) > 1) {
                            //横屏
                            if (mDeviceOrientation != "landscape") {
                                mDeviceOrientation = "landscape"
                                val orientation = mDeviceOrientation ?: ""
                                // Reached only on a transition, so JS receives one event per
                                // change rather than one per sensor sample.
                                screenOrientationChange(orientation)
                            }
                        } else if (Math.abs(x) - Math.abs(y) < -1) {
                            //竖屏
                            if (mDeviceOrientation != "portrait") {
                                mDeviceOrientation = "portrait"
                                val orientation = mDeviceOrientation ?: ""
                                screenOrientationChange(orientation)
                            }
                        }
                    }
                }
            }

            override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {

            }
        }
    }

    /**
     * Last orientation reported by the sensor listener, starting at "portrait". It only suppresses
     * repeated events. It is not reset when the listener is unregistered and is not updated by
     * setDeviceOrientation.
     */
    private var mDeviceOrientation: String = "portrait"

    /**
     * Reads the system ACCELEROMETER_ROTATION setting, where 1 means auto-rotate is on. Any
     * failure while reading it yields false, so the sensor callback stops emitting events instead
     * of throwing.
     */
    private fun isRotationOpen(): Boolean {
        var isOpen = false
        try {
            val accelerometerRotation: Int = Settings.System.getInt(
                mContext.contentResolver,
                Settings.System.ACCELEROMETER_ROTATION
            )
            if (accelerometerRotation == 1) {
                isOpen = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return isOpen
    }

    /**
     * Stops sensor delivery when the module is released. mDeviceOrientationChangeCallback is left
     * in place.
     */
    override fun onRelease() {
        val context = getContext()
        unRegisterRotationListener(context)
    }

    /**
     * Builds its own map and reports the status passed in by PermissionCenter's result lambda to
     * success.
     */
    private fun permissionTipCallback(success: JBCallback, it: Boolean) {
        val permissionDesc = HashMap<String, Any>()
        permissionDesc["status"] = if (it) "authorized" else "denied"
        responseSuccess(success, permissionDesc)
    }

    /**
     * Maps the JS "authorize" name to an Android permission and delegates to
     * authorizeMayGoSetting. A missing or unknown name goes to error. Example: "album" on Android
     * 13 or higher requests READ_MEDIA_IMAGES with no settings jump.
     */
    @JSBridgeMethod
    @SuppressLint("CheckResult")
    fun authorize(params: JBMap, success: JBCallback, error: JBCallback) {
        val authorize = params.getString("authorize")
        if (authorize == null) {
            responseError(error)
            return
        }
        // The hosting activity must be a FragmentActivity, because PermissionCenter's requests
        // take one. Any other host throws here before a callback runs.
        val context = activity as FragmentActivity
        when (authorize) {
            "storage", "album" -> {
                val toCheckPermission = if (isRunOnAndroid13AndHigher(activity)) {
                    Manifest.permission.READ_MEDIA_IMAGES
                } else {
                    Manifest.permission.READ_EXTERNAL_STORAGE
                }
                authorizeMayGoSetting(context, toCheckPermission, success, error, false)
            }

            "location_permission" -> authorizeMayGoSetting(
                context,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                success,
                error
            )

            "microphone" -> authorizeMayGoSetting(
                context,
                Manifest.permission.RECORD_AUDIO,
                success,
                error
            )

            "camera" -> authorizeMayGoSetting(
                context,
                Manifest.permission.CAMERA,
                success,
                error,
                false
            )

            "bluetooth_permission" -> authorizeMayGoSetting(
                context,
                Manifest.permission.BLUETOOTH_SCAN,
                success,
                error
            )

            else -> responseError(error)
        }
    }

    /**
     * Requires "appName". The provider answers asynchronously, and its value is sent as
     * {"isCancel": value}. When there is no provider, the call answers with error code 1001.
     */
    @JSBridgeMethod
    fun cancelAppDataAuth(params: JBMap, success: JBCallback, error: JBCallback) {
        if (!params.hasKey("appName")) {
            responseError(error)
            return
        }
        val appName = params.getString("appName")
        if (jsSystemProvider != null) {
            val permissionDesc = HashMap<String, Any>()
            jsSystemProvider!!.cancelAppDataAuth(appName, successCallback = {
                it.let {
                    permissionDesc["isCancel"] = it
                    responseSuccess(success, permissionDesc)
                }
            })
        } else {
            responseError(error, 1001)
        }
    }

    /**
     * Checks the provider, "id" and a non-empty "weekdayArray" in that order before delegating.
     * weekdayArray is passed on as the raw string, and success is returned without waiting for the
     * provider.
     */
    @JSBridgeMethod
    fun cancelNotice(params: JBMap, success: JBCallback, error: JBCallback): String {
        if (jsSystemProvider == null) {
            return responseError(error)
        }
        if (!params.hasKey("id")) {
            return responseError(error)
        }
        if (!params.hasKey("weekdayArray") || params.getString("weekdayArray")
                .isNullOrEmpty()
        ) {
            return responseError(error)
        }
        val itemId: Int = params.getInt("id")
        val weekdayArray: String = params.getString("weekdayArray")

        val context = getContext()
        jsSystemProvider?.cancelNotice(context, itemId, weekdayArray)
        return responseSuccess(success)
    }

    /**
     * Same flow as cancelAppDataAuth, but the asynchronous result is sent as {"isAuth": value}.
     */
    @JSBridgeMethod
    fun checkThirdAppDataAuth(params: JBMap, success: JBCallback, error: JBCallback) {
        if (!params.hasKey("appName")) {
            responseError(error)
            return
        }
        val appName = params.getString("appName")
        if (jsSystemProvider != null) {
            val permissionDesc = HashMap<String, Any>()
            jsSystemProvider!!.checkThirdAppDataAuth(appName, successCallback = {
                it.let {
                    permissionDesc["isAuth"] = it
                    responseSuccess(success, permissionDesc)
                }
            })
        } else {
            responseError(error, 1001)
        }
    }

    /**
     * The provider answers synchronously, and the result is returned as {"install": value}. A
     * missing "name" or a missing provider leads to an error.
     */
    @JSBridgeMethod
    fun checkThirdAppExist(params: JBMap, success: JBCallback, error: JBCallback): String {
        if (!params.hasKey("name")) {
            return responseError(error)
        }
        val appName: String = params.getString("name")
        if (jsSystemProvider != null) {
            val permissionDesc = HashMap<String, Any>()
            permissionDesc["install"] = jsSystemProvider!!.checkThirdAppExist(appName)
            return responseSuccess(success, permissionDesc)
        } else {
            return responseError(error, 1001)
        }
    }

    /**
     * Synchronous like checkThirdAppExist. The result is returned as {"login": value}.
     */
    @JSBridgeMethod
    fun checkThirdAppLogin(params: JBMap, success: JBCallback, error: JBCallback): String {
        if (!params.hasKey("name")) {
            return responseError(error)
        }
        val appName: String = params.getString("name")
        if (jsSystemProvider != null) {
            val permissionDesc = HashMap<String, Any>()
            permissionDesc["login"] = jsSystemProvider!!.checkThirdAppLogin(appName)
            return responseSuccess(success, permissionDesc)
        } else {
            return responseError(error, 1001)
        }
    }

    /**
     * Turns each "authorize_list" entry into a string, keeps only the known names, and returns one
     * JSON key per name with its PermissionUtils status. Example: ["camera", "foo", "album"] gives
     * keys camera and album. ["foo"] or a missing list gives an error. A duplicate name writes the
     * same key twice, leaving one entry.
     */
    @JSBridgeMethod
    @Throws(JSONException::class)
    fun getAppAuthorizeListSetting(
        params: JBMap,
        success: JBCallback,
        error: JBCallback
    ): String {
        val authorizeList: MutableList<String> = java.util.ArrayList()
        val authorizeArray = params.getJBArray("authorize_list")
        if (authorizeArray != null) {
            val size = authorizeArray.size()
            for (index in 0 until size) {
                authorizeList.add(authorizeArray.get(index).toString())
            }
        }

        val allowedTypes =
            listOf(
                "bluetooth_permission",
                "bluetooth_service",
                "location_permission",
                "location_service",
                "camera",
                "album",
                "storage",
                "microphone"
            )  // 使用 listOf 创建 List

        // Unknown names are dropped without failing the request, as long as at least one known
        // name remains.
        val validAuthorizeList = authorizeList.filter { allowedTypes.contains(it) }

        return if (validAuthorizeList.isEmpty()) {
            responseError(error)
        } else {
            val jsonObj = JSONObject()
            for (authItem in validAuthorizeList) {
                jsonObj.put(authItem, PermissionUtils.getAuthorizeStatus(activity, authItem))
            }
            responseSuccess(success, jsonObj)
        }
    }

    /**
     * Checks a single permission name. A missing "authorize" or a null status from PermissionUtils
     * is reported as an error, otherwise {"status": value}.
     */
    @JSBridgeMethod
    fun getAppAuthorizeSetting(params: JBMap, success: JBCallback, error: JBCallback): String {
        val authorize = params.getString("authorize") ?: return responseError(error)
        val permissionDesc = HashMap<String, Any>()
        val authorizeStatus = PermissionUtils.getAuthorizeStatus(activity, authorize)
        if (authorizeStatus == null) {
            return responseError(error)
        }
        permissionDesc["status"] = authorizeStatus
        return responseSuccess(success, permissionDesc)
    }

    /**
     * The provider's asynchronous result object is passed straight to JS through
     * responseSuccessObj.
     */
    @JSBridgeMethod
    fun getQnApiCommonQuerys(params: JBMap, success: JBCallback, error: JBCallback) {
        if (jsSystemProvider == null) {
            responseError(error)
        } else {
            jsSystemProvider?.getQnApiCommonQuerys(successCallback = {
                it.let {
                    responseSuccessObj(success, it)
                }
            })
        }
    }

    /**
     * Answers with an error when the provider is missing or returns no info.
     */
    @JSBridgeMethod
    fun getSystemInfo(params: JBMap, success: JBCallback, error: JBCallback): String {
        val systemInfo = jsSystemProvider?.getSystemInfo()
        return if (systemInfo == null) {
            responseError(error)
        } else {
            responseSuccessObj(success, systemInfo)
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in but does not place the call. Success
     * is returned right after startActivity, and an empty or missing "tel" goes to error.
     */
    @JSBridgeMethod
    fun makeCall(params: JBMap, success: JBCallback, error: JBCallback): String {
        val tel = params.getString("tel")
        if (TextUtils.isEmpty(tel)) {
            return responseError(error)
        }
        val intent = Intent(Intent.ACTION_DIAL)
        intent.data = Uri.parse("tel:$tel")
        mContext.startActivity(intent)
        return responseSuccess(success)
    }

    /**
     * Fire-and-forget: success is returned as soon as the provider call returns, with error code
     * 1001 when there is no provider.
     */
    @JSBridgeMethod
    fun noticeSynchronizeStep(
        params: JBMap,
        success: JBCallback,
        error: JBCallback
    ): String {
        if (jsSystemProvider != null) {
            jsSystemProvider!!.noticeSynchronizeStep()
            return responseSuccess(success)
        } else {
            return responseError(error, 1001)
        }
    }

    /**
     * Stops the sensor and drops the JS callback. It succeeds even when nothing was registered.
     */
    @JSBridgeMethod
    fun offDeviceOrientationChange(params: JBMap, success: JBCallback, error: JBCallback): String {
        unRegisterRotationListener(mContext)
        mDeviceOrientationChangeCallback = null
        return responseSuccess(success)
    }

    /**
     * Checks that "fn" exists and resolves to a callback before registering. A second call
     * replaces both the listener and the callback, so only the latest fn receives events.
     */
    @JSBridgeMethod
    fun onDeviceOrientationChange(params: JBMap, success: JBCallback, error: JBCallback): String {
        if (!params.hasKey("fn")) {
            return responseError(error)
        }
        if (params.getCallback("fn") == null) {
            return responseError(error)
        }
        registerRotationListener(mContext)
        mDeviceOrientationChangeCallback = params.getCallback("fn")
        return responseSuccess(success)
    }

    /**
     * "notice" and "alarm" open their settings screens through PermissionCenter, but only when
     * mContext is a FragmentActivity. With any other context nothing opens, yet success is still
     * reported. Every other type opens this app's details page. Any exception is turned into an
     * error.
     */
    @JSBridgeMethod
    fun openAppSetting(data: JBMap, success: JBCallback, error: JBCallback) {
        try {
            val type: String = data.getString("type")
            if (type == "notice" || type == "alarm") {
                val intent = Intent()
                if (mContext !is Activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                if (type == "alarm") {
                    (mContext as? FragmentActivity)?.let {
                        PermissionCenter.goScheduleExactAlarmSetting(it)
                    }
                } else if (type == "notice") {
                    // 权限
                    (mContext as? FragmentActivity)?.let {
                        PermissionCenter.goNotificationSetting(it)
                    }
                }
            } else {
                // The "package:" URI points the details screen at this app's own package.
                val uri = Uri.parse("package:" + mContext.packageName)
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri)
                mContext.startActivity(intent)
            }
            responseSuccess(success)

        } catch (e: Exception) {
            e.printStackTrace()
            responseError(error)
        }
    }

    /**
     * Returns an empty string at once. The real answer reaches JS later, when the provider invokes
     * the lambda with true or false.
     */
    @JSBridgeMethod
    fun openWXCustomerService(params: JBMap, success: JBCallback, error: JBCallback): String {
        if (jsSystemProvider == null) {
            return responseError(error)
        }
        jsSystemProvider?.openWXCustomerService {
            if (it) {
                responseSuccess(success)
            } else {
                responseError(error)
            }
        }
        return ""
    }

    /**
     * Removes any previous listener first, so at most one listener from this module is registered.
     * If the device has no accelerometer, getDefaultSensor returns null and registration fails
     * without an exception.
     */
    fun registerRotationListener(context: Context) {
        val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        mSensorListener?.let {
            sensorManager.unregisterListener(it)
            mSensorListener = null
        }
        mSensorListener = getSensorListener()
        val sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        sensorManager.registerListener(mSensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL)
    }

    /**
     * Same flow as cancelAppDataAuth. The asynchronous result is sent as {"isAuth": value}, with
     * error code 1001 when there is no provider.
     */
    @JSBridgeMethod
    fun requestAppDataAuth(params: JBMap, success: JBCallback, error: JBCallback) {
        if (!params.hasKey("appName")) {
            responseError(error)
            return
        }
        val appName = params.getString("appName")
        if (jsSystemProvider != null) {
            val permissionDesc = HashMap<String, Any>()
            jsSystemProvider!!.requestAppDataAuth(appName, successCallback = {
                it.let {
                    permissionDesc["isAuth"] = it
                    responseSuccess(success, permissionDesc)
                }
            })
        } else {
            responseError(error, 1001)
        }
    }

    /**
     * Sends {"orientation": value} to the registered JS callback. It does nothing when no callback
     * is set.
     */
    fun screenOrientationChange(orientation: String) {
        val param = JsonObject()
        param.addProperty("orientation", orientation)
        mDeviceOrientationChangeCallback?.apply(param)
    }

    /**
     * Puts the text on the system clipboard as a plain-text clip labelled "Label". A missing or
     * null "data" goes to error.
     */
    @JSBridgeMethod
    fun setClipboardData(params: JBMap, success: JBCallback, error: JBCallback): String {
        if (!params.hasKey("data") || params.getString("data") == null) {
            return responseError(error)
        }
        val data = params.getString("data")
        val context = getContext()
        val clipboardManager =
            context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clipData = ClipData.newPlainText("Label", data)
        clipboardManager.setPrimaryClip(clipData)
        return responseSuccess(success)
    }

    /**
     * Locks the activity to the requested orientation only when the current configuration differs.
     * A missing key, an empty or unknown value, or an orientation that already matches changes
     * nothing and still reports success.
     */
    @JSBridgeMethod
    fun setDeviceOrientation(params: JBMap, success: JBCallback, error: JBCallback): String {
        if (params.hasKey("orientation")) {
            val orientation = params.getString("orientation")
            // Get the current screen orientation
            val configuration = activity.resources.configuration
            val currentOrientation = configuration.orientation

            if (!TextUtils.isEmpty(orientation)) {
                if (orientation == "portrait" && currentOrientation != Configuration.ORIENTATION_PORTRAIT) {
                    activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                } else if (orientation == "landscape" && currentOrientation != Configuration.ORIENTATION_LANDSCAPE) {
                    activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                }
            }
        }
        return responseSuccess(success)
    }

    /**
     * A "keepScreenOn" value of 1 adds FLAG_KEEP_SCREEN_ON, and any other integer clears it.
     */
    @JSBridgeMethod
    fun setKeepScreenOn(params: JBMap, success: JBCallback, error: JBCallback): String {
        if (!params.hasKey("keepScreenOn")) {
            return responseError(error)
        }
        if (params.getInt("keepScreenOn") == 1) {
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
        return responseSuccess(success)
    }

    /**
     * Checks the provider and each required key in turn, returning the first error found. Optional
     * "url" and "title" default to empty strings. Each content element is converted to a string
     * before being handed to the provider.
     */
    @JSBridgeMethod
    fun setNotice(params: JBMap, success: JBCallback, error: JBCallback): String {
        if (jsSystemProvider == null) {
            return responseError(error)
        }
        if (!params.hasKey("content") || params.getString("content").isNullOrEmpty()) {
            return responseError(error)
        }
        if (!params.hasKey("id")) {
            return responseError(error)
        }
        if (!params.hasKey("weekdayArray") || params.getString("weekdayArray")
                .isNullOrEmpty()
        ) {
            return responseError(error)
        }
        if (!params.hasKey("hour")) {
            return responseError(error)
        }
        if (!params.hasKey("minute")) {
            return responseError(error)
        }
        val contentArray = params.getJBArray("content")
        val itemId = params.getInt("id")
        val weekdayArray = params.getString("weekdayArray")
        val hour = params.getInt("hour")
        val minute = params.getInt("minute")
        val url = if (params.hasKey("url")) params.getString("url") else ""
        val title = if (params.hasKey("title")) params.getString("title") else ""
        val contentList: MutableList<String> = java.util.ArrayList()
        val size = contentArray.size()
        for (innerIndex in 0 until size) {
            val item = contentArray.get(innerIndex).toString()
            contentList.add(item)
        }
        jsSystemProvider?.setNotice(
            context,
            contentList,
            itemId,
            weekdayArray,
            hour,
            minute,
            url,
            title
        )

        return responseSuccess(success)
    }

    /**
     * support == 1 enables custom back handling, and backListener may be null. When the host is
     * not a JsBridgeActivity, nothing happens and success is still reported.
     */
    @JSBridgeMethod
    fun setPageBackOperate(params: JBMap, success: JBCallback, error: JBCallback): String {
        if (!params.hasKey("support")) {
            return responseError(error)
        }
        val support = params.getInt("support")
        val callback = params.getCallback("backListener")
        if (activity is JsBridgeActivity) {
            (activity as JsBridgeActivity).onPageBackOperate(support == 1, callback)
        }

        return responseSuccess(success)
    }

    /**
     * Unlike setNotice, content is checked as a non-empty array. "interval" is read as a double
     * and narrowed to Float for the provider, while start and end are passed as non-empty strings.
     */
    @JSBridgeMethod
    fun setSmartNotice(params: JBMap, success: JBCallback, error: JBCallback): String {
        if (jsSystemProvider == null) {
            return responseError(error)
        }
        if (!params.hasKey("content") || params.getJBArray("content")
                .let { it == null || it.isEmpty() }
        ) {
            return responseError(error)
        }
        if (!params.hasKey("id")) {
            return responseError(error)
        }
        if (!params.hasKey("weekdayArray") || params.getString("weekdayArray")
                .isNullOrEmpty()
        ) {
            return responseError(error)
        }
        if (!params.hasKey("interval")) {
            return responseError(error)
        }
        if (!params.hasKey("start") || params.getString("start")
                .isNullOrEmpty()
        ) {
            return responseError(error)
        }
        if (!params.hasKey("end") || params.getString("end").isNullOrEmpty()) {
            return responseError(error)
        }

        val contentArray = params.getJBArray("content")
        val itemId = params.getInt("id")
        val weekdayArray = params.getString("weekdayArray")
        val interval = params.getDouble("interval")
        val start = params.getString("start")
        val end = params.getString("end")
        val title = if (params.hasKey("title")) params.getString("title") else ""
        val contentList: MutableList<String> = java.util.ArrayList()
        val size = contentArray.size()
        for (innerIndex in 0 until size) {
            val item = contentArray.get(innerIndex).toString()
            contentList.add(item)
        }
        jsSystemProvider?.setSmartNotice(
            context, contentList, itemId, weekdayArray,
            interval.toFloat(), start, end, title
        )
        return responseSuccess(success)
    }

    /**
     * Only the exact value "dark" selects dark status-bar text, and every other value selects
     * light text. Hosts other than JsBridgeActivity ignore the call.
     */
    @JSBridgeMethod
    fun setStatusBarTheme(params: JBMap, success: JBCallback, error: JBCallback): String {
        if (!params.hasKey("theme")) {
            return responseError(error)
        }
        val isDarkFont = "dark" == params.getString("theme")
        (activity as? JsBridgeActivity)?.setStatusBarTheme(isDarkFont)
        return responseSuccess(success)
    }

    /**
     * The whole params map is handed to the provider. Success is reported immediately, not when
     * sharing finishes.
     */
    @JSBridgeMethod
    fun share(params: JBMap, success: JBCallback, error: JBCallback): String {
        if (jsShareProvider == null) {
            return responseError(error)
        }
        if (!params.hasKey("content_type")) {
            return responseError(error)
        }
        if (!params.hasKey("content")) {
            return responseError(error)
        }
        jsShareProvider?.share(context, params)
        return responseSuccess(success)
    }

    /**
     * The provider also receives the success and error callbacks, while this method returns
     * success right away. As a result, success can be reached from both places.
     */
    @JSBridgeMethod
    fun shareTo(params: JBMap, success: JBCallback, error: JBCallback): String {
        if (jsShareProvider == null) {
            return responseError(error)
        }
        if (!params.hasKey("content")) {
            return responseError(error)
        }
        if (!params.hasKey("content_type")) {
            return responseError(error)
        }
        jsShareProvider?.shareTo(context, params, success, error)
        return responseSuccess(success)
    }

    /**
     * Requires "file_path" and a share provider. Success is reported as soon as the provider call
     * returns.
     */
    @JSBridgeMethod
    fun showSynShare(params: JBMap, success: JBCallback, error: JBCallback): String {
        if (jsShareProvider == null) {
            return responseError(error)
        }
        if (!params.hasKey("file_path")) {
            return responseError(error)
        }
        val filePath = params.getString("file_path")
        jsShareProvider!!.showSynShare(context, filePath)
        return responseSuccess(success)
    }

    /**
     * Types 0, 1 and 2 are accepted, and any other type goes to error. A duration of 0 becomes
     * 5000 ms, for example {type: 1, duration: 0} shows for 5000 ms. Success is sent directly as
     * {"result": "ok"}, and any exception while reading parameters goes to error.
     */
    @JSBridgeMethod
    fun showToast(params: JBMap, resolve: JBCallback, error: JBCallback) {
        try {
            val type = params.getInt("type")
            val title = params.getString("title")
            var duration = params.getInt("duration")
            if (duration == 0) {
                duration = 5 * 1000
            }
            if (jsSystemProvider == null) {
                responseError(error)
                return
            }
            if (type == 0 || type == 1 || type == 2) {
                jsSystemProvider?.showMsg(type, title, duration)
            } else {
                responseError(error)
                return
            }

            val result = JsonObject()
            result.addProperty("result", "ok")
            resolve.apply(result)
        } catch (e: Exception) {
            e.printStackTrace()
            responseError(error)
        }
    }

    /**
     * A missing "type" defaults to "webView" before being passed to the provider.
     */
    @JSBridgeMethod
    fun switchContext(params: JBMap, success: JBCallback, error: JBCallback) {
        if (jsSystemProvider == null) {
            responseError(error)
        } else {
            val type = params.getString("type") ?: "webView"
            jsSystemProvider?.switchContext(type)
            responseSuccessObj(success)
        }
    }

    /**
     * 评分指引
     */
    @JSBridgeMethod
    fun toAppMarketEvaluate(params: JBMap, success: JBCallback, error: JBCallback) {
        // Success is reported once the provider call returns, with error code 1001 when there is
        // no provider.
        if (jsSystemProvider != null) {
            jsSystemProvider?.toAppMarketEvaluate(context)
            responseSuccess(success)
        } else {
            responseError(error, 1001)
        }
    }

    /**
     * "userName" is required. A missing "path" becomes an empty string, and programType is passed
     * on as read.
     */
    @JSBridgeMethod
    fun toWXMiniProgram(params: JBMap, success: JBCallback, error: JBCallback): String {
        if (jsSystemProvider == null) {
            return responseError(error)
        }
        if (!params.hasKey("userName") || params.getString("userName") == null) {
            return responseError(error)
        }
        val userName = params.getString("userName")
        val path = params.getString("path") ?: ""
        val programType = params.getInt("programType")
        jsSystemProvider?.toWXMiniProgram(context, userName, path, programType)
        return responseSuccess(success)
    }

    /**
     * On this platform it performs no action and only reports success.
     */
    @JSBridgeMethod
    fun triggerIosScorePopup(params: JBMap, success: JBCallback, error: JBCallback): String {
        return responseSuccess(success)
    }

    /**
     * Does nothing when no listener is registered. Clearing mSensorListener lets a later
     * registerRotationListener start fresh.
     */
    fun unRegisterRotationListener(context: Context) {
        if (mSensorListener != null) {
            val sensorManager =
                context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
            sensorManager.unregisterListener(mSensorListener)
            mSensorListener = null
        }
    }

    /**
     * The non-empty "key" string is passed to the provider as the update value.
     */
    @JSBridgeMethod
    fun updateSmartNotice(params: JBMap, success: JBCallback, error: JBCallback): String {
        if (jsSystemProvider == null) {
            return responseError(error)
        }
        if (!params.hasKey("key") || params.getString("key").isNullOrEmpty()) {
            return responseError(error)
        }
        val value = params.getString("key")
        jsSystemProvider?.updateSmartNotice(context, value)
        return responseSuccess(success)
    }

    /**
     * Returns an empty string at once. JS receives success or error later, when the provider
     * reports the upload result.
     */
    @JSBridgeMethod
    fun uploadLog(data: JBMap, success: JBCallback, error: JBCallback): String {
        if (jsSystemProvider == null) {
            return responseError(error)
        }
        jsSystemProvider!!.uploadLog {
            if (it) {
                responseSuccess(success)
            } else {
                responseError(error)
            }
        }
        return ""
    }

    /**
     * Maps "light", "medium" and "heavy" to 20, 40 and 80 ms, and any other type goes to error. On
     * API 26 and higher a one-shot effect with amplitude 100 (on the 1 to 255 scale) is used, and
     * older releases use the duration-only call.
     */
    @JSBridgeMethod
    fun vibrate(params: JBMap, success: JBCallback, error: JBCallback): String {
        if (!params.hasKey("type")) {
            return responseError(error)
        }
        val effectType = params.get("type")
        // Every branch of the when below either assigns a duration or returns, so the 0 is never
        // used for vibration.
        var time = 0L
        when (effectType) {
            "light" -> time = 20L
            "medium" -> time = 40L
            "heavy" -> time = 80L
            else -> return responseError(error)
        }
        val vibrator = activity.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(time, 100))
        } else {
            vibrator.vibrate(time)
        }
        return responseSuccess(success)
    }

}
