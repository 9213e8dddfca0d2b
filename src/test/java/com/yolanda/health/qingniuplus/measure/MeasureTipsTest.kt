package com.yolanda.health.qingniuplus.measure

import com.yolanda.health.qingniuplus.measure.MeasureScene.Companion.idleUntil
import com.yolanda.health.qingniuplus.measure.ui.activity.AdultMeasureTipsActivity
import com.yolanda.health.qingniuplus.measure.ui.activity.NewMeasureActivity
import com.yolanda.health.qingniuplus.util.db.repository.measure.MeasureDataRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The measuring tips, opened by the deep link an H5 page navigates to, connect the bound scale and hand over to the measuring screen. */
class MeasureTipsTest : BoundScaleTest() {

    @Test
    fun theDeepLinkTipsConnectTheScaleAndTheWeighingIsSaved() {
        val userId = UserManager.getMasterUser().userId
        val tips = scene.openLink("qnplus://device/measure?user_id=$userId&need_reconnect=1&show_manual_record_button=1")
        assertEquals(AdultMeasureTipsActivity::class.java, tips.javaClass)
        // show_manual_record_button offers the manual record
        assertTrue(MeasureScene.texts(tips).toString(), MeasureScene.texts(tips).contains("手动记录"))
        scene.relink()
        scene.scale.stepOn(62.0)
        val measuring = scene.next()
        assertEquals(NewMeasureActivity::class.java, measuring.javaClass)
        scene.scale.weigh(62.0, 520, 470, 0.0, 0)
        idleUntil(3000) { MeasureDataRepositoryImpl.latestMeasuredDataWithUserId(userId, false, false, false, true, false) != null }
        val saved = MeasureDataRepositoryImpl.latestMeasuredDataWithUserId(userId, false, false, false, true, false)!!
        assertEquals(62.0, saved.weight, 0.01)
        assertTrue(saved.bodyfat > 0)
    }
}
