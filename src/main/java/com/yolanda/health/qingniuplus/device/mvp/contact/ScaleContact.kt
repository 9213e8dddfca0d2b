/*
 * Declares ScaleView contract callbacks for a device-list error and for a device-details lookup,
 * whose success carries the details with their mac.
 */
package com.yolanda.health.qingniuplus.device.mvp.contact

import com.yolanda.health.qingniuplus.base.mvp.contact.BaseContact
import com.yolanda.health.qingniuplus.device.bean.OnScaleDetails
import com.yolanda.health.qingniuplus.device.mvp.view.ScaleView

interface ScaleContact : BaseContact<ScaleView> {
    fun onGetDeviceListError(message:String)
    fun onDeviceDetailsSuccess(scaleDetails: OnScaleDetails, mac: String)
    /**
     * This failure message may be null, unlike the device-list error message.
     */
    fun onDeviceDetailsFailure(localizedMessage: String?)
}
