/*
 * Answers Android version and Bluetooth-readiness questions for the permission code. Each version
 * gate is true only when both the running device's SDK level and the app's targetSdkVersion reach
 * the named release. isBleEnableWithHarmony joins the Bluetooth and location results from
 * PermissionCenter with shouldSwitchOnLocationUseBle. That function uses the Android 12 gate and a
 * reflective HarmonyOS probe.
 */
package com.yolanda.jsbridgelib.permission

import android.content.Context
import android.os.Build

/**
 * description：权限处理相关
 */


fun isRunOnAndroid12AndHigher(context: Context): Boolean {
    val sdkVersion = Build.VERSION.SDK_INT
    val targetVersion = context.applicationInfo.targetSdkVersion
    // Both levels must reach S, so a device on API 33 running an app that targets API 30 gets
    // false.
    return sdkVersion >= Build.VERSION_CODES.S && targetVersion >= Build.VERSION_CODES.S
}

fun isRunOnAndroid14AndHigher(context: Context): Boolean {
    val sdkVersion = Build.VERSION.SDK_INT
    val targetVersion = context.applicationInfo.targetSdkVersion
    return sdkVersion >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && targetVersion >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
}

fun isRunOnAndroid13AndHigher(context: Context): Boolean {
    val sdkVersion = Build.VERSION.SDK_INT
    val targetVersion = context.applicationInfo.targetSdkVersion
    return sdkVersion >= Build.VERSION_CODES.TIRAMISU && targetVersion >= Build.VERSION_CODES.TIRAMISU
}

fun isRunOnAndroid8AndHigher(context: Context): Boolean {
    val sdkVersion = Build.VERSION.SDK_INT
    val targetVersion = context.applicationInfo.targetSdkVersion
    return sdkVersion >= Build.VERSION_CODES.O && targetVersion >= Build.VERSION_CODES.O
}

/**
 * 蓝牙使用条件是否满足
 */
fun isBleEnableWithHarmony(context: Context): Boolean {
    //蓝牙权限
    val bluetoothPermissionEnable = PermissionCenter.hasBlueToothPermission(context)
    //蓝牙开关
    val bluetoothSwitch = PermissionCenter.isBlueToothSwitchOn(context)
    //位置权限
    val locationPermissionEnable = PermissionCenter.hasLocationPermission(context)
    //位置开关
    val locationSwitch = PermissionCenter.isLocationSwitchOn(context)
    //是否需要开启位置开关才能使用蓝牙
    val shouldSwitchOnLocation = shouldSwitchOnLocationUseBle(context)
    //手机系统是否是安卓12以上
    val runOnAndroid12Higher = isRunOnAndroid12AndHigher(context)
    // Bluetooth permission and switch are both required. Below the Android 12 gate, location
    // permission is also needed. The location switch decides the result only when
    // shouldSwitchOnLocation holds. Example: gate false, location permission granted, location
    // switch off gives false.
    if (bluetoothPermissionEnable && bluetoothSwitch) {
        if (runOnAndroid12Higher || locationPermissionEnable) { //12以上无需位置权限
            if (shouldSwitchOnLocation) { //需要开启定位
                return locationSwitch
            } else return true
        }
    }
    return false
}

/**
 * Android12以下或鸿蒙系统上，需要开启位置开关才能使用蓝牙
 */
fun shouldSwitchOnLocationUseBle(context: Context): Boolean {
    val runOnAndroid12Higher = isRunOnAndroid12AndHigher(context)
    // Reduces to "not past the gate, or HarmonyOS", so only devices past the gate that are not
    // HarmonyOS skip the location switch.
    return (runOnAndroid12Higher && isHarmonyOS()) || !runOnAndroid12Higher
}

private fun isHarmonyOS(): Boolean {
    try {
        // Any failure here lands in the catch and yields false, including a missing class or a
        // non-String result failing the cast.
        val clz = Class.forName("com.huawei.system.BuildEx")
        val method = clz.getDeclaredMethod("getOsBrand")
        return "harmony" == (method.invoke(clz) as String)
    } catch (e: Exception) {
        // 非华为设备或无法获取系统品牌时视为非鸿蒙
    }
    return false
}

/** [isRunOnAndroid12AndHigher] for callers that call it on the context. */
@JvmName("isRunOnAndroid12AndHigherOn")
fun Context.isRunOnAndroid12AndHigher(): Boolean = isRunOnAndroid12AndHigher(this)

/** [shouldSwitchOnLocationUseBle] for callers that call it on the context. */
@JvmName("shouldSwitchOnLocationUseBleOn")
fun Context.shouldSwitchOnLocationUseBle(): Boolean = shouldSwitchOnLocationUseBle(this)
