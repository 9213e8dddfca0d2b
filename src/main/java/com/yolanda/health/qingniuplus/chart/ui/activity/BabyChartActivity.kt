/*
 * Shows a baby's measurement history as a vertical stack of line charts, one per indicator the
 * presenter returns, with week, month and year buttons picking a period index. initView sets up
 * the top bar and buttons and builds the charts through initRv; initData registers a local
 * broadcast receiver and asks the presenter for data, which comes back through rendChartView. A
 * pan or zoom on any chart copies its touch matrix to every chart so they stay aligned, and a tap
 * on data set 0 puts the same highlight on all charts. Only the first chart drives the date range
 * label, by indexing its visible x range into mData. Changing period or receiving a matching
 * broadcast rebuilds every chart and fetches again.
 */
package com.yolanda.health.qingniuplus.chart.ui.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.ChartTouchListener
import com.github.mikephil.charting.listener.OnChartGestureListener
import com.dravanex.plus.R
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.yolanda.health.qingniuplus.base.view.BaseTopBarActivityWithPresenter
import com.yolanda.health.qingniuplus.change.bean.IndicatorBean
import com.yolanda.health.qingniuplus.chart.mvp.presenter.BabyChartPresenterImpl
import com.yolanda.health.qingniuplus.chart.mvp.view.BabyChartView
import com.yolanda.health.qingniuplus.h5.ui.activity.Html5Activity
import com.yolanda.health.qingniuplus.measure.bean.ScaleMeasuredDataBean
import com.yolanda.health.qingniuplus.util.date.DateUtils
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.dravanex.base.qnbaselibrary.bar.ImmersionBar

import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import java.util.Date

