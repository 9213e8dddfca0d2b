/*
 * Uploads a wristband settings JSON string through the wrist data API and subscribes to the
 * result. A successful response is ignored, and a failure is written to the local log.
 */
package com.yolanda.health.qingniuplus.wristband.mvp.model

import com.dravanex.qnble.utils.QNLogUtils
import com.yolanda.health.qingniuplus.base.mvp.model.BaseModel
import com.yolanda.health.qingniuplus.base.net.entry.BaseStateResult
import com.yolanda.health.qingniuplus.base.net.subscribers.DefaultSubscriber
import com.yolanda.health.qingniuplus.wristband.api.impl.WristDataApiStore
import com.yolanda.health.qingniuplus.wristband.mvp.contact.WristBandSettingContact
import com.yolanda.health.qingniuplus.wristband.mvp.presenter.WristBandSettingPresenterImpl
import com.yolanda.health.qingniuplus.wristband.mvp.view.WristBandSettingView

class WristBandSettingModel(val contact: WristBandSettingPresenterImpl) : BaseModel<WristBandSettingContact>(contact) {
    /**
     * The API store is created on the first upload and then reused by this model.
     */
    private val mApi: WristDataApiStore by lazy { WristDataApiStore() }
    fun uploadWristBandSetting(wristband_setting_json: String) {
        val observable = mApi.uploadWristBandSetting(wristband_setting_json)
        // subc joins the upload observable to this subscriber, which gets its view reference from
        // the presenter passed to the constructor.
        subc(observable, object : DefaultSubscriber<WristBandSettingView, BaseStateResult>(contact.getViewRef(), false) {
            override fun onNext(t: BaseStateResult) {
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                // The base error handling runs first, then a line is logged under this model's
                // class name.
                QNLogUtils.logAndWrite(javaClass.simpleName, "上传手环设置信息 失败")
            }
        })
    }

}
