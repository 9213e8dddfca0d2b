/*
 * Wraps the vivo health service for step data: login status and the login page, revoking
 * authorization, checking and requesting the step permission, and summing today's step deltas.
 * Each call fetches the service manager from the application context. Results reach callers only
 * through the lambdas passed in, and each outcome is also written to the log.
 */
package com.yolanda.health.qingniuplus.health.vivohealth

import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.vivo.healthservice.kit.CallResult
import com.vivo.healthservice.kit.HealthKitManager
import com.vivo.healthservice.kit.bean.Permission
import com.vivo.healthservice.kit.bean.data.DataType
import com.vivo.healthservice.kit.bean.data.Record
import com.vivo.healthservice.kit.bean.data.Value
import com.vivo.healthservice.kit.bean.dbOperation.Query
import com.vivo.healthservice.kit.bean.dbOperation.QuerySortOrder
import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.health.qingniuplus.util.date.DateUtils
import java.util.ArrayList
import java.util.Date

object VivoHealthKitManager {

    private fun getManager(): HealthKitManager {
        return HealthKitManager.getInstance(
            BaseApplication.getInstance().applicationContext
        )
    }

    /**
     * 检查用户是否登录到vivo healthkit
     */
    fun isVivoHealthKitLogin(): Boolean {
        // The user counts as logged in only when the controller reports exactly 1; any other value
        // is treated as not logged in.
        return getManager().permissionController.isLogin() == 1
    }

    /**
     * 跳转登录页面
     */
    fun jumpVivoHealthKitLoginPage() {
        // The outcome is only logged; nothing is returned to the caller.
        getManager().permissionController.jumpLoginPage { callResult: CallResult<*> ->
            QNLoggerUtils.recordLog(
                "HealthKit",
                "跳转登录：" + callResult.isSuccess + "---" + callResult.msg
            )
        }
    }

    /**
     * 取消授权
     */
    fun cancelVivoHealthKitAuth(callback: (isSuccess: Boolean) -> Unit) {
        getManager().permissionController.cancelAuth { callResult ->
            callback.invoke(callResult.isSuccess)
            QNLoggerUtils.recordLog(
                "HealthKit",
                "取消授权 isSuccess：" + callResult.isSuccess + "---" + callResult.msg
            )
        }
    }


    /**
     * 检查用户是否对数据进行了授权
     */
    fun checkVivoHealthKitDataAuth(callback: (isSuccess: Boolean) -> Unit) {
        getManager().permissionController.getDataAuth { callResult ->
            if (callResult.isSuccess) {
                // Null and empty both mean no authorization.
                val list: List<Permission>? = callResult.data
                if (list == null || list.isEmpty()) {
                    //无授权
                    callback.invoke(false)
                    QNLoggerUtils.recordLog("HealthKit", "是否有步数权限：false")
                    return@getDataAuth
                }
                // Only the first permission in the list is read, and any nonzero userPermission
                // counts as granted: 2 gives true and 0 gives false.
                val stepsDeltaPermission = list[0]
                val hasDataPermission: Boolean = stepsDeltaPermission.userPermission != 0
                callback.invoke(hasDataPermission)
                QNLoggerUtils.recordLog(
                    "HealthKit",
                    "是否有步数权限：" + hasDataPermission
                )
            } else {
                //无授权
                callback.invoke(false)
                QNLoggerUtils.recordLog("HealthKit", "是否有步数权限：false")
            }
        }
    }

    /**
     * 申请healthkit权限
     */
    fun requestVivoHealthKitDataAuth(callback: (isSuccess: Boolean) -> Unit) {
        val permissionList = ArrayList<Permission>()
        val stepsPermission = Permission()
        // Requests access to step-delta data only, with the permission level set to 2.
        stepsPermission.dataTypeName = DataType.STEPS_DELTA.name
        stepsPermission.userPermission = 2
        permissionList.add(stepsPermission)
        getManager().permissionController.requestDataAuth(permissionList) { callResult ->
            val result = callResult.code
            // Codes -103 and 100 are both reported as granted. Every other code, including any
            // failure, reports false with the code and message logged.
            if (result == -103 || result == 100) {
                callback.invoke(true)
                QNLoggerUtils.recordLog(
                    "HealthKit",
                    "有权限：" + callResult.msg
                )
            } else {
                callback.invoke(false)
                QNLoggerUtils.recordLog(
                    "HealthKit", "无权限：" + "错误码：" + callResult.code + " 错误消息：" + callResult.msg
                )
            }
        }
    }

    /**
     * 读取healthkit数据
     */
    fun queryVivoHealthKitStep(callback: (steps: Int) -> Unit) {
        // Queries step-delta records from DateUtils' zero timestamp for the current date up to the
        // current moment, sorted ascending with order type 1.
        Query.Builder(DataType.STEPS_DELTA)
            .setStartTime(DateUtils.getZeroTimestamp(Date()))
            .setEndTime(System.currentTimeMillis()).build().apply {
                val sort = QuerySortOrder()
                sort.orderType = 1
                sort.ascending = true
                setSortOrder(sort)

                getManager().recordController.query(this) { _ -> }

                // This query's result is the one delivered to the caller.
                getManager().recordController.query(this) { callResult ->
                    if (callResult.isSuccess) {
                        //解析步数数据
                        var steps = 0
                        // Each record's steps_delta value is added, and a record without it adds
                        // 0, so deltas of 120, 0 and 340 give 460.
                        try {
                            val list = callResult.data as List<Record>?
                            (callResult.data as List<Record>).subList(0, list?.size ?: 0).forEach {
                                val stepsValue: Value? = it.values["steps_delta"]
                                steps += (stepsValue?.value ?: 0) as Int
                            }
                            QNLoggerUtils.recordLog("HealthKit", "步数获取成功：$steps")
                        } catch (e: Exception) {
                            QNLoggerUtils.recordLog("HealthKit", "解析步数出错：$e")
                        } finally {
                            callback.invoke(steps)
                        }

                    } else {
                        // A failed query reports 0 steps, so callers cannot tell a failure from a
                        // day with no steps.
                        callback.invoke(0)
                        QNLoggerUtils.recordLog(
                            "HealthKit",
                            "步数获取失败：" + callResult.code + " 错误消息：" + callResult.msg
                        )
                    }
                }
            }

    }

}
