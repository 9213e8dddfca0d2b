/*
 * Loads the master user's stored measurements and draws their daily weights as a smoothed, filled
 * line chart. convertData is the entry point: it keeps records with positive resistance, keeps one
 * record per day, takes the last seven, and passes their weights to rendChartView. rendChartView
 * sets the axis bounds through initOffset and raises each point by mOffSet. buildChartData then
 * either replaces the entries of the chart's first data set or builds a styled set. The fields
 * carry state from one step to the next within a render, and mSrcValues keeps the unshifted
 * weights so the value labels show real weights.
 */
package com.yolanda.health.qingniuplus.measure.mvp.presenter

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IValueFormatter
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.dravanex.plus.R
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.qnble.utils.QNLogUtils
import com.umeng.commonsdk.stateless.UMSLEnvelopeBuild
import com.yolanda.health.qingniuplus.base.mvp.presenter.BasePresenter
import com.yolanda.health.qingniuplus.measure.bean.ScaleMeasuredDataBean
import com.yolanda.health.qingniuplus.measure.mvp.view.ExpandWeightRecordView
import com.yolanda.health.qingniuplus.util.date.DateUtils
import com.yolanda.health.qingniuplus.util.db.repository.measure.MeasureDataRepositoryImpl
import com.yolanda.health.qingniuplus.util.unit.UnitUtils
import com.yolanda.health.qingniuplus.util.user.UserManager
import java.util.Date

