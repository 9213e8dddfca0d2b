/*
 * Turns a user's stored scale measurements into a set of line charts, one per chosen indicator,
 * and keeps their axes, visible window and highlight in step. fetchChartData loads the records,
 * keeps one per calendar day and passes them to the view. showChartData then takes the charts,
 * their container layouts and the indicator list, and handles each chart in turn. For each chart
 * it reads that indicator's value from every record, scales the right Y axis with dashed reference
 * lines, fills or updates the data set, sets the visible window, highlights the last point and
 * redraws a one-pixel baseline. The fields mChartNum, mTimeIndex and mDataNum carry state between
 * these steps. Throughout, a value of zero or below means "no reading": it is kept out of the axis
 * range and leaves a gap in the line.
 */
package com.yolanda.health.qingniuplus.chart.mvp.presenter

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.dravanex.plus.R
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.yolanda.health.qingniuplus.base.mvp.presenter.BasePresenter
import com.yolanda.health.qingniuplus.change.bean.IndicatorBean
import com.yolanda.health.qingniuplus.change.util.IndicatorUtils
import com.yolanda.health.qingniuplus.chart.mvp.view.ChartView
import com.yolanda.health.qingniuplus.chart.widget.TopMarkerView
import com.yolanda.health.qingniuplus.measure.bean.ScaleMeasuredDataBean
import com.yolanda.health.qingniuplus.report.bean.ReportCalc
import com.yolanda.health.qingniuplus.report.util.NumberUtils
import com.yolanda.health.qingniuplus.util.date.DateUtils
import com.yolanda.health.qingniuplus.util.db.repository.indicator.IndicatorInfoRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.measure.MeasureDataRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.unit.UnitUtils
import com.yolanda.health.qingniuplus.util.user.UserManager
import java.util.Date

/**
 * Presenter bound to a ChartView; `view` and `context` come from BasePresenter and may be null,
 * which is why most view and resource access is guarded with `?.let`.
 */
class ChartPresenterImpl(chartView: ChartView) : BasePresenter<ChartView>(chartView) {


    /**
     * Number of points to fit on screen for the current time range, capped at mDataNum; set only
     * by buildShowNum.
     */
    private var mShowNum = 0
    /**
     * Selected time range (0, 1 or anything else), shared by showChartData and buildShowNum and
     * read when a chart is first built in buildChartData.
     */
    private var mTimeIndex = 0
    /**
     * Point count of the chart being rendered; rendChartView overwrites it before buildChartData
     * and refreshShowNum read it, so the starting 7 only matters if refreshShowNum is called
     * directly first.
     */
    private var mDataNum = 7

    /**
     * Indicator list set by showChartData; entry i describes chart i, so buildYLimit looks up the
     * indicator type by chart position.
     */
    private var mChartNum = listOf<IndicatorBean>()

    /**
     * Created on first use and then reused by initChartNum.
     */
    private val mIndicatorRepository: IndicatorInfoRepositoryImpl by lazy { IndicatorInfoRepositoryImpl() }

    /**
     * Builds the chart title as the indicator description plus a unit suffix chosen by type; BMI,
     * visceral fat and unlisted types get no suffix.
     */
    fun initChartName(indicatorBean: IndicatorBean): String {
        val indicatorType = indicatorBean.type
        var chartName = ""
        return when {
            indicatorType == ReportCalc.TYPE_BMI || indicatorType == ReportCalc.TYPE_VISFAT -> {
                indicatorBean.desc + chartName
            }
            indicatorType == ReportCalc.TYPE_BODYFAT || indicatorType == ReportCalc.TYPE_SUBFAT || indicatorType == ReportCalc.TYPE_WATER || indicatorType == ReportCalc.TYPE_MUSCLE || indicatorType == ReportCalc.TYPE_PROTEIN -> {
                chartName = "(%)"
                indicatorBean.desc + chartName
            }
            indicatorType == ReportCalc.TYPE_BMR -> {
                chartName = "(kcal)"
                indicatorBean.desc + chartName
            }
            indicatorType == ReportCalc.TYPE_BONE || indicatorType == ReportCalc.TYPE_WEIGHT || indicatorType == ReportCalc.TYPE_FFM || indicatorType == ReportCalc.TYPE_SINEW -> {
                // Weight-like indicators take the user's current weight unit, so the title follows
                // unit changes.
                chartName = "(" + UnitUtils.weightUnit + ")"
                indicatorBean.desc + chartName
            }
            indicatorType == ReportCalc.TYPE_BODYAGE -> {
                chartName = "(岁)"
                indicatorBean.desc + chartName
            }
            indicatorType == ReportCalc.TYPE_HEART_RATE -> {
                chartName = "(bpm)"
                indicatorBean.desc + chartName
            }
            indicatorType == ReportCalc.TYPE_HEART_INDEX -> {
                chartName = "(L/Min/M²)"
                indicatorBean.desc + chartName
            }
            else -> {
                indicatorBean.desc + chartName
            }
        }
    }


