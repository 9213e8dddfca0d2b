/*
 * Fetches an upload token for a namespace and submits a Bluetooth log record, reporting each
 * result to BleDetectionResultContact. Both calls go through subc with a DefaultSubscriber built
 * from the view reference and true. A failed token fetch and a failed log upload both call
 * onUploadBluetoothLogFailure, so the contact gets the same callback for either failure. Only the
 * token success hands data back, the whole OnGetUploadTokenBean.
 */
package com.yolanda.health.qingniuplus.system.mvp.model

import com.yolanda.health.qingniuplus.base.mvp.model.BaseModel
import com.yolanda.health.qingniuplus.base.net.entry.BaseStateResult
import com.yolanda.health.qingniuplus.base.net.subscribers.DefaultSubscriber
import com.yolanda.health.qingniuplus.system.api.impl.SystemApiStore
import com.yolanda.health.qingniuplus.system.bean.OnGetUploadTokenBean
import com.yolanda.health.qingniuplus.system.mvp.contact.BleDetectionResultContact
import com.yolanda.health.qingniuplus.system.mvp.view.BleDetectionResultView

/**
 *    desc   : 蓝牙体检结果model
 */

class BleDetectionResultModel(val contact: BleDetectionResultContact) :
    BaseModel<BleDetectionResultContact>(contact) {
    private val mApi: SystemApiStore by lazy { SystemApiStore() }
    /**
     * The namespace is passed to the API unchanged. On success the whole token bean goes to
     * onFetchUploadTokenSuccess.
     */
    fun fetchQiNiuUploadToken(nameSpace: String) {
        subc(
            mApi.fetchQiNiuUploadToken(nameSpace),
            object : DefaultSubscriber<BleDetectionResultView, OnGetUploadTokenBean>(
                contact.mViewRef,
                true
            ) {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    contact.onUploadBluetoothLogFailure()
                }

                // Unlike onError, this override does not call super before notifying the contact.
                override fun onNext(t: OnGetUploadTokenBean) {
                    contact.onFetchUploadTokenSuccess(t)
                }
            })
    }

    /**
     * All seven values are forwarded to the API in this order without checks. file_url and
     * error_code are whatever strings the caller supplies.
     */
    fun uploadBluetoothLog(
        app_revision: String
        , platform: String
        , system_type: String
        , cellphone_type: String
        , file_url: String
        , error_code: String
        , category: Int
    ) {
        subc(
            mApi.uploadBluetoothLog(
                app_revision, platform, system_type, cellphone_type, file_url,
                error_code, category
            )
            , object : DefaultSubscriber<BleDetectionResultView, BaseStateResult>(
                contact.mViewRef,
                true
            ) {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    contact.onUploadBluetoothLogFailure()
                }

                // The BaseStateResult itself is not inspected. Any delivered result counts as
                // success.
                override fun onNext(t: BaseStateResult) {
                    contact.onUploadBluetoothLogSuccess()
                }
            })
    }
}