class ExpandWeightRecordPresenterImpl(mView: ExpandWeightRecordView) :
    BasePresenter<ExpandWeightRecordView>(mView) {

    /**
     * Amount added to every plotted y value. initOffset picks it from the spread of the weights,
     * from 5 for a gap of 10 or less up to 40 for a gap above 90.
     */
    private var mOffSet = 5

    /**
     * Number of weights given to rendChartView, counted before non-positive weights are dropped,
     * and read by refreshShowNum.
     */
    private var mDataNum = 7

    /**
     * Positive, unshifted weights in the same order as the entries' x values, read by the value
     * formatter.
     */
    private var mSrcValues = ArrayList<Double>()

    private fun buildChartData(
        context: Context,
        values: ArrayList<Entry>,
        chart: LineChart,
        srcValues: ArrayList<Double>
    ) {
        // Stored before either branch, so an existing set's formatter also reads the new weights.
        mSrcValues = srcValues
        // Reuse path: only the entries of the first data set are replaced, and the styling from
        // the first build stays.
        if (chart.data != null && chart.data.dataSetCount > 0) {
            val set1 = chart.data.getDataSetByIndex(0) as LineDataSet
            set1.values = values
            chart.data.notifyDataChanged()
            chart.notifyDataSetChanged()
        }
        else {
            // The fill runs from color2 at alpha 20 at the bottom to fully opaque at the top.
            val color = context.resources.getColor(R.color.color2)
            val gradientStart =
                Color.argb(20, Color.red(color), Color.green(color), Color.blue(color))
            val gradientEnd = Color.argb(255, Color.red(color), Color.green(color), Color.blue(color))
            val gradientDrawable = GradientDrawable(
                GradientDrawable.Orientation.BOTTOM_TOP,
                intArrayOf(gradientStart, gradientEnd)
            )

            // The label is never drawn because the legend is disabled in initLineChart.
            val set = LineDataSet(values, "示例应用")
            set.axisDependency = YAxis.AxisDependency.RIGHT
            // 设置渐变
            set.setDrawFilled(true)
            set.fillDrawable = gradientDrawable
            set.color = color
            set.setCircleColor(color)
            set.lineWidth = 2F
            set.circleRadius = 3f
            set.setDrawCircleHole(true)
            set.setDrawCircles(true)
            // 高亮线的颜色设置,设置允许高亮
            set.setDrawHighlightIndicators(true)
            set.setDrawHorizontalHighlightIndicator(false)
            set.setDrawVerticalHighlightIndicator(true)
            set.highLightColor = context.resources.getColor(R.color.color4)

            // 设置图标值
            set.setDrawValues(true)
            set.valueTextColor = color
            set.valueTextSize = 10f
            set.setValueYOffset(5f)
            // Ignores the plotted value, which includes mOffSet, and looks up the source weight by
            // x index, e.g. x=2 shows mSrcValues[2]. An index past the end is logged and clamped
            // to the last element.
            set.valueFormatter =
                IValueFormatter { value, entry, _, _ ->
                    val size = mSrcValues.size
                    var entryIndex = entry.x.toInt()
                    if (entryIndex >= size) {
                        QNLogUtils.logAndWrite(
                            javaClass.simpleName,
                            "buildChartData valueFormatter异常：size:$size ---- entryIndex: $entryIndex"
                        )
                        entryIndex = size - 1
                    }
                    val srcValue = mSrcValues[entryIndex]
                    UnitUtils.getWeightShow(srcValue)
                }
            set.cubicIntensity = 0.3f
            set.mode = LineDataSet.Mode.CUBIC_BEZIER

            val dataSets = ArrayList<ILineDataSet>()
            dataSets.add(set)
            val mLineData = LineData(dataSets)
            chart.data = mLineData
            // Sets the visible range before the redraw, so the first drawn frame already uses it.
            refreshShowNum(chart)
            chart.invalidate()
        }
    }

    /**
     * 初始化偏移量
     */
    private fun initOffset(maxValue: Double, minValue: Double): DoubleArray {
        // The first threshold exceeded wins and the bounds are exclusive, so a gap of exactly 10
        // takes the else branch. Example: max 80 and min 60 give a gap of 20, so mOffSet becomes
        // 10 and the bounds are about [48, 104].
        val gap = maxValue - minValue
        val result: DoubleArray
        when {
            gap > 90 -> {
                mOffSet = 40
                result = doubleArrayOf(minValue * 0.6f, maxValue * 1.1f)
            }
            gap > 70 -> {
                mOffSet = 30
                result = doubleArrayOf(minValue * 0.65f, maxValue * 1.15f)
            }
            gap > 50 -> {
                mOffSet = 20
                result = doubleArrayOf(minValue * 0.7f, maxValue * 1.2f)
            }
            gap > 30 -> {
                mOffSet = 15
                result = doubleArrayOf(minValue * 0.75f, maxValue * 1.25f)
            }
            gap > 10 -> {
                mOffSet = 10
                result = doubleArrayOf(minValue * 0.8f, maxValue * 1.3f)
            }
            else -> {//小于等于10
                mOffSet = 5
                result = doubleArrayOf(minValue * 0.85f, maxValue * 1.3f)
            }
        }
        return result
    }

    /**
     * 根据数据的得长度更新显示item
     *
     */
    private fun refreshShowNum(mChart: LineChart) {
        //不够七条的按照实际长度显示,超过七条按照七条的展示
        val showNum = if (mDataNum >= 7) 7 else mDataNum
        //设置显示在x轴的范围
        mChart.setVisibleXRangeMinimum(1f)
        mChart.setVisibleXRangeMaximum(showNum.toFloat())
        //移动到最新的测量数据
        mChart.moveViewToX(showNum.toFloat())
        //最大可见范围为数据长度加2,上限94
        mChart.setVisibleXRangeMaximum(if (mDataNum > 92) 94f else (mDataNum + 2).toFloat())
    }

    /**
     * 根据数据渲染图表
     * @param dataArray
     */
    private fun rendChartView(context: Context, curChart: LineChart, dataArray: Array<Double>) {
        val mRightAxis = curChart.axisRight
        // 设置右侧对应轴
        mRightAxis.axisLineColor = context.resources.getColor(R.color.color6)
        val mLeftAxis = curChart.axisLeft
        // 设置左侧对应轴
        mLeftAxis.axisLineColor = context.resources.getColor(R.color.color6)
        // Taken from the whole array before filtering, so it also fixes the x-axis range below at
        // 0 to size-1.
        mDataNum = dataArray.size
        val xAxis = curChart.xAxis
        xAxis.axisMinimum = 0f//设置X轴最小值
        xAxis.axisMaximum = mDataNum - 1f//设置X轴最大值
        val yValues = ArrayList<Double>()
        val lineEntries = ArrayList<Entry>()
        val temps = ArrayList<Double>()
        // Non-positive weights are dropped, and the entries are numbered from 0 so each x value
        // matches its index in yValues.
        for (weight in dataArray) {
            if (weight > 0) {
                temps.add(weight)
            }
        }
        // If no weight is positive, the method returns before any data is set.
        if (temps.size <= 0) {
            return
        }
        // temps is non-empty here, so a maximum and a minimum exist.
        val max = temps.maxOrNull()!!
        val min = temps.minOrNull()!!
        val offset = initOffset(max, min)

        val maxValue = offset[1].toFloat()
        val minValue = offset[0].toFloat()
        QNLoggerUtils.d("ExpandWeightRecordPresenterImpl", "偏移量----$mOffSet---最小值----$minValue----最大值-----$maxValue")
        for (index in temps.indices) {
            // The axis bounds come from the unshifted values. For example, 60 with an offset of 10
            // is plotted at 70, inside [48, 104].
            lineEntries.add(Entry(index.toFloat(), temps[index].toFloat() + mOffSet))
            yValues.add(temps[index])
        }

        val leftAxis = curChart.axisLeft
        leftAxis.setDrawGridLines(false)
        leftAxis.setDrawAxisLine(false)
        // The axis is hidden, but its bounds still scale the data, and the data set is bound to
        // the right axis.
        leftAxis.isEnabled = false
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
        //设置轴的值
        leftAxis.axisMaximum = maxValue
        leftAxis.axisMinimum = minValue

        val rightAxis = curChart.axisRight
        rightAxis.setDrawGridLines(false)
        rightAxis.setDrawAxisLine(false)
        rightAxis.isEnabled = false
        rightAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
        //设置轴的值
        rightAxis.axisMaximum = maxValue
        rightAxis.axisMinimum = minValue
        buildChartData(context, lineEntries, curChart, yValues)
    }

    //获取数据
    fun convertData(context: Context, lineChart: LineChart) {
        val userId = UserManager.getMasterUser().userId
        // Configured before the data is read, so the no-data text is in place if nothing is
        // rendered.
        initLineChart(lineChart)
        val dailyWeight = MeasureDataRepositoryImpl.getAllMeasureDataWithUserId(userId)

        val measuredList = ArrayList<ScaleMeasuredDataBean>()
        dailyWeight.forEach {
            // Only records with a positive resistance take part.
            if (it.resistance > 0) {
                measuredList.add(it)
            }
        }
        // Reversed before grouping, so "last of a day" refers to this reversed order.
        val list = measuredList.reversed()
        val realList = ArrayList<ScaleMeasuredDataBean>()
        for (index in list.indices) {
            val bean = list[index]
            // A record is kept only when the next record falls on a different day. Records on days
            // A, A, B keep the second A and B.
            if (index < list.lastIndex) {
                val currentTime = Date(bean.timestamp * 1000L)
                val nextTime = Date(list[index + 1].timestamp * 1000L)
                if (!DateUtils.isSameDay(currentTime, nextTime)) {
                    realList.add(bean)
                }
            }
        }
        if (list.isNotEmpty()) {
            // The final record has no successor, so it is always kept.
            realList.add(list[list.lastIndex])
        }
        // At most the last seven kept records are charted, or fewer when fewer exist.
        val sevenDayList = realList.takeLast(7)
        if (sevenDayList.isNotEmpty()) {
            val dayList = sevenDayList.map { it.weight }.toTypedArray()
            rendChartView(context, lineChart, dayList)
        }
    }

    //初始化图表
    fun initLineChart(chart: LineChart) {
        //是否绘制背景颜色.如果为true,绘图速度会变慢
        chart.setDrawGridBackground(false)
        // Shown when the chart has no data.
        chart.setNoDataText(UMSLEnvelopeBuild.mContext.resources.getString(R.string.no_data_for_now))
        //设置是否显示网格背景
        chart.setDrawGridBackground(false)
        //不显示描述文字
        chart.description.isEnabled = false
        //禁止触摸和拖动
        chart.setTouchEnabled(false)
        // Dragging and scaling are off, along with touch.
        chart.isDragXEnabled = false
        chart.isDragYEnabled = false
        chart.setScaleEnabled(false)
        //设置是否可以双指缩放
        chart.setPinchZoom(true)

        val xLabels = chart.xAxis
        //设置是否绘制X轴网格线
        xLabels.setDrawGridLines(false)
        //设置是否显示X轴线
        xLabels.setDrawAxisLine(false)
        //设置每个标签之间的值
        xLabels.granularity = 1.0f
        //设置多少间隔显示点,数量根据数据调整
        xLabels.labelCount = 12 * 8
        //设置标签位置
        xLabels.position = XAxis.XAxisPosition.BOTTOM
        //设置分割点颜色
        xLabels.axisLineColor = Color.RED
        //设置文字
        xLabels.typeface = Typeface.DEFAULT
        xLabels.setDrawLabels(false)
        //设置坐标系所有的文字颜色
        xLabels.textColor = Color.BLUE
        //设置文字大小
        xLabels.textSize = 8f
        //设置偏移
        xLabels.yOffset = 0.0f

        val legend = chart.legend
        // With the legend off, the data set label is not displayed.
        legend.isEnabled = false
    }
}
