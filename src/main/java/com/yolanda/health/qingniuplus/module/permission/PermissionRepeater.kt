/*
 * Checks whether Bluetooth scanning and connecting may start, using PermissionCenter queries and
 * isRunOnAndroid12AndHigher. verifyScanAndConnectPermission shows a confirmation dialog whose OK
 * button requests the permissions. checkScanAndConnectState reports the first unmet condition as
 * one ScanAndConnectCheckState. Location permission counts only below Android 12 in both methods.
 */
package com.yolanda.health.qingniuplus.module.permission

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.dravanex.plus.R
import com.dravanex.qnble.utils.QNLogUtils
import com.yolanda.health.qingniuplus.base.dialog.BaseDialog
import com.yolanda.health.qingniuplus.widget.SimpleMessageDialog
import com.yolanda.jsbridgelib.permission.PermissionCenter
import com.yolanda.jsbridgelib.permission.isRunOnAndroid12AndHigher
import com.yolanda.jsbridgelib.permission.shouldSwitchOnLocationUseBle

object PermissionRepeater {

    /**
     * 验证是否可以开始扫描和测量
     */
    fun verifyScanAndConnectPermission(activity: Activity) {
        //判断蓝牙权限和位置权限是否都打开了，如果都打开了，就直接返回
        var hasBluetoothPermission = PermissionCenter.hasBlueToothPermission(activity)
        var hasLocationPermission = PermissionCenter.hasLocationPermission(activity)
        // On Android 12 and higher only a missing Bluetooth permission triggers the prompt, while
        // below 12 a missing location permission triggers it as well.
        if (!hasBluetoothPermission || (!isRunOnAndroid12AndHigher(activity) && !hasLocationPermission)) {
            val msg = if (isRunOnAndroid12AndHigher(activity)){
                activity.getString(R.string.android_permission_request_on_android12)
            }else{
                activity.getString(R.string.android_permission_request_before_android12)
            }

            // Only this one permission is tested for an earlier refusal: BLUETOOTH_SCAN on 12 and
            // higher, coarse location before it.
            val permission = if (isRunOnAndroid12AndHigher(activity)){
                Manifest.permission.BLUETOOTH_SCAN
            }else{
                Manifest.permission.ACCESS_COARSE_LOCATION
            }
            // The activity must be a FragmentActivity or this cast throws. When PermissionCenter
            // reports the refusal state for the permission, the method logs and returns without
            // any dialog.
            if (PermissionCenter.isOnlyRefusePermissionRequest(activity as FragmentActivity, permission)){
                QNLogUtils.logAndWrite("用户点击过【拒绝】蓝牙权限!")
                return
            }

            //提示申请APP蓝牙权限
            SimpleMessageDialog.Builder(activity)
                .setTitle(activity.getString(R.string.tips))
                .setMessage(msg)
                .setOkButtonBgColor(R.color.MB)
                .setPositive(
                    activity.getString(R.string.sure),
                    object : BaseDialog.ItemOnClickListener {
                        @SuppressLint("CheckResult")
                        override fun onItemClick() {
                            // The request's callback is empty, so its outcome is not acted on
                            // here.
                            PermissionCenter.requestScanAndConnectPermission(
                                activity
                            ) {
                            }
                        }
                    }).build().show()
        }
    }

    /**
     * 检查是否可以开始测量
     */
    fun checkScanAndConnectState(context: Context): ScanAndConnectCheckState {
        val runOnAndroid12AndHigher = isRunOnAndroid12AndHigher(context)
        val hasBTPermission = PermissionCenter.hasBlueToothPermission(context)
        val btSwitchOpen = PermissionCenter.isBlueToothSwitchOn(context)
        val locationPermission = PermissionCenter.hasLocationPermission(context)
        val locationSwitchOpen = PermissionCenter.isLocationSwitchOn(context)
        val shouldSwitchOnLocationUseBle = shouldSwitchOnLocationUseBle(context)
        // Branches are tried in order and the first failing one wins: with Bluetooth permission
        // missing and the switch off, the result is NEED_BLUE_TOOTH_PERMISSION. The location
        // switch is checked on any version, but only when shouldSwitchOnLocationUseBle is true.
        return when {

            //蓝牙权限未开
            !hasBTPermission -> ScanAndConnectCheckState.NEED_BLUE_TOOTH_PERMISSION
            //蓝牙开关未开
            !btSwitchOpen -> ScanAndConnectCheckState.BLUE_TOOTH_SWITCH_OFF

            //定位权限未开
            (!locationPermission && !runOnAndroid12AndHigher) -> ScanAndConnectCheckState.NEED_LOCATION_PERMISSION
            //定位开关未开
            (shouldSwitchOnLocationUseBle && !locationSwitchOpen) -> ScanAndConnectCheckState.LOCATION_SWITCH_OFF

            //条件都满足
            else -> ScanAndConnectCheckState.CAN_MEASURE
        }
    }
}
