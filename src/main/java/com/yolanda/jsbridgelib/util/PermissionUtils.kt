/*
 * Maps a permission or system-switch key to an authorization status string by asking
 * PermissionCenter about the given activity. The result is authorized, unauthorized, or null for a
 * key outside the list.
 */
package com.yolanda.jsbridgelib.util

import android.app.Activity
import com.yolanda.jsbridgelib.permission.PermissionCenter
import com.yolanda.jsbridgelib.permission.isRunOnAndroid14AndHigher

object PermissionUtils {

    /**
     * Keys for runtime permissions; getAuthorizeStatus matches against exactly these strings.
     */
    const val ALARM = "alarm"
    const val CAMERA = "camera"
    const val ALBUM = "album"
    const val MICRO_PHONE = "microphone"
    const val NOTICE = "notice"
    const val LOCATION_PERMISSION = "location_permission"
    const val BLUETOOTH_PERMISSION = "bluetooth_permission"
    const val STORAGE = "storage"

    /**
     * These two keys report whether the location or Bluetooth switch is on, not whether an app
     * permission was granted.
     */
    const val LOCATION_SERVICE = "location_service"
    const val BLUETOOTH_SERVICE = "bluetooth_service"

    fun getAuthorizeStatus(activity: Activity, authorize: String): String? {
        var status: String? = null
        when (authorize) {
            LOCATION_SERVICE -> {
                status = if (PermissionCenter.isLocationSwitchOn(activity)) STATUS_AUTHORIZED else STATUS_UNAUTHORIZED
            }
            BLUETOOTH_SERVICE -> {
                status = if (PermissionCenter.isBlueToothSwitchOn(activity)) STATUS_AUTHORIZED else STATUS_UNAUTHORIZED
            }
            ALBUM-> {
                // Album access is judged by the storage permission, the same check that STORAGE
                // falls back to.
                status = if (PermissionCenter.hasStoragePermission(activity)) STATUS_AUTHORIZED else STATUS_UNAUTHORIZED
            }
            CAMERA -> {
                status = if (PermissionCenter.hasCameraPermission(activity)) STATUS_AUTHORIZED else STATUS_UNAUTHORIZED
            }
            MICRO_PHONE -> {
                status = if (PermissionCenter.hasRecordAudioPermission(activity)) STATUS_AUTHORIZED else STATUS_UNAUTHORIZED
            }
            NOTICE -> {
                // 通知是否授权，暂不能详细判断
                status = if (PermissionCenter.isSendNotificationSwitchOn(activity)) STATUS_AUTHORIZED else STATUS_UNAUTHORIZED
            }
            ALARM -> {
                status = if (PermissionCenter.hasScheduleExactAlarmPermission(activity)) STATUS_AUTHORIZED else STATUS_UNAUTHORIZED
            }
            BLUETOOTH_PERMISSION -> {
                status = if (PermissionCenter.hasBlueToothPermission(activity)) STATUS_AUTHORIZED else STATUS_UNAUTHORIZED
            }
            LOCATION_PERMISSION -> {
                status = if (PermissionCenter.hasLocationPermission(activity)) STATUS_AUTHORIZED else STATUS_UNAUTHORIZED
            }
            STORAGE -> {

                // When isRunOnAndroid14AndHigher is true, storage always counts as authorized;
                // otherwise the storage permission decides.
                status = if (isRunOnAndroid14AndHigher(activity)) STATUS_AUTHORIZED else if(PermissionCenter.hasStoragePermission(activity))  STATUS_AUTHORIZED else STATUS_UNAUTHORIZED
            }
        }
        // Stays null when authorize matches none of the ten keys, for example CAMERA in capitals,
        // since the match is case-sensitive.
        return status
    }

    const val STATUS_AUTHORIZED = "authorized"
    const val STATUS_UNAUTHORIZED = "unauthorized"
    const val STATUS_DENIED = "denied"
}