    /**
     * 渲染折线图的Y轴的LimitLiner
     */
    private fun buildYLimit(datas: Array<Double>, curChart: LineChart, position: Int) {
//        设定当前显示的数据组中最大值和最小值：
        val notZeroDatas = ArrayList<Double>()
        // Keeps only positive values, because missing readings arrive as 0 and must not drag the
        // axis minimum down.
        for (d in datas) {
            if (d > 0) {
                notZeroDatas.add(d)
            }
        }

        // With no positive value there is nothing to scale to, and the axis and limit lines keep
        // their previous state.
        if (notZeroDatas.isEmpty()) {
            return
        }

//        取到最小数字  然后减一作为limit1 的限值
        val limit1Value = notZeroDatas.minOrNull() ?: 0.0
        val minJudge = limit1Value.toFloat()
        // The bottom reference sits one below the smallest reading and the top one above the
        // largest, e.g. readings 60.3 and 62.8 give 59.3 and 63.8 before rounding.
        val limit1 = (minJudge - 1)

//        取到最大数字  然后加一作为limit3 的限值
        val limit3Value = notZeroDatas.maxOrNull() ?: 0.0
        val maxTemp = limit3Value.toFloat()


        val type = mChartNum[position].type
        // When the weight goal is enabled for the master user and the chart shows weight, the goal
        // can widen the range. A goal above the largest reading becomes the top bound with no +1
        // margin. A positive goal below the lower bound becomes the bottom bound, so the goal line
        // stays inside the axis.
        val weightGoalEnable =
            SystemConfigRepositoryImpl.getChartUserWeightGoalValue(UserManager.getMasterUser().userId.toString())
        val weightGoal = UserManager.getCurUser().weightGoal
        val max =
            if (weightGoalEnable && type == ReportCalc.TYPE_WEIGHT && weightGoal > maxTemp) weightGoal.toFloat() else maxTemp + 1

//        取整:
        val limit1Up = NumberUtils.getDownInt(
            if (weightGoalEnable && type == ReportCalc.TYPE_WEIGHT && weightGoal > 0 && weightGoal < limit1) weightGoal else limit1.toDouble()
        )
        val limit3Up = NumberUtils.getUpInt(max.toDouble())

        // Middle reference line, halfway between the rounded bounds and rounded up by
        // NumberUtils.getUpInt.
        val fiveMarskHalf = NumberUtils.getUpInt((limit1Up + limit3Up) * 0.5)

        //设置多余范围
        var marskDistance: Float
        // Extra padding beyond the outer lines: 1.0 when the bounds are at least 4 above the
        // middle, otherwise 0.5, so narrow ranges are not padded too much.
        if (Math.abs(fiveMarskHalf - limit1Up) >= 4) {
            marskDistance = 1.0f
        } else {
            marskDistance = 0.5f
        }

        // Axis limits go on the right axis because the data set is bound to AxisDependency.RIGHT
        // in buildChartData.
        curChart.axisRight.axisMaximum = limit3Up + marskDistance
        curChart.axisRight.axisMinimum = limit1Up - marskDistance


//        jin  lbs折线图 y轴标签  翻倍
        var localFive = fiveMarskHalf
        var limitTemp1 = limit1Up
        var limitTemp3 = limit3Up
        // For weight-type indicators in a non-kg unit only the label text is doubled. The lines
        // stay at the undoubled positions, so a line at 60 is labelled 120.
        if (!UnitUtils.isUnitKg() && UnitUtils.isWeightUnit(type)) {
            localFive = fiveMarskHalf * 2
            limitTemp1 = limit1Up * 2
            limitTemp3 = limit3Up * 2
        }

        // Clears the lines from the last render, since the same chart is rendered again each time
        // data or the range changes.
        curChart.axisRight.removeAllLimitLines() //移除之前的
//        从小到大依次:
        val limit1Line = LimitLine(limit1Up * 1.0f, "" + limitTemp1)
        limit1Line.axisLimitType = LimitLine.AxisLimitType.HORIZONTAL_FULL
        limit1Line.textSize = 10f
        context?.let {
            limit1Line.lineColor = it.resources.getColor(R.color.color11)
            limit1Line.textColor = it.resources.getColor(R.color.color6)
        }
        limit1Line.enableDashedLine(10f, 5f, 0f)
        limit1Line.labelPosition = LimitLine.LimitLabelPosition.OUTSIDE_RIGHT_CENTER

        val limit3Line = LimitLine(limit3Up * 1.0f, "" + limitTemp3)
        limit3Line.axisLimitType = LimitLine.AxisLimitType.HORIZONTAL_FULL
        limit3Line.textSize = 10f
        context?.let {
            limit3Line.lineColor = it.resources.getColor(R.color.color11)
            limit3Line.textColor = it.resources.getColor(R.color.color6)
        }
        limit3Line.enableDashedLine(10f, 5f, 0f)
        limit3Line.labelPosition = LimitLine.LimitLabelPosition.OUTSIDE_RIGHT_CENTER

        // All three reference lines share a dashed style and right-side labels; only the position
        // and label differ.
        val centerLine = LimitLine(fiveMarskHalf.toFloat(), "" + localFive)
        centerLine.axisLimitType = LimitLine.AxisLimitType.HORIZONTAL_FULL
        centerLine.textSize = 10f
        context?.let {
            centerLine.lineColor = it.resources.getColor(R.color.color11)
            centerLine.textColor = it.resources.getColor(R.color.color6)
        }
        centerLine.enableDashedLine(10f, 5f, 0f)
        centerLine.labelPosition = LimitLine.LimitLabelPosition.OUTSIDE_RIGHT_CENTER


        curChart.axisRight.addLimitLine(limit1Line)
        curChart.axisRight.addLimitLine(limit3Line)
        curChart.axisRight.addLimitLine(centerLine)

        // The goal line is added only for the weight chart with the goal enabled and positive, and
        // after the three reference lines so it is drawn on top.
        if (!weightGoalEnable || type != ReportCalc.TYPE_WEIGHT) {
            return
        }
        if (weightGoal <= 0) {
            return
        }
        // The goal line has an empty label and is marked by a bitmap icon on its left end instead.
        val goalLine = LimitLine(weightGoal.toFloat(), "")
        goalLine.axisLimitType = LimitLine.AxisLimitType.RIGHT_FULL
        goalLine.labelPosition = LimitLine.LimitLabelPosition.OUTSIDE_LEFT_CENTER
        goalLine.bitmapPosition = LimitLine.LimitBitmapPosition.OUTSIDE_LEFT_CENTER
        goalLine.bitmap = BitmapFactory.decodeResource(
            view?.mContext?.resources,
            R.drawable.chart_user_weight_goal
        )
        goalLine.lineWidth = 1f
        goalLine.enableDashedLine(10f, 5f, 0f)

        goalLine.textSize = 10f
        view?.mContext?.let {
            goalLine.textColor = it.resources.getColor(R.color.color2)
            goalLine.lineColor = it.resources.getColor(R.color.color1)
        }
        curChart.axisRight.addLimitLine(goalLine)
    }


