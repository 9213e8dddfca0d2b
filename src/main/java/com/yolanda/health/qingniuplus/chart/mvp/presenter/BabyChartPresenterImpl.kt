/*
 * Loads a baby's saved measurements and draws them as cubic line charts, one chart per selected
 * indicator. fetchChartData reads the records, keeps one per day and hands them to the view. The
 * view then passes them back through showChartData, which pulls each chart's indicator values,
 * attaches a marker and calls rendChartView. rendChartView sets the y range and labels, the x
 * range and the entries, and buildChartData then assigns the dataset and scrolls it with
 * refreshShowNum. mTimeIndex, mShowNum and mDataNum are shared across these calls, and mDataNum
 * must be set by rendChartView before refreshShowNum reads it.
 */
package com.yolanda.health.qingniuplus.chart.mvp.presenter

import android.graphics.Color
import android.view.View
import android.widget.RelativeLayout
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.dravanex.plus.R
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.yolanda.health.qingniuplus.base.mvp.presenter.BasePresenter
import com.yolanda.health.qingniuplus.change.bean.IndicatorBean
import com.yolanda.health.qingniuplus.change.consts.IndicatorConst
import com.yolanda.health.qingniuplus.chart.mvp.view.BabyChartView
import com.yolanda.health.qingniuplus.chart.widget.TopMarkerView
import com.yolanda.health.qingniuplus.measure.bean.ScaleMeasuredDataBean
import com.yolanda.health.qingniuplus.report.bean.ReportCalc
import com.yolanda.health.qingniuplus.report.util.NumberUtils
import com.yolanda.health.qingniuplus.util.date.DateUtils
import com.yolanda.health.qingniuplus.util.db.repository.measure.MeasureDataRepositoryImpl
import com.yolanda.health.qingniuplus.util.unit.UnitUtils
import com.dravanex.base.qnbaselibrary.utils.QNSizeUtils
import java.util.Date

class BabyChartPresenterImpl(mView: BabyChartView) : BasePresenter<BabyChartView>(mView) {

    /**
     * Selected time range: 0 caps the visible window at 7 points, 1 at 30, and any other value at
     * 92.
     */
    private var mTimeIndex: Int = 0
    private var mShowNum: Int = 0
    /**
     * Number of daily values in the chart rendered last, zeros included. It stays 7 until
     * rendChartView overwrites it.
     */
    private var mDataNum: Int = 7

    private fun buildChartData(values: ArrayList<Entry>, mChart: LineChart, maxNum: Int) {
        // With no positive values the chart's existing data is left as it was, and no scroll is
        // applied.
        if (values.size > 0) {
            val set1: LineDataSet
            set1 = LineDataSet(values, "")
            // The line and circle colors are set only while a context exists; otherwise the
            // library defaults remain.
            context?.let {
                set1.color = it.resources.getColor(R.color.color2)
                set1.setCircleColor(it.resources.getColor(R.color.color2))

            }
            set1.setDrawFilled(false)
            set1.lineWidth = 2f
            set1.circleRadius = 3f
            set1.setDrawCircleHole(true)
            set1.setDrawCircles(true)
            set1.setDrawHighlightIndicators(true)
            set1.setDrawHorizontalHighlightIndicator(false)
            set1.setDrawVerticalHighlightIndicator(true)
            context?.let {
                set1.highLightColor = it.resources.getColor(R.color.color4)
            }
            set1.setDrawValues(false)
            // The line is plotted against the right axis, whose range and label lines come from
            // buildYLimit.
            set1.axisDependency = YAxis.AxisDependency.RIGHT
            set1.cubicIntensity = 0.3f
            set1.mode = LineDataSet.Mode.CUBIC_BEZIER
            // create a data object with the datasets
            val dataSets = ArrayList<ILineDataSet>()
            dataSets.add(set1) // add the datasets
            val data = LineData(dataSets)
            mChart.data = data
            // This runs after the data is assigned, so the visible range and scroll use this
            // dataset together with mTimeIndex and mDataNum.
            refreshShowNum(mChart, mTimeIndex)
        }
    }

