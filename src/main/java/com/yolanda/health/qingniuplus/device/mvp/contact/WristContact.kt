/*
 * Declares WristBindView contract callbacks: a fetched wrist detail arrives with its mac and rssi,
 * and bind and unbind each report success or failure. Only bind success carries data, while the
 * failure and unbind callbacks take no arguments.
 */
package com.yolanda.health.qingniuplus.device.mvp.contact

import com.yolanda.health.qingniuplus.base.mvp.contact.BaseContact
import com.yolanda.health.qingniuplus.device.bean.OnWristBindBean
import com.yolanda.health.qingniuplus.device.bean.OnWristDetails
import com.yolanda.health.qingniuplus.device.mvp.view.WristBindView

interface WristContact : BaseContact<WristBindView> {
    fun onFetchWristDetailSuccess(t: OnWristDetails, mac: String, rssi: Int)
    fun onBindWristFailure()
    fun onBindWristSuccess(t: OnWristBindBean)
    fun onUnBindWristSuccess()
    fun onUnBindWristFailure()
}
