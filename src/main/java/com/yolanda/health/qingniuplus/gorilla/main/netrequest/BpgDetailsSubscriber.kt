/*
 * Handles the response listing bound blood pressure monitors and their device models. It writes
 * both lists to BpgRepositoryImpl, and for each monitor it starts a request by MAC whose result
 * goes to BpgUsersSubscriber; failures are only logged.
 */
package com.yolanda.health.qingniuplus.gorilla.main.netrequest

import com.dravanex.qnble.utils.QNLogUtils
import com.yolanda.health.qingniuplus.base.net.subscribers.DefaultSingleSubscriber
import com.yolanda.health.qingniuplus.device.bean.OnBpgDetails
import com.yolanda.health.qingniuplus.util.db.repository.device.BpgRepositoryImpl

internal class BpgDetailsSubscriber : DefaultSingleSubscriber<OnBpgDetails>(false) {

    override fun onError(e: Throwable) {
        QNLogUtils.logAndWrite("获取血压计设备列表失败， " + e.localizedMessage)
    }

    override fun onNext(t: OnBpgDetails) {
        super.onNext(t)
        // Each list is checked for null on its own, so a null monitor list still lets the device
        // models be saved.
        val devices = t.bpMonitors
        if (devices != null) {
            BpgRepositoryImpl.updateBindBpgDevices(devices)
            devices.forEach {
                HomePageNetRequest.mDeviceApiStore.getBpgUserInfoList(it.mac).subscribe(BpgUsersSubscriber(it))
            }
        }
        val deviceInfos = t.deviceModels
        if (deviceInfos != null) {
            BpgRepositoryImpl.updateBpgDeviceInfos(deviceInfos)
        }
    }
}
