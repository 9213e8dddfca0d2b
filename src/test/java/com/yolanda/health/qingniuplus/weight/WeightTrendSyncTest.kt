package com.yolanda.health.qingniuplus.weight

import android.view.View
import android.webkit.WebView
import android.widget.AdapterView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.Stored
import com.dravanex.plus.R
import com.google.gson.Gson
import com.yolanda.health.qingniuplus.measure.MeasureScene
import com.yolanda.health.qingniuplus.measure.MeasureScene.Companion.idleUntil
import com.yolanda.health.qingniuplus.measure.bean.ScaleMeasuredDataBean
import com.yolanda.health.qingniuplus.mine.ui.activity.LocalUserDetailActivity
import com.yolanda.health.qingniuplus.mine.ui.activity.LocalUserListActivity
import com.yolanda.health.qingniuplus.util.db.repository.measure.MeasureDataRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.weight.activity.WeightAndTrendActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A family member weighed on another phone of the account: her page in the family list syncs her
 * measurements in, and her weight records open the weight-and-trend screen on its trend tab.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class WeightTrendSyncTest {

    private lateinit var scene: MeasureScene

    @Before
    fun signedIn() {
        scene = MeasureScene().signIn()
    }

    @After
    fun close() {
        if (::scene.isInitialized) scene.close()
    }

    @Test
    fun theMembersPageSyncsHerWeighingAndOpensHerTrend() {
        val lina = scene.member("Lina")
        val weighing = ScaleMeasuredDataBean()
        weighing.userId = lina
        weighing.weight = 58.3
        weighing.bodyfat = 24.5
        weighing.timestamp = System.currentTimeMillis() / 1000 - 3600
        Stored.addRecord(scene.backend, "measurements", UserManager.getMasterUser().mainUserId, Gson().toJsonTree(weighing).asJsonObject, "measurement_id")

        val family = scene.openLink("qnplus://user/list")
        assertEquals(LocalUserListActivity::class.java, family.javaClass)
        val list = family.findViewById<RecyclerView>(R.id.user_scale_rv)
        idleUntil(3000) { (list.adapter?.itemCount ?: 0) > 1 }
        list.measure(0, 0)
        list.layout(0, 0, 720, 1280)
        val row = (0 until list.childCount).map { list.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.family_name_tv)?.text == "Lina" } ?: throw AssertionError(MeasureScene.texts(family).toString())
        row.findViewById<View>(R.id.header_root_rl).performClick()
        val detail = scene.next()
        assertEquals(LocalUserDetailActivity::class.java, detail.javaClass)
        // her page syncs her measurements
        idleUntil(5000) { MeasureDataRepositoryImpl.latestMeasuredDataWithUserId(lina, false, false, false, true, false) != null }
        assertEquals(58.3, MeasureDataRepositoryImpl.latestMeasuredDataWithUserId(lina, false, false, false, true, false)!!.weight, 0.01)

        val tiles = detail.findViewById<RecyclerView>(R.id.recycler)
        tiles.measure(0, 0)
        tiles.layout(0, 0, 720, 1280)
        val grid = detail.findViewById<AdapterView<*>>(R.id.content_gv)
        val records = (0 until grid.adapter.count).first { (grid.adapter.getItem(it) as com.yolanda.health.qingniuplus.mine.bean.LocalUserDetailContentBean).name == detail.getString(R.string.weight_record) }
        grid.performItemClick(null, records, records.toLong())
        val trend = scene.next()
        assertEquals(WeightAndTrendActivity::class.java, trend.javaClass)
        // only the trend tab, with her trend page
        assertTrue(trend.findViewById<View>(R.id.webViewLy).visibility == View.VISIBLE)
        assertEquals(View.GONE, trend.findViewById<View>(R.id.bottomLl).visibility)
        val page = trend.findViewById<WebView>(R.id.webViewRl)
        idleUntil(3000) { shadowOf(page).lastLoadedUrl != null }
        assertTrue(shadowOf(page).lastLoadedUrl, shadowOf(page).lastLoadedUrl.contains("weight_trend.html?user_id=$lina"))
    }
}
