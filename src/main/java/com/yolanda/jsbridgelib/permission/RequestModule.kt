/*
 * Supplies default permission-request and settings-navigation methods to any implementer of the
 * interface, each acting on a FragmentActivity. When isNeedDialogTip is true, each request method
 * first looks up a tip provider through ARouter and lets it take over. If the provider returns
 * true, the method returns null and any outcome reaches the caller only through the callback
 * passed to the provider. Otherwise control falls through to requestPermissions, which wraps a
 * PermissionX request in an Observable emitting one Boolean. The settings methods make the same
 * provider check where they take isNeedDialogTip, then start a system settings Intent.
 */
package com.yolanda.jsbridgelib.permission

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings

import androidx.annotation.RequiresApi
import androidx.fragment.app.FragmentActivity

import com.alibaba.android.arouter.launcher.ARouter
import com.permissionx.guolindev.PermissionX
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.config.ConfigManager
import com.yolanda.jsbridgelib.provider.permission.JsPermissionTipProvider

import io.reactivex.Observable

interface RequestModule {

    //申请摄像头权限
    fun requestCameraPermission(activity:FragmentActivity, isNeedDialogTip:Boolean = true, callback: (Boolean) -> Unit
    ): Observable<Boolean>? {
        // When the provider is absent or returns false, the plain system request runs, the
        // callback goes unused, and the result arrives only through the returned Observable.
        if (isNeedDialogTip) {
            getJsPermissionTipProvider()?.let {
                if (it.cameraPermissionGiveAppHandle(activity,callback)) {
                    return null
                }
            }
        }
        return requestPermissions(activity, Manifest.permission.CAMERA)

    }


    //申请语音模块权限
    fun requestSpeechModulePermission(activity:FragmentActivity, isNeedDialogTip:Boolean = true,callback: (Boolean) -> Unit
    ): Observable<Boolean>? {
        if (isNeedDialogTip) {
            getJsPermissionTipProvider()?.let {
                if (it.recordAudioPermissionGiveAppHandle(activity,callback)) {
                    return null
                }
            }
        }

        return requestPermissions(activity,Manifest.permission.RECORD_AUDIO)
    }

