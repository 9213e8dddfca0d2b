/*
 * Passes a device's mac, name and internal model to a DeviceApiStore and returns the resulting
 * Observable unchanged, leaving subscription to the caller.
 */
package com.yolanda.health.qingniuplus.wifi.mvp.model

import com.yolanda.health.qingniuplus.base.mvp.model.BaseModel
import com.yolanda.health.qingniuplus.device.api.impl.DeviceApiStore
import com.yolanda.health.qingniuplus.wifi.bean.OnWspWifiBean
import com.yolanda.health.qingniuplus.wifi.mvp.contact.PairTipsContact
import io.reactivex.Observable

class PairTipsModel(val mContact: PairTipsContact) : BaseModel<PairTipsContact>(mContact) {

    private val mApi: DeviceApiStore by lazy {
        DeviceApiStore()
    }

    fun fetchPaiNetInfo(
        mac: String,
        scaleName: String,
        internalModel: String
    ): Observable<OnWspWifiBean> {
        // Calls the three-argument fetchPaiNetInfo overload, which takes no device type, unlike
        // the other pairing models.
        return mApi.fetchPaiNetInfo(mac, scaleName, internalModel)
    }
}
