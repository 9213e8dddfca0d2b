/*
 * Sends a scale binding request and looks up a scale's details by name and internal model,
 * reporting each outcome to the contact. Binding first stamps every device in the request with its
 * stored bind type, then subscribes through subc with a DefaultSubscriber tied to the view
 * reference. The detail lookup subscribes directly with plain success and error lambdas.
 */
package com.yolanda.health.qingniuplus.device.mvp.model

import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.qnble.scanner.ScanResult
import com.yolanda.health.qingniuplus.base.mvp.model.BaseModel
import com.yolanda.health.qingniuplus.base.net.subscribers.DefaultSubscriber
import com.yolanda.health.qingniuplus.device.api.impl.DeviceApiStore
import com.yolanda.health.qingniuplus.device.bean.NewDeviceBindBean
import com.yolanda.health.qingniuplus.device.bean.OnScaleBindBean
import com.yolanda.health.qingniuplus.device.mvp.contact.ScaleBindContact
import com.yolanda.health.qingniuplus.device.mvp.view.ScaleBindView
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl

/**
 * @title 体脂秤绑定 mode
 *
 */
class ScaleBindModel(val mContact: ScaleBindContact) : BaseModel<ScaleBindContact>(mContact) {

    private val mApi: DeviceApiStore by lazy { DeviceApiStore() }

    fun bindDevice(data: NewDeviceBindBean) {
        for (bean in data.device) {
            // Overwrites bind_type on the caller's beans in place, looked up by each device's mac,
            // so the request carries the locally stored value.
            val userNumber = SystemConfigRepositoryImpl.getDeviceBindType(bean.mac)
            bean.bind_type = userNumber
        }
        subc(mApi.bindScale(data), object : DefaultSubscriber<ScaleBindView, OnScaleBindBean>(mContact.mViewRef, false) {
            override fun onError(e: Throwable) {
                super.onError(e)
                mContact.onBindDeviceFailure(e.localizedMessage)
            }

            // Unlike onError, this does not call super, so the base onNext handling is skipped;
            // the result is only logged and forwarded.
            override fun onNext(t: OnScaleBindBean) {
                QNLoggerUtils.d("bindScale", t.toString())
                mContact.onBindDeviceSuccess(t)
            }
        })
    }

    /**
     * mac and scanResult are not sent in the request; they are passed through to the success
     * callback alongside the fetched details.
     */
    fun getDeviceDetail(scaleName: String, internalModel: String, mac: String, scanResult: ScanResult) {
        mApi.getScaleDetail(scaleName, internalModel).subscribe({
            mContact.onGetDeviceInfoSuccess(it, mac, scanResult)
        }, {
            mContact.onGetDeviceInfoFailure(it.localizedMessage)
        })
    }
}