    /**
     * Loads all measurements for userId, toggles the empty or data layout, then hands the view one
     * record per day; isSetTime is passed through unchanged.
     */
    fun fetchChartData(userId: String, isSetTime: Boolean = false) {

        val allUserData = MeasureDataRepositoryImpl.getAllMeasureDataWithUserId(userId)
        if (allUserData.isEmpty()) {
            ///当前没有数据
            view?.onNoDataLayout()
            return
        } else {
            view?.onDataLayout()
        }

        // Reversed copy of the stored list; the de-duplication below depends on this order.
        val originList = MeasureDataRepositoryImpl.getAllMeasureDataWithUserId(userId).reversed()
        val needMutList = arrayListOf<ScaleMeasuredDataBean>()
        var isWeightBetweenTwoMonth = false

        // 同一天只保留最后一条测量数据
        for (index in originList.indices) {
            val localBean = originList[index]
            // An entry is kept only when the next entry is on a different day, so for each run of
            // same-day entries only the last in this order survives. For example, days A, A, B
            // give indexes 0 and 1 on A: index 0 is dropped, index 1 is kept, and B is added
            // below.
            if (index < originList.lastIndex) {
                val localTime = Date(localBean.timestamp * 1000)
                val lastTime = Date(originList[index + 1].timestamp * 1000)
                if (!DateUtils.isSameDay(localTime, lastTime)) {
                    needMutList.add(localBean)
                }
            }
        }

        // The final entry has no successor to compare with, so the loop never adds it and it is
        // appended here; the flag is set true whenever any record exists.
        if (originList.isNotEmpty()) {
            needMutList.add(originList[originList.lastIndex])  //把最后一个测量数据加上
            isWeightBetweenTwoMonth = true
        }

        val isSetTimeEnd = if (isSetTime) isSetTime else false
        // Throws if the view has been detached by this point.
        view!!.rendChartView(needMutList, isWeightBetweenTwoMonth, isSetTimeEnd)


    }

