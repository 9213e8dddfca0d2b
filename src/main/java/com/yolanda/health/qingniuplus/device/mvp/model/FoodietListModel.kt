/*
 * Sends the device-list screen's two requests, scale details and the user's device list, through
 * subc with subscribers bound to the presenter's view reference. Each result goes back to the
 * presenter via onDeviceDetailsSuccess or onGetDeviceList.
 */
package com.yolanda.health.qingniuplus.device.mvp.model

import com.dravanex.qnble.utils.QNLogUtils
import com.yolanda.health.qingniuplus.base.mvp.model.BaseModel
import com.yolanda.health.qingniuplus.base.net.subscribers.DefaultSubscriber
import com.yolanda.health.qingniuplus.base.net.subscribers.ProgressSubscriber
import com.yolanda.health.qingniuplus.device.api.impl.DeviceApiStore
import com.yolanda.health.qingniuplus.device.bean.OnDeviceBean
import com.yolanda.health.qingniuplus.device.bean.OnScaleDetails
import com.yolanda.health.qingniuplus.device.mvp.contact.FoodietListContact
import com.yolanda.health.qingniuplus.device.mvp.presenter.FoodietListPresenterImpl
import com.yolanda.health.qingniuplus.device.mvp.view.FoodietListView

class FoodietListModel(val contact: FoodietListPresenterImpl) : BaseModel<FoodietListContact>(contact) {
    /**
     * Created on first request, not when the model is built.
     */
    private val mApi by lazy { DeviceApiStore() }

    fun fetchDeviceInfo(scaleName: String, internalModel: String, mac: String) {
        // Requests only when both scaleName and internalModel are non-empty; otherwise it just
        // logs both values and the presenter gets no callback.
        if (scaleName.isNotEmpty() && internalModel.isNotEmpty()) {
            subc(mApi.getScaleDetail(scaleName, internalModel),
                object : ProgressSubscriber<FoodietListView, OnScaleDetails>(contact.mViewRef, true) {
                    // Errors are dropped without calling super, so the presenter receives nothing
                    // on failure.
                    override fun onError(e: Throwable) {
                    }

                    override fun onNext(t: OnScaleDetails) {
                        super.onNext(t)
                        // The response is looked up by name and model, so the mac is passed along
                        // to tell the presenter which device the details belong to.
                        contact.onDeviceDetailsSuccess(t, mac)
                    }
                }
            )
        } else {
            QNLogUtils.logAndWrite("获取设备信息-----scaleName${scaleName}-----internalModel$internalModel")
        }
    }

    /**
     * 获取该用户的设备列表
     *
     * @param userId  用户id
     */
    fun getDeviceList(userId: String, lastCreatedId: Long, preCreatedId: Long, lastDeviceAt: Long, preDeviceAt: Long) {
        // Zero means a cursor is absent: lastCreatedId 0 and preDeviceAt 5 give a map of only
        // user_id and pre_device_at; lastCreatedId is sent under last_updated_at and preCreatedId
        // under pre_updated_at.
        val map = hashMapOf<String, String>()
        map["user_id"] = userId
        if (lastCreatedId != 0L) map["last_updated_at"] = lastCreatedId.toString()
        if (preCreatedId != 0L) map["pre_updated_at"] = preCreatedId.toString()
        if (lastDeviceAt != 0L) map["last_device_at"] = lastDeviceAt.toString()
        if (preDeviceAt != 0L) map["pre_device_at"] = preDeviceAt.toString()
        subc(mApi.getScaleList(map),
            object : DefaultSubscriber<FoodietListView, OnDeviceBean>(contact.mViewRef, false) {
                override fun onError(e: Throwable) {
                    super.onError(e)
                }

                override fun onNext(t: OnDeviceBean) {
                    super.onNext(t)
                    // userId is forwarded so the presenter can tie the list to the user it was
                    // requested for.
                    contact.onGetDeviceList(userId,  t)
                }
            })
    }
}
