/*
 * Shows a user's scale measurements as a stack of line charts, one per indicator from the
 * presenter, with a date label and a date-range picker above them. initView builds the charts
 * through initRv and wires the picker. initData registers a local broadcast receiver and asks the
 * presenter for data. rendChartView, a ChartView callback, passes the measurements, the charts and
 * their containers to the presenter's showChartData. Pan and zoom on one chart are copied to every
 * chart, and tap highlights are shared or cleared across charts. A picker choice or any listened
 * broadcast goes through resetChartData, which rebuilds the charts and fetches again.
 */
package com.yolanda.health.qingniuplus.chart.ui.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.github.mikephil.charting.charts.Chart
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.ChartTouchListener
import com.github.mikephil.charting.listener.OnChartGestureListener
import com.torravel.health.R as HealthR
import com.dravanex.plus.R
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.yolanda.health.qingniuplus.base.anim.ActivityAnimType
import com.yolanda.health.qingniuplus.base.view.BaseTopBarFragmentWithPresenter
import com.yolanda.health.qingniuplus.calendar.CalendarUtil
import com.yolanda.health.qingniuplus.calendar.DatePopupWindow
import com.yolanda.health.qingniuplus.change.bean.IndicatorBean
import com.yolanda.health.qingniuplus.chart.mvp.presenter.ChartPresenterImpl
import com.yolanda.health.qingniuplus.chart.mvp.view.ChartView
import com.yolanda.health.qingniuplus.chart.ui.activity.ChartSettingActivity
import com.yolanda.health.qingniuplus.measure.bean.ScaleMeasuredDataBean
import com.yolanda.health.qingniuplus.util.date.DateUtils
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.dravanex.base.qnbaselibrary.bar.ImmersionBar
import com.dravanex.base.qnbaselibrary.utils.QNSizeUtils

import java.util.Calendar
import java.util.Date

import kotlin.jvm.JvmStatic