    /**
     * Sets how many points are visible and where the viewport starts. With both offsets 0 it shows
     * the last mShowNum points; otherwise it restores a window the caller tracked.
     */
    fun refreshShowNum(
        mChart: LineChart, position: Int, moveViewX: Int = 0, showViewCount: Int = 0
    ) {

        //        需要现实的折线个数:
        buildShowNum(position)

        // Asks for a visible minimum of 1 when only one point is shown and 2 otherwise.
        if (mShowNum == 1) {           //设置一个点的时候无法设置防线图的宽度
            mChart.setVisibleXRangeMinimum(1f)
        } else {
            mChart.setVisibleXRangeMinimum(2f)
        }


        // Default window ends at the last point. For example, with 20 points and range 0, mShowNum
        // is 7 and the view moves to x 12.5, so points 13 to 19 show.
        if (moveViewX == 0 && showViewCount == 0) {
            mChart.setVisibleXRangeMaximum(mShowNum.toFloat())
            mChart.moveViewToX((mDataNum - mShowNum).toFloat() - 0.5f)
        } else {
            // Starts the window showViewCount points before moveViewX, clamped at 0. For example,
            // 15 and 7 give 8.5, and 3 and 7 give 0.
            var moveValue = (moveViewX - showViewCount).toFloat() + 0.5f

            moveValue = if (moveValue < 0) {
                0f
            } else {
                moveValue
            }

            mChart.setVisibleXRangeMaximum(showViewCount.toFloat())
            mChart.moveViewToX(moveValue) //设置默认位置
        }

        // This call replaces the maximum set above, allowing at most 94 points, or all points plus
        // two, to be visible when zooming out.
        if (mDataNum > 92) {
            mChart.setVisibleXRangeMaximum(94f)
        } else {
            mChart.setVisibleXRangeMaximum(mDataNum + 2f)
        }


    }

    /**
     * 生成当期要现实的时间范围model
     */
    private fun buildShowNum(position: Int) {
        mTimeIndex = position
        // Range 0 shows up to 7 points, range 1 up to 30, and any other value up to 92, never more
        // than the data holds.
        mShowNum = if (position == 0) {
            if (mDataNum >= 7) 7 else mDataNum
        } else if (position == 1) {
            if (mDataNum >= 30) 30 else mDataNum
        } else {
            if (mDataNum >= 92) 92 else mDataNum
        }

    }

    /**
     * 根据数据模型和指标类型刷新数据,并添加折线监听
     */
    private fun buildMarkerView(lineChart: LineChart, datas: List<ScaleMeasuredDataBean>, type: Int) {
        // Attaches a marker that receives the full record list and the indicator type, so it can
        // show details for a highlighted point.
        lineChart.setDrawMarkers(true)
        val mv = TopMarkerView(context!!, R.layout.marker_view_top)
        mv.datas = datas
        mv.indicatorType = type
        mv.setChartView(lineChart)
        lineChart.marker = mv
    }

