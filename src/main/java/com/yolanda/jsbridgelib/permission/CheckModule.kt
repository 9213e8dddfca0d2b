/*
 * Supplies permission and system-switch checks as default methods, so any implementing class
 * inherits them. Each check reads the current grant or setting through PermissionX,
 * NotificationManagerCompat, a system service or Settings.Secure, and returns a Boolean. Most
 * checks log their outcome under the PermissionCenter tag. Some checks use the
 * isRunOnAndroid12AndHigher, 13 and 14 gates to pick what to test. The Bluetooth and exact-alarm
 * checks report true below their gate without testing anything.
 */
package com.yolanda.jsbridgelib.permission

import android.Manifest
import android.app.AlarmManager
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.ComponentName
import android.content.Context
import android.provider.Settings
import android.text.TextUtils

import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.FragmentActivity

import com.permissionx.guolindev.PermissionX
import com.dravanex.plus.qnlogutils.QNLoggerUtils

interface CheckModule {

    /**
     * 检查蓝牙权限
     * @return 已授权时返回true
     */
    fun hasBlueToothPermission(context: Context): Boolean {
        // Starts true, so below the Android 12 gate the method reports granted without checking
        // any permission.
        var hasBlueToothPermission = true
        if (isRunOnAndroid12AndHigher(context)) {

            // 检查【BLUETOOTH_SCAN】
            val hasBlueToothScanPermission = hasPermission(context, Manifest.permission.BLUETOOTH_SCAN)
            QNLoggerUtils.recordLog("PermissionCenter", "hasBlueToothScanPermission: $hasBlueToothScanPermission")


            // 检查【BLUETOOTH_CONNECT】
            val hasBlueToothConnectPermission = hasPermission(context, Manifest.permission.BLUETOOTH_CONNECT)
            QNLoggerUtils.recordLog("PermissionCenter", "hasBlueToothPermission: $hasBlueToothConnectPermission")

            // 检查【BLUETOOTH_ADVERTISE】
            val hasBlueToothAdvertisePermission = hasPermission(context, Manifest.permission.BLUETOOTH_ADVERTISE)
            QNLoggerUtils.recordLog("PermissionCenter", "hasBlueToothPermission: $hasBlueToothAdvertisePermission")

            // On Android 12 and above, scan, connect and advertise must all be granted.
            hasBlueToothPermission = hasBlueToothScanPermission && hasBlueToothConnectPermission && hasBlueToothAdvertisePermission
        }
        QNLoggerUtils.recordLog("PermissionCenter", "hasBlueToothPermission: $hasBlueToothPermission")
        return hasBlueToothPermission
    }

    /**
     * 检查地理位置权限
     * @return 已授权时返回true
     */
    fun hasLocationPermission(context: Context): Boolean {
        var hasLocationPermission = true
        // 检查【ACCESS_COARSE_LOCATION】
        val hasCoarseLocationPermission = hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
        // 检查【ACCESS_FINE_LOCATION】
        val hasFineLocationPermission = hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
        // Both coarse and fine location are required, so coarse access alone returns false.
        hasLocationPermission = hasCoarseLocationPermission && hasFineLocationPermission
        QNLoggerUtils.recordLog("PermissionCenter", "hasLocationPermission: $hasLocationPermission")
        return hasLocationPermission
    }

    /**
     * 检查打电话权限
     * @return 已授权时返回true
     */

    fun hasPhoneInfoPermission(context: Context): Boolean {
        var hasPhoneInfoPermission = true
        // 检查【READ_PHONE_STATE】
        val hasReadPhonePermission = hasPermission(context, Manifest.permission.READ_PHONE_STATE)

        // 检查【READ_CALL_LOG】
        val hasReadCallLogPermission = hasPermission(context, Manifest.permission.READ_CALL_LOG)
        val hasCallPermission = hasPermission(context, Manifest.permission.CALL_PHONE)
        // Call log, phone state and call permission must all be granted.
        hasPhoneInfoPermission =
            hasReadCallLogPermission && hasReadPhonePermission && hasCallPermission
        QNLoggerUtils.recordLog("PermissionCenter", "hasPhoneInfoPermission: $hasPhoneInfoPermission")
        return hasPhoneInfoPermission
    }

    /**
     * 检查读取短信权限
     */
    fun hasReadSmsPermission(context: Context): Boolean {
        // READ_SMS alone decides the result.
        var hasSMSPermission = true
        // 检查【READ_SMS】
        val hasSMSReadPermission = hasPermission(context, Manifest.permission.READ_SMS)
        hasSMSPermission = hasSMSReadPermission

        QNLoggerUtils.recordLog("PermissionCenter", "hasReadSmsPermission: $hasSMSPermission")
        return hasSMSPermission
    }



