/*
 * Shows a popup above a highlighted chart point with the date and formatted value of the
 * measurement behind it, and opens a web page listing that day's data when the popup is tapped.
 * The chart owner must set datas and indicatorType before any highlight. refreshContent stores the
 * entry's x as an index into datas, and onLayoutClick reuses that index, so the entries' x values
 * must be positions in datas. isBaby chooses between the baby day-list page and the regular one.
 */
package com.yolanda.health.qingniuplus.chart.widget

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.github.mikephil.charting.components.MarkerViewWithClick
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import com.dravanex.plus.R
import com.dravanex.qnble.utils.QNLogUtils
import com.yolanda.health.qingniuplus.h5.ui.activity.Html5Activity
import com.yolanda.health.qingniuplus.measure.bean.ScaleMeasuredDataBean
import com.yolanda.health.qingniuplus.report.bean.ReportCalc
import com.yolanda.health.qingniuplus.report.util.NumberUtils
import com.yolanda.health.qingniuplus.util.date.DateUtils
import com.yolanda.health.qingniuplus.util.unit.UnitUtils
import java.util.Date

@SuppressLint("ViewConstructor")
class TopMarkerView /*判断是否是宝宝 ：isBaby 默认是false */(val mContext: Context,
                    layoutId: Int,
                    val isBaby: Boolean = false) : MarkerViewWithClick(mContext,
        layoutId) {
    var datas: List<ScaleMeasuredDataBean> = emptyList()
    private val chartDataValue: TextView = findViewById(R.id.chart_data_value)
    private val chartDataTime: TextView = findViewById(R.id.chart_data_time)
    private val rvContent: RelativeLayout = findViewById(R.id.rvContent)
    /**
     * Index into datas of the entry last shown by refreshContent; onLayoutClick reads it.
     */
    private var mXPos: Int = 0
    var indicatorType: Int = 0

    /**
     * Formats one field of data for the indicator type and appends that type's unit; an unknown
     * type yields only the unit. Weight-like fields (weight, bone, fat-free weight, sinew) in
     * non-kg units are doubled and shown with precision 1. For example, a weight of 60.5 is passed
     * on as 121.0, while kg keeps precision 2.
     */
    private fun fetchStrByType(type: Int, data: ScaleMeasuredDataBean): String {
        val str = when (type) {
            ReportCalc.TYPE_WEIGHT -> {
                if (UnitUtils.isUnitKg()) NumberUtils.getPrecisionShow(data.weight, 2,
                        true) else NumberUtils.getPrecisionShow(data.weight * 2, 1)
            }
            ReportCalc.TYPE_BMI -> NumberUtils.getOnePrecision(data.bmi).toString()
            ReportCalc.TYPE_BODYFAT -> NumberUtils.getOnePrecision(data.bodyfat).toString()
            ReportCalc.TYPE_VISFAT -> data.visfat.toString()
            ReportCalc.TYPE_SUBFAT -> NumberUtils.getOnePrecision(data.subfat).toString()
            ReportCalc.TYPE_WATER -> NumberUtils.getOnePrecision(data.water).toString()
            ReportCalc.TYPE_MUSCLE -> NumberUtils.getOnePrecision(data.muscle).toString()
            ReportCalc.TYPE_PROTEIN -> NumberUtils.getOnePrecision(data.protein).toString()
            ReportCalc.TYPE_BMR -> data.bmr.toString()
            ReportCalc.TYPE_BODYSHAPE -> data.bodyShape.toString()
            ReportCalc.TYPE_BONE -> {
                if (UnitUtils.isUnitKg()) NumberUtils.getPrecisionShow(data.bone, 2,
                        true) else NumberUtils.getPrecisionShow(data.bone * 2, 1)
            }
            ReportCalc.TYPE_FFM -> {
                if (UnitUtils.isUnitKg()) NumberUtils.getPrecisionShow(data.fatFreeWeight, 2,
                        true) else NumberUtils.getPrecisionShow(data.fatFreeWeight * 2, 1)
            }
            ReportCalc.TYPE_SINEW -> {
                if (UnitUtils.isUnitKg()) NumberUtils.getPrecisionShow(data.sinew, 2,
                        true) else NumberUtils.getPrecisionShow(data.sinew * 2, 1)
            }
            ReportCalc.TYPE_BODYAGE -> data.bodyage.toString()
            ReportCalc.TYPE_SCORE -> NumberUtils.getOnePrecision(data.score).toString()
            ReportCalc.TYPE_HEART_RATE -> data.heartRate.toString()
            ReportCalc.TYPE_HEART_INDEX -> NumberUtils.getOnePrecision(data.cardiacIndex).toString()

            else -> ""
        }
        return str + UnitUtils.getUnit(type)
    }

    /**
     * Centres the marker horizontally on the point. Vertically it moves up by twice the chart's
     * height when a chart is attached, otherwise by the marker's own height.
     */
    override fun getOffset(): MPPointF {
        return MPPointF(-(width / 2).toFloat(), chartView?.height?.toFloat()?.let { it * -2 }
                ?: -height.toFloat())

    }

    override fun onLayoutClick(v: View?) {
        // Throws if mXPos is outside datas, for example when datas was replaced by a shorter list
        // after the last refresh.
        val data = datas[mXPos]
        val url: String = if (isBaby) {
            "/scale_data_day_list_baby.html?baby_id=" + data.userId + "&measure_time=" + data.timestamp
        } else {
            "/scale_data_day_list.html?user_id=" + data.userId + "&measure_time=" + data.timestamp
        }
        QNLogUtils.logAndWrite(TopMarkerView::class.java.simpleName, "进入某天数据详情页面")
        mContext.startActivity(Html5Activity.getCallIntent(mContext, url))

    }


    override fun refreshContent(e: Entry, highlight: Highlight) {
        mXPos = e.x.toInt()
        // Entry x is truncated to an index, so x = 3.0 reads datas[3]; an index past the end of
        // the list throws.
        val data = datas[mXPos]
        // timestamp is in seconds; multiplying by 1000 gives the milliseconds that Date expects.
        val time = Date(data.timestamp * 1000)
        chartDataTime.text = DateUtils.dateToString(time, "MM月dd日")
        chartDataValue.text = fetchStrByType(indicatorType, data)
        // Called last, so the base class works with the updated texts.
        super.refreshContent(e, highlight)
    }


}