    /**
     * Picks the value of one indicator from a record. It returns 0 when IndicatorUtils.isNeedShow
     * rejects that indicator for the record's parameter, and that 0 later becomes a gap in the
     * line.
     */
    private fun matchValueByType(type: Int, model: ScaleMeasuredDataBean): Double {
        var value = 0.0
        // Weight is returned without any isNeedShow check.
        if (type == ReportCalc.TYPE_WEIGHT) {
            value = model.weight
        } else if (type == ReportCalc.TYPE_BMI) {
            val needShow = IndicatorUtils.isNeedShow(model.parameter, ReportCalc.TYPE_BMI)
            if (needShow) {
                value = model.bmi
            }

        } else if (type == ReportCalc.TYPE_BODYFAT) {
            val needShow = IndicatorUtils.isNeedShow(model.parameter, ReportCalc.TYPE_BODYFAT)
            if (needShow) {
                value = model.bodyfat
            }

        } else if (type == ReportCalc.TYPE_SUBFAT) {
            val needShow = IndicatorUtils.isNeedShow(model.parameter, ReportCalc.TYPE_SUBFAT)
            if (needShow) {
                value = model.subfat
            }

        } else if (type == ReportCalc.TYPE_VISFAT) {
            val needShow = IndicatorUtils.isNeedShow(model.parameter, ReportCalc.TYPE_VISFAT)
            if (needShow) {
                value = model.visfat.toDouble()
            }

        } else if (type == ReportCalc.TYPE_WATER) {
            val needShow = IndicatorUtils.isNeedShow(model.parameter, ReportCalc.TYPE_WATER)
            if (needShow) {
                value = model.water
            }

        } else if (type == ReportCalc.TYPE_MUSCLE) {
            val needShow = IndicatorUtils.isNeedShow(model.parameter, ReportCalc.TYPE_MUSCLE)
            if (needShow) {
                value = model.muscle
            }

        } else if (type == ReportCalc.TYPE_BONE) {
            val needShow = IndicatorUtils.isNeedShow(model.parameter, ReportCalc.TYPE_BONE)
            if (needShow) {
                value = model.bone
            }

        } else if (type == ReportCalc.TYPE_BMR) {
            val needShow = IndicatorUtils.isNeedShow(model.parameter, ReportCalc.TYPE_BMR)
            if (needShow) {
                value = model.bmr.toDouble()
            }

        } else if (type == ReportCalc.TYPE_PROTEIN) {
            val needShow = IndicatorUtils.isNeedShow(model.parameter, ReportCalc.TYPE_PROTEIN)
            if (needShow) {
                value = model.protein
            }

        } else if (type == ReportCalc.TYPE_FFM) {
            val needShow = IndicatorUtils.isNeedShow(model.parameter, ReportCalc.TYPE_FFM)
            if (needShow) {
                value = model.fatFreeWeight
            }

        } else if (type == ReportCalc.TYPE_SINEW) {
            val needShow = IndicatorUtils.isNeedShow(model.parameter, ReportCalc.TYPE_SINEW)
            if (needShow) {
                value = model.sinew
            }

        } else if (type == ReportCalc.TYPE_BODYAGE) {
            val needShow = IndicatorUtils.isNeedShow(model.parameter, ReportCalc.TYPE_BODYAGE)
            if (needShow) {
                value = model.bodyage.toDouble()
            }

        } else if (type == ReportCalc.TYPE_HEART_RATE) {
            val needShow = IndicatorUtils.isNeedShow(model.parameter, ReportCalc.TYPE_HEART_RATE)
            if (needShow) {
                value = model.heartRate.toDouble()
            }

        } else if (type == ReportCalc.TYPE_HEART_INDEX) {
            val needShow = IndicatorUtils.isNeedShow(model.parameter, ReportCalc.TYPE_HEART_INDEX)
            if (needShow) {
                value = model.cardiacIndex
            }

        } else {
            // Unknown indicator types fall back to weight.
            value = model.weight
        }

        return value
    }

