/*
 * Reports through a Boolean callback whether the WSP firmware check found a newer version, and
 * logs both outcomes.
 */
package com.yolanda.health.qingniuplus.gorilla.main.netrequest

import com.dravanex.qnble.utils.QNLogUtils
import com.yolanda.health.qingniuplus.base.net.subscribers.DefaultSingleSubscriber
import com.yolanda.health.qingniuplus.device.bean.OnWspFirmwareVersionBean

/**
 * 设备版本信息订阅器
 * 负责校验wsp设备版本信息
 */
class DeviceVersionInfoSubscriber internal constructor(private val callback: (Boolean) -> Unit) : DefaultSingleSubscriber<OnWspFirmwareVersionBean>() {
    /**
     * A failed request reports false, the same value as "no new version", so the callback cannot
     * tell the two apart. The base onError is not called.
     */
    override fun onError(e: Throwable) {
        callback(false)
        QNLogUtils.logAndWrite(DeviceVersionInfoSubscriber::class.java.name, "校验wsp设备版本信息失败-----" + e.localizedMessage)
    }

    override fun onNext(t: OnWspFirmwareVersionBean) {
        super.onNext(t)
        QNLogUtils.logAndWrite(DeviceVersionInfoSubscriber::class.java.name, "校验wsp设备版本信息成功-----" + t.newFirmwareVersionFlag)
        // Only a flag of exactly 1 counts as a new version; 0 or any other value gives false.
        callback(t.newFirmwareVersionFlag == 1)
    }
}
