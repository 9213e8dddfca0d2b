package com.yolanda.health.qingniuplus.measure

import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.measure.MeasureDataExceptionTest.Companion.weighFromHome
import com.yolanda.health.qingniuplus.measure.MeasureScene.Companion.clickText
import com.yolanda.health.qingniuplus.measure.MeasureScene.Companion.idleUntil
import com.yolanda.health.qingniuplus.measure.ui.activity.MeasureDataExceptionActivity
import com.yolanda.health.qingniuplus.measure.widget.EightElectrodesMeasureTipsDialog
import com.yolanda.health.qingniuplus.util.db.repository.measure.MeasureDataRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

/** An eight-electrode scale measures no body fat: the abnormal-data page shows the correct pose in the tips dialog, and the weight is saved. */
class EightElectrodeTipsTest : BoundScaleTest() {

    override val productCategory = 25

    @Test
    fun theEightElectrodePoseTipsShowAndTheWeightIsSaved() {
        val exception = weighFromHome(scene, 70.5, 0)
        assertEquals(MeasureDataExceptionActivity::class.java, exception.javaClass)
        val pose = exception.getString(R.string.eight_electric_correct_pose)
        assertEquals(pose, exception.findViewById<TextView>(R.id.faqTipTv).text.toString())
        // the bottom sheet links to the tips dialog
        val sheet = ShadowDialog.getLatestDialog()
        idleUntil(500) { MeasureScene.texts(sheet.window!!.decorView).contains(pose) }
        clickText(sheet.window!!.decorView, pose)
        val tips = ShadowDialog.getLatestDialog() as EightElectrodesMeasureTipsDialog
        assertTrue(tips.isShowing)
        val pager = tips.findViewById<ViewPager>(R.id.eight_tips_viewpager)
        assertEquals(5, pager.adapter!!.count)
        // its pages: the first tip shows
        idleUntil(500) { pager.childCount > 0 }
        assertTrue(MeasureScene.texts(tips.window!!.decorView).contains(exception.getString(R.string.eight_electrodes_tips_title_1)))
        tips.findViewById<View>(R.id.sure_btn).performClick()
        assertFalse(tips.isShowing)
        clickText(sheet.window!!.decorView, exception.getString(R.string.i_see))
        assertFalse(sheet.isShowing)
        // continue and save the weight without body fat
        val save = exception.findViewById<TextView>(R.id.tv_bottom)
        assertEquals(exception.getString(R.string.measure_data_continue_save), save.text.toString())
        save.performClick()
        val userId = UserManager.getCurUser().userId
        idleUntil(3000) { MeasureDataRepositoryImpl.latestMeasuredDataWithUserId(userId, false, false, false, true, false) != null }
        assertEquals(70.5, MeasureDataRepositoryImpl.latestMeasuredDataWithUserId(userId, false, false, false, true, false)!!.weight, 0.01)
    }
}
