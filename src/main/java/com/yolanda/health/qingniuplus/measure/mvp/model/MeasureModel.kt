/*
 * Uploads a batch of sports heart-rate records and tells the presenter the outcome, passing along
 * the BleScaleData the batch came from.
 */
package com.yolanda.health.qingniuplus.measure.mvp.model

import android.annotation.SuppressLint
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.dravanex.scale.model.BleScaleData
import com.yolanda.health.qingniuplus.base.mvp.model.BaseModel
import com.yolanda.health.qingniuplus.base.net.subscribers.DefaultSubscriber
import com.yolanda.health.qingniuplus.measure.api.impl.MeasureApiStore
import com.yolanda.health.qingniuplus.measure.bean.OnCreateSportHeartBean
import com.yolanda.health.qingniuplus.measure.mvp.presenter.MeasurePresenterImpl
import com.yolanda.health.qingniuplus.measure.mvp.view.MeasureView

/**
 * MeasurePresenterImpl itself is the contact type given to BaseModel.
 */
class MeasureModel(val mPresenter: MeasurePresenterImpl) : BaseModel<MeasurePresenterImpl>(mPresenter) {
    private val mApi: MeasureApiStore by lazy { MeasureApiStore() }

    /**
     * 上传健身心率
     */
    @SuppressLint("CheckResult")
    fun uploadSportHeartMeasure(jsonArray: JsonArray, data: BleScaleData) {
        // The JsonArray is serialized to a JSON string with Gson before it goes into the request.
        subc(mApi.uploadSportHeartMeasure(
                Gson().toJson(jsonArray)),
                object : DefaultSubscriber<MeasureView, OnCreateSportHeartBean>(mPresenter.viewRef, false) {
                    // Failure is reported after the base handler runs, with the same data object.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        mPresenter.onUploadSportHeartMeasureFailure(data)
                    }

                    override fun onNext(t: OnCreateSportHeartBean) {
                        super.onNext(t)
                        // Success is reported only when the response holds a non-empty
                        // sportHeartIds list; with null or empty ids neither callback fires.
                        if (t.sportHeartIds != null && t.sportHeartIds.isNotEmpty()) {
                            t.sportHeartIds.forEachIndexed { index, s ->
                                jsonArray[index].asJsonObject
                            }
                            mPresenter.onUploadSportHeartMeasureSuccess(data)
                        }
                    }
                })
    }
}