    //申请存储权限
    fun requestStoragePermission(activity: FragmentActivity, isNeedDialogTip: Boolean = true, callback: (Boolean) -> Unit
    ): Observable<Boolean>? {
        if (isNeedDialogTip) {
            getJsPermissionTipProvider()?.let {
                if (it.storagePermissionGiveAppHandle(activity,callback)) {
                    return null
                }
            }
        }
        val arrayOf :Array<String>
        // The permission set follows the version checks. The newest branch adds
        // READ_MEDIA_VISUAL_USER_SELECTED so a partial photo selection can count, the middle
        // branch asks for images only, and older systems use the legacy external storage pair.
        if (isRunOnAndroid14AndHigher(activity)){
            arrayOf = arrayOf(Manifest.permission.READ_MEDIA_IMAGES,Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
        }else if (isRunOnAndroid13AndHigher(activity)){
            arrayOf = arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
        }else{
            arrayOf = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }

        // This check runs after the provider step, so the provider may still intercept when access
        // is already held. When PermissionCenter reports access, an Observable of true is returned
        // without prompting.
        if (PermissionCenter.hasStoragePermission(activity)){
            return Observable.just(true)
        }

        return requestPermissions(activity,*arrayOf)
    }

    //获取权限提示提供者
    private fun getJsPermissionTipProvider(): JsPermissionTipProvider? {
        // The provider is resolved on every call by the ARouter path and group taken from
        // ConfigManager.appConfig; nothing is cached here.
        val provider = ARouter.getInstance()
            .build(ConfigManager.appConfig.PROVIDER_PERMISSION_TIP, ConfigManager.appConfig.GROUP_APP)
            .navigation()
        // as? turns a missing route or an object of another type into null, and apply returns that
        // same value after logging the null case, so callers fall back to the direct request.
        return (provider as? JsPermissionTipProvider)
            .apply {
                if (this == null) QNLoggerUtils.recordLog(
                    "JsBridge",
                    "请提供 ${JsPermissionTipProvider::class.java.simpleName} 的具体实现类！！！"
                )
            }
    }


    fun goDetailSetting(activity: FragmentActivity) {
        // Targets this app's own system details page through a package: URI built from the
        // activity's package name.
        val uri = Uri.parse("package:" + activity.packageName)
        activity.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri))
    }

    fun goLocationSetting(activity: FragmentActivity) {
        activity.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    fun goBlueToothSetting(activity: FragmentActivity) {
        activity.startActivity(Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
    }

    fun goNotificationSetting(activity: FragmentActivity,isNeedDialogTip:Boolean = true) {
        if (isNeedDialogTip) {
            // The provider's handler here takes only the activity, so no result is reported back
            // when it takes over.
            getJsPermissionTipProvider()?.let {
                if (it.openNotificationPermissionGiveAppHandle(activity)) {
                    return
                }
            }
        }
        val intent = Intent()
        if (isRunOnAndroid8AndHigher(activity)) {
            intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
        } else {
            intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
        }
        // If starting the notification settings Intent throws, the same Intent is reused with the
        // app details action and a package URI. A second failure propagates to the caller.
        try {
            activity.startActivity(intent)
        } catch (e: Exception) {
            //通知设置界面无法打开时，跳转至当前应用的详情设置界面
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            intent.data = Uri.fromParts("package", activity.packageName, null)
            activity.startActivity(intent)
        }

    }

    /**
     * The annotation limits callers to API 22 and above; the method itself does no version check.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP_MR1)
    fun goNotificationListenerSetting(activity: FragmentActivity,isNeedDialogTip:Boolean = true) {
        if (isNeedDialogTip) {
            getJsPermissionTipProvider()?.let {
                if (it.monitorNotificationPermissionGiveAppHandle(activity)) {
                    return
                }
            }
        }
        activity.startActivity(Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS))
    }


    fun goScheduleExactAlarmSetting(activity: FragmentActivity,isNeedDialogTip:Boolean = true) {
        // When this version check fails, the method does nothing at all, and the provider is not
        // consulted either.
        if (isRunOnAndroid12AndHigher(activity)){

            if (isNeedDialogTip) {
                getJsPermissionTipProvider()?.let {
                    if (it.alarmPermissionGiveAppHandle(activity)) {
                        return
                    }
                }
            }
            val intent = Intent()
            intent.action = Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM
            // The exact-alarm screen is pointed at this app through both the package URI data and
            // EXTRA_APP_PACKAGE.
            intent.data = Uri.parse("package:" + activity.packageName)
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
            activity.startActivity(intent)
        }
    }


    //申请设备信息
    fun requestPhoneInfoPermission(activity:FragmentActivity, isNeedDialogTip:Boolean = true, callback: (Boolean) -> Unit
    ): Observable<Boolean>? {
        if (isNeedDialogTip) {
            getJsPermissionTipProvider()?.let {
                if (it.phoneInfoPermissionGiveAppHandle(activity,callback)) {
                    return null
                }
            }
        }
        return requestPermissions(activity, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG, Manifest.permission.CALL_PHONE)
    }

    //申请位置权限
    fun requestLocationPermission(activity:FragmentActivity, isNeedDialogTip:Boolean = true, callback: (Boolean) -> Unit
    ): Observable<Boolean>? {
        if (isNeedDialogTip) {
            getJsPermissionTipProvider()?.let {
                if (it.locationPermissionGiveAppHandle(activity,callback)) {
                    return null
                }
            }
        }
        // Coarse and fine are requested together. If only coarse is granted, allGranted is false
        // and no media permission is present, so the Observable emits false.
        return requestPermissions(activity, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
    }

    //申请读取短信权限
    fun requestReadSmsPermission(activity:FragmentActivity, isNeedDialogTip:Boolean = true, callback: (Boolean) -> Unit
    ): Observable<Boolean>? {
        if (isNeedDialogTip) {
            getJsPermissionTipProvider()?.let {
                if (it.readSmsPermissionGiveAppHandle(activity,callback)) {
                    return null
                }
            }
        }
        return requestPermissions(activity, Manifest.permission.READ_SMS)
    }

    //申请扫描蓝牙以及连接权限
    fun requestScanAndConnectPermission(activity: FragmentActivity, isNeedDialogTip:Boolean = true, callback: (Boolean) -> Unit
    ): Observable<Boolean>? {
        // Which provider hook runs follows the same version split as the permission set below: the
        // Bluetooth scan hook on newer systems, and the location hook otherwise.
        if (isRunOnAndroid12AndHigher(activity)) {
            if (isNeedDialogTip) {
                getJsPermissionTipProvider()?.let {
                    if (it.bluetoothScanGiveAppHandle(activity,callback)) {
                        return null
                    }
                }
            }

        } else {
            if (isNeedDialogTip) {
                getJsPermissionTipProvider()?.let {
                    if (it.locationPermissionGiveAppHandle(activity,callback)) {
                        return null
                    }
                }
            }

        }

        // The version check is evaluated again here, so it picks the same side as above. Newer
        // systems request scan, connect and advertise; older ones request coarse and fine
        // location.
        return requestPermissions(activity, *(if (isRunOnAndroid12AndHigher(activity)) arrayOf(
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.BLUETOOTH_ADVERTISE) else arrayOf(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION))
        )
    }

    /**
     * Observable.create is cold, so PermissionX prompts only when the returned Observable is
     * subscribed, and each subscription starts a new request.
     */
    private fun requestPermissions(activity: FragmentActivity, vararg permissions: String) =
        Observable.create<Boolean> { emitter ->
            PermissionX.init(activity)
                .permissions(*permissions)
                .request { allGranted, grantedList, deniedList ->
                    val mediaPermission = grantedList.contains(Manifest.permission.READ_MEDIA_IMAGES) || grantedList.contains(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
                    // For example, on the newest storage branch, if the user allows only
                    // READ_MEDIA_VISUAL_USER_SELECTED, allGranted is false but mediaPermission is
                    // true and grantedList has one entry, so true is emitted. If a single CAMERA
                    // request is denied, grantedList is empty, so false is emitted.
                    emitter.onNext((allGranted || mediaPermission) && grantedList.isNotEmpty())
                }
        }
}
