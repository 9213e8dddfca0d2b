/*
 * Applies a device list response for one mac. The incremental sync parameters are stored first,
 * then the bound device list is saved and every device named in the comma-separated unbind list is
 * deleted. The list is fetched again through the repository, and a local device-change broadcast
 * is sent when the bound list is not empty.
 */
package com.yolanda.health.qingniuplus.gorilla.main.netrequest

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.health.qingniuplus.base.net.subscribers.DefaultSingleSubscriber
import com.yolanda.health.qingniuplus.device.bean.OnDeviceBean

class FetchDeviceListSubscriber(private val mac: String) :
    DefaultSingleSubscriber<OnDeviceBean>() {
    override fun onNext(onDeviceBean: OnDeviceBean) {
        super.onNext(onDeviceBean)
        //保存增量同步参数
        HomePageNetRequest.saveIncrementParamToSp(onDeviceBean, mac)
        // The sync parameters above are stored even when this early return skips all later steps.
        if (onDeviceBean.binds == null && onDeviceBean.devices == null) {
            //两个列表都为空时不进行后续处理
            return
        }
        //保存设备列表
        HomePageNetRequest.mDeviceRepository.saveBindDeviceList(mac, onDeviceBean, true)
        //处理返回的已经解绑的设备
        if (onDeviceBean.unbindMac.length > 0) {
            // Example: "a,,b," splits into a, empty, b, empty; dropLastWhile removes the trailing
            // empty and the loop below skips the inner one, so only a and b are deleted.
            val unbindMacArray: Array<String> = onDeviceBean.unbindMac.split(",".toRegex())
                .dropLastWhile { it.isEmpty() }
                .toTypedArray()
            for (tmpMac in unbindMacArray) {
                if (tmpMac.length > 0) {
                    HomePageNetRequest.mDeviceRepository.deleteBindDeviceByMac(mac, tmpMac)
                }
            }
        }
        //再次获取设备列表
        HomePageNetRequest.mDeviceRepository.fetchDeviceList(mac)

        //绑定设备列表不为空时发送设备变更广播
        if (onDeviceBean.binds != null && !onDeviceBean.binds.isEmpty()) {
            // Sent only after the saves and deletions above, so receivers see the updated list.
            LocalBroadcastManager.getInstance(BaseApplication.getInstance())
                .sendBroadcast(Intent("devicebroadcast_change_device"))
        }
    }

    override fun onError(e: Throwable) {
    }
}
