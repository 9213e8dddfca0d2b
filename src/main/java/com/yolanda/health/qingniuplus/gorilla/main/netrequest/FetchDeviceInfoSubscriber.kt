/*
 * Saves the details of one scale device from a response: the response is converted to a device
 * info record and saved through the device repository held by HomePageNetRequest. That device is
 * then read back for the current user's main user id and the constructor's mac, and a log line is
 * written when the read-back finds nothing.
 */
package com.yolanda.health.qingniuplus.gorilla.main.netrequest

import android.content.Context
import com.dravanex.qnble.utils.QNLogUtils
import com.yolanda.health.qingniuplus.device.bean.DeviceInfoBean
import com.yolanda.health.qingniuplus.base.net.subscribers.ProgressSingleSubscriber
import com.yolanda.health.qingniuplus.device.bean.OnScaleDetails
import com.yolanda.health.qingniuplus.device.transform.DeviceInfoTransform
import com.yolanda.health.qingniuplus.util.user.UserManager

class FetchDeviceInfoSubscriber(context: Context, private val mac: String?) :
    ProgressSingleSubscriber<OnScaleDetails>(context) {
    override fun onNext(onScaleDetails: OnScaleDetails) {
        super.onNext(onScaleDetails)
        val deviceInfo = DeviceInfoTransform.toDeviceInfo(onScaleDetails)
        //保存单台设备信息到数据库中，新增
        HomePageNetRequest.mDeviceRepository.saveDeviceInfo(deviceInfo)
        val userId = UserManager.getCurUser().mainUserId
        // A null mac is looked up as an empty string, so the read-back can only find a device
        // stored under that key.
        val deviceNew: DeviceInfoBean? = HomePageNetRequest.mDeviceRepository.fetchDevice(userId, mac ?: "")
        if (deviceNew == null) {
            QNLogUtils.logAndWrite(
                FetchDeviceInfoSubscriber::class.java.getSimpleName(),
                "onDeviceDetailsSuccess异常：userId: $userId ---- scaleDetails:$onScaleDetails ---- mac: $mac"
            )
        }
    }

    override fun onError(e: Throwable) {
    }
}
