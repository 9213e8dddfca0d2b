/*
 * Adds unbind outcome callbacks to the HeightDeviceSettingView contract: success returns the mac,
 * and failure gives a non-null message.
 */
package com.yolanda.health.qingniuplus.device.mvp.contact

import com.yolanda.health.qingniuplus.base.mvp.contact.BaseContact
import com.yolanda.health.qingniuplus.device.mvp.view.HeightDeviceSettingView

interface HeightDeviceSettingContact : BaseContact<HeightDeviceSettingView> {
    fun onUnbindDeviceSuccess(mac: String)
    fun onUnbindDeviceFailure(msg: String)
}
