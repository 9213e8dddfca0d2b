package com.yolanda.health.qingniuplus.gorilla.ble

import android.net.Uri
import androidx.test.platform.app.InstrumentationRegistry
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.gorilla.ble.blecheck.BleCheckFlow
import com.yolanda.health.qingniuplus.gorilla.ble.blecheck.constant.BleCheckReportType
import com.yolanda.health.qingniuplus.gorilla.ble.blecheck.constant.BleCheckType
import com.yolanda.health.qingniuplus.gorilla.ble.blecheck.ui.BleCheckActivity
import com.yolanda.health.qingniuplus.gorilla.main.page.MainComposeActivity
import com.yolanda.health.qingniuplus.measure.BoundScaleTest
import com.yolanda.health.qingniuplus.measure.MeasureScene
import com.yolanda.health.qingniuplus.measure.MeasureScene.Companion.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The Bluetooth environment check, opened by the link qnplus://device/bluetooth_test that home follows. */
class BleCheckTest : BoundScaleTest() {

    /** Status, scan, a test weighing on the bound scale, and the report that all is well. */
    @Test
    fun theFourStepsEndInAReport() {
        val check = openCheck(scene)
        val model = BleCheckFlow.viewModel
        // the app's scale session (home's) keeps the scale's link, so the scale does not advertise: the check's scan
        // hears it when the app restarts its scan (every 21 s of the clock)
        idleUntil(40000) { model.curCheckType.value == BleCheckType.CHECK_BLE_MEASURE && scene.scale.isNotifying }
        assertEquals(BleCheckType.CHECK_BLE_MEASURE, model.curCheckType.value)
        scene.scale.weigh(70.5, 500, 450, 21.0, 0)
        idleUntil(3000) { model.curCheckType.value == BleCheckType.CHECK_BLE_REPORT }
        assertEquals(BleCheckReportType.SUCCESS, model.curCheckReportPageType.value)
        idleUntil(500) { false }
        assertTrue(MeasureScene.texts(check).toString(), MeasureScene.texts(check).contains(check.getString(R.string.ble_check_no_error)))
    }

    companion object {
        /** Home follows the link qnplus://device/bluetooth_test (as a push or a page hands it on) and the check opens. */
        fun openCheck(scene: MeasureScene): android.app.Activity {
            val link = MainComposeActivity.getCallIntent(scene.app, Uri.parse("qingniuplus://app?redirect=" + Uri.encode("qnplus://device/bluetooth_test")))
            InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(scene.home, link)
            InstrumentationRegistry.getInstrumentation().callActivityOnPause(scene.home)
            val check = scene.next()
            assertEquals(BleCheckActivity::class.java, check.javaClass)
            return check
        }
    }
}
