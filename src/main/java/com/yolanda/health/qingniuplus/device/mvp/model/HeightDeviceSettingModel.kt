/*
 * Unbinds a height device on the server by MAC and reports the outcome to the contact. The request
 * goes through a ProgressSubscriber tied to the contact's view reference. A failure forwards the
 * error message, and a success hands back the same MAC that was sent.
 */
package com.yolanda.health.qingniuplus.device.mvp.model

import com.yolanda.health.qingniuplus.base.mvp.model.BaseModel
import com.yolanda.health.qingniuplus.base.net.entry.BaseStateResult
import com.yolanda.health.qingniuplus.base.net.subscribers.ProgressSubscriber
import com.yolanda.health.qingniuplus.device.api.impl.DeviceApiStore
import com.yolanda.health.qingniuplus.device.mvp.contact.HeightDeviceSettingContact
import com.yolanda.health.qingniuplus.device.mvp.view.HeightDeviceSettingView

class HeightDeviceSettingModel(val mContact: HeightDeviceSettingContact) : BaseModel<HeightDeviceSettingContact>(mContact) {

    private val mDeviceApiStore: DeviceApiStore by lazy { DeviceApiStore() }

    fun deleteHeightDevice(mac: String) {
        mDeviceApiStore.deleteHeightDevice(mac).subscribe(object : ProgressSubscriber<HeightDeviceSettingView, BaseStateResult>(mContact.mViewRef) {
            override fun onError(e: Throwable) {
                super.onError(e)
                // A null localizedMessage becomes an empty string, so the contact always receives
                // a non-null message.
                mContact.onUnbindDeviceFailure(e.localizedMessage?:"")
            }

            override fun onNext(t: BaseStateResult) {
                super.onNext(t)
                mContact.onUnbindDeviceSuccess(mac)
            }
        })
    }

}
