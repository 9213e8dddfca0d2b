package com.yolanda.jsbridgelib.permission

import androidx.fragment.app.FragmentActivity

/**
 * Singleton serving as both CheckModule and RequestModule.
 */
object PermissionCenter : CheckModule, RequestModule {
    /**
     * 蓝牙需要定位权限说明：
     * 1. Android12之前，需要拥有定位权限才能使用蓝牙
     * 2. Android12（含）之后，使用蓝牙无需定位权限
     * 3. 华为设备会进行[鸿蒙检测]（#PermissionTool.kt），鸿蒙系统上需要开启定位开关才能使用蓝牙
     */
    const val TAG = "PermissionCenter"

    /** Plain-call form of [CheckModule.isOnlyRefusePermissionRequest] used by the app's callers. */
    @JvmName("isOnlyRefusePermissionRequestOf")
    fun isOnlyRefusePermissionRequest(activity: FragmentActivity, permission: String): Boolean =
        activity.isOnlyRefusePermissionRequest(permission)
}
