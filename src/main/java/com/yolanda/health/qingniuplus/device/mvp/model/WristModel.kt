/*
 * Runs wristband server calls for the WristContact: binding a band and fetching its details. Each
 * call wraps an API request in a DefaultSubscriber tied to the contact's view reference and hands
 * the parsed bean straight to the contact. Binding reports both success and failure, while a
 * failed detail fetch is only logged.
 */
package com.yolanda.health.qingniuplus.device.mvp.model

import com.dravanex.qnble.utils.QNLogUtils
import com.yolanda.health.qingniuplus.base.mvp.model.BaseModel
import com.yolanda.health.qingniuplus.base.net.subscribers.DefaultSubscriber
import com.yolanda.health.qingniuplus.device.api.impl.DeviceApiStore
import com.yolanda.health.qingniuplus.device.bean.OnWristBindBean
import com.yolanda.health.qingniuplus.device.bean.OnWristDetails
import com.yolanda.health.qingniuplus.device.mvp.contact.WristContact
import com.yolanda.health.qingniuplus.device.mvp.view.WristBindView

class WristModel(val contact: WristContact) : BaseModel<WristContact>(contact) {

    private val mApi by lazy {
        DeviceApiStore()
    }

    /**
     * 绑定手环
     */
    fun bindWrist(scaleName: String, internalModel: String, firmware_revision: String, mac: String, bind_at: Long) {
        // This call passes true as the subscriber's second argument where the detail fetch passes
        // false. On error, super runs first, then the contact's failure callback.
        subc(mApi.bindWrist(scaleName, internalModel, firmware_revision, mac, bind_at), object : DefaultSubscriber<WristBindView, OnWristBindBean>(contact.mViewRef, true) {
            override fun onError(e: Throwable) {
                super.onError(e)
                contact.onBindWristFailure()
            }

            override fun onNext(t: OnWristBindBean) {
                contact.onBindWristSuccess(t)
            }
        })
    }

    /**
     * 获取手环信息
     */
    fun fetchWristDetails(scaleName: String, internalModel: String, mac: String, position: Int) {
        // Only scaleName and internalModel are sent. mac and position are just passed back with
        // the result, so the caller can tell which item it belongs to.
        subc(mApi.getWristDetail(scaleName, internalModel), object : DefaultSubscriber<WristBindView, OnWristDetails>(contact.mViewRef, false) {
            override fun onError(e: Throwable) {
                super.onError(e)
                // The contact is not notified here, so the caller gets no callback for a failed
                // fetch.
                QNLogUtils.logAndWrite("WristModel", "获取手环信息失败: " + e.localizedMessage)
            }

            override fun onNext(t: OnWristDetails) {
                contact.onFetchWristDetailSuccess(t, mac, position)
            }
        })
    }

}
