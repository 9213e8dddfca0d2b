/*
 * Declares the one callback a baby chart screen implements to receive scale measurements for
 * drawing.
 */
package com.yolanda.health.qingniuplus.chart.mvp.view

import com.yolanda.health.qingniuplus.base.mvp.view.BaseView
import com.yolanda.health.qingniuplus.measure.bean.ScaleMeasuredDataBean

interface BabyChartView : BaseView {

    fun rendChartView(
            scaleDatas: List<ScaleMeasuredDataBean>
    )

}