class BabyChartActivity : BaseTopBarActivityWithPresenter<BabyChartPresenterImpl, BabyChartView>(), BabyChartView,
    View.OnClickListener {

    private val baby_chart_date_tv: TextView by lazy { findViewById(R.id.baby_chart_date_tv) }
    private val baby_chart_week_btn: Button by lazy { findViewById(R.id.baby_chart_week_btn) }
    private val baby_chart_month_btn: Button by lazy { findViewById(R.id.baby_chart_month_btn) }
    private val baby_chart_year_btn: Button by lazy { findViewById(R.id.baby_chart_year_btn) }
    private val baby_chart_sl_ll: LinearLayout by lazy { findViewById(R.id.baby_chart_sl_ll) }
    /**
     * Extension lookups inside an inflated item view; the view is searched again on every access,
     * with no caching.
     */
    private val View.scale_chart: LineChart get() = findViewById(R.id.scale_chart)
    private val View.scale_chart_name: TextView get() = findViewById(R.id.scale_chart_name)
    private val View.scale_chart_rl: RelativeLayout get() = findViewById(R.id.scale_chart_rl)

    /**
     * Last highlight picked by a tap, or null if the tap hit nothing; it is applied again when a
     * gesture ends if it came from data set 0.
     */
    var lastHighlight: Highlight? = null
    /**
     * Selected period: 0 week, 1 month, 2 year, matching the buttons set in resetChartData and
     * passed to the presenter when drawing.
     */
    private var mIndex = 0
    /**
     * Data from the last rendChartView; setDataTime maps chart x positions straight to indices in
     * this list.
     */
    private var mData: List<ScaleMeasuredDataBean> = emptyList()
    /**
     * mChartViews, mRls and mChartNum share positions: entry i of each belongs to the same
     * inflated item.
     */
    private val mChartViews: ArrayList<LineChart> = arrayListOf()
    private val mRls: ArrayList<RelativeLayout> = arrayListOf()
    private var mIndexNum = 0
    /**
     * Assigned in initRv, which runs from initView before any data arrives, so rendChartView can
     * read it.
     */
    private lateinit var mChartNum: List<IndicatorBean>

    companion object {
        fun getCallIntent(context: Context): Intent {
            return Intent(context, BabyChartActivity::class.java)
        }
    }

    override val createPresenter: () -> BabyChartPresenterImpl = { BabyChartPresenterImpl(this) }

    override fun getLayoutId(): Int = R.layout.baby_chart_activity

    override fun getMContext(): Context = this

    override fun initView() {
        toolbar.setBackgroundColor(themeColor)
        setBackImage(R.drawable.icon_back_black, resources.getColor(R.color.color9))
        setActionImage(R.drawable.icon_history_data, resources.getColor(R.color.color9), View.OnClickListener {
            // Throws if there is no current baby user; the history page is loaded with that baby's
            // id as a query parameter.
            val babyUser = UserManager.babyUser!!
            navigate(Html5Activity.getCallIntent(this, "/scale_data_list_baby.html?baby_id=${babyUser.babyId}"))
        })
        setTitleText(R.string.change, resources.getColor(R.color.color9))
        // Cleared until data arrives, because setDataTime fills it only once mData is non-empty.
        baby_chart_date_tv.text = ""
        baby_chart_week_btn.isSelected = true
        baby_chart_week_btn.setOnClickListener(this)
        baby_chart_month_btn.setOnClickListener(this)
        baby_chart_year_btn.setOnClickListener(this)
        initRv()
    }

    private fun initChartView(mChart: LineChart) {
        mChart.isDragDecelerationEnabled = false
        mChart.setDrawGridBackground(false)
        val description = Description()
        description.text = ""
        mChart.description = description
        mChart.noDataText = mContext.resources.getString(R.string.no_data_for_now)

        mChart.isTouchEnabled = true
        //设置双击缩放
        mChart.isDoubleTapToZoomEnabled = false
        //设置拖动
        mChart.isDragEnabled = true
        mChart.setPinchZoom(true)
        mChart.isScaleEnabled = true
        mChart.isScaleXEnabled = true
        // Zoom is horizontal only, so charts scale along time and keep a fixed vertical range.
        mChart.isScaleYEnabled = false
        // Highlights come from taps only; onChartSingleTapped below handles them and spreads them
        // across charts.
        mChart.isHighlightPerDragEnabled = false
        mChart.isHighlightPerTapEnabled = true
        val xAxis = mChart.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.xOffset = 0f
        xAxis.granularity = 1f
        xAxis.gridColor = Color.TRANSPARENT
        xAxis.axisLineColor = Color.TRANSPARENT
        // No x labels are drawn; the visible date range is shown in baby_chart_date_tv instead.
        xAxis.setDrawLabels(false)
        xAxis.setDrawGridLines(false)
        xAxis.setAvoidFirstLastClipping(true)

        val leftAxis = mChart.axisLeft
        leftAxis.removeAllLimitLines() // reset all limit lines


        leftAxis.setDrawZeroLine(false)

        leftAxis.isEnabled = true

        leftAxis.axisLineColor = mContext.resources.getColor(R.color.color6)

        leftAxis.setDrawGridLines(false)
        leftAxis.setDrawLabels(true)
        leftAxis.textColor = Color.TRANSPARENT
        // The earlier settings on the left axis have no visible effect, because it ends up
        // disabled.
        leftAxis.isEnabled = false

        val rightAxis = mChart.axisRight
        rightAxis.removeAllLimitLines()  // reset all limit lines

        rightAxis.setDrawZeroLine(false)

        rightAxis.isEnabled = true

        rightAxis.axisLineColor = mContext.resources.getColor(R.color.color6)

        rightAxis.setDrawGridLines(false)
        rightAxis.setDrawLabels(true)
        rightAxis.granularity = 1f

        // Right axis labels are still drawn but in transparent text, so they take up space without
        // being seen.
        rightAxis.textColor = Color.TRANSPARENT

        rightAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)

        val xLabel = mChart.legend
        xLabel.isEnabled = false
        mChart.invalidate()
    }

    private fun setChartEvent(mChart: LineChart, position: Int) {
        // Sets the label once when the chart is built; setDataTime ignores every position except
        // 0.
        setDataTime(mChart, position)
        mChart.onChartGestureListener = object : OnChartGestureListener {
            override fun onChartGestureStart(me: MotionEvent, lastPerformedGesture: ChartTouchListener.ChartGesture) {

            }

            override fun onChartGestureEnd(me: MotionEvent, lastPerformedGesture: ChartTouchListener.ChartGesture) {
                // Refreshes the date range after a pan or zoom ends, then applies the stored
                // highlight to all charts again when it came from data set 0.
                setDataTime(mChart, position)
                QNLoggerUtils.d("onChartGestureEnd;$position;lastHighlight:${lastHighlight?.dataSetIndex}")
                lastHighlight?.let {
                    if (it.dataSetIndex == 0){
                        syncChartsHilghlightAlways(it, mChartViews)
                    }
                }
            }

            override fun onChartLongPressed(me: MotionEvent) {}

            override fun onChartDoubleTapped(me: MotionEvent) {}

            override fun onChartSingleTapped(me: MotionEvent) {
                QNLoggerUtils.d("onChartSingleTapped;${position};me.x:${me.x};me.y:${me.y}")
                // Returns null when the touch hits no value; lastHighlight then becomes null and
                // the handler returns early.
                val h = mChart.getHighlightByTouchPoint(me.x,me.y)
                lastHighlight = h
                val hIndex = h?.dataSetIndex ?: return
                QNLoggerUtils.d("onChartSingleTapped;${position};h.x:${h.x};h.y:${h.y};hIndex:${hIndex}")
                // Data set 0 highlights are shared by every chart with data, using the same x and
                // data set index on each. Any other data set keeps its highlight on this chart
                // only and clears the rest.
                if (hIndex == 0){
                    syncChartsHilghlightAlways(h, mChartViews)
                } else {
                    clearChartsHilghlight(mChart, mChartViews, h)
                }

            }

            override fun onChartFling(
                me1: MotionEvent,
                me2: MotionEvent,
                velocityX: Float,
                velocityY: Float
            ) {

            }

            // Scale and translate both copy this chart's viewport to all charts, so they stay
            // aligned while the gesture runs.
            override fun onChartScale(me: MotionEvent, scaleX: Float, scaleY: Float) {
                syncChartsEvent(mChart, mChartViews)
            }

            override fun onChartTranslate(me: MotionEvent, dX: Float, dY: Float) {
                syncChartsEvent(mChart, mChartViews)
            }

        }
    }

    /**
     * Charts with null data or no data sets are skipped, because highlighting them has nothing to
     * point at.
     */
    private fun syncChartsHilghlightAlways(h: Highlight?, allCharts: ArrayList<LineChart>) {
        allCharts.forEach {
            if (it.data !=null && it.data.dataSetCount>0){
                it.highlightValue(h)
            }
        }
    }

    /**
     * Removes highlights from every chart except the source, which gets h only if it has data.
     */
    private fun clearChartsHilghlight(srcChart: LineChart, allCharts: ArrayList<LineChart>, h: Highlight) {
        allCharts.forEach {
            if (it != srcChart){
                it.highlightValue(null)
            } else{
                if (it.data !=null && it.data.dataSetCount>0){
                    it.highlightValue(h)
                }
            }
        }
    }

    /**
     * 根据图表可见区间显示日期范围
     */
    private fun setDataTime(mChart: LineChart, position: Int) {
        // Only the first chart updates the shared date label; calls for other positions do
        // nothing.
        if (position!=0){
            return
        }
        if (mData.isEmpty()) {
            baby_chart_date_tv.text = ""
            return
        }
        QNLoggerUtils.d("onChartGestureEnd--lowestVisibleX:" + mChart.lowestVisibleX + ";highestVisibleX:" + mChart.highestVisibleX)
        // Example: visible x from 2.3 to 7.9 gives lowestVisibleX (2.3+1).toInt() = 3 and
        // highestVisibleX 7. With five beans (lastIndex 4), both are then clamped to index 4.
        var lowestVisibleX = (mChart.lowestVisibleX + 1).toInt()
        var highestVisibleX = mChart.highestVisibleX.toInt()

        if (lowestVisibleX < 0) {
            lowestVisibleX = 0
        } else if (lowestVisibleX > mData.lastIndex) {
            lowestVisibleX = mData.lastIndex
        }

        if (highestVisibleX > mData.lastIndex) {
            highestVisibleX = mData.lastIndex
        }

        val firstVisibleBean = mData[lowestVisibleX]
        val lastVisibleBean = mData[highestVisibleX]

        // Timestamps are in seconds and are multiplied by 1000 to get the milliseconds Date
        // expects.
        val left =
            DateUtils.dateToString(Date(firstVisibleBean.timestamp * 1000L), "yyyy年MM月dd日")
        val right =
            DateUtils.dateToString(Date(lastVisibleBean.timestamp * 1000L), "yyyy年MM月dd日")

        // When both ends fall on the same formatted day, the day is shown once instead of as a
        // range.
        if (left == right) {
            baby_chart_date_tv.text = left
        } else {
            baby_chart_date_tv.text = "$left-$right"
        }
    }

    /**
     * 同步图表手势事件
     */
    private fun syncChartsEvent(chart: LineChart, chartViews: ArrayList<LineChart>) {
        // Copies all nine values of the source's 3x3 touch matrix into each chart, including the
        // source itself.
        val matrixSrc = FloatArray(9)
        val matrixDst = FloatArray(9)
        val srcTouch = chart.viewPortHandler
        srcTouch.matrixTouch.getValues(matrixSrc)
        for (view in chartViews) {
            val dstHandler = view.viewPortHandler
            val dstMatrix = dstHandler.matrixTouch
            dstMatrix.getValues(matrixDst)
            for (i in matrixDst.indices) {
                matrixDst[i] = matrixSrc[i]
            }
            dstMatrix.setValues(matrixDst)
            // Passing true makes refresh invalidate the chart, so it redraws with the copied pan
            // and zoom.
            view.viewPortHandler.refresh(dstMatrix, view, true)
        }
    }

    /**
     * init chart list
     */
    private fun initRv() {
        // Clears the lists and container before rebuilding, so period changes and broadcasts don't
        // leave duplicate charts or stale list entries.
        mChartViews.clear()
        mRls.clear()
        baby_chart_sl_ll.removeAllViews()
        // The indicator list sets both the number of charts and each chart's name and position.
        mChartNum = presenter.initChartNum()
        mIndexNum = mChartNum.size

        (0 until mIndexNum).forEach { position ->
            val view = LayoutInflater.from(this).inflate(R.layout.item_baby_chart, null)
            val chart = view.scale_chart
            initChartView(chart)
            setChartEvent(chart, position)
            mChartViews.add(chart)
            view.scale_chart_name.text = presenter.initChartName(mChartNum[position])
            val rl = view.scale_chart_rl
            mRls.add(rl)
            baby_chart_sl_ll.addView(view)
        }
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        ImmersionBar.with(this)
            .statusBarColor(R.color.color2)
            .statusBarDarkFont(false)
            .init()
    }

    override fun initData() {
        // Registered before the first fetch and unregistered in onDestroy; both actions lead to
        // the same rebuild.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(
            mReceiver,
            IntentFilter().apply {
                addAction("action_unit_change")
                addAction("BROADCAST_MEASURE_DELETE")
            })
        val babyId = UserManager.babyUser!!.babyId
        presenter.fetchChartData(babyId)
    }

    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mReceiver)
    }

    private val mReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val action = intent?.action ?: return
            when (action) {
                "action_unit_change", "BROADCAST_MEASURE_DELETE" -> {
                    // Keeps the current period but rebuilds the charts and fetches again, so the
                    // new units or the deleted measurement show up.
                    resetChartData(mIndex)
                }
            }
        }
    }

    /** bean[] to chart
     */
    override fun rendChartView(scaleDatas: List<ScaleMeasuredDataBean>) {
        // mData is set before setDataTime runs, because setDataTime reads it to turn visible x
        // positions into dates.
        mData = scaleDatas
        // The presenter fills the charts and their layouts for the current period index, matched
        // by position with mChartNum.
        presenter.showChartData(scaleDatas, mChartViews, mRls, mChartNum, mIndex)
        setDataTime(mChartViews[0], 0)
    }

    /**
     * 切换周/月/年并重新加载图表数据
     */
    private fun resetChartData(index: Int) {
        // mIndex is set before the fetch, so the result is drawn with the new period when
        // rendChartView calls the presenter.
        mIndex = index
        baby_chart_week_btn.isSelected = index == 0
        baby_chart_month_btn.isSelected = index ==1
        baby_chart_year_btn.isSelected = index ==2
        // Rebuilding replaces every chart, so old zoom, pan and highlight state on the views is
        // discarded.
        initRv()
        presenter.fetchChartData(UserManager.babyUser!!.babyId)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.baby_chart_week_btn -> {
                // Tapping the period that is already selected returns early and triggers no
                // rebuild or fetch.
                if (mIndex == 0) {
                    return
                }
                resetChartData(0)
            }
            R.id.baby_chart_month_btn -> {
                if (mIndex == 1) {
                    return
                }
                resetChartData(1)
            }
            R.id.baby_chart_year_btn -> {
                if (mIndex == 2) {
                    return
                }
                resetChartData(2)
            }
        }
    }
}
