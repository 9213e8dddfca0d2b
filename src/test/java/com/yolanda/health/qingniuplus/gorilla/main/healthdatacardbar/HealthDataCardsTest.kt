package com.yolanda.health.qingniuplus.gorilla.main.healthdatacardbar

import android.graphics.Rect
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import com.yolanda.health.qingniuplus.gorilla.main.ComposeTree
import com.yolanda.health.qingniuplus.gorilla.main.HomeHost
import com.yolanda.health.qingniuplus.gorilla.main.page.WeightServiceFragment
import com.yolanda.health.qingniuplus.server.LocalServerManager
import com.yolanda.jsbridgelib.ShadowLoadedWebView
import com.yolanda.jsbridgelib.idleUntil
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The health-data cards of home: what the backend holds for the user reaches each card with the sync, and a tap opens its page. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = [ShadowLoadedWebView::class])
class HealthDataCardsTest {

    @Before
    fun start() = HomeHost.start()

    @After
    fun stop() = HomeHost.stop()

    @Test
    fun theCardsShowTheUsersDataAfterTheSyncAndOpenTheirPages() {
        // the account's cards, chosen earlier on the card-management page, take in the period card
        val home = HomeHost.openHome {
            HomeHost.pageSaves("user_settings/update_user_setting", """{"health_card":"diet;menstrual_cycle;healthy_life;girth;sleep;water;fasting_food;defecation;healthy_assessment"}""")
        }
        // what the user set on the period and habit pages, kept on the backend
        val twoDaysAgo = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date(System.currentTimeMillis() - 2 * 86_400_000L))
        HomeHost.pageSaves("menstrual_cycles/save_menstrual_cycle_setting",
            """{"open_flag":1,"cycle_number":28,"period_number":5,"menstrual_cycles":[{"start_date":"$twoDaysAgo"}]}""")
        HomeHost.pageSaves("healthy_lives/save_habit_records", """{"open_flag":1,"habit_records":[
            {"habit_record_id":"h1","name":"Read","habit_type":4,"remind_time":"","finish_status":0},
            {"habit_record_id":"h2","name":"Walk","habit_type":4,"remind_time":"","finish_status":1}]}""")

        // back on home it syncs: the period card computes its day; the habit card, once opened, shows its progress
        HomeHost.comeBack(home)
        assertTrue(ComposeTree.texts(home).toString(), ComposeTree.waitFor(home, "经期第 3 天"))
        ComposeTree.click(home, "经期第 3 天")
        assertEquals("JsBridgeActivity /modules/qn-plus-modules/modules-life/menstrual-cycle-home.html", HomeHost.opened().substringBefore("?"))
        ComposeTree.click(home, "Health live")
        assertEquals("JsBridgeActivity /modules/qn-plus-modules/modules-life/heathy-life-home.html", HomeHost.opened().substringBefore("?"))
        HomeHost.comeBack(home)
        assertTrue(ComposeTree.texts(home).toString(), ComposeTree.waitFor(home, "打卡进度：50 %"))

        // a habit ticked on the card is done on the backend, and the card counts it after the next sync
        ComposeTree.click(home, "Read")
        assertTrue(ComposeTree.texts(home).toString(), ComposeTree.waitFor(home, "打卡进度：100 %"))

        ComposeTree.click(home, "Girth manage")
        assertEquals("JsBridgeActivity /modules/qn-plus-modules/modules-dimension/manage.html", HomeHost.opened().substringBefore("?"))
        // the sleep card starts timing on the backend, and then opens the running timing
        ComposeTree.click(home, "Sleep manage")
        assertEquals("JsBridgeActivity /modules/qn-plus-modules/modules-life/sleep-management-home.html", HomeHost.opened())
        ComposeTree.click(home, "开启睡眠计时")
        assertTrue(ComposeTree.waitFor(home, "结束睡眠计时"))
        ComposeTree.click(home, "Sleep manage")
        assertEquals("JsBridgeActivity /modules/qn-plus-modules/modules-life/sleep-timing.html", HomeHost.opened())
        ComposeTree.click(home, "Breakfast")
        assertEquals("JsBridgeActivity /modules/qn-plus-modules/modules-food/food-search.html?meal_type=breakfast&page=1", HomeHost.opened())

