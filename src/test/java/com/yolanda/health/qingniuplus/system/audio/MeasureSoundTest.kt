package com.yolanda.health.qingniuplus.system.audio

import android.speech.tts.TextToSpeech
import com.yolanda.health.qingniuplus.device.DeviceJobs
import com.yolanda.health.qingniuplus.measure.BoundScaleTest
import com.yolanda.health.qingniuplus.measure.MeasureScene.Companion.idleUntil
import com.yolanda.health.qingniuplus.measure.ui.activity.NewMeasureActivity
import com.yolanda.health.qingniuplus.util.user.UserManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech

/** The measure sound that the settings' voice page turns on: the measuring screen speaks its tip aloud. */
class MeasureSoundTest : BoundScaleTest() {

    @Test
    fun withTheMeasureSoundOnTheMeasuringScreenSpeaksItsTip() {
        // the voice page keeps the switch through the app's local server, which tells the backend first
        DeviceJobs.postToLocalServer("/api/micro/v1/user/update_user_setting", """{"bluetooth_alert_flag":1}""")
        assertEquals(1, UserManager.masterUser.bluetoothAlertFlag)
        assertNull(ShadowTextToSpeech.getLastTextToSpeechInstance())

        idleUntil(10000) { scene.scale.isConnected && scene.scale.isNotifying }
        scene.scale.weigh(70.5, 500, 450, 0.0, 0)
        assertEquals(NewMeasureActivity::class.java, scene.next().javaClass)
        // Android's speech engine comes up and reads the four-electrode scale's tip
        val tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        tts.onInitListener.onInit(TextToSpeech.SUCCESS)
        assertEquals("请光脚上秤进行测量", tts.lastSpokenText)
    }
}
