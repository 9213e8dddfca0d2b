/*
 * Outcomes the unbind model reports to its presenter: success with the unbound mac, or failure.
 */
package com.yolanda.health.qingniuplus.device.mvp.contact

import com.yolanda.health.qingniuplus.base.mvp.contact.BaseContact
import com.yolanda.health.qingniuplus.device.mvp.view.FoodietSettingView

interface FoodietScaleUnBindContact : BaseContact<FoodietSettingView> {
    fun onUnbindScaleSuccess(mac: String)
    fun onUnbindScaleFailure()
}
