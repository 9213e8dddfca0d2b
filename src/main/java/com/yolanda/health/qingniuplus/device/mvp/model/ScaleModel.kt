/*
 * Fetches a scale's details by name and internal model and reports the result, together with the
 * mac, to the contact through a ProgressSubscriber tied to the view reference.
 */
package com.yolanda.health.qingniuplus.device.mvp.model

import com.dravanex.qnble.utils.QNLogUtils
import com.yolanda.health.qingniuplus.base.mvp.model.BaseModel
import com.yolanda.health.qingniuplus.base.net.subscribers.ProgressSubscriber
import com.yolanda.health.qingniuplus.device.api.impl.DeviceApiStore
import com.yolanda.health.qingniuplus.device.bean.OnScaleDetails
import com.yolanda.health.qingniuplus.device.mvp.contact.ScaleContact
import com.yolanda.health.qingniuplus.device.mvp.view.ScaleView

/**
 * @title 体脂秤相关的 Model 类
 */
class ScaleModel(val mContact: ScaleContact) : BaseModel<ScaleContact>(mContact) {

    private val mApi: DeviceApiStore by lazy { DeviceApiStore() }

    fun fetchDeviceInfo(scaleName: String, internalModel: String, mac: String) {
        // Both values must be non-empty; otherwise nothing is requested and only a log line is
        // written, so the contact gets neither a success nor a failure callback.
        if (scaleName.isNotEmpty() && internalModel.isNotEmpty()) {
            subc(mApi.getScaleDetail(scaleName, internalModel), object : ProgressSubscriber<ScaleView, OnScaleDetails>(mContact.mViewRef) {

                // super.onError is not called here, unlike in onNext, so on error only the
                // contact's failure handler runs.
                override fun onError(e: Throwable) {
                    mContact.onDeviceDetailsFailure(e.localizedMessage)
                }

                override fun onNext(t: OnScaleDetails) {
                    super.onNext(t)
                    mContact.onDeviceDetailsSuccess(t, mac)
                }
            })
        } else QNLogUtils.logAndWrite("获取设备信息-----scaleName$scaleName-----internalModel$internalModel")
    }

}
