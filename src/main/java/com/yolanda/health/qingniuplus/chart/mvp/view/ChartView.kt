/*
 * Declares the callbacks a chart screen implements: drawing measurements with data and time flags,
 * switching between the empty and filled layouts, and highlighting one chart point.
 */
package com.yolanda.health.qingniuplus.chart.mvp.view

import com.github.mikephil.charting.highlight.Highlight
import com.yolanda.health.qingniuplus.base.mvp.view.BaseView
import com.yolanda.health.qingniuplus.measure.bean.ScaleMeasuredDataBean

interface ChartView : BaseView {

    fun rendChartView(
            scaleDatas: List<ScaleMeasuredDataBean>,
            hasData: Boolean,
            isSetTime: Boolean
    )

    fun onNoDataLayout()
    fun onDataLayout()

    fun highlightValue(highlight: Highlight)
}
