package com.yolanda.health.qingniuplus.speech

import android.os.Bundle
import android.speech.tts.TextToSpeech
import backend.BackendServer
import com.dravanex.base.qnbaselibrary.utils.QNActivityUtils
import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.health.qingniuplus.gorilla.BridgePage
import com.yolanda.health.qingniuplus.report.SignedInUser.idle
import com.yolanda.health.qingniuplus.speech.controller.SpeechControllerImpl
import com.yolanda.health.qingniuplus.speech.recognizer.HuaweiVoiceRecognizer
import com.yolanda.jsbridgelib.ShadowLoadedWebView
import com.yolanda.jsbridgelib.routeFromThisApp
import com.yolanda.jsbridgelib.signIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowTextToSpeech
import java.io.File

/** Speech from an H5 page through the bridge's speech module: Android's text to speech reads, recognition meets its service's refusal, and a saved recording keeps what is heard while saving. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowLoadedWebView::class], qualifiers = "w360dp-h640dp-xhdpi")
class SpeechJobsTest {
    private lateinit var backend: BackendServer

    @Before
    fun start() {
        backend = BackendServer.startForApp(0)
        BaseApplication.doLogout()
        QNActivityUtils.finishAllActivities()
        BaseApplication.isNormalStart = true
        routeFromThisApp()
        signIn("13300133051")
    }

    @After
    fun stop() = backend.stop()

    private fun page() = BridgePage("http://127.0.0.1:3000/modules/qn-plus-modules/modules-ai/assistant.html")

    @Test
    fun aPageHasTextReadAndHearsWhenTheReadingEnds() {
        val page = page()
        assertTrue(page.ask("setVoiceInteractionBroadcastListener", """{"callback":{"__callback_id__":"speaking"}}""").contains("\"ok"))
        // nothing to read is refused
        assertTrue(page.ask("voiceInteractionBroadcast", """{"content":""}""").contains("\"err"))

        assertTrue(page.ask("voiceInteractionBroadcast", """{"content":"体重70.0千克"}""").contains("\"ok"))
        // Android's speech engine comes up and reads
        val tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        tts.onInitListener.onInit(TextToSpeech.SUCCESS)
        idle(500)
        assertEquals("体重70.0千克", tts.lastSpokenText)
        val told = shadowOf(page.webView).lastEvaluatedJavascript.replace("\\\"", "\"")
        assertTrue(told, told.contains("speaking") && told.contains("\"status\":\"end\""))
    }

    @Test
    fun recognitionThatItsServiceRefusesStartsAgainUntilThePageStopsIt() {
        val page = page()
        assertTrue(page.ask("setVoiceInteractionContentListener", """{"callback":{"__callback_id__":"heard"}}""").contains("\"ok"))
        assertTrue(page.ask("voiceInteractionStatusChange", """{"status":"on","isSaveFile":0}""").contains("\"ok"))
        val first = HuaweiVoiceRecognizer.hashcode
        assertNotEquals(0, first)
        // the speech service answers with an error: the recognizer is made afresh and listens again
        idle(1200)
        assertNotEquals(first, HuaweiVoiceRecognizer.hashcode)

        assertTrue(page.ask("voiceInteractionStatusChange", """{"status":"off"}""").contains("\"ok"))
        val stopped = HuaweiVoiceRecognizer.hashcode
        idle(1500)
        assertEquals(stopped, HuaweiVoiceRecognizer.hashcode)
        assertTrue(!shadowOf(page.webView).lastEvaluatedJavascript.contains("heard"))
    }

    @Test
    fun aSavedRecordingHoldsOnlyTheSoundHeardWhileSavingIt() {
        val page = page()
        // the speech service hands the recognizer what it hears, 320 bytes at a time
        val hear = { (SpeechControllerImpl.mVoiceRecognizer as HuaweiVoiceRecognizer).voiceDataListener?.invoke(ByteArray(320), 0f, Bundle()) }
        val listen = { params: String ->
            assertTrue(page.ask("voiceInteractionStatusChange", params).contains("\"ok"))
            hear()
            assertTrue(page.ask("voiceInteractionStatusChange", """{"status":"off"}""").contains("\"ok"))
        }
        listen("""{"status":"on","isSaveFile":1,"recordId":"r1"}""")
        // a recognition between the recording's two parts is not saved
        listen("""{"status":"on","isSaveFile":0}""")
        listen("""{"status":"on","isSaveFile":1,"recordId":"r1"}""")
        assertTrue(page.ask("voiceInteractionRecordFileDeploy", """{"type":"stop"}""").contains("\"ok"))
        assertEquals(44L + 2 * 320, File(RuntimeEnvironment.getApplication().filesDir, "audio/voice_r1.wav").length())
    }
}
