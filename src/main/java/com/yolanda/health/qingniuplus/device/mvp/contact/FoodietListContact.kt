/*
 * Callbacks the device-list model reports to its presenter: a user's fetched device list, and
 * scale details tagged with the mac they were requested for.
 */
package com.yolanda.health.qingniuplus.device.mvp.contact

import com.yolanda.health.qingniuplus.base.mvp.contact.BaseContact
import com.yolanda.health.qingniuplus.device.bean.OnDeviceBean
import com.yolanda.health.qingniuplus.device.bean.OnScaleDetails
import com.yolanda.health.qingniuplus.device.mvp.view.FoodietListView

interface FoodietListContact : BaseContact<FoodietListView> {

    fun onGetDeviceList(userId: String, t: OnDeviceBean)

    fun onDeviceDetailsSuccess(t: OnScaleDetails,mac: String)
}
