/*
 * Fills an expand page with two small line charts and summary texts for the master user: the
 * weight of each of up to seven days, and a sport calorie series that arrives later through
 * onFetchFoodietSummarySuccess. initData styles both charts and draws an empty placeholder on the
 * sport chart. It then renders the weight chart from the local measurement repository, works out a
 * weight status and calorie budget, and hands these, with the context and sport chart, to the
 * model. Every series goes through rendChartView, which picks y bounds with initOffset and passes
 * a padded background line and the real line to buildChartData. Results reach the view only
 * through getView(), so each such call is skipped when it returns null.
 */
package com.yolanda.health.qingniuplus.measure.mvp.presenter

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.dravanex.plus.R
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.yolanda.health.qingniuplus.base.mvp.presenter.BasePresenter
import com.yolanda.health.qingniuplus.measure.bean.OnFoodietSummaryBean
import com.yolanda.health.qingniuplus.measure.mvp.contact.ExpandHealthDataContact
import com.yolanda.health.qingniuplus.measure.mvp.model.ExpandHealthDataModel
import com.yolanda.health.qingniuplus.measure.mvp.view.ExpandHealthDataView
import com.yolanda.health.qingniuplus.measure.util.FoodUtils
import com.yolanda.health.qingniuplus.util.date.DateUtils
import com.yolanda.health.qingniuplus.util.db.repository.measure.MeasureDataRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.wrist.WristRepositoryImpl
import com.yolanda.health.qingniuplus.util.unit.UnitUtils
import com.yolanda.health.qingniuplus.util.user.UserManager
import java.lang.ref.WeakReference
import java.util.Date
import kotlin.math.abs

/**
 * function:扩展页数据展示实现类
 */
