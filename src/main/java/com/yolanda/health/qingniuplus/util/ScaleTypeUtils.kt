/*
 * Answers yes/no questions about a scale: one looks up the current main user's stored device by
 * MAC and checks two of its fields, and the others test a numeric scale type against fixed values.
 */
package com.yolanda.health.qingniuplus.util

import com.yolanda.health.qingniuplus.util.db.repository.device.ScaleRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager

/**
 * 获取体脂秤支持卡尔曼滤波标志位
 */
object ScaleTypeUtils {

    /**
     * True only when both checks pass. With no stored device for this MAC the result is always
     * false, whatever isSingleBle says.
     */
    fun isUseKalmanCalc(mac: String, isSingleBle: Boolean? = null): Boolean {
        val deviceInfoBean =
            ScaleRepositoryImpl.fetchDevice(UserManager.curUser.mainUserId, mac)
        val isDeviceMoFandBabyScale = deviceInfoBean?.let {
            it.devicesBean.method == 13
        } ?: false
        // 未传入时按设备的产品类别判断
        val isSingleBleScale = isSingleBle ?: deviceInfoBean?.let {
            it.devicesBean.productCategory == 25
        } ?: false

        return isDeviceMoFandBabyScale && isSingleBleScale
    }

    /**
     * 134 and 152 are both listed here, so every type that passes isVaEightUserScale also passes
     * isVaUserScale.
     */
    val vaUserScaleArray = arrayOf(128, 129, 134, 143, 152)
    /**
     * 是否为 VA 用户秤类型
     */
    fun isVaUserScale(scaleType: Int): Boolean {
        return vaUserScaleArray.contains(scaleType)
    }
    /**
     * 是否为 VA Eight 用户秤类型
     */
    fun isVaEightUserScale(scaleType: Int): Boolean {
        return scaleType == 134 || scaleType == 152
    }

    /**
     * 是否为 WSP 用户秤类型
     */
    fun isWspUserScale(scaleType: Int): Boolean {
        return scaleType == 131 || scaleType == 132
    }

}