    /**
     * 渲染 当前定制后图表
     * @param curChart 当前渲染的折线图
     * @param dataArray 每个点的数值
     * @param position 当前指标在指标列表中的位置
     */
    private fun rendChartView(
        curChart: LineChart,
        dataArray: Array<Double>,
        position: Int,
        moveViewX: Int,
        showViewCount: Int
    ) {
        // Axis limits are computed from the raw array, which still includes zeros that buildYLimit
        // filters out.
        buildYLimit(dataArray, curChart, position)
        context?.let {
            curChart.axisRight.axisLineColor = it.resources.getColor(R.color.color6)
            curChart.axisLeft.axisLineColor = it.resources.getColor(R.color.color6)
        }

        // Must be set before buildChartData, because refreshShowNum reads it to size and place the
        // window.
        mDataNum = dataArray.size

        // A half-unit margin on the left and one extra unit on the right keep the first and last
        // points off the axis edges.
        curChart.xAxis.axisMinimum = -0.5f   //设置第一个点不至于第一根线上
        curChart.xAxis.axisMaximum = mDataNum + 1f //设置右边第一个点预留出来空间

        //拼装用于显示model
        val dataEntries = ArrayList<Entry>()

        /*
        *   这里的原理是只放入有数据的
        *   当数据是 Double 0  的时候不放入数据
        *   这样就能空出相应的点
        * */
        var index = 0
        // The x value is the index in the full array, not a running count, so skipped zeros leave
        // real gaps. It also lines up with the record list given to the marker.
        for (d in dataArray) {
            if (d > 0) {
                dataEntries.add(Entry(index.toFloat(), d.toFloat()))
            }
            index++
        }

        buildChartData(dataEntries, curChart, moveViewX, showViewCount)
    }

    /**
     * Returns the current user's checked indicators. If there are none, it builds a list from
     * every parameter the user has measured; with no context the list stays empty.
     */
    fun initChartNum(): List<IndicatorBean> {
        val userId = UserManager.getCurUser().userId

        var list = mIndicatorRepository.getCheckIndicatorBeanList(userId)

        if (list.isEmpty()) {
            val userAllParameter = MeasureDataRepositoryImpl.getUserAllParameter(userId)
            context?.let {
                list = IndicatorUtils.initAllIndicator(userAllParameter, it)
            }

        }


        return list
    }

    /**
     * 生成图表展示，传入哪些数据要进行展示
     * @param moveViewX 当前可视范围内最后一个数据展示到第几条.
     * @param showViewCount 可视范围内共生成了几条数据
     */
    fun showChartData(
        datas: List<ScaleMeasuredDataBean>, chartViews: ArrayList<LineChart>,
        rls: ArrayList<RelativeLayout>, chartNum: List<IndicatorBean>,
        timeIndex: Int = 0, moveViewX: Int = 0, showViewCount: Int = 0
    ) {
        QNLoggerUtils.d("ChartPresenterImpl","刷新视图:   $timeIndex")
        mTimeIndex = timeIndex
        mChartNum = chartNum
        // Returns before touching any chart, but only after mTimeIndex and mChartNum are updated.
        if (datas.isEmpty()) {
            return
        }

        // chartViews, rls and chartNum are indexed together, so all three must have matching order
        // and at least as many entries as there are charts.
        for (index in chartViews.indices) {
            val lineChart = chartViews[index]
            // One slot per record, starting at 0, so records with no value for this indicator stay
            // 0 and become gaps.
            val value = Array(datas.size) { 0.0 }
            for (i in value.indices) {
                val type = mChartNum[index].type            //得到当前需要现实的折线类型
                buildMarkerView(lineChart, datas, type)
                val dataModel = datas[i]                                        //得到当前折线的每一个model
                value[i] = matchValueByType(type, dataModel)                    //得到当前折线的每一个值
            }

            // Renders the chart first, so the layout's content rect is set before initXLine reads
            // it.
            rendChartView(lineChart, value, index, moveViewX, showViewCount) //渲染折线图
            initXLine(lineChart, rls[index])
        }
    }

