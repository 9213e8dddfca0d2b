/*
 * Loads the users bound to a scale and unbinds one of them through a lazily built DeviceApiStore,
 * turning each request's outcome into a success or failure callback on the contact. Both requests
 * follow the same pattern: a ProgressSubscriber tied to the contact's view reference runs its base
 * handling first, then the contact is notified.
 */
package com.yolanda.health.qingniuplus.device.mvp.model

import com.yolanda.health.qingniuplus.base.mvp.model.BaseModel
import com.yolanda.health.qingniuplus.base.net.subscribers.ProgressSubscriber
import com.yolanda.health.qingniuplus.device.api.impl.DeviceApiStore
import com.yolanda.health.qingniuplus.device.bean.ManageScaleUserBean
import com.yolanda.health.qingniuplus.device.bean.OnUnbindScaleUserBean
import com.yolanda.health.qingniuplus.device.mvp.contact.ManageScaleUserContact
import com.yolanda.health.qingniuplus.device.mvp.view.ManageScaleUserView

class ManageScaleUserModel(val contact: ManageScaleUserContact) : BaseModel<ManageScaleUserContact>(contact){

    /**
     * Created on first use and then shared by both requests for the life of this model.
     */
    private val mDeviceApiStore: DeviceApiStore by lazy { DeviceApiStore() }

    fun getManageScaleUsers(mac: String){
        mDeviceApiStore.getManageScaleUsers(mac).subscribe(object :
            ProgressSubscriber<ManageScaleUserView, ManageScaleUserBean>(contact.mViewRef, false) {
            override fun onError(e: Throwable) {
                super.onError(e)
                // The error's localized message becomes the failure text, after the subscriber's
                // own onError has run.
                contact.getManageScaleUsersFailed(e.localizedMessage)
            }

            override fun onNext(t: ManageScaleUserBean) {
                super.onNext(t)
                contact.getManageScaleUsersSuccess(t)
            }
        })
    }

    fun unbindScaleUser(mac: String, userId: String){
        mDeviceApiStore.unbindScaleUser(mac, userId).subscribe(object :
            ProgressSubscriber<ManageScaleUserView, OnUnbindScaleUserBean>(contact.mViewRef, false) {
            override fun onError(e: Throwable) {
                super.onError(e)
                contact.unbindScaleUserFailed(e.localizedMessage)
            }

            override fun onNext(t: OnUnbindScaleUserBean) {
                super.onNext(t)
                // The mac given to unbindScaleUser is handed back with the result so the contact
                // can tell which scale the user was unbound from.
                contact.unbindScaleUserSuccess(mac, t)
            }
        })
    }
}