    /**
     * 检查存储权限
     * @return 已授权时返回true
     */
    fun hasStoragePermission(context: Context): Boolean {
        var hasStoragePermission = true
        if (isRunOnAndroid14AndHigher(context)){
            val hasReadPermission = hasPermission(context, Manifest.permission.READ_MEDIA_IMAGES)
            val hasReadMediaVisualUserSelectedPermission = hasPermission(context, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
            QNLoggerUtils.recordLog("PermissionCenter", "hasReadPermission: $hasReadPermission")
            QNLoggerUtils.recordLog("PermissionCenter", "hasReadMediaVisualUserSelected: $hasReadMediaVisualUserSelectedPermission")
            // 只要其中一个有值就返回true
            hasStoragePermission = hasReadPermission || hasReadMediaVisualUserSelectedPermission
        } else if (isRunOnAndroid13AndHigher(context)) {
            //检测 READ_IMAGE
            val hasReadPermission = hasPermission(context, Manifest.permission.READ_MEDIA_IMAGES)
            QNLoggerUtils.recordLog("PermissionCenter", "hasReadPermission: $hasReadPermission")
            hasStoragePermission = hasReadPermission
        } else {
            // Below the Android 13 gate, both the legacy write and read storage permissions are
            // required.
            val hasWritePermission = hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            val hasReadPermission = hasPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
            QNLoggerUtils.recordLog("PermissionCenter", "hasWritePermission: $hasWritePermission")
            QNLoggerUtils.recordLog("PermissionCenter", "hasReadPermission: $hasReadPermission")
            hasStoragePermission = hasWritePermission && hasReadPermission
        }

        // On this path only the individual permission values are logged, not the combined result.
        return hasStoragePermission
    }


    /**
     * 检查调取系统相机权限
     */
    fun hasCameraPermission(context: Context): Boolean {
        val hasCameraPermission = hasPermission(context, Manifest.permission.CAMERA)
        QNLoggerUtils.recordLog(
            "PermissionCenter",
            "hasCameraPermission: $hasCameraPermission"
        )
        return hasCameraPermission
    }

    /**
     * 返回本应用的通知监听服务是否已开启
     */
    fun isNotificationServiceSwitchOn(context: Context): Boolean {
        val packageName = context.packageName
        // The setting lists enabled listener components as flattened names joined by colons, such
        // as a.b/.Svc:c.d/.Other. A null or empty value means none are enabled, and the method
        // returns false.
        val flat = Settings.Secure.getString(context.contentResolver, "enabled_notification_listeners")
        if (!TextUtils.isEmpty(flat)) {
            val names: List<String> = flat.split(Regex(":")).toTypedArray().toList()
            for (name in names) {
                // Entries that do not parse to a ComponentName are skipped. A matching package
                // name is enough, whatever the service class is.
                val cn: ComponentName? = ComponentName.unflattenFromString(name)
                if (cn != null && TextUtils.equals(packageName, cn.packageName)) {
                    return true
                }
            }
        }
        return false
    }

    fun hasRecordAudioPermission(context: Context): Boolean {
        val hasPermission = hasPermission(context, Manifest.permission.RECORD_AUDIO)
        QNLoggerUtils.recordLog("PermissionCenter", "hasRecordAudioPermission: $hasPermission")
        return hasPermission
    }

    /**
     * 返回通知权限是否开起
     */
    fun isSendNotificationSwitchOn(context: Context): Boolean {
        // Reflects the app-wide notification toggle, not any single channel.
        val areNotificationsEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled()
        QNLoggerUtils.recordLog(
            "PermissionCenter",
            "isNotificationSwitchOn: $areNotificationsEnabled"
        )
        return areNotificationsEnabled
    }

    /**
     * 返回蓝牙开关是否已开启
     */
    fun isBlueToothSwitchOn(context: Context): Boolean {
        // 蓝牙不被支持或未打开
        val bluetoothManager = context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager
        val btAdapter: BluetoothAdapter? = bluetoothManager?.adapter
        // A missing Bluetooth service or adapter counts as off, and an adapter that is still
        // turning on counts as on.
        val isOn = btAdapter != null &&
                (btAdapter.isEnabled || btAdapter.state == BluetoothAdapter.STATE_TURNING_ON)
        QNLoggerUtils.recordLog("PermissionCenter", "isBlueToothSwitchOn: $isOn")
        return isOn
    }

    /**
     * 返回定位开关是否已开启
     */
    fun isLocationSwitchOn(context: Context): Boolean {
        // A missing LOCATION_MODE setting is treated as location off.
        val isLocationOpen = try {
            val mode: Int = Settings.Secure.getInt(
                context.contentResolver, Settings.Secure.LOCATION_MODE
            )
            // 非关闭模式即视为已开启
            mode != Settings.Secure.LOCATION_MODE_OFF
        } catch (e1: Settings.SettingNotFoundException) {
            e1.printStackTrace()
            false
        }
        QNLoggerUtils.recordLog("PermissionCenter", "isLocationSwitchOn: $isLocationOpen")
        return isLocationOpen
    }

    fun hasScheduleExactAlarmPermission(context: Context): Boolean {
        var hasScheduleExactAlarmPermission = true
        if (isRunOnAndroid12AndHigher(context)) {
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager
            // On Android 12 and above, a missing AlarmManager is reported as not allowed.
            hasScheduleExactAlarmPermission = alarmManager?.canScheduleExactAlarms() ?: false
        }
        QNLoggerUtils.recordLog("PermissionCenter", "hasScheduleExactAlarmPermission: $hasScheduleExactAlarmPermission")
        return hasScheduleExactAlarmPermission
    }

    /**
     * Every permission check in this interface goes through PermissionX.isGranted. The switch
     * checks do not use it.
     */
    private fun hasPermission(context: Context, permission: String): Boolean {
        return PermissionX.isGranted(context, permission)
    }

    /**
     * Returns true only when the permission is not granted and the system still advises showing a
     * rationale, which is the case after an ordinary denial. A first request, or a denial marked
     * don't ask again, gives false.
     */
    fun FragmentActivity.isOnlyRefusePermissionRequest(permission: String): Boolean {
        val granted = hasPermission(this, permission)
        val shouldShowRequestPermission = ActivityCompat.shouldShowRequestPermissionRationale(this, permission)
        return !granted && shouldShowRequestPermission
    }
}
