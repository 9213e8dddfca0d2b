/*
 * Receives the bound height device list and reports back through an Observable emitter. It saves
 * every device info entry and every binding to the local database, then emits true on the emitter
 * it was built with. A failed request is logged and passed to the emitter as an error. The emitter
 * gets no onComplete call here, so downstream sees a single true item.
 */
package com.yolanda.health.qingniuplus.device.api

import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.yolanda.health.qingniuplus.base.net.subscribers.DefaultSingleSubscriber
import com.yolanda.health.qingniuplus.device.bean.OnBindHeightDeviceListBean
import com.yolanda.health.qingniuplus.device.transform.DeviceInfoTransform
import com.yolanda.health.qingniuplus.util.db.repository.device.HeightDeviceRepositoryImpl
import io.reactivex.ObservableEmitter

/**
 * Description: 拉取身高测量仪列表的往接口层发送emitter的subscriber
 */
class HeightDevicesSubscriber(private val emitter: ObservableEmitter<Boolean>) :
        DefaultSingleSubscriber<OnBindHeightDeviceListBean>() {
    override fun onNext(t: OnBindHeightDeviceListBean) {
        super.onNext(t)
        //保存绑定设备列表
        t.heightDeviceInfoBeans.forEach {
            val bindHeightDevice = DeviceInfoTransform.toHeightDeviceInfo(it)
            HeightDeviceRepositoryImpl.saveHeightDeviceInfo(bindHeightDevice)
        }
        t.bindHeightDeviceBeans.forEach {
            val bindHeightDevice = DeviceInfoTransform.toBindHeightDevice(it)
            bindHeightDevice.apply {
                // Every binding fetched from the server is stored with state set to true.
                state = true
            }
            HeightDeviceRepositoryImpl.saveHeightDevice(bindHeightDevice)
        }
        QNLoggerUtils.d("HeightDeviceSyncHelper", "拉取身高测量仪绑定设备列表成功----$t")
        // Sent only after both loops finish, so a subscriber seeing true can read all the saved
        // rows.
        emitter.onNext(true)
    }

    override fun onError(e: Throwable) {
        QNLoggerUtils.d("HeightDeviceSyncHelper", "拉取身高测量仪绑定设备列表失败----${e.localizedMessage}")
        // Forwarding the error ends the Observable created by HeightDevicesOnSubscribe.
        emitter.onError(e)
    }
}
