/*
 * fetchPaiNetInfo passes its four arguments unchanged to a DeviceApiStore and hands back that
 * Observable as it is. The model neither subscribes nor changes threads, so whoever calls it must
 * do both.
 */
package com.yolanda.health.qingniuplus.wifi.mvp.model

import com.yolanda.health.qingniuplus.base.mvp.model.BaseModel
import com.yolanda.health.qingniuplus.device.api.impl.DeviceApiStore
import com.yolanda.health.qingniuplus.wifi.bean.OnWspWifiBean
import com.yolanda.health.qingniuplus.wifi.mvp.contact.HeightWifiPairContact
import io.reactivex.Observable

class HeightWifiPairModel(val mContact: HeightWifiPairContact) :
    BaseModel<HeightWifiPairContact>(mContact) {

    /**
     * Created on the first fetch and kept for the model's lifetime.
     */
    private val mApi: DeviceApiStore by lazy {
        DeviceApiStore()
    }

    fun fetchPaiNetInfo(
        mac: String,
        scaleName: String,
        internalModel: String,
        device_type: Int
    ): Observable<OnWspWifiBean> {
        return mApi.fetchPaiNetInfo(mac, scaleName, internalModel, device_type)
    }

}
