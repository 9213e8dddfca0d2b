/*
 * Declares one callback that receives a mac string when a device deletion is requested.
 */
package com.yolanda.health.qingniuplus.device.mvp.contact

interface DeviceDeleteInterface {

    fun onDeleteDeviceClick(mac: String)

}
