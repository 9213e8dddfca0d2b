/*
 * Handles the reply to a height device binding update. On success it logs the reply but does not
 * save the device list it carries. Instead it calls HeightDeviceSyncHelper.fetchHeightDevices to
 * pull the list again. Failures are only logged.
 */
package com.yolanda.health.qingniuplus.device.api

import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.yolanda.health.qingniuplus.base.net.subscribers.DefaultSingleSubscriber
import com.yolanda.health.qingniuplus.device.bean.OnBindHeightDeviceListBean

/**
 * Description: 更新测量仪设备的subscriber
 */
class UpdateBindDeviceSubscriber : DefaultSingleSubscriber<OnBindHeightDeviceListBean>() {

    override fun onNext(t: OnBindHeightDeviceListBean) {
        super.onNext(t)
        QNLoggerUtils.d("HeightDeviceSyncHelper", "更新身高测量仪设备成功----$t")
        //重新拉取绑定设备列表
        HeightDeviceSyncHelper.fetchHeightDevices()
    }

    override fun onError(e: Throwable) {
        QNLoggerUtils.d("HeightDeviceSyncHelper", "更新身高测量仪绑定设备失败----${e.localizedMessage}")
    }
}
