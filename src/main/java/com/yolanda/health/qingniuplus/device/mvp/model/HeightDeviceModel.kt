/*
 * Fetches a height measuring device's info from the server by scale name and internal model,
 * converts and stores it in the local height device repository, then reports success to the
 * contact. The API store is created lazily on first use. Results arrive through a
 * DefaultSubscriber bound to the contact's view reference. A failure is only logged after the base
 * subscriber's handling, and the contact gets no callback for it.
 */
package com.yolanda.health.qingniuplus.device.mvp.model

import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.yolanda.health.qingniuplus.base.mvp.model.BaseModel
import com.yolanda.health.qingniuplus.base.net.subscribers.DefaultSubscriber
import com.yolanda.health.qingniuplus.device.api.impl.DeviceApiStore
import com.yolanda.health.qingniuplus.device.bean.OnHeightDeviceInfoBean
import com.yolanda.health.qingniuplus.device.mvp.contact.HeightDeviceContact
import com.yolanda.health.qingniuplus.device.mvp.view.HeightDeviceBindView
import com.yolanda.health.qingniuplus.device.transform.DeviceInfoTransform
import com.yolanda.health.qingniuplus.util.db.repository.device.HeightDeviceRepositoryImpl

class HeightDeviceModel(val mContact: HeightDeviceContact) : BaseModel<HeightDeviceContact>(mContact) {

    private val mDeviceApiStore: DeviceApiStore by lazy { DeviceApiStore() }

    private val TAG: String = "HeightDeviceModel"

    /**
     * The MAC is not part of the request; it is only handed back to the contact on success.
     */
    fun getHeightDeviceInfo(mac: String, scaleName: String, internalModel: String) {
        mDeviceApiStore.getHeightDeviceInfo(scaleName, internalModel)
                .subscribe(object : DefaultSubscriber<HeightDeviceBindView, OnHeightDeviceInfoBean>(mContact.mViewRef, false) {
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        QNLoggerUtils.d(TAG, "获取身高测量仪设备信息失败----" + e.localizedMessage)
                    }

                    override fun onNext(t: OnHeightDeviceInfoBean) {
                        super.onNext(t)
                        QNLoggerUtils.d(TAG, "获取身高测量仪设备信息成功----$t")
                        // The local save is called before the contact callback, so the callback
                        // comes after the stored info has been written.
                        DeviceInfoTransform.toHeightDeviceInfo(t.heightModel).apply {
                            HeightDeviceRepositoryImpl.saveHeightDeviceInfo(this)
                        }
                        mContact.onGetDeviceInfoSuccess(mac, t.heightModel)
                    }
                })
    }

}