    /**
     * 渲染折线图
     * @param values 折线上的点
     * @param chart 当前渲染的折线
     * @param moveViewX 当前在控件里面平移到第几条记录
     * @param showViewCount 当前在控件里面能现实多少条记录
     */
    private fun buildChartData(
        values: ArrayList<Entry>,
        chart: LineChart,
        moveViewX: Int,
        showViewCount: Int
    ) {

        // An indicator with no positive values leaves the chart unchanged.
        if (values.size <= 0) {
            return
        } else {

            // On later renders the existing first data set is refilled and re-highlighted. This
            // branch does not call refreshShowNum, so the visible window is not reset.
            if (chart.data != null && chart.data.dataSetCount > 0) {
                val set1 = chart.data.getDataSetByIndex(0)
                (set1 as LineDataSet).values = values
                highlightLast(values, chart)

                chart.data.notifyDataChanged()
                chart.notifyDataSetChanged()
            } else {
                val set1: LineDataSet
                set1 = LineDataSet(values, "")
                set1.setDrawFilled(true)  //开启填充模式
                context?.let {

                    val color = it.resources.getColor(R.color.color2) //设置阴影颜色

                    // The fill fades from fully transparent at the bottom to the opaque line color
                    // at the top.
                    val startColor = Color.argb(0, Color.red(color), Color.green(color), Color.blue(color))
                    val endColor = Color.argb(255, Color.red(color), Color.green(color), Color.blue(color))

                    val gd = GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, intArrayOf(startColor, endColor))

                    set1.fillDrawable = gd
                    set1.color = it.resources.getColor(R.color.color2)
                    set1.setCircleColor(it.resources.getColor(R.color.color2))
                }

                set1.lineWidth = 2f
                set1.circleRadius = 3f
                set1.setDrawCircleHole(true)
                set1.setDrawCircles(true)
                set1.setDrawHighlightIndicators(true)
                set1.setDrawHorizontalHighlightIndicator(false)//横向高亮线
                set1.setDrawVerticalHighlightIndicator(true)//竖向高亮线
                context?.let {
                    set1.highLightColor = it.resources.getColor(R.color.color2)//设置十字线颜色
                    set1.highlightLineWidth = 2f//设置十字线宽度
                }

                set1.setDrawValues(false)
                // Draws a smoothed cubic curve through the points instead of straight segments.
                set1.cubicIntensity = 0.3f
                set1.mode = LineDataSet.Mode.CUBIC_BEZIER
                // Binds the line to the right axis, whose limits and reference lines buildYLimit
                // sets.
                set1.setAxisDependency(YAxis.AxisDependency.RIGHT)
                // create a data object with the datasets
                val dataSets = ArrayList<ILineDataSet>()
                dataSets.add(set1)
                chart.data = LineData(dataSets)
                // The window is set only here, when the chart gets data for the first time, using
                // the time range stored in mTimeIndex.
                refreshShowNum(chart, mTimeIndex, moveViewX, showViewCount)

                highlightLast(values, chart)

                chart.invalidate()
            }

        }
    }

    /**
     * 初始化十字星,并设置跟随值:
     */
    private fun highlightLast(
        values: ArrayList<Entry>,
        chart: LineChart
    ) {
        // values is never empty here because buildChartData returns early on an empty list; the
        // highlight targets data set 0 at the last point.
        val lastItem = values.last()
        val highlight = Highlight(lastItem.x, lastItem.y, 0)
        chart.highlightValue(highlight)
        // Reads back the highlight the chart actually stored and forwards it to the view, so the
        // view follows the same point.
        val legacyHighlight = chart.highlighted[0]
        view?.highlightValue(legacyHighlight)

    }

    /**
     * 创建x轴线 在底部上方1px的地方开始绘制的
     */
    private fun initXLine(lineChart: LineChart, rl: RelativeLayout) {
        // Without a context no line view can be created, so the old baseline stays in place.
        if (context == null) {
            return
        }

        // Each call adds a new 1-pixel View to rl, replacing the one added earlier.
        val view = View(context!!)
        view.setBackgroundColor(context!!.resources.getColor(R.color.color6))
        view.tag = "chart_x_line"


        // Position of the bottom edge of the chart's drawing area, read after rendering.
        val bottom = lineChart.contentRect.bottom


        val lineParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1)
        lineParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        // The bottom margin is the absolute value of that edge position, in pixels.
        lineParams.bottomMargin = Math.abs(bottom).toInt()
        view.layoutParams = lineParams

        rl.findViewWithTag<View>("chart_x_line")?.let { rl.removeView(it) }
        rl.addView(view)
    }
}