    private fun buildMarkerView(lineChart: LineChart, datas: List<ScaleMeasuredDataBean>, type: Int) {
        lineChart.apply {
            setDrawMarkers(true)
            // context!! throws if the presenter has no context when a marker is built.
            val mv = TopMarkerView(
                    this@BabyChartPresenterImpl.context!!,
                    R.layout.marker_view_top, true)
            // The marker receives the full record list and the indicator type, so it can read any
            // record's values.
            mv.datas = datas
            mv.indicatorType = type
            mv.chartView = this // For bounds control
            marker = mv // Set the marker to the chart

        }
    }

    /**
     * mShowNum becomes the smaller of mDataNum and the range cap. For example, position 1 with 12
     * values shows 12, and with 45 values shows 30.
     */
    private fun buildShowNum(position: Int) {
        mTimeIndex = position
        if (position == 0) {
            mShowNum = if (mDataNum >= 7) {
                7
            } else {
                mDataNum
            }
        } else if (position == 1) {
            mShowNum = if (mDataNum >= 30) {
                30
            } else {
                mDataNum
            }
        } else {
            mShowNum = if (mDataNum >= 92) {
                92
            } else {
                mDataNum
            }
        }
    }

    private fun buildYLimit(datas: Array<Double>, curChart: LineChart, type: Int) {

        val chartDatas = ArrayList<Double>()

        // Zero and negative values count as missing readings, so they affect neither the range nor
        // the labels.
        for (i in datas) {
            if (i > 0) {
                chartDatas.add(i)
            }
        }
        // With no positive value, the axes and limit lines keep their previous settings.
        if (chartDatas.isEmpty()) {
            return
        }
        val minValue = chartDatas.min()!!.toFloat()
        val maxValue = chartDatas.max()!!.toFloat()
        // The axis is padded by 12 on each side, while the label lines sit at 5 beyond the
        // extremes. For example, min 3.2 and max 9.8 give an axis of -8.8..21.8 and label inputs
        // of -1.8 and 14.8 before NumberUtils rounds them.
        val yMin = minValue - 12f
        val yMax = maxValue + 12f
        val minIn = NumberUtils.getDownInt((minValue - 5f).toDouble())
        val maxIn = NumberUtils.getUpInt((maxValue + 5f).toDouble())
        // The centre label is placed at the midpoint of the two rounded bounds.
        val leftIn = NumberUtils.getUpInt((minIn + maxIn) * 0.5)
        QNLoggerUtils.d("ChartPresenterImpl", "yMin:$yMin;yMax:$yMax")
        curChart.axisRight.apply {
            axisMinimum = yMin
            axisMaximum = yMax
        }
        curChart.axisLeft.apply {
            axisMinimum = yMin
            axisMaximum = yMax
        }
        // labels show the converted unit while the lines stay at the raw positions
        var showMin = minIn
        var showMax = maxIn
        var leftCenter = leftIn
        // When the unit is not kg, the labels of weight-type indicators are doubled but the lines
        // keep their raw positions.
        if (!UnitUtils.isUnitKg() && UnitUtils.isWeightUnit(type)) {
            showMin *= 2
            showMax *= 2
            leftCenter *= 2
        }
        // Old limit lines are cleared so that repeated renders do not stack labels.
        curChart.axisRight.removeAllLimitLines()

        val limitLine = LimitLine(minIn.toFloat() * 1.0f, showMin.toString())
        limitLine.apply {
            axisLimitType = LimitLine.AxisLimitType.LEFT_FULL
            // An ARGB color of 0 is fully transparent, so only the label text is visible.
            lineColor = 0
            textSize = 10f
            context?.let {
                textColor = it.resources.getColor(R.color.color2)
            }
            // All three labels sit outside the right edge, so they act as the right axis's tick
            // text.
            labelPosition = LimitLine.LimitLabelPosition.OUTSIDE_RIGHT_CENTER
        }
        val limitLineHigh = LimitLine(maxIn.toFloat() * 1.0f, showMax.toString())
        limitLineHigh.apply {
            axisLimitType = LimitLine.AxisLimitType.LEFT_FULL
            lineColor = 0
            textSize = 10f
            context?.let {
                textColor = it.resources.getColor(R.color.color2)
            }
            labelPosition = LimitLine.LimitLabelPosition.OUTSIDE_RIGHT_CENTER
        }
        val limitLineCenter = LimitLine(leftIn.toFloat(), leftCenter.toString())
        limitLineCenter.apply {
            axisLimitType = LimitLine.AxisLimitType.LEFT_FULL
            lineColor = Color.TRANSPARENT
            textSize = 10f
            context?.let {
                textColor = it.resources.getColor(R.color.color2)
            }
            labelPosition = LimitLine.LimitLabelPosition.OUTSIDE_RIGHT_CENTER
        }
        curChart.axisRight.apply {
            addLimitLine(limitLine)
            addLimitLine(limitLineHigh)
            addLimitLine(limitLineCenter)
        }
    }