        // the water card's add button (a picture) records a cup on the backend; the sync after it counts today's cups
        HomeHost.pageSaves("drink_waters/save_drink_water_setting", """{"target_water_weight":2000}""")
        val tappable = ComposeTree.nodes(home).filter { it.config.getOrNull(SemanticsActions.OnClick) != null }
        val water = tappable.first { ComposeTree.textsOf(it).contains("Drink water manage") }
        fun rect(n: SemanticsNode) = n.positionInWindow.let { Rect(it.x.toInt(), it.y.toInt(), it.x.toInt() + n.size.width, it.y.toInt() + n.size.height) }
        val add = rect(tappable.filter { it.id != water.id && rect(water).contains(rect(it)) }.minByOrNull { it.size.width * it.size.height }!!)
        ComposeTree.clickAt(home, add.centerX(), add.centerY())
        assertTrue(ComposeTree.texts(home).toString(), ComposeTree.waitFor(home, "100 /2000 毫升"))

        // the fasting card: off, it opens the choice of modes; the plan the page keeps shows its mode after the sync, as the
        // defecation card shows the last record
        ComposeTree.click(home, "开启轻断食")
        assertEquals("JsBridgeActivity /modules/qn-plus-modules/modules-food/fast-diet-mode.html", HomeHost.opened())
        val now = System.currentTimeMillis() / 1000
        HomeHost.pageSaves("defecation_managements/save_defecation_management",
            """{"open_flag":1,"defecation_management":{"defecation_feeling":3,"defecation_date":"12-15"}}""")
        HomeHost.pageSaves("fasting_food_plans/save_fasting_food_plan",
            """{"fasting_food_plan":{"open_flag":1,"fasting_food_type":2,"meal_start_time":${now - 7200},"meal_end_time":${now + 21600}}}""")
        HomeHost.comeBack(home)
        assertTrue(ComposeTree.texts(home).toString(), ComposeTree.waitFor(home, "16+8 模式"))
        ComposeTree.click(home, "16+8 模式")
        assertEquals("JsBridgeActivity /modules/qn-plus-modules/modules-food/fast-diet-home.html", HomeHost.opened())
        // the defecation card: the feeling of the last record the page keeps
        ComposeTree.click(home, "有残余")
        assertEquals("JsBridgeActivity /modules/qn-plus-modules/modules-life/defecation-management-home.html", HomeHost.opened())
        // the assessment card, chosen with the others, opens the assessment
        ComposeTree.click(home, "Health assessment")
        assertEquals("JsBridgeActivity /modules/qn-plus-modules/modules-health-assessment/health-assessment-entry.html", HomeHost.opened().substringBefore("?"))

        // a loss target set on the weight page (through the app's local server) shows on the target card after the sync,
        // which opens the plan on the weight-service tab
        assertTrue(idleUntil { LocalServerManager.mServer?.isRunning == true })
        val url = "http://127.0.0.1:${LocalServerManager.mServer!!.port}/api/micro/v1/weight/set_target"
        val body = """{"current_weight":61.5,"target_weight":58,"goal_type":1,"target_weight_date":${now + 86400 * 60}}"""
        var answer = ""
        val page = Thread { OkHttpClient().newCall(Request.Builder().url(url).post(body.toRequestBody("application/json".toMediaType())).build()).execute().use { answer = it.body!!.string() } }
        page.start()
        // home's frames run meanwhile: a pending layout holds back the app's answer on the main looper until its frame
        while (page.isAlive) ComposeTree.idle(100)
        assertTrue(answer, answer.contains("20000"))
        HomeHost.comeBack(home)
        assertTrue(ComposeTree.texts(home).toString(), ComposeTree.waitFor(home, "减重进度"))
        ComposeTree.click(home, "Weight target")
        val tab = home.supportFragmentManager.fragments.single { it.isVisible }
        assertTrue(tab is WeightServiceFragment)
        val web = HomeHost.webViewIn(tab.requireView())!!
        assertTrue(idleUntil { shadowOf(web).lastLoadedUrl != null })
        assertTrue(shadowOf(web).lastLoadedUrl, shadowOf(web).lastLoadedUrl.contains("weight-mode-home.html?type=plan"))
    }

    @Test
    fun thePeriodCardShowsTheDaysToTheNextPeriodWhole() {
        val home = HomeHost.openHome {
            HomeHost.pageSaves("user_settings/update_user_setting", """{"health_card":"menstrual_cycle"}""")
        }
        // the period began eight days ago, of a 28-day cycle: the next is twenty days away
        val eightDaysAgo = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date(System.currentTimeMillis() - 8 * 86_400_000L))
        HomeHost.pageSaves("menstrual_cycles/save_menstrual_cycle_setting",
            """{"open_flag":1,"cycle_number":28,"period_number":5,"menstrual_cycles":[{"start_date":"$eightDaysAgo"}]}""")
        HomeHost.comeBack(home)
        assertTrue(ComposeTree.texts(home).toString(), ComposeTree.waitFor(home, "距下次经期 20 天"))
    }
}
