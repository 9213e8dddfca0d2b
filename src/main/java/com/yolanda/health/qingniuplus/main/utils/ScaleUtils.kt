package com.yolanda.health.qingniuplus.main.utils

import android.content.Context
import com.yolanda.health.qingniuplus.device.bean.DeviceInfoBean
import com.yolanda.health.qingniuplus.measure.mvp.presenter.ScaleMeasureConnectionCenter

object ScaleUtils {

    /**
     * Returns false if model or devicesBean is null. Only method 1 counts.
     */
    fun isWeightScale(model: DeviceInfoBean?): Boolean {
        return model?.devicesBean?.method == 1
    }

    /**
     * Ends the current scale session (every scale service kind) before a screen leaves the
     * measuring flow; the connection center stops the services on the application context.
     */
    fun disconnectScale(context: Context?) {
        ScaleMeasureConnectionCenter.disconnect()
    }
}
