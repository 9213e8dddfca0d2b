/*
 * Declares the single view callback used when uploading a sport heart-rate measurement fails.
 */
package com.yolanda.health.qingniuplus.measure.mvp.view

import com.dravanex.scale.model.BleScaleData
import com.yolanda.health.qingniuplus.base.mvp.view.BaseView

interface MeasureView : BaseView {
    /**
     * 运动心率测量：上传失败
     */
    fun onUploadSportHeartMeasureFailure(data: BleScaleData)
}
