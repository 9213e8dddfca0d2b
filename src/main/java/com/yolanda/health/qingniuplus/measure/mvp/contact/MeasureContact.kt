/*
 * Presenter callbacks for uploading sports heart-rate data; success and failure both receive the
 * same BleScaleData reading the upload was made for.
 */
package com.yolanda.health.qingniuplus.measure.mvp.contact

import com.dravanex.scale.model.BleScaleData
import com.yolanda.health.qingniuplus.base.mvp.contact.BaseContact
import com.yolanda.health.qingniuplus.measure.mvp.view.MeasureView

interface MeasureContact : BaseContact<MeasureView> {
    /**
     * 上传健身心率
     */
    fun onUploadSportHeartMeasureSuccess(data: BleScaleData)

    /**
     * 上传健身心率
     */
    fun onUploadSportHeartMeasureFailure(data: BleScaleData)
}
