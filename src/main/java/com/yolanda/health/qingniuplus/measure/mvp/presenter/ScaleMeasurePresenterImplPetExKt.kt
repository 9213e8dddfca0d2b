/*
 * Handles the final reading for a pet by building scaleData and passing it to
 * dataView.fetchMeasureData with the heart rate flag fixed at false, with no checks.
 */
package com.yolanda.health.qingniuplus.measure.mvp.presenter

import com.dravanex.qnble.utils.QNLogUtils
import com.dravanex.scale.model.ScaleMeasuredBean
import com.yolanda.health.qingniuplus.measure.util.MeasuredFixUtils

internal fun ScaleMeasurePresenterImpl.onPetGetMeasureEndData(bean: ScaleMeasuredBean) {
    QNLogUtils.logAndWrite(TAG, "宠物测量完成 收到测量数据--------$bean")
    val scaleData = MeasuredFixUtils.buildScaleData(bean.data)
    dataView?.fetchMeasureData(scaleData, false)
}
