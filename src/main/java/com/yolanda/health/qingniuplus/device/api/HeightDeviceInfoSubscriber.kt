/*
 * Handles a height device info request by passing the result to the inherited handler and logging
 * it. Nothing is stored, and errors go to the inherited onError.
 */
package com.yolanda.health.qingniuplus.device.api

import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.yolanda.health.qingniuplus.base.net.subscribers.DefaultSingleSubscriber
import com.yolanda.health.qingniuplus.device.bean.OnHeightDeviceInfoBean

/**
 * Description: 获取身高测量仪的设备信息
 */
class HeightDeviceInfoSubscriber : DefaultSingleSubscriber<OnHeightDeviceInfoBean>() {
    override fun onNext(t: OnHeightDeviceInfoBean) {
        super.onNext(t)
        QNLoggerUtils.d("HeightDeviceSyncHelper", "获取身高测量仪设备信息成功----$t")
    }
}
