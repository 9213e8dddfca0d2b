/*
 * Decides whether Bluetooth measuring can start and asks the user for the runtime permissions it
 * needs. checkPermissionState reduces the Bluetooth and location state to one of the string
 * constants below. verifyPermissions shows an explanatory dialog before the system prompt, and
 * verifyLocationPermissions returns the RxPermissions request for the location pair.
 */
package com.yolanda.health.qingniuplus.util

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.os.Build
import com.dravanex.plus.R
import com.dravanex.qnble.utils.BleUtils
import com.tbruyelle.rxpermissions2.RxPermissions
import com.yolanda.health.qingniuplus.base.dialog.BaseDialog
import com.yolanda.health.qingniuplus.widget.SimpleMessageDialog
import io.reactivex.Observable

object BlePermissionCenter {
    //需要蓝牙权限
    const val NEED_BLE_PERMISSION = "need_ble_permission"

    //蓝牙未打开
    const val BLE_TURN_OFF = "ble_turn_off"



    //需要位置权限
    const val NEED_LOCATION_PERMISSION = "need_location_permission"

    //位置信息未打开
    const val LOCATION_TURN_OFF = "location_turn_off"

    //蓝牙权限都满足，可以测量
    const val CAN_MEASURE = "can_measure"

    /**
     * The list requested when the app is not in Android 12 permission mode.
     */
    private val PERMISSIONS_LIST = arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)

    /**
     * The Bluetooth runtime permissions requested when both the target and the device SDK are
     * above 30.
     */
    private val ANDROID_S_PERMISSIONS_LIST = arrayOf(Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT)

    private val LOCATION_PERMISSIONS_LIST = arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)

    /**
     * Both levels must exceed 30, e.g. targetSdk 33 on an API 30 device still gets the location
     * list.
     */
    private fun getNeedPermissionList(activity: Activity): Array<String> {
        return if (activity.applicationInfo.targetSdkVersion > 30 && Build.VERSION.SDK_INT > 30) {
            ANDROID_S_PERMISSIONS_LIST
        } else {
            PERMISSIONS_LIST
        }
    }

    /**
     * Checks run in order and the first failure is returned, e.g. Bluetooth off with location
     * denied yields BLE_TURN_OFF; location is checked only outside Android 12 mode.
     */
    fun checkPermissionState(activity: Activity): String {
        if (!BleUtils.hasBlePermission(activity)) {
            return NEED_BLE_PERMISSION
        }
        if (!BleUtils.isBlueToothSwitchOn(activity)) {
            return BLE_TURN_OFF
        }
        if (!BleUtils.isRunOnAndroid12Mode(activity)) {
            if (!BleUtils.hasLocationPermission(activity)) {
                return NEED_LOCATION_PERMISSION
            }
            if (!BleUtils.isLocationOpen(activity)) {
                return LOCATION_TURN_OFF
            }
        }
        return CAN_MEASURE
    }

    /**
    位置权限验证
     */
    @SuppressLint("CheckResult","SuspiciousIndentation")
    fun verifyLocationPermissions(activity: Activity): Observable<Boolean> {
        val permissions = RxPermissions(activity)
        // Nothing is requested until the caller subscribes; RxPermissions then emits true only if
        // every permission in the list is granted.
        return permissions.request(*LOCATION_PERMISSIONS_LIST)
    }

    @SuppressLint("CheckResult")
    fun verifyPermissions(activity: Activity){
        val permissions = RxPermissions(activity)
        // No dialog is shown when the permissions required for the current mode are already held.
        if (BleUtils.isRunOnAndroid12Mode(activity) && BleUtils.hasBlePermission(activity)){
            return
        }
        if (!BleUtils.isRunOnAndroid12Mode(activity) && BleUtils.hasLocationPermission(activity) && BleUtils.hasBlePermission(activity)){
            return
        }
        val message = if (BleUtils.isRunOnAndroid12Mode(activity)){
            activity.getString(R.string.android_permission_request_on_android12)
        }else{
            activity.getString(R.string.android_permission_request_before_android12)
        }
        val dialog = SimpleMessageDialog.Builder(activity)
                .setTitle(activity.getString(R.string.tips))
                .setMessage(message)
                .setOkButtonBgColor(R.color.MB)
                .setPositive(activity.getString(R.string.sure), object : BaseDialog.ItemOnClickListener {
                    override fun onItemClick() {
                        // The permission list is chosen when the user taps the button, not when
                        // the dialog is built.
                        val needPermissionList = getNeedPermissionList(activity)
                        // Subscribing is what starts the system permission request.
                        permissions.request(*needPermissionList).subscribe {

                        }
                    }
                })
                .build()
        dialog.show()

    }

}