class ScaleChartFragment : BaseTopBarFragmentWithPresenter<ChartPresenterImpl, ChartView>(),
    ChartView {
    /**
     * Charts in the order of mChartNum, so index i here, in mRls and in mChartNum refers to the
     * same indicator; initRv clears and refills all three together.
     */
    private val mChartViews: ArrayList<LineChart> = ArrayList()
    private val mRls: ArrayList<RelativeLayout> = ArrayList()
    /**
     * Indicators to draw, from presenter.initChartNum() on each initRv; its size sets how many
     * charts are inflated.
     */
    private var mChartNum: List<IndicatorBean> = listOf()
    private var mData: List<ScaleMeasuredDataBean> = listOf()
    /**
     * Passed to showChartData and resetChartData; it is not reassigned in this class, so it stays
     * 0.
     */
    private var mIndex = 0
    private var mIndexNum = 0
    /**
     * Highlight picked by the latest single tap, or null after tapping empty space or tapping the
     * same point again; onChartGestureEnd reads it to sync or clear highlights.
     */
    var lastHighlight: Highlight? = null
    /**
     * While true, onChartGestureEnd does not touch highlights; a single tap sets it false and
     * highlightValue sets it back to true.
     */
    var mIsFirstHighlight = true
    /**
     * Picked range in milliseconds, with the end at the last millisecond of the end day; 0 in
     * either field means no range is picked. Measurement timestamps are in seconds and are
     * multiplied by 1000 before they are compared with these.
     */
    var mSelectStartTimestamp: Long = 0
    var mSelectEndTimestamp: Long = 0
    /**
     * Latest list from rendChartView; the picker does nothing while it is empty and takes its
     * first date as the starting date.
     */
    var measureDataListForDateSelect: List<ScaleMeasuredDataBean> = ArrayList()
    var isMaster = true
    private var startGroup = -1
    private var endGroup = -1
    private var startChild = -1
    private var endChild = -1

    override val createPresenter: () -> ChartPresenterImpl = { ChartPresenterImpl(this) }


    /**
     * Ignores the given highlight and only re-arms mIsFirstHighlight, so the next gesture end
     * skips the highlight sync until the user taps again.
     */
    override fun highlightValue(highlight: Highlight) {
        mIsFirstHighlight = true
    }

    /**
     * Throws if the fragment is not attached, because of the !!.
     */
    override fun getMContext(): Context = activity!!

    override fun getLayoutId(): Int {
        return R.layout.fragment_scale_chart
    }

    override fun initData() {
        // With no arguments or no flag the fragment acts as master, the same default that
        // getInstance uses.
        isMaster = arguments?.getBoolean(CHART_PARAM_IS_MASTER, true) ?: true
        val userId = UserManager.curUser.userId
        // The receiver is registered before the first fetch and stays registered until onDestroy,
        // not onDestroyView.
        initReceiver()
        presenter.fetchChartData(userId)
        // Only the master view shows the themed toolbar with a title; otherwise the toolbar is
        // hidden.
        if (isMaster) {
            toolbar.visibility = View.VISIBLE
            toolbar.setBackgroundColor(themeColor)
            titleTv?.run {
                visibility = View.VISIBLE
                text = getString(R.string.change)
                setTextColor(resources.getColor(R.color.color9))
            }

        } else {
            toolbar.visibility = View.GONE
        }
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        ImmersionBar.with(this)
            .statusBarColor(R.color.color2)
            .statusBarDarkFont(false)
            .init()
    }

    override fun initView() {

        // The label starts empty and invisible; initDataTime, setScrollTime or the picker fill it
        // once data exists.
        requireView().findViewById<TextView>(HealthR.id.scale_chart_date_tv).text = ""
        requireView().findViewById<TextView>(HealthR.id.scale_chart_date_tv).visibility = View.INVISIBLE
        requireView().findViewById<TextView>(HealthR.id.scale_chart_date_tv)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {

                    if (measureDataListForDateSelect.isEmpty()) {
                        return
                    }

                    // Maps each entry's DateUtils.getZeroTimestamp value to its date for the
                    // picker; when two entries give the same key, associate keeps the later one.
                    val groupData = measureDataListForDateSelect.associate {
                        DateUtils.getZeroTimestamp(it.date) to it.date
                    }

                    DatePopupWindow.Builder(
                        activity,
                        measureDataListForDateSelect.first().date,
                        requireView(),
                        themeColor,
                        groupData,
                    )
                        .setInitSelect(startGroup, startChild, endGroup, endChild)
                        .setDateOnClickListener(object : DatePopupWindow.DateOnClickListener {
                            override fun getDate(
                                startDate: String,
                                endDate: String,
                                _startGroup: Int,
                                _startChild: Int,
                                _endGroup: Int,
                                _endChild: Int,
                            ) {
                                // If either picked date cannot be parsed, the range is reset to 0,
                                // so the reload shows the default label from initDataTime.
                                val startCalendar = CalendarUtil.toDate(startDate)
                                val endCalendar = CalendarUtil.toDate(endDate)
                                if (startCalendar != null && endCalendar != null) {
                                    val startD =
                                        DateUtils.dateToString(
                                            startCalendar.time,
                                            "yyyy年MM月dd日",
                                        )
                                    val endD =
                                        DateUtils.dateToString(endCalendar.time, "yyyy年MM月dd日")
                                    // The start is kept as given; the end is moved to the next day
                                    // and 1 ms is subtracted, so measurements anywhere on the end
                                    // day still match. For example, an end day D becomes
                                    // 23:59:59.999 of D.
                                    mSelectStartTimestamp = startCalendar.time.time
                                    endCalendar.add(Calendar.DATE, 1)
                                    mSelectEndTimestamp = endCalendar.time.time - 1
                                    // A range that starts and ends on the same day shows one date
                                    // instead of a start-end pair.
                                    if (startD == endD) {
                                        requireView().findViewById<TextView>(HealthR.id.scale_chart_date_tv)
                                            .text = startD
                                    } else {
                                        requireView().findViewById<TextView>(HealthR.id.scale_chart_date_tv)
                                            .text = "$startD-$endD"
                                    }

                                } else {
                                    mSelectStartTimestamp = 0
                                    mSelectEndTimestamp = 0
                                }
                                // Passes isSetTime = true, so rendChartView keeps this label and
                                // skips initDataTime while a range is set.
                                resetChartData(mIndex, true)
                            }
                        }).builder()

                }
            })
        // Builds the charts now; initRv runs again on every reload because resetChartData calls
        // it.
        initRv()
    }

    private fun initReceiver() {
        val intentFilter = IntentFilter()
        intentFilter.addAction("action_chart_indicator_change")
        intentFilter.addAction("action_weight_goal_change")
        intentFilter.addAction("action_unit_change")
        intentFilter.addAction("broadcast_manually_data")
        intentFilter.addAction("BROADCAST_MEASURE_DELETE")
        intentFilter.addAction("MeasureConstbroadcast_new_measure_data")
        intentFilter.addAction("broadcast_refresh_chart_data")
        intentFilter.addAction("broadcast_load_measure_history_success")
        // Uses mContext; onDestroy unregisters mReceiver from the same LocalBroadcastManager
        // instance.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mReceiver, intentFilter)
    }

    private fun initRv() {
        // Both lists and both containers are emptied first, so calling this again replaces the
        // charts instead of adding a second set.
        mChartViews.clear()
        mRls.clear()
        requireView().findViewById<LinearLayout>(HealthR.id.scale_chart_sl_ll).removeAllViews()
        requireView().findViewById<LinearLayout>(HealthR.id.scale_chart_weight_ll).removeAllViews()
        mChartNum = presenter.initChartNum()
        mIndexNum = mChartNum.size
        for (i in 0 until mIndexNum) {
            val h = mChartNum[i]
            val view = LayoutInflater.from(context).inflate(R.layout.item_scale_chart, null)
            val chart = view.findViewById(R.id.scale_chart) as LineChart
            val chartName = view.findViewById<TextView>(R.id.scale_chart_name)
            chartName.text = presenter.initChartName(h)
            val rl = view.findViewById(R.id.scale_chart_rl) as RelativeLayout
            //判断是哪个charts
            if (h.desc == getString(R.string.weight)) {
                requireView().findViewById<LinearLayout>(HealthR.id.scale_chart_weight_ll).addView(view)
            } else {
                requireView().findViewById<LinearLayout>(HealthR.id.scale_chart_sl_ll).addView(view)
            }
            // setChartEvent runs before the chart is added to mChartViews, so its first
            // setDataTime call reads mData from the previous fetch.
            initChartView(chart, i)
            setChartEvent(chart, i)
            mChartViews.add(chart)
            mRls.add(rl)
        }
    }

    private fun initChartView(lineChart: LineChart, pos: Int) {
        lineChart.setDragDecelerationEnabled(false)
        lineChart.setDrawGridBackground(false)
        val description = Description()
        description.text = ""
        lineChart.description = description
        // The info paint draws the no-data text, so its colour and size set how the "no data"
        // message looks.
        val paint: Paint = lineChart.getPaint(Chart.PAINT_INFO)
        context?.let {
            paint.color = it.resources.getColor(R.color.color4)
        }
        paint.textSize = QNSizeUtils.sp2px(15f).toFloat()
        lineChart.setPaint(paint, Chart.PAINT_INFO)
        lineChart.setNoDataText(mContext.resources.getString(R.string.no_data_for_now))
        lineChart.setTouchEnabled(true)
        lineChart.isDoubleTapToZoomEnabled = false
        lineChart.isDragEnabled = true
        lineChart.setPinchZoom(true)
        lineChart.setScaleEnabled(true)
        lineChart.isScaleXEnabled = true
        // Scaling is limited to X and highlights come only from taps, which matches how
        // syncChartsEvent and the tap handler share state across charts.
        lineChart.isScaleYEnabled = false
        lineChart.isHighlightPerDragEnabled = false
        lineChart.isHighlightPerTapEnabled = true
        val xAxis = lineChart.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setXOffset(0f)
        xAxis.granularity = 1f
        xAxis.gridColor = Color.TRANSPARENT
        xAxis.axisLineColor = Color.TRANSPARENT
        // X labels and grid lines are off, so the date range appears only in the label above the
        // charts.
        xAxis.setDrawLabels(false)
        xAxis.setDrawGridLines(false)
        xAxis.setAvoidFirstLastClipping(true)
        val leftAxis = lineChart.axisLeft
        leftAxis.removeAllLimitLines()
        leftAxis.setDrawZeroLine(false)
        leftAxis.isEnabled = true
        leftAxis.axisLineColor = Color.TRANSPARENT
        leftAxis.setDrawGridLines(false)
        leftAxis.setDrawLabels(true)
        leftAxis.textColor = Color.TRANSPARENT
        // The left axis is set up and then disabled, so only the right axis is drawn.
        leftAxis.isEnabled = false
        val rightAxis = lineChart.axisRight
        rightAxis.removeAllLimitLines()
        rightAxis.setDrawZeroLine(false)
        rightAxis.isEnabled = true
        rightAxis.axisLineColor = mContext.resources.getColor(R.color.color6)
        rightAxis.setDrawGridLines(false)
        rightAxis.setDrawLabels(true)
        rightAxis.granularity = 1f
        // The right axis draws its line in color6 but its labels in a transparent colour, so no
        // values are visible.
        rightAxis.textColor = Color.TRANSPARENT
        rightAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
        val legend = lineChart.legend
        legend.isEnabled = false
        lineChart.invalidate()
    }

    override fun onDataLayout() {
        // ChartView callback: shows the data area and hides the empty-state area.
        requireView().findViewById<LinearLayout>(HealthR.id.data_ll).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(HealthR.id.no_data_ll).visibility = View.GONE
    }

    override fun onNoDataLayout() {
        requireView().findViewById<LinearLayout>(HealthR.id.data_ll).visibility = View.GONE
        requireView().findViewById<LinearLayout>(HealthR.id.no_data_ll).visibility = View.VISIBLE
        // The settings menu button is removed when there is no data.
        initTitle(false)
    }

    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mReceiver)
    }

    /**
     * With data, the top-bar action opens ChartSettingActivity with a bottom-in animation; without
     * data, the action image is cleared.
     */
    private fun initTitle(hasData: Boolean) {
        if (hasData) {
            setActionImage(R.drawable.icon_menu_white, object : View.OnClickListener {
                override fun onClick(v: View) {
                    val ctx = context ?: return
                    startActivityWithAnim(
                        ChartSettingActivity.getCallIntent(ctx),
                        ActivityAnimType.ANIM_BOTTOM_IN
                    )
                }
            })
        } else {
            setActionImage(0, null)
        }
    }

    /**
     * Receives the measurement list, works out the range indices for the picked dates and hands
     * everything to the presenter's showChartData.
     */
    override fun rendChartView(
        scaleDatas: List<ScaleMeasuredDataBean>,
        hasData: Boolean,
        isSetTime: Boolean
    ) {

        measureDataListForDateSelect = scaleDatas
        mData = scaleDatas
        var startIndex = 0
        var endIndex = 0
        // When a range is set, endIndex becomes the number of entries inside it and startIndex the
        // index in mData of the last entry with the same timestamp as the last match. For example,
        // if entries 3 to 5 of 10 match, endIndex is 3 and startIndex is 5. With no match or no
        // range, both stay 0.
        if (mSelectStartTimestamp != 0L && mSelectEndTimestamp != 0L) {
            val select = mData.filter {
                mSelectStartTimestamp <= it.timestamp * 1000 && mSelectEndTimestamp >= it.timestamp * 1000
            }
            if (select.isNotEmpty()) {
                endIndex = select.size
                val l = select.last()
                startIndex = mData.indexOfLast { it.timestamp == l.timestamp }.takeIf { it != -1 }
                    ?: 0
            }
        }
        (presenter as ChartPresenterImpl).showChartData(
            mData,
            mChartViews,
            mRls,
            mChartNum,
            mIndex,
            startIndex,
            endIndex
        )
        initTitle(hasData)
        // The label is reset to the default range unless this render comes from a picker choice
        // with both timestamps set.
        if (!isSetTime || mSelectStartTimestamp == 0L || mSelectEndTimestamp == 0L) {
            initDataTime()
        }
    }

    /**
     * Shows the span from the seventh-last entry to the last entry, or from the first entry when
     * there are 7 or fewer. With 10 entries, for example, the span is index 3 to index 9.
     * Timestamps are seconds and are multiplied by 1000 for Date.
     */
    private fun initDataTime() {
        val data = mData
        // With no data the label is cleared and hidden, and the picker click returns early because
        // its list is empty too.
        if (data.isEmpty()) {
            requireView().findViewById<TextView>(HealthR.id.scale_chart_date_tv).text = ""
            requireView().findViewById<TextView>(HealthR.id.scale_chart_date_tv).visibility = View.INVISIBLE
            return
        }
        requireView().findViewById<TextView>(HealthR.id.scale_chart_date_tv).visibility = View.VISIBLE
        if (data.isNotEmpty()) {
            val mStartData = data[0]
            val mEndData = data[data.size -1]
            var startData = mStartData
            if (data.size > 7) startData = data[data.size -7]
            val mStartTimeString = DateUtils.dateToString(
                Date(startData.timestamp * 1000L),
                "yyyy年MM月dd日"
            )
            val mEndTimeString =
                DateUtils.dateToString(Date(mEndData.timestamp * 1000L), "yyyy年MM月dd日")
            if (mStartTimeString == mEndTimeString) {
                requireView().findViewById<TextView>(HealthR.id.scale_chart_date_tv).text =
                    mStartTimeString
            } else {
                requireView().findViewById<TextView>(HealthR.id.scale_chart_date_tv).text =
                    "$mStartTimeString-$mEndTimeString"
            }
        }
    }

    /**
     * Only the chart at index 0 drives the date label; the other charts do nothing here. With
     * isSetTime it shows the picked range, otherwise the range currently visible on screen.
     */
    private fun setDataTime(lineChart: LineChart, index: Int, isSetTime: Boolean) {
        when (index) {
            0 -> {
                val data = mData
                // The empty check comes before setScrollTime, which indexes mData and needs at
                // least one entry.
                if (data.isEmpty()) {
                    requireView().findViewById<TextView>(HealthR.id.scale_chart_date_tv).text = ""
                    requireView().findViewById<TextView>(HealthR.id.scale_chart_date_tv).visibility = View.INVISIBLE
                    return
                }
                requireView().findViewById<TextView>(HealthR.id.scale_chart_date_tv).visibility = View.VISIBLE
                if (isSetTime) {
                    val mStartTimeString = DateUtils.dateToString(
                        Date(mSelectStartTimestamp),
                        "yyyy年MM月dd日"
                    )
                    val mEndTimeString =
                        DateUtils.dateToString(Date(mSelectEndTimestamp), "yyyy年MM月dd日")

                    if (mStartTimeString == mEndTimeString) {
                        requireView().findViewById<TextView>(HealthR.id.scale_chart_date_tv).text =
                            mStartTimeString
                    } else {
                        requireView().findViewById<TextView>(HealthR.id.scale_chart_date_tv).text =
                            "$mStartTimeString-$mEndTimeString"
                    }
                } else {
                    setScrollTime(lineChart)
                }
            }

            else -> {}
        }
    }

    /**
     * Treats the visible x range as indices into mData. The start is lowestVisibleX + 1,
     * truncated: 2.4 gives 3, and highestVisibleX 8.9 gives 8. The start is clamped to
     * 0..lastIndex and the end only to at most lastIndex.
     */
    private fun setScrollTime(lineChart: LineChart) {
        QNLoggerUtils.d(
            "onChartGestureEnd--lowestVisibleX:" + lineChart.lowestVisibleX + ";highestVisibleX:" + lineChart.highestVisibleX
        )
        var startIndex = (lineChart.lowestVisibleX + 1).toInt()
        var endIndex = lineChart.highestVisibleX.toInt()
        startIndex = if (startIndex < 0) 0 else {
            if (startIndex > mData.lastIndex) mData.lastIndex
            else startIndex
        }
        endIndex = if (endIndex > mData.lastIndex) mData.lastIndex
        else endIndex
        val mStartData = mData[startIndex]
        val mEndData = mData[endIndex]
        val mStartTimeString = DateUtils.dateToString(
            Date(mStartData.timestamp * 1000L),
            "yyyy年MM月dd日"
        )
        val mEndTimeString =
            DateUtils.dateToString(Date(mEndData.timestamp * 1000L), "yyyy年MM月dd日")
        if (mStartTimeString == mEndTimeString) {
            requireView().findViewById<TextView>(HealthR.id.scale_chart_date_tv).text =
                mStartTimeString
        } else {
            requireView().findViewById<TextView>(HealthR.id.scale_chart_date_tv).text =
                "$mStartTimeString-$mEndTimeString"
        }
    }

    private fun setChartEvent(chart: LineChart, index: Int) {
        // Sets the label once when the chart is created, and again after every gesture on this
        // chart.
        setDataTime(chart, index, false)
        chart.onChartGestureListener = object : OnChartGestureListener {
            override fun onChartGestureEnd(
                me: MotionEvent,
                lastPerformedGesture: ChartTouchListener.ChartGesture
            ) {
                setDataTime(chart, index, false)
                QNLoggerUtils.d(
                    "onChartGestureEnd",
                    index.toString() + ";lastHighlight:" + if (lastHighlight != null) lastHighlight!!.dataSetIndex else null
                )
                // Until a tap has happened since the last highlightValue call, gestures leave
                // highlights as they are.
                if (mIsFirstHighlight) return
                // A remembered highlight on data set 0 is applied to every chart that has data;
                // any other state, including null, clears the highlight on all of them.
                if (lastHighlight != null && lastHighlight!!.dataSetIndex == 0) {
                    syncChartsHilghlightAlways(lastHighlight, mChartViews, true)
                } else {
                    syncChartsHilghlightAlways(lastHighlight, mChartViews, false)
                }
            }

            override fun onChartLongPressed(me: MotionEvent) {}

            override fun onChartDoubleTapped(me: MotionEvent) {}

            override fun onChartSingleTapped(me: MotionEvent) {
                QNLoggerUtils.d(
                    "onChartSingleTapped",
                    index.toString() + ";me.x:" + me.x + ";me.y:" + me.y
                )
                // Toggles the stored highlight: tapping empty space clears it, tapping the point
                // already stored clears it, and tapping a new point replaces it.
                mIsFirstHighlight = false
                val h = chart.getHighlightByTouchPoint(me.x, me.y)
                if (h == null) {
                    lastHighlight = null
                } else if (lastHighlight == null) {
                    lastHighlight = h
                } else if (lastHighlight!!.equalTo(h)) {
                    lastHighlight = null
                } else {
                    lastHighlight = h
                }
                // Tapping where nothing can be highlighted leaves nothing more to do
                if (h == null) return
                val hIndex = h.dataSetIndex
                QNLoggerUtils.d(
                    "onChartSingleTapped",
                    index.toString() + ";h.x:" + h.x + ";h.y:" + h.y + ";hIndex:" + hIndex
                )
                // A tap on any data set other than 0 keeps the highlight only on the tapped chart
                // and clears it on the rest.
                if (hIndex != 0) {
                    clearChartsHilghlight(chart, mChartViews, h)
                }
            }

            override fun onChartGestureStart(
                me: MotionEvent,
                lastPerformedGesture: ChartTouchListener.ChartGesture
            ) {
            }

            // Scale and translate events both copy this chart's viewport to all charts so they
            // scroll and zoom together.
            override fun onChartScale(me: MotionEvent, scaleX: Float, scaleY: Float) {
                syncChartsEvent(chart, mChartViews)
            }

            override fun onChartTranslate(me: MotionEvent, dX: Float, dY: Float) {
                syncChartsEvent(chart, mChartViews)
            }

            override fun onChartFling(
                me1: MotionEvent,
                me2: MotionEvent,
                velocityX: Float,
                velocityY: Float
            ) {
            }
        }
    }

    /**
     * 图表滑动相关事件
     */
    private fun syncChartsEvent(srcChart: LineChart, charts: ArrayList<LineChart>) {
        // nm holds the source touch matrix, and mm is reused for each target before all nine
        // values are overwritten from nm. The source chart is in the list too and gets its own
        // values back.
        val nm = FloatArray(9)
        val mm = FloatArray(9)
        val handler = srcChart.viewPortHandler
        handler.matrixTouch.getValues(nm)
        for (cc in charts) {
            val cHandler = cc.viewPortHandler
            val cm = cHandler.matrixTouch
            cm.getValues(mm)
            mm[Matrix.MTRANS_X] = nm[Matrix.MTRANS_X]
            mm[Matrix.MTRANS_Y] = nm[Matrix.MTRANS_Y]
            mm[Matrix.MSCALE_X] = nm[Matrix.MSCALE_X]
            mm[Matrix.MSCALE_Y] = nm[Matrix.MSCALE_Y]
            mm[Matrix.MSKEW_X] = nm[Matrix.MSKEW_X]
            mm[Matrix.MSKEW_Y] = nm[Matrix.MSKEW_Y]
            mm[Matrix.MPERSP_0] = nm[Matrix.MPERSP_0]
            mm[Matrix.MPERSP_1] = nm[Matrix.MPERSP_1]
            mm[Matrix.MPERSP_2] = nm[Matrix.MPERSP_2]
            cm.setValues(mm)
            // Passing true makes refresh redraw the target chart with the new matrix.
            cc.viewPortHandler.refresh(cm, cc, true)
        }
    }

    private fun clearChartsHilghlight(
        srcChart: LineChart,
        charts: ArrayList<LineChart>,
        h: Highlight
    ) {
        // The tapped chart is highlighted only if it has at least one data set; every other chart
        // has its highlight removed.
        for (cc in charts) {
            if (cc != srcChart) {
                cc.highlightValue(null)
            } else {
                val lineData = cc.data
                if (lineData != null && lineData.dataSetCount > 0) {
                    cc.highlightValue(h)
                }
            }
        }
    }

    private fun syncChartsHilghlightAlways(
        h: Highlight?, charts: ArrayList<LineChart>,
        isHighlight: Boolean
    ) {
        // Charts with no data or no data sets are skipped whether highlighting or clearing.
        for (cc in charts) {
            val lineData = cc.data
            if (lineData != null && lineData.dataSetCount > 0) {
                if (isHighlight) {
                    cc.highlightValue(h)
                } else {
                    cc.highlightValue(null)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private val mReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Every listened action reloads with isSetTime = false, so after any broadcast the
            // label shows the default range again from initDataTime.
            when (intent?.action) {
                "action_chart_indicator_change" -> resetChartData(mIndex, false)
                "action_weight_goal_change" -> resetChartData(mIndex, false)
                "action_unit_change" -> resetChartData(mIndex, false)
                "broadcast_manually_data" -> resetChartData(mIndex, false)
                "BROADCAST_MEASURE_DELETE" -> resetChartData(mIndex, false)
                "MeasureConstbroadcast_new_measure_data" -> resetChartData(
                    mIndex,
                    false
                )

                "broadcast_refresh_chart_data" -> {
                    resetChartData(mIndex, false)
                }

                "broadcast_load_measure_history_success" -> {
                    // In master mode this reload happens only when the string extra is present and
                    // UserManager.isMasterUser accepts it; otherwise every such broadcast reloads.
                    if (isMaster) {
                        intent.getStringExtra("")?.let {
                            if (UserManager.isMasterUser(it)) {
                                resetChartData(mIndex, false)
                            }
                        }
                    } else {
                        resetChartData(mIndex, false)
                    }
                }
            }
        }
    }

    /**
     * Skipped when the view is gone, because initRv needs requireView(); this covers broadcasts
     * that arrive between onDestroyView and onDestroy. The index argument is not used here. The
     * data is fetched for the current user.
     */
    private fun resetChartData(index: Int, isSetTime: Boolean) {
        if (view == null) return
        initRv()
        presenter.fetchChartData(UserManager.curUser.userId, isSetTime)
    }

    companion object {
        private const val CHART_PARAM_IS_MASTER = "chart_user_is_master"

        /**
         * Stores isMaster in the arguments bundle so initData can read it back when the fragment
         * is recreated.
         */
        @JvmStatic
        fun getInstance(isMaster: Boolean = true): ScaleChartFragment =
            ScaleChartFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(CHART_PARAM_IS_MASTER, isMaster)
                }
            }
    }
}
