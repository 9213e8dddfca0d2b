package com.yolanda.health.qingniuplus.h5.util

import backend.BackendServer
import com.google.gson.Gson
import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.health.qingniuplus.measure.bean.OnMenstrualCycleRecordBean
import com.yolanda.health.qingniuplus.util.db.repository.measure.HealthDataCardInfoRespositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.jsbridgelib.signIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/** The period card's rules (the app's appUtil.js, run through the J2V8 stand-in): days, tip and this week's calendar. */
@RunWith(RobolectricTestRunner::class)
class NativeCallJsUtilsTest {

    private lateinit var backend: BackendServer

    @Before
    fun start() {
        backend = BackendServer.startForApp(0)
        BaseApplication.doLogout()
        signIn()
    }

    @After
    fun stopBackend() {
        backend.stop()
    }

    private val day = SimpleDateFormat("yyyy-MM-dd", Locale.US)

    private fun daysAgo(n: Int) = day.format(Date(System.currentTimeMillis() - n * 86_400_000L))

    /** The card the app keeps after computing the record (a period that began [startedDaysAgo] days ago, 28-day cycle, 5-day period). */
    private fun card(startedDaysAgo: Int?): Triple<String, String, String> {
        val cycles = startedDaysAgo?.let { """[{"start_date":"${daysAgo(it)}"}]""" } ?: "[]"
        val record = Gson().fromJson("""{"open_flag":1,"menstrual_cycle_record":{"cycle_number":28,"period_number":5,"menstrual_cycles":$cycles}}""", OnMenstrualCycleRecordBean::class.java)
        NativeCallJsUtils.getAppPeriodTip(RuntimeEnvironment.getApplication(), record)
        val info = HealthDataCardInfoRespositoryImpl().getHealthDataCardInfo(UserManager.getMasterUser().mainUserId)
        return Triple(info.menstrual_cycles_days, info.menstrual_cycles_desc, info.calendar_data)
    }

    @Test
    fun thePeriodCardCountsItsDaysAndMarksThisWeek() {
        // in the period, in the fertile window (ovulation 14 days before the next period), before the next one, and late
        assertEquals("3" to "经期第3天", card(2).let { it.first to it.second })
        assertEquals("8" to "易孕期第8天", card(16).let { it.first to it.second })
        assertEquals("8" to "距下次经期8天", card(20).let { it.first to it.second })
        assertEquals("2" to "预测经期第2天", card(29).let { it.first to it.second })
        assertEquals("0" to "", card(null).let { it.first to it.second })

        // this week from Sunday: the days of a period that began yesterday
        val calendar = card(1).third
        val sunday = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -(get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY)) }
        val week = (0 until 7).map { i -> day.format(Date(sunday.timeInMillis + i * 86_400_000L)) }
        val expected = week.map { d -> if (d >= daysAgo(1) && d <= daysAgo(-3)) "period" else "normal" }
        assertEquals(week.zip(expected).map { (d, t) -> "{type=$t, date=$d" }, Regex("\\{type=\\w+, date=[\\d-]+").findAll(calendar).map { it.value }.toList())
    }
}
