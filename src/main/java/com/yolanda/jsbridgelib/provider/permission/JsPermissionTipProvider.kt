package com.yolanda.jsbridgelib.provider.permission

import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * ARouter service that explains a permission before the system asks for it. Each method returns
 * true when the app handles the request itself (callback gets the result), false when the caller
 * should ask directly.
 */
interface JsPermissionTipProvider : IProvider {
    fun locationPermissionGiveAppHandle(activity: FragmentActivity, callback: ((result: Boolean) -> Unit)): Boolean

    fun bluetoothScanGiveAppHandle(activity: FragmentActivity, callback: ((result: Boolean) -> Unit)): Boolean

    fun cameraPermissionGiveAppHandle(activity: FragmentActivity, callback: ((result: Boolean) -> Unit)): Boolean

    fun monitorNotificationPermissionGiveAppHandle(activity: FragmentActivity): Boolean

    fun openNotificationPermissionGiveAppHandle(activity: FragmentActivity): Boolean

    fun readSmsPermissionGiveAppHandle(activity: FragmentActivity, callback: ((result: Boolean) -> Unit)): Boolean

    fun recordAudioPermissionGiveAppHandle(activity: FragmentActivity, callback: ((result: Boolean) -> Unit)): Boolean

    fun alarmPermissionGiveAppHandle(activity: FragmentActivity): Boolean

    fun storagePermissionGiveAppHandle(activity: FragmentActivity, callback: ((result: Boolean) -> Unit)): Boolean

    fun phoneInfoPermissionGiveAppHandle(activity: FragmentActivity, callback: ((result: Boolean) -> Unit)): Boolean
}