class ExpandHealthDataPresenterImpl(mView: ExpandHealthDataView) : BasePresenter<ExpandHealthDataView>(mView),
    ExpandHealthDataContact {

    /**
     * Created on first use, so the model is only built once initFoodAndSportContent gets past its
     * profile checks; it receives this presenter.
     */
    private val mModel by lazy {
        ExpandHealthDataModel(this)
    }

    /**
     * Hands the base presenter's weak view reference out through the contact, so holders of it do
     * not keep the view alive.
     */
    override fun getMViewRef(): WeakReference<ExpandHealthDataView> {
        return getViewRef()
    }

    /**
     * Added to every real y value in rendChartView, while the axis bounds are computed from the
     * raw values without it.
     */
    private var mOffSet = 0
    /**
     * Read only by refreshShowNum, where it sets the widest visible x range to mDataNum + 2, which
     * is 9 for the value 7 and is capped at 94 above 92.
     */
    private var mDataNum = 7

    /**
     * Order matters: the sport chart gets its empty placeholder before the summary request starts.
     * It shows seven flat points until onFetchFoodietSummarySuccess redraws it, and keeps them
     * when initFoodAndSportContent returns early.
     */
    fun initData(context: Context, weightChart: LineChart, sportChart: LineChart) {
        initLineChart(context, weightChart)
        initLineChart(context, sportChart)
        rendChartView(context, sportChart, arrayOfNulls(0))
        initWeightChart(context, weightChart)
        initFoodAndSportContent(context, sportChart)
    }

    /**
     * Shared styling for both charts: touch, drag and scaling are switched off, and the
     * description, legend and x labels are hidden, so the charts only display data.
     */
    private fun initLineChart(context: Context, chart: LineChart) {
        chart.setDrawGridBackground(false)
        chart.setNoDataText(context.resources.getString(R.string.no_data_for_now))
        chart.setDrawGridBackground(false)

        val description = chart.description
        description.isEnabled = false
        // disable touch gestures
        chart.setTouchEnabled(false)
        // disable scaling and dragging
        chart.setDragXEnabled(false)
        chart.setDragYEnabled(false)
        chart.setScaleEnabled(false) // 是否可以缩放 x和y轴, 默认是true
        // if disabled, scaling can be done on x- and y-axis separately
        chart.setPinchZoom(true) // 设置x轴和y轴能否同时缩放。默认是否
        val xAxis = chart.xAxis
        xAxis.setDrawGridLines(false)
        xAxis.setDrawAxisLine(false)

        xAxis.granularity = 1f
        xAxis.labelCount = 24 * 4
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.axisLineColor = Color.RED
        xAxis.typeface = Typeface.DEFAULT
        /// 是否绘制x轴上的对应值
        xAxis.setDrawLabels(false)
        xAxis.textColor = Color.BLUE
        xAxis.textSize = 8f
        xAxis.yOffset = 0f
        val l = chart.legend
        l.isEnabled = false
    }

    /**
     * The intake text uses the absolute value of allowIntakeCalorie, choosing the "ate X kcal more
     * today" wording when it is negative and "can still eat X kcal today" otherwise; -150 gives
     * "ate 150kcal more". recommendCalorie is also stored for the master user under
     * key_user_recommendcalorie.
     */
    override fun onFetchFoodietSummarySuccess(t: OnFoodietSummaryBean, context: Context, sportChart: LineChart) {
        val summary = t.allowIntakeCalorie
        val showCalorie =
            if (summary < 0) "今天多吃了" + abs(summary) + "kcal" else "今天还可以吃" + abs(summary) + "kcal"
        SystemConfigRepositoryImpl.saveValue(
            "key_user_recommendcalorie", t.recommendCalorie, UserManager.masterUser.userId
        )
        //聚餐图形
        //Y轴的最大值对饮推荐值
        var sportMax = 100
        // Defaults used when perMealRecommendCalorie is null: a target of 100 per meal and 0
        // eaten; in that case perMealTotalCalorie is ignored even if present.
        var breakfastRecommend = 100
        var lunchRecommend = 100
        var dinnerRecommend = 100
        var breakfastSave = 0
        var lunchSave = 0
        var dinnerSave = 0
        var snackSave = 0
        t.perMealRecommendCalorie?.let {
            breakfastRecommend = it.breakfast
            lunchRecommend = it.lunch
            dinnerRecommend = it.dinner
            t.perMealTotalCalorie?.let { total ->
                breakfastSave = total.breakfast
                lunchSave = total.lunch
                dinnerSave = total.dinner
                snackSave = total.snack
            }
            // A meal with nothing eaten gets a target of 0 too, so both of its values passed to
            // onShowFood are 0.
            if (breakfastSave == 0) breakfastRecommend = breakfastSave
            if (lunchSave == 0) lunchRecommend = lunchSave
            if (dinnerSave == 0) dinnerRecommend = dinnerSave
            // The snack target is what remains of recommendCalorie after the three meals eaten so
            // far: 1800 - 500 - 600 - 400 gives 300. With no snack eaten, sportMax is 0; when the
            // remainder is 0 or less, both the snack value and sportMax are forced to 1.
            if (snackSave == 0) sportMax = snackSave else {
                val snackRecommend = t.recommendCalorie - breakfastSave - lunchSave - dinnerSave
                if (snackRecommend > 0) {
                    sportMax = snackRecommend
                } else {
                    snackSave = 1
                    sportMax = 1
                }
            }
        }

        getView()?.onShowFood(
            showCalorie,
            breakfastRecommend,
            lunchRecommend,
            dinnerRecommend,
            sportMax,
            breakfastSave,
            lunchSave,
            dinnerSave,
            snackSave,
            t.recommendCalorie
        )
        // With no sport days, the chart falls back to the seven-point placeholder and the text
        // reads 0 kcal consumed.
        if (t.sportIntakeCalorieList.isNullOrEmpty()) {
            rendChartView(context, sportChart, arrayOfNulls(0))
            val consumption = "今天消耗0kcal"
            getView()?.onShowSport(consumption)
        } else {
            // Reverses the bean's own list in place before reading it, so the chart order is the
            // reverse of the received order; the date lookup below does not depend on order.
            t.sportIntakeCalorieList!!.reverse()
            val valuesArray = arrayOfNulls<Double?>(t.sportIntakeCalorieList!!.size)
            for (i in valuesArray.indices) {
                // Each day's plotted value is consumed plus intake calories; rendChartView later
                // drops values of 0 or less, so such days leave no point and the later days move
                // left.
                valuesArray[i] =
                    (t.sportIntakeCalorieList!![i].sportConsumeCalorie + t.sportIntakeCalorieList!![i].sportIntakeCalorie)
            }
            rendChartView(context, sportChart, valuesArray)

            // Today's entry is matched by comparing its date field with the current date in
            // yyyy-MM-dd form; without a match the text shows 0 kcal.
            val todayTimeStr = DateUtils.dateToString(Date(), "yyyy-MM-dd")
            val sportCalorie = t.sportIntakeCalorieList!!.asSequence().firstOrNull { it.date == todayTimeStr }
            val consumption = if (sportCalorie == null) {
                "今天消耗0kcal"
            } else {
                "今天消耗" + (sportCalorie.sportConsumeCalorie + sportCalorie.sportIntakeCalorie) + "kcal"
            }
            getView()?.onShowSport(consumption)
        }
    }

    private fun initWeightChart(context: Context, weightChart: LineChart) {
        val user = UserManager.masterUser
        // Only records with resistance above zero are charted, and the list is reversed before the
        // per-day filtering.
        val dataList = MeasureDataRepositoryImpl.getAllMeasureDataWithUserId(user.userId).filter { it.resistance > 0 }
            .reversed()
        // keep only the last measurement of each day
        val sevenDayDataList = dataList.filterIndexed { index, it ->
            if (index != dataList.lastIndex) {
                // An item is kept when the next item falls on another calendar day (timestamps are
                // in seconds, hence * 1000) or when it is the last one. Of each run of
                // neighbouring same-day records, only the later one in this reversed order
                // survives, and takeLast(7) then keeps the final seven.
                !DateUtils.isSameDay(
                    Date(it.timestamp * 1000L),
                    Date(dataList[index + 1].timestamp * 1000L)
                )
            } else {
                true
            }
        }.takeLast(7).toTypedArray()
        val valuesArray = arrayOfNulls<Double?>(sevenDayDataList.size)
        for (i in valuesArray.indices) {
            valuesArray[i] = sevenDayDataList[i].weight
        }
        // rendChartView ignores weights of 0 or less, so the chart can have fewer points than
        // sevenDayDataList.
        rendChartView(context, weightChart, valuesArray)
        // With no records the text is 0.0 followed by the current weight unit; otherwise the last
        // kept record is formatted through UnitUtils.
        val lastWeightInfo = if (sevenDayDataList.isNullOrEmpty()) {
            "0.0" + UnitUtils.getWeightUnit()
        } else {
            sevenDayDataList.last().let {
                UnitUtils.getWeightShow(it.weight) + UnitUtils.getWeightUnit()
            }
        }
        getView()?.onShowWeight(lastWeightInfo)
    }

    private fun initFoodAndSportContent(
        context: Context,
        sportChart: LineChart
    ) {
        val user = UserManager.masterUser
        // Only genders 0 and 1 with a set height and birthday continue; otherwise no summary is
        // requested, no band data is synced, and the sport chart keeps its placeholder.
        if (user.gender != 0 && user.gender != 1) return
        if (user.height == 0.0 || user.birthday == 0L) return
        val goal = user.weightGoal
        val weight = user.currentWeight
        // Status compares currentWeight with weightGoal: 1 when above the goal, 3 when below, 2
        // when equal; for example, 70 against 65 gives 1.
        val status = if (weight > goal) 1 else if (weight < goal) 3 else 2

        // Start of today divided by 1000, used as the time bound for the latest-measurement
        // lookup.
        val toCalendar = DateUtils.getZeroTimestamp(Date()) / 1000L

        val latestMeasuredDataBeanIgnoreValueCheck =
            MeasureDataRepositoryImpl.beforTimeLatestMeasuredDataWithUserId(user.userId, toCalendar, true)

        // Based on user.weight, while the status above uses currentWeight.
        val sportConsumption =
            FoodUtils.fetchSportConsumption(user.weight.toFloat(), user.userId)
        // With no measurement found, the heat budget is computed with a BMR of 0.
        val bodyConsumption = if (latestMeasuredDataBeanIgnoreValueCheck != null) {
            FoodUtils.fetchHeatBudget(status, latestMeasuredDataBeanIgnoreValueCheck.bmr)
        } else {
            FoodUtils.fetchHeatBudget(status, 0)
        }

        // Sent before the band data sync; the context and sportChart are passed along, matching
        // the parameters onFetchFoodietSummarySuccess receives.
        mModel.fetchFoodietSummary(status, bodyConsumption, sportConsumption, context, sportChart)

        //手环数据初始化
        val bandDetailData =
            WristRepositoryImpl.fetchTodayWristData(user.userId, DateUtils.getZeroTimestamp(Date()))
        // Today's band record is looked up with the zero timestamp not divided by 1000; when one
        // exists, its step count and burned calories are cut to Int before syncing.
        if (bandDetailData != null) {
            mModel.synchronizeStepCount(
                bandDetailData.walk_step.toInt(),
                bandDetailData.distance,
                bandDetailData.burn_calories.toInt()
            )
        }
    }

    /**
     * Draws one series. Entries must not be null (the filter asserts non-null), values of 0 or
     * less are dropped, and the x axis is fixed to 0..6 so seven points fill the width.
     */
    private fun rendChartView(context: Context, curChart: LineChart, dataArray: Array<Double?>) {
        if (curChart.data != null) {
            curChart.clearValues()
        }

        val rightYAxis = curChart.axisRight
        rightYAxis.axisLineColor = context.resources.getColor(R.color.color6)
        val leftYAxis = curChart.axisLeft
        leftYAxis.axisLineColor = context.resources.getColor(R.color.color6)
        curChart.xAxis.axisMinimum = 0f
        curChart.xAxis.axisMaximum = 6f
        val showAllDataList = arrayListOf<Entry>()
        val showDataList = arrayListOf<Entry>()
        val data = dataArray.filter { it!! > 0 }.requireNoNulls()
        // maxMin holds [lower, upper]. Empty data uses initOffset(2.0, 1.0), which gives
        // 0.85..2.6, so the flat placeholder at 1.5 sits inside.
        val maxMin = if (data.isEmpty() || data.size <= 0) initOffset(2.0, 1.0)
        else initOffset(data.maxOrNull()!!, data.minOrNull()!!)
        // 目的是增大y轴距离
        val yAxisMax = maxMin[1].toFloat()
        val yAxisMin = maxMin[0].toFloat()
        QNLoggerUtils.d("ExpandWeightRecordPresenterImpl", "偏移量----" + mOffSet + "---最小值----" + yAxisMin + "----最大值-----" + yAxisMax)

        // Without data, seven points at y 1.5 go only into the background list, so buildChartData
        // adds no foreground set.
        if(data.isEmpty()) {
            var index = 0f
            while (index<7f) {
                showAllDataList.add(Entry(index, 1.5f))
                index += 1f
            }
        } else {
            for ((index, value) in data.withIndex()) {
                val showValue =  value.toFloat()
                // Foreground and background get the same points at x 0, 1, 2 and so on, each
                // raised by mOffSet.
                showDataList.add(Entry(index.toFloat(), mOffSet + showValue))
                showAllDataList.add(Entry(index.toFloat(), mOffSet + showValue))
            }
            // pad the background line up to seven points with the last value
            if (showAllDataList.size < 7) {
                // For example, values 60, 61 and 62 fill x 0..2, then x 3..6 repeat 62, so the
                // background reaches the right edge while the real line stops at 2.
                val pre = showAllDataList.last()
                var start = pre.x.toInt() + 1
                while (start < 7) {
                    showAllDataList.add(Entry(start.toFloat(), pre.y))
                    start++
                }
            }
        }

        var leftAxis = curChart.axisLeft
        leftAxis.setDrawGridLines(false)
        leftAxis.setDrawAxisLine(false)
        leftAxis.isEnabled = false
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
        // Both axes get the same bounds; the data sets are bound to the right axis, whose limits
        // set the vertical scale, and the left copy keeps the two axes matching.
        leftAxis.axisMaximum = yAxisMax
        leftAxis.axisMinimum = yAxisMin

        var rightAxis = curChart.axisRight
        rightAxis.setDrawGridLines(false)
        rightAxis.setDrawAxisLine(false)
        rightAxis.isEnabled = false
        rightAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
        rightAxis.axisMaximum = yAxisMax
        rightAxis.axisMinimum = yAxisMin

        buildChartData(context, showDataList, curChart, showAllDataList)
    }

    /**
     * setVisibleXRangeMaximum is called twice, and the later value, mDataNum + 2 capped at 94, is
     * the one that stays; moveViewToX(7f) runs while the range is still 7.
     */
    private fun refreshShowNum(mChart: LineChart) {
        mChart.setVisibleXRangeMinimum(1f)
        mChart.setVisibleXRangeMaximum(7f)
        mChart.moveViewToX(7f)
        mChart.setVisibleXRangeMaximum(if (mDataNum > 92) 94f else mDataNum + 2f)
    }

    private fun buildChartData(
        context: Context,
        values: java.util.ArrayList<Entry>,
        chart: LineChart,
        unableValues: java.util.ArrayList<Entry>
    ) {
        // 判断图表中原来是否有数据
        if (chart.data != null && chart.data.dataSetCount > 0) {
            (chart.data.getDataSetByIndex(0) as LineDataSet).values = unableValues
            if (values.isNotEmpty())
                (chart.data.getDataSetByIndex(1) as LineDataSet).values = values
            chart.data.notifyDataChanged()
            chart.notifyDataSetChanged()
            return
        }
        val frontRealColor = context.resources.getColor(R.color.color2)
        val disableRealColor = context.resources.getColor(R.color.color6)
        val frontColor = context.resources.getColor(R.color.color2_transparent40)
        val disableColor = context.resources.getColor(R.color.color6_transparent40)
        // 创建折线图数据集
        val disableSet = LineDataSet(unableValues, "轻牛健康")
        // Background line: the full padded series in the translucent color6 shade, added first so
        // the real line lies over it.
        disableSet.axisDependency = YAxis.AxisDependency.RIGHT
        disableSet.setDrawFilled(false) //不填充折线下方背景
        disableSet.color = disableColor // 折线的颜色
        disableSet.setCircleColor(context.resources.getColor(R.color.color9))
        disableSet.lineWidth = 2f // 线宽
        disableSet.circleRadius = 3f// 显示的圆点大小
        disableSet.setDrawCircles(true) //设置显示圆点
        disableSet.setDrawCircleHole(true) //圆点中间显示空心
        disableSet.circleHoleRadius = 2f
        disableSet.setCircleHoleColor(disableRealColor)
        disableSet.setDrawHighlightIndicators(true) //选中某个数据集时，当它是true,会有2条交叉的辅助线，水平方向上的没有
        disableSet.setDrawHorizontalHighlightIndicator(false)
        disableSet.setDrawVerticalHighlightIndicator(true)
        disableSet.highLightColor = context.resources.getColor(R.color.color4)
        disableSet.setDrawValues(false) //不在折线上显示数据值
        // 创建折线图数据集
        val set = LineDataSet(values, "轻牛健康")
        // Real line in translucent color2, also bound to the right axis so it shares the scale set
        // in rendChartView.
        set.axisDependency = YAxis.AxisDependency.RIGHT
        set.setDrawFilled(false) //不填充折线下方背景
        set.color = frontColor // 折线的颜色
        set.setCircleColor(context.resources.getColor(R.color.color9))
        set.lineWidth = 2f // 线宽
        set.circleRadius = 3f// 显示的圆点大小
        set.setDrawCircles(true) //设置显示圆点
        set.setDrawCircleHole(true) //圆点中间显示空心
        set.circleHoleRadius = 2f
        set.setCircleHoleColor(frontRealColor)
        set.setDrawHighlightIndicators(true) //选中某个数据集时，当它是true,会有2条交叉的辅助线，水平方向上的没有
        set.setDrawHorizontalHighlightIndicator(false)
        set.setDrawVerticalHighlightIndicator(true)
        set.highLightColor = context.resources.getColor(R.color.color4)
        set.setDrawValues(false) //不在折线上显示数据值
        val dataSets = java.util.ArrayList<ILineDataSet>()
        dataSets.add(disableSet)
        // With no real values only the background set is added, so the data then holds a single
        // set.
        if (values.isNotEmpty()) {
            dataSets.add(set)
        }

        // create a data object with the data sets
        val data = LineData(dataSets)
        // set data
        chart.data = data
        // refreshShowNum runs only on this build path, after the data is attached.
        refreshShowNum(chart)
        chart.invalidate()
    }

    /**
     * Returns [lower, upper] y bounds, and a wider spread gets smaller margins: above 90 it is
     * 0.6·min..1.1·max, at 10 or less 0.85·min..1.3·max. For example, 60..62 has a diff of 2,
     * giving about 51.0..80.6. The Float factors make Double products, which are narrowed to Float
     * and widened back, so the results carry Float precision.
     */
    private fun initOffset(max: Double, min: Double): DoubleArray {
        val diff = max - min
        return when {
            diff > 90 -> floatArrayOf((0.6f * min).toFloat(), (1.1f * max).toFloat())
            diff > 70 -> floatArrayOf((0.65f * min).toFloat(), (1.15f * max).toFloat())
            diff > 50 -> floatArrayOf((0.7f * min).toFloat(), (1.2f * max).toFloat())
            diff > 30 -> floatArrayOf((0.75f * min).toFloat(), (1.25f * max).toFloat())
            diff > 10 -> floatArrayOf((0.8f * min).toFloat(), (1.3f * max).toFloat())
            else -> floatArrayOf((0.85f * min).toFloat(), (1.3f * max).toFloat())
        }.map { it.toDouble() }.toDoubleArray()
    }
}
