/*
 * Presenter contract for ExpandHealthDataView. Its one success callback receives the foodiet
 * summary together with a Context and a sport LineChart, which the caller passes along with the
 * result.
 */
package com.yolanda.health.qingniuplus.measure.mvp.contact

import android.content.Context

import com.github.mikephil.charting.charts.LineChart
import com.yolanda.health.qingniuplus.base.mvp.contact.BaseContact
import com.yolanda.health.qingniuplus.measure.bean.OnFoodietSummaryBean
import com.yolanda.health.qingniuplus.measure.mvp.view.ExpandHealthDataView

interface ExpandHealthDataContact : BaseContact<ExpandHealthDataView> {
    fun onFetchFoodietSummarySuccess(t: OnFoodietSummaryBean, context: Context, sportChart: LineChart)
}
