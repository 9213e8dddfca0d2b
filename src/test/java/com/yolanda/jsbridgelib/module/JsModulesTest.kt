package com.yolanda.jsbridgelib.module

import android.content.Intent
import backend.BackendServer
import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.health.qingniuplus.h5.ui.activity.PreviewActivity
import com.yolanda.jsbridgelib.ShadowLoadedWebView
import com.yolanda.jsbridgelib.askPage
import com.yolanda.jsbridgelib.base.CustomWebView
import com.yolanda.jsbridgelib.bean.NavigateBean
import com.yolanda.jsbridgelib.idleUntil
import com.yolanda.jsbridgelib.jsbridge.JsInterface
import com.yolanda.jsbridgelib.routeFromThisApp
import com.yolanda.jsbridgelib.signIn
import com.yolanda.jsbridgelib.ui.JsBridgeActivity
import com.yolanda.jsbridgelib.util.loadByInsideBridge
import org.junit.After
import com.yolanda.health.qingniuplus.gorilla.BridgePage
import java.io.File
import java.util.Base64
import org.junit.Assert.assertArrayEquals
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

/**
 * Each module that CustomWebView.loadAllModule registers, and the app's own modules that new-bridge pages
 * get, answers a page's call through the page's callback: the page is opened in the bridge host as
 * loadByInsideBridge opens it, and calls come in through JsInterface.call.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowLoadedWebView::class])
class JsModulesTest {

    private lateinit var backend: BackendServer

    @Before
    fun start() {
        backend = BackendServer.startForApp(0)
        BaseApplication.doLogout()
        BaseApplication.isNormalStart = true // the launcher has run
        routeFromThisApp()
        signIn()
    }

    @After
    fun stop() {
        backend.stop()
    }

    @Test
    fun eachModuleAnswersThePageThroughItsCallback() {
        val app = RuntimeEnvironment.getApplication()
        val started = shadowOf(app)
        // a page of the new bridge, which also gets the app's kitchen-scale and neck-massager modules
        val url = "http://127.0.0.1:3000/new-bridge/page.html"
        loadByInsideBridge(NavigateBean(url))
        var toPage: Intent? = null
        assertTrue(idleUntil { started.nextStartedActivity?.also { toPage = it } != null })
        val host = Robolectric.buildActivity(JsBridgeActivity::class.java, toPage).setup().get()
        CustomWebView.exModuleClasses = null
        val webView = host.mFragment.webView
        val shadow = shadowOf(webView)
        assertEquals(url, shadow.lastLoadedUrl)
        shadow.webViewClient.onPageFinished(webView, url)
        val js = shadow.getJavascriptInterface(JsInterface.INJECT_NAME) as JsInterface
        val call: (String) -> String = { js.call(it) }

        // method, the page's arguments, the callback that answers ("ok"/"err") and what the answer holds
        val calls = listOf(
            listOf("sendHttpReq", """{"method":"POST","path":"users/check_phone_status","data":"{\"phone\":\"13800000000\",\"region_code\":\"86\"}"}""", "ok", "\"phone_status\":0"),
            listOf("logRecord", """{"type":"h5","message":"page opened"}""", "ok", "{}"),
            listOf("getDeviceRpmRange", """{"mac":"AA:BB:CC:DD:EE:01","type":1}""", "ok", "{}"),
            listOf("eventChannelOff", """{"event_name":"weight"}""", "ok", "{}"),
            listOf("onRulerDataListener", """{"onGetRealtimeData":{"__callback_id__":"ruler"}}""", "ok", "\"error_code\":0"),
            listOf("previewImage", """{"image_list":["http://127.0.0.1:3000/a.png"],"index":0}""", "ok", "{}"),
            listOf("getSystemInfo", "{}", "ok", "\"weight_unit\""),
            listOf("isSupportSpeechRecognition", "{}", "ok", "\"status\":1"),
            listOf("setStorage", """{"key":"page_key","value":"page_value"}""", "ok", "{}"),
            listOf("getStorage", """{"key":"page_key"}""", "ok", "page_value"),
            listOf("navigateTo", """{"url":"/modules/qn-plus-modules/next.html"}""", "ok", "{}"),
            listOf("registerPageLifeCycleEvent", """{"onPause":{"__callback_id__":"paused"}}""", "ok", "{}"),
            listOf("setDataPoint", """{"key":"page_view"}""", "ok", "{}"),
            listOf("getTabbarStatus", "{}", "ok", "\"visible\":1"),
            listOf("synchronizeHistoricalData", "{}", "ok", "{}"),
            listOf("startBleDeviceScan", """{"onDeviceAppear":{"__callback_id__":"appear"}}""", "ok", "\"error_code\":0"),
            listOf("stopBleDeviceScan", "{}", "ok", "\"error_code\":0"),
            listOf("uploadBpStoredData", """{"list":[]}""", "ok", "\"error_code\":0"),
            listOf("requestOTA", """{"mac":"AA:BB:CC:DD:EE:02"}""", "err", "1003"),
            listOf("showTopNoticeToast", "{}", "ok", "canShow"),
            listOf("setKitchenScale", """{"type":"setUnit","data":"1"}""", "ok", "{}"),
            listOf("onNeckMassagerDataListener", """{"onGetRealtimeData":{"__callback_id__":"neck"},"onGetDeviceResponse":{"__callback_id__":"neckAnswer"}}""", "ok", "\"error_code\":0"),
        )
        val wrong = calls.mapIndexedNotNull { i, (method, params, callback, holds) ->
            val answer = askPage(webView, call, "$i", method, params)
            val answered = answer.startsWith("window[\"QNBridge\"].__callback(\"$callback$i\"") && answer.replace("\\\"", "\"").contains(holds)
            if (answered) null else "$method answered $answer"
        }
        assertTrue(wrong.joinToString("\n"), wrong.isEmpty())

        // the page-opening calls reached their screens
        val opened = generateSequence { started.nextStartedActivity }.map { it.component?.className }.toList()
        assertTrue(opened.toString(), PreviewActivity::class.java.name in opened)
        assertTrue(idleUntil { opened.contains(JsBridgeActivity::class.java.name) || started.nextStartedActivity?.component?.className == JsBridgeActivity::class.java.name })
    }

    @Test
    fun aPagesUploadAnswersTheKeysOfItsFilesInTheOrderGiven() {
        val page = BridgePage("http://127.0.0.1:3000/new-bridge/upload.html")
        // the page has its upload token from the backend, through the bridge
        val asked = page.ask("sendHttpReq", """{"method":"POST","path":"commons/upload_token","data":"{\"scope\":\"qnplus-h5\"}"}""")
        val token = Regex("\"uptoken\":\"([^\"]+)\"").find(asked.replace("\\\"", "\""))!!.groupValues[1]
        // the first file is the larger: its upload may well end last
        val files = listOf("first.png" to 300_000, "second.png" to 10).map { (name, size) ->
            File(RuntimeEnvironment.getApplication().cacheDir, name).apply { writeBytes(ByteArray(size) { it.toByte() }) }
        }
        val upload = { t: String -> page.ask("uploadQiniuSource",
            """{"scope":"qnplus-h5","zone":"southChina","token":"$t","sourceList":${files.joinToString(",", "[", "]") { "\"${it.path}\"" }}}""").replace("\\\"", "\"") }
        val answer = upload(token)
        assertTrue(answer, answer.contains("""{"urlList":["first.png","second.png"]}"""))
        files.forEach { assertArrayEquals(it.readBytes(), backend.store.files[it.name]) }

        // a token that the backend did not issue: the photo host refuses it, and the page gets no keys
        val policy = """{"scope":"qnplus-h5","deadline":${System.currentTimeMillis() / 1000 + 3600}}"""
        val refused = upload("standin:0:" + Base64.getUrlEncoder().encodeToString(policy.toByteArray()))
        assertTrue(refused, refused.contains("""{"urlList":[]}"""))
    }

    @Test
    fun aPictureThatCannotBeSavedLeavesNoEntryInTheGallery() {
        val page = BridgePage("http://127.0.0.1:3000/new-bridge/photo.html")
        val notAPicture = File(RuntimeEnvironment.getApplication().cacheDir, "note.png").apply { writeText("a note, not a picture") }
        val answer = page.ask("saveImageToPhotosAlbum", """{"filePath":"${notAPicture.path}"}""").replace("\\\"", "\"")
        assertTrue(answer, answer.contains("\"status\":0"))
        // the entry made for it in the gallery is taken out again
        val gallery = shadowOf(RuntimeEnvironment.getApplication().contentResolver)
        assertEquals(listOf(1, 1), listOf(gallery.insertStatements.size, gallery.deletedUris.size))
    }
}
