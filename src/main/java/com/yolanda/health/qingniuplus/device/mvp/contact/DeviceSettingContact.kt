/*
 * Binds a DeviceSettingView to a contract whose one extra method maps an Int parameter to a list
 * of strings for a flow layout.
 */
package com.yolanda.health.qingniuplus.device.mvp.contact

import com.yolanda.health.qingniuplus.base.mvp.contact.BaseContact
import com.yolanda.health.qingniuplus.device.mvp.view.DeviceSettingView

interface DeviceSettingContact : BaseContact<DeviceSettingView> {
    fun getFlowLayoutList(parameter: Int):ArrayList<String>
}
