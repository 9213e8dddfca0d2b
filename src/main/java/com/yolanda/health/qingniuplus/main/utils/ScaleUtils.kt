package com.yolanda.health.qingniuplus.main.utils

import com.yolanda.health.qingniuplus.device.bean.DeviceInfoBean

object ScaleUtils {

    /**
     * Returns false if model or devicesBean is null. Only method 1 counts.
     */
    fun isWeightScale(model: DeviceInfoBean?): Boolean {
        return model?.devicesBean?.method == 1
    }
}
