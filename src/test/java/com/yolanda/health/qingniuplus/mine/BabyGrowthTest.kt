package com.yolanda.health.qingniuplus.mine

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.dravanex.base.qnbaselibrary.utils.QNActivityUtils
import com.dravanex.plus.R
import com.dravanex.plus.launch.StartApp
import com.github.gzuliyujiang.wheelpicker.BirthdayPicker
import com.github.gzuliyujiang.wheelpicker.NumberPicker
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity
import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.health.qingniuplus.mine.FamilyMembersTest.Companion.clickText
import com.yolanda.health.qingniuplus.mine.FamilyMembersTest.Companion.idle
import com.yolanda.health.qingniuplus.mine.FamilyMembersTest.Companion.signInFromTheStart
import com.yolanda.health.qingniuplus.mine.ui.activity.BabyDetailActivity
import com.yolanda.health.qingniuplus.mine.ui.activity.BabyRecordActivity
import com.yolanda.health.qingniuplus.mine.ui.activity.BabyRecordDetailActivity
import com.yolanda.health.qingniuplus.mine.ui.activity.BabyShareActivity
import com.yolanda.health.qingniuplus.mine.ui.activity.BabyUserListActivity
import com.yolanda.health.qingniuplus.user.view.activity.AddBabyUserActivity
import com.yolanda.health.qingniuplus.mine.consts.BabyConst
import com.yolanda.health.qingniuplus.measure.consts.WeightUnit
import com.yolanda.health.qingniuplus.util.unit.UnitUtils
import com.yolanda.health.qingniuplus.util.db.repository.user.BabyGrowthRecordRepositoryImpl
import com.yolanda.jsbridgelib.routeFromThisApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar

/** A baby added from the family list, and its growth records with their levels. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class BabyGrowthTest {

    private lateinit var backend: BackendServer
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun signedInAtHome() {
        backend = BackendServer.startForApp(0)
        BaseApplication.doLogout()
        QNActivityUtils.finishAllActivities()
        routeFromThisApp()
        signInFromTheStart("13300133001", "Dad")
    }

    @After
    fun stopBackend() {
        backend.stop()
    }

    /** The rows of [list], laid out as a person sees them. */
    private fun rows(list: RecyclerView): List<View> {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 720, 6000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    @Test
    fun aGrowthRecordIsSavedAndShownWithItsLevelAndShared() {
        val babyId = addBaby(backend, "Mia")
        val row = rows(deepLink("qnplus://user/list").findViewById(R.id.user_scale_rv))
            .first { it.findViewById<TextView>(R.id.family_name_tv).text.toString() == "Mia" }
        row.findViewById<View>(R.id.header_root_rl).performClick()
        val detail = StartApp.launch(app, StartApp.follow(app))
        assertEquals(BabyDetailActivity::class.java, detail.javaClass)
        detail.findViewById<View>(R.id.babyRecordIv).performClick()
        val record = StartApp.launch(app, StartApp.follow(app))
        assertEquals(BabyRecordActivity::class.java, record.javaClass)
        record.findViewById<View>(R.id.baby_record_save_btn).performClick()
        assertTrue(!record.isFinishing) // nothing entered: refused
        record.findViewById<EditText>(R.id.baby_record_weight_et).setText("14.5")
        record.findViewById<EditText>(R.id.baby_record_height_et).setText("75.0")
        record.findViewById<EditText>(R.id.baby_record_girth_et).setText("46.0")
        record.findViewById<View>(R.id.baby_record_save_btn).performClick()
        idle(1500)
        assertTrue(record.isFinishing)
        // kept once the backend took it
        assertEquals(14.5, BabyGrowthRecordRepositoryImpl.fetchLatestGrowthRecord(babyId, BabyConst.TYPE_WEIGHT)!!.weight, 0.01)

        // the detail lists the record; it opens with the weight's level from the growth tables
        idle(1500)
        val recordRow = rows(detail.findViewById(R.id.recycler_view)).first { it.findViewById<View>(R.id.weight_desc_tv) != null }
        recordRow.findViewById<View>(R.id.root_ll).performClick()
        val shown = StartApp.launch(app, StartApp.follow(app))
        assertEquals(BabyRecordDetailActivity::class.java, shown.javaClass)
        assertEquals(shown.getString(R.string.level_over), shown.findViewById<TextView>(R.id.weight_desc_tv).text.toString())
        shown.findViewById<View>(R.id.action_layout).performClick()
        val sheet = ShadowDialog.getShownDialogs().last { it is com.yolanda.health.qingniuplus.h5.ui.dialog.H5SheetDialog }
        clickText(sheet.window!!.decorView, shown.getString(R.string.share))
        val share = StartApp.launch(app, StartApp.follow(app))
        assertEquals(BabyShareActivity::class.java, share.javaClass)
        assertTrue(share.findViewById<TextView>(R.id.baby_name_tv).text.toString().startsWith("Mia"))
    }

    @Test
    fun aHeadCircumferenceIsSavedFromTheRuler() {
        val babyId = addBaby(backend, "Mia")
        val row = rows(deepLink("qnplus://user/list").findViewById(R.id.user_scale_rv))
            .first { it.findViewById<TextView>(R.id.family_name_tv).text.toString() == "Mia" }
        row.findViewById<View>(R.id.header_root_rl).performClick()
        val detail = StartApp.launch(app, StartApp.follow(app))
        idle(1000)
        rows(detail.findViewById(R.id.recycler_view)).first { it.findViewById<View>(R.id.baby_manual_ll) != null }
            .findViewById<View>(R.id.baby_manual_ll).performClick()
        // no tape: the ruler the screen draws starts at 40 cm, and that is kept
        val dialog = ShadowDialog.getLatestDialog()
        idle(300)
        val screen = dialog.window!!.decorView
        screen.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST))
        screen.layout(0, 0, 720, screen.measuredHeight)
        screen.draw(Canvas(Bitmap.createBitmap(720, screen.measuredHeight, Bitmap.Config.ARGB_8888)))
        dialog.findViewById<View>(R.id.sureBtn).performClick()
        assertEquals(40.0, BabyGrowthRecordRepositoryImpl.fetchLatestGrowthRecord(babyId, BabyConst.TYPE_HEAD_LINE)!!.headline, 0.01)
    }

    @Test
    fun aPoundUserOpensTheBabysWeightPicker() {
        UnitUtils.setUserWeightUnit(WeightUnit.UNIT_LB)
        deepLink("qnplus://user/list").findViewById<View>(R.id.user_scale_add_tv).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.add_family_baby_cv).performClick()
        val add = StartApp.launch(app, StartApp.follow(app))
        // the default 20 kg shows as 44.1 lb, snapped to a whole number for the picker
        add.findViewById<View>(R.id.user_weight_Rly).performClick()
        assertTrue((ShadowDialog.getLatestDialog() as NumberPicker).isShowing)
    }

    companion object {
        fun deepLink(uri: String): Activity = StartApp.launch(RuntimeEnvironment.getApplication(), Intent(Intent.ACTION_VIEW, Uri.parse(uri)))

        /** Family list, add, baby: a boy born a year ago; the baby list then has him. Returns his id. */
        fun addBaby(backend: BackendServer, name: String): String {
            val app = RuntimeEnvironment.getApplication()
            deepLink("qnplus://user/list").findViewById<View>(R.id.user_scale_add_tv).performClick()
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.add_family_baby_cv).performClick()
            val add = StartApp.launch(app, StartApp.follow(app))
            assertEquals(AddBabyUserActivity::class.java, add.javaClass)
            add.findViewById<EditText>(R.id.user_edit_nick_et).setText(name)
            add.findViewById<View>(R.id.gender_male_container).performClick()
            add.findViewById<View>(R.id.user_birthday_Rly).performClick()
            val picker = ShadowDialog.getLatestDialog() as BirthdayPicker
            val lastYear = Calendar.getInstance().apply { add(Calendar.YEAR, -1) }
            picker.wheelLayout.setDefaultValue(DateEntity.target(lastYear.get(Calendar.YEAR), lastYear.get(Calendar.MONTH) + 1, 1))
            picker.okView.performClick()
            add.findViewById<View>(R.id.user_save_btn).performClick()
            idle(1000)
            StartApp.clickDialogButton(add, "positiveBtn")
            idle(1500)
            assertTrue(add.isFinishing)
            val baby = synchronized(backend.store) { backend.store.users.values.first { it.has("nick_name") && it.get("nick_name").asString == name } }
            assertEquals("1", baby.get("group_type").asString)
            val babyList = deepLink("qnplus://user/baby_list")
            idle(1500)
            assertEquals(BabyUserListActivity::class.java, babyList.javaClass)
            return baby.get("user_id").asString
        }
    }
}
