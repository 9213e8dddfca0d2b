/*
 * Contract the report screen implements so it can be handed a typed measurement list and an
 * optional measurement through resetData.
 */
package com.yolanda.health.qingniuplus.report.mvp.view

import com.yolanda.health.qingniuplus.base.mvp.view.BaseView
import com.yolanda.health.qingniuplus.measure.bean.ScaleMeasuredDataBean
import com.yolanda.health.qingniuplus.report.bean.MeasureDataWithType

interface ReportView : BaseView {
    fun resetData(list: ArrayList<MeasureDataWithType>, measuredDataBean: ScaleMeasuredDataBean?)
}