    private fun initXLine(lineChart: LineChart, rl: RelativeLayout) {
        // A 1-pixel black view is placed at the parent's bottom and raised by the chart's content
        // bottom, measured in pixels, to draw the baseline. Each call adds another view to rl.
        val view = View(this.view?.mContext).apply {
            setBackgroundColor(Color.BLACK)
        }
        val bottom = lineChart.contentRect.bottom
        val params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 1).apply {
            addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            bottomMargin = Math.abs(bottom).toInt()
        }
        view.layoutParams = params
        // d is only used for logging.
        val d = QNSizeUtils.px2dp(bottom)
        QNLoggerUtils.d("ChartPresenterImpl", "bottom:" + Math.abs(bottom).toInt() + ";d:" + d)
        rl.addView(view)
    }

    /**
     * Non-Double fields are widened to Double, and an unknown type falls back to weight.
     */
    private fun matchValueByType(type: Int, model: ScaleMeasuredDataBean): Double {
        return when (type) {
            ReportCalc.TYPE_WEIGHT -> model.weight
            ReportCalc.TYPE_BMI -> model.bmi
            ReportCalc.TYPE_BODYFAT -> model.bodyfat
            ReportCalc.TYPE_SUBFAT -> model.subfat
            ReportCalc.TYPE_WATER -> model.water
            ReportCalc.TYPE_MUSCLE -> model.muscle
            ReportCalc.TYPE_BONE -> model.bone
            ReportCalc.TYPE_BMR -> model.bmr.toDouble()
            ReportCalc.TYPE_PROTEIN -> model.protein
            ReportCalc.TYPE_FFM -> model.fatFreeWeight
            ReportCalc.TYPE_SINEW -> model.sinew
            ReportCalc.TYPE_BODYAGE -> model.bodyage.toDouble()
            ReportCalc.TYPE_HEART_RATE -> model.heartRate.toDouble()
            ReportCalc.TYPE_HEART_INDEX -> model.cardiacIndex
            else -> {
                model.weight
            }
        }
    }

    private fun rendChartView(
            curChart: LineChart,
            datas: Array<Double>,
            type: Int
    ) {
        // The y limits are computed from the raw array before mDataNum changes, so they do not
        // depend on the scroll state.
        buildYLimit(datas, curChart, type)
        context?.let {
            curChart.axisRight.axisLineColor = it.resources.getColor(R.color.color6)
            curChart.axisLeft.axisLineColor = it.resources.getColor(R.color.color6)
        }
        mDataNum = datas.size
        // The x axis has half a slot of margin on the left and extra room on the right. For
        // example, 3 values give an axis of -0.5..4.5.
        curChart.xAxis.axisMinimum = -0.5f
        curChart.xAxis.axisMaximum = mDataNum.toFloat() + 1.5f
        val values = java.util.ArrayList<Entry>()
        // Entries keep their original index as x, so skipped non-positive values leave gaps. For
        // example, [0.0, 5.1, 5.3] yields points at x=1 and x=2.
        datas.forEachIndexed { index, v ->
            if (v > 0) {
                val value = Entry(index.toFloat(), v.toFloat())
                values.add(value)
            }
        }
        buildChartData(values, curChart, datas.size)
    }

    fun fetchChartData(babyId: String) {
        // The repository list is reversed before the per-day filtering, so "last" below refers to
        // the reversed order.
        val list = MeasureDataRepositoryImpl.getAllMeasureDataWithUserId(babyId).reversed()
        val chartDatas = ArrayList<ScaleMeasuredDataBean>()
        // keep only the last record of each day
        list.forEachIndexed { index, scaleMeasuredDataBean ->
            if (index < list.lastIndex && !DateUtils.isSameDay(Date(scaleMeasuredDataBean.timestamp * 1000L), Date(list[index + 1].timestamp * 1000L))) {
                chartDatas.add(scaleMeasuredDataBean)
            }
        }
        // The final record has no successor to compare with, so it is always added when the list
        // is non-empty.
        if (list.isNotEmpty()) {
            chartDatas.add(list[list.lastIndex])
        }
        // view!! throws if the view has already been detached.
        view!!.rendChartView(chartDatas)
    }

    fun initChartName(bean: IndicatorBean): String {
        var unit = when (bean.type) {
            ReportCalc.TYPE_BMI -> ""
            // Weight-type indicators take their suffix from the current weight unit, so the title
            // follows the unit setting.
            ReportCalc.TYPE_BONE, ReportCalc.TYPE_WEIGHT, ReportCalc.TYPE_FFM, ReportCalc.TYPE_SINEW -> "(" + UnitUtils.getWeightUnit() + ")"
            ReportCalc.TYPE_BODYFAT, ReportCalc.TYPE_SUBFAT, ReportCalc.TYPE_PROTEIN, ReportCalc.TYPE_WATER, ReportCalc.TYPE_MUSCLE -> "(%)"
            ReportCalc.TYPE_BMR -> "(kcal)"
            ReportCalc.TYPE_BODYAGE -> "(岁)"
            ReportCalc.TYPE_HEART_RATE -> "(bpm)"
            ReportCalc.TYPE_HEART_INDEX -> "(L/Min/M²)"
            else -> ""
        }
        return bean.desc + unit
    }

    /**
     * The list holds exactly one indicator, the first entry of the IndicatorConst lists, and it is
     * pre-checked.
     */
    fun initChartNum(): MutableList<IndicatorBean> {
        var list = mutableListOf<IndicatorBean>()
        IndicatorBean().apply {
            desc = view?.mContext?.resources?.getString(IndicatorConst.NAME_LIST[0])
            type = IndicatorConst.TYPE_LIST[0]
            isCheck = true
        }.let {
            list.add(it)
        }
        return list
    }

    fun refreshShowNum(mChart: LineChart, position: Int) {
        buildShowNum(position)
        // The maximum is first limited to mShowNum so that moveViewToX lands on a window of that
        // width. The left edge goes to mDataNum - mShowNum - 0.5, which shows the newest points.
        // For example, 45 values at position 0 move to 37.5.
        mChart.setVisibleXRangeMinimum(2f)
        mChart.setVisibleXRangeMaximum(mShowNum.toFloat())
        mChart.moveViewToX(mDataNum - mShowNum - 0.5f)
        QNLoggerUtils.d("ChartPresenterImpl", "mShowNum$mShowNum,    mDataNum$mDataNum,    (mDataNum - mShowNum)${(mDataNum - mShowNum)}")
        // The maximum is then widened to all points plus 2 (94 once there are more than 92
        // values), so the user can zoom back out after the initial window.
        mChart.setVisibleXRangeMaximum(if (mDataNum > 92) 94f else mDataNum + 2.toFloat())
    }

    fun showChartData(datas: List<ScaleMeasuredDataBean>, chartViews: ArrayList<LineChart>, rls: ArrayList<RelativeLayout>, mChartNum: List<IndicatorBean>, timeIndex: Int = 0) {
        QNLoggerUtils.d("ChartPresenterImpl", "刷新视图:   $timeIndex")
        mTimeIndex = timeIndex
        // An empty list leaves every chart untouched.
        if (datas.isNotEmpty()) {
            // mChartNum and rls are indexed by chart position, so each must be at least as long as
            // chartViews.
            chartViews.forEachIndexed { index, lineChart ->
                var chartDatasum = Array(datas.size) { 0.0 }
                for (i in chartDatasum.indices) {
                    val type = mChartNum[index].type
                    buildMarkerView(lineChart, datas, type)
                    chartDatasum[i] = matchValueByType(type, datas[i])
                }
                rendChartView(lineChart, chartDatasum, mChartNum[index].type)
                initXLine(lineChart, rls[index])
            }
        }
    }

}
