package com.yolanda.health.qingniuplus.chart

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.dravanex.plus.R
import com.github.mikephil.charting.charts.LineChart
import com.yolanda.health.qingniuplus.chart.ui.activity.LocalUserChartActivity
import com.yolanda.health.qingniuplus.report.SignedInUser
import com.yolanda.health.qingniuplus.report.SignedInUser.app
import com.yolanda.health.qingniuplus.report.SignedInUser.idle
import com.yolanda.health.qingniuplus.report.SignedInUser.next
import com.yolanda.health.qingniuplus.report.SignedInUser.open
import com.yolanda.health.qingniuplus.report.SignedInUser.rows
import com.yolanda.health.qingniuplus.report.SignedInUser.texts
import com.dravanex.plus.launch.StartApp
import com.yolanda.health.qingniuplus.change.consts.IndicatorEnum
import com.yolanda.health.qingniuplus.change.bean.IndicatorBean
import com.yolanda.health.qingniuplus.change.util.IndicatorUtils
import com.yolanda.health.qingniuplus.util.db.repository.indicator.IndicatorInfoRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The trend charts of a family member's stored measurements, their settings and indicator order. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ChartJobsTest {
    private lateinit var backend: BackendServer

    @Before
    fun start() {
        backend = SignedInUser.startSignedOut()
    }

    @After
    fun stop() = backend.stop()

    /** The member's page (from the family list) makes the member current and pulls the measurements. */
    private fun memberPage(): Activity {
        val family = rows(open("qnplus://user/list").findViewById<RecyclerView>(R.id.user_scale_rv))
        family[0].findViewById<View>(R.id.body_root_ll).performClick()
        val page = next()
        idle(3000)
        return page
    }

    private fun charts(activity: Activity): List<Pair<String, List<Float>>> {
        val frag = (activity as FragmentActivity).supportFragmentManager.fragments[0].requireView()
        return listOf(R.id.scale_chart_weight_ll, R.id.scale_chart_sl_ll).flatMap { id ->
            val ll = frag.findViewById<LinearLayout>(id)
            (0 until ll.childCount).map { ll.getChildAt(it) }
        }.map { chartOf(it) }
    }

    /** A chart row's name and the values its line goes through. */
    private fun chartOf(item: View): Pair<String, List<Float>> = item.findViewById<TextView>(R.id.scale_chart_name).text.toString() to
        (item.findViewById<LineChart>(R.id.scale_chart).data?.dataSets?.flatMap { set -> (0 until set.entryCount).map { set.getEntryForIndex(it).y } } ?: emptyList())

    /** LocalUserChartActivity has no caller in the program: opened by its own intent, with the member current. */
    @Test
    fun theTrendChartDrawsTheStoredWeightsAndFollowsTheIndicatorOrder() {
        SignedInUser.toHome(backend, "13800138002", SignedInUser.measurement(1_700_000_000, 70.0, 28.0), SignedInUser.measurement(1_700_086_400, 69.0, 27.0))
        memberPage()
        val chart = StartApp.launch(app, LocalUserChartActivity.getCallIntent(app))
        idle(1000)
        assertEquals(listOf("Weight(kg)" to listOf(70f, 69f), "BMI" to listOf(22.9f, 22.5f), "Bodyfat(%)" to listOf(28f, 27f)), charts(chart))

        // settings, custom chart: body fat dragged above BMI by its handle, BMI hidden, saved
        chart.findViewById<View>(R.id.action_layout).performClick()
        val settings = next()
        settings.findViewById<View>(R.id.chart_user_custom).performClick()
        val order = next()
        val list = order.findViewById<RecyclerView>(R.id.indicator_rv)
        drag(list, 2, 1)
        assertEquals(listOf("Weight", "Bodyfat", "BMI"), rows(list).map { texts(it).single() })
        list.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<View>(R.id.indicator_state_iv).performClick()
        order.findViewById<View>(R.id.action_layout).performClick()
        idle(500)
        assertTrue(order.isFinishing)
        // the chart redraws in the kept order, and the H5 pages (the four-electrode report) get the same list
        assertEquals(listOf("Weight(kg)", "Bodyfat(%)"), charts(chart).map { it.first })
        assertEquals(listOf(IndicatorEnum.TYPE_WEIGHT, IndicatorEnum.TYPE_BODYFAT), IndicatorUtils.getH5ShowIndicator(SignedInUser.memberId))
    }

    @Test
    fun savingTheMembersOrderKeepsTheOrderOfTheOtherUser() {
        SignedInUser.toHome(backend, "13800138004", SignedInUser.measurement(1_700_000_000, 70.0, 28.0))
        // the account holder's own order, kept from an earlier visit
        val masterId = UserManager.masterUser.userId
        IndicatorInfoRepositoryImpl().saveIndicator(arrayListOf(IndicatorBean().apply {
            type = IndicatorEnum.TYPE_BMI.typeInt; typeName = IndicatorEnum.TYPE_BMI.typeString; isCheck = true
        }), masterId)
        memberPage()
        val chart = StartApp.launch(app, LocalUserChartActivity.getCallIntent(app))
        idle(1000)
        chart.findViewById<View>(R.id.action_layout).performClick()
        next().findViewById<View>(R.id.chart_user_custom).performClick()
        next().findViewById<View>(R.id.action_layout).performClick()
        idle(500)
        assertEquals(listOf("bmi"), IndicatorInfoRepositoryImpl().getIndicatorBeanList(masterId).map { it.typeName })
    }

    @Test
    fun theBabyChartDrawsTheBabysStoredWeights() {
        // two days apart, as the chart keeps one measurement a day, whatever the hour of the run
        val now = System.currentTimeMillis() / 1000
        SignedInUser.toHome(backend, "13800138003", SignedInUser.measurement(now - 2 * 86400, 7.5, 0.0), SignedInUser.measurement(now - 3600, 7.8, 0.0), baby = true)
        val babies = rows(open("qnplus://user/baby_list").findViewById(R.id.baby_user_list_rv))
        // the chart's row pulls the baby's measurements; the next visit draws them
        babies[0].findViewById<View>(R.id.item_chart_Iv).performClick()
        next().finish()
        idle(2000)
        babies[0].findViewById<View>(R.id.item_chart_Iv).performClick()
        val chart = next()
        idle(1500)
        val ll = chart.findViewById<LinearLayout>(R.id.baby_chart_sl_ll)
        assertEquals(listOf("Weight(kg)" to listOf(7.5f, 7.8f)), (0 until ll.childCount).map { chartOf(ll.getChildAt(it)) })
    }

    /** Drags a row by its handle, as a finger would, until it sits at [to]. */
    private fun drag(list: RecyclerView, from: Int, to: Int) {
        val layout = {
            list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 720, 1280)
        }
        layout()
        val row = list.findViewHolderForAdapterPosition(from)!!.itemView
        val handle = row.findViewById<View>(R.id.indicator_sort_iv)
        val x = handle.left + handle.width / 2f + (handle.parent as View).left
        var y = row.top + row.height / 2f
        val target = list.findViewHolderForAdapterPosition(to)!!.itemView.top + 2f
        val t0 = android.os.SystemClock.uptimeMillis()
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t0, t0, android.view.MotionEvent.ACTION_DOWN, x, y, 0))
        while (y > target) {
            y -= 10f
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(t0, t0 + 10, android.view.MotionEvent.ACTION_MOVE, x, y, 0))
            idle(50)
            layout()
        }
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t0, t0 + 20, android.view.MotionEvent.ACTION_UP, x, y, 0))
        idle(500)
        layout()
    }
}
