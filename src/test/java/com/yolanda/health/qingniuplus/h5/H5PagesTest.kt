package com.yolanda.health.qingniuplus.h5

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import backend.BackendServer
import cn.bingoogolapple.qrcode.core.QRCodeView
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.health.qingniuplus.base.net.Api
import com.yolanda.health.qingniuplus.base.net.H5Api
import com.yolanda.health.qingniuplus.h5.ui.activity.H5CameraActivity
import com.yolanda.health.qingniuplus.h5.ui.activity.Html5Activity
import com.yolanda.health.qingniuplus.h5.ui.activity.Html5CameraActivity
import com.yolanda.health.qingniuplus.h5.ui.activity.ScanBarCodeActivity
import com.yolanda.health.qingniuplus.h5.ui.activity.SettingH5UrlActivity
import com.yolanda.health.qingniuplus.h5.ui.activity.SharedWebViewActivity
import com.yolanda.health.qingniuplus.measure.bean.ScaleMeasuredDataBean
import com.yolanda.health.qingniuplus.measure.transform.ScaleMeasuredDataTransform
import com.yolanda.health.qingniuplus.util.db.repository.measure.MeasureDataRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.jsbridgelib.ShadowLoadedWebView
import com.yolanda.jsbridgelib.askPage
import com.yolanda.jsbridgelib.bean.NavigateBean
import com.yolanda.jsbridgelib.idleUntil
import com.yolanda.jsbridgelib.pageCall
import com.yolanda.jsbridgelib.routeFromThisApp
import com.yolanda.jsbridgelib.signIn
import com.yolanda.jsbridgelib.ui.JsBridgeActivity
import com.yolanda.jsbridgelib.ui.fragment.JsBridgeFragment
import com.yolanda.jsbridgelib.util.loadByInsideBridge
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.apkfuns.jsbridge.JsInterface as OldJsInterface
import com.yolanda.jsbridgelib.jsbridge.JsInterface as NewJsInterface

/** The H5 page hosts, opened the way their callers open them, and the old bridge's modules in them. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowLoadedWebView::class])
class H5PagesTest {

    private val app get() = RuntimeEnvironment.getApplication()

    /** No server answers on this port: the page's cache check fails at once and the page loads. */
    private val page = "http://127.0.0.1:9/page.html"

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
    fun stopBackend() {
        backend.stop()
    }

    private fun <T : Activity> open(type: Class<T>, intent: Intent): T =
        Robolectric.buildActivity(type, intent).setup().get()

    /** The activity of [type] that the app starts next (ARouter starts routed ones from its own thread). */
    private fun <T : Activity> startedNext(type: Class<T>): T {
        var next: Intent? = null
        assertTrue(idleUntil { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == type.name }?.also { next = it } != null })
        return open(type, next!!)
    }

    /** The page got its url and the bridge is attached to it. */
    private fun assertPage(webView: WebView, url: String) {
        val shadow = shadowOf(webView)
        assertTrue("loaded ${shadow.lastLoadedUrl}", idleUntil { shadow.lastLoadedUrl?.startsWith(url) == true })
        assertNotNull(shadow.getJavascriptInterface("JsInterface"))
    }

    private fun bridgeFragment(activity: androidx.fragment.app.FragmentActivity): JsBridgeFragment =
        activity.supportFragmentManager.fragments.filterIsInstance<JsBridgeFragment>().first()

    @Test
    fun oldBridgeModulesAnswerInTheH5Page() {
        val host = open(Html5Activity::class.java, Html5Activity.getCallIntent(app, page))
        val webView = host.findViewById<WebView>(R.id.webViewRl)
        assertPage(webView, page)
        val shadow = shadowOf(webView)
        shadow.webViewClient.onPageFinished(webView, page)
        val js = shadow.getJavascriptInterface("JsInterface") as OldJsInterface
        val call: (String) -> String = { js.call(it) }

        // method, the page's arguments, the callback that answers and what the answer holds
        val calls = listOf(
            listOf("setStorage", """{"key":"page_key","data":"old_value"}""", "ok", "\"result\":\"ok\""),
            listOf("getStorage", """{"key":"page_key"}""", "ok", "old_value"),
            listOf("setTitle", """{"title":"Report"}""", "ok", "\"result\":\"ok\""),
            listOf("showLoading", "{}", "ok", "\"result\":\"ok\""),
            listOf("getSystemInfo", "{}", "ok", "\"platform\":\"android\""),
            listOf("getHttpHeaders", """{"x-resource":"users"}""", "ok", "x-timestamp"),
            listOf("getSportTarget", "{}", "ok", "\"sport_target\":5000"),
            listOf("getDeviceStatus", """{"type":"bluetooth"}""", "ok", "\"status\""),
            listOf("showToast", """{"title":"saved","type":0}""", "ok", "\"result\":\"ok\""),
            listOf("getUserAccount", "{}", "ok", "\"phone\":\"13800138000\""),
            listOf("navigateTo", """{"uri":"/report/detail.html"}""", "ok", "\"result\":\"ok\""),
            listOf("addListener", """{"eventName":"weight","fn":{"__callback_id__":"onWeight"}}""", "ok", "[]"),
        )
        val wrong = calls.mapIndexedNotNull { i, (method, params, callback, holds) ->
            val answer = askPage(webView, call, "$i", method, params)
            val answered = answer.startsWith("window[\"QNBridge\"].__callback(\"$callback$i\"") && answer.replace("\\\"", "\"").contains(holds)
            if (answered) null else "$method answered $answer"
        }
        assertTrue(wrong.joinToString("\n"), wrong.isEmpty())
        val opened = generateSequence { shadowOf(app).nextStartedActivity }.map { it.component?.className }.toList()
        assertTrue(opened.toString(), Html5Activity::class.java.name in opened)

        // an event the page emits reaches the page's listener
        pageCall(call, """{"module":"","method":"emitEvent","args":[{"eventName":"weight","data":{"kg":60.5}},{"__callback_id__":"e1"},{"__callback_id__":"e2"}]}""")
        assertTrue(idleUntil { shadow.lastEvaluatedJavascript.startsWith("window[\"QNBridge\"].__callback(\"onWeight\"") })
        assertTrue(shadow.lastEvaluatedJavascript, shadow.lastEvaluatedJavascript.contains("60.5"))
    }

    @Test
    fun hostsOpenTheirPageWithTheBridge() {
        val h5 = Api.getH5Url()

        // the bridge host, through loadByInsideBridge with a path that the H5 site completes
        loadByInsideBridge(NavigateBean("/modules/qn-plus-modules/report.html"))
        val bridge = startedNext(JsBridgeActivity::class.java)
        assertPage(bridge.mFragment.webView, "$h5/modules/qn-plus-modules/report.html")
        assertTrue(shadowOf(bridge.mFragment.webView).getJavascriptInterface("JsInterface") is NewJsInterface)

        // the shared-module host
        loadByInsideBridge(NavigateBean(page), H5Api.AROUTER_SHARED_PATH, H5Api.AROUTER_SHARED_GROUP)
        val shared = startedNext(SharedWebViewActivity::class.java)
        assertPage(shared.mFragment.webView, page)

        // the bar-code scanner hands on to the food camera, which shows its H5 page inside the camera screen
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val scan = open(ScanBarCodeActivity::class.java, ScanBarCodeActivity.getCallIntent(app))
        scan.findViewById<View>(R.id.iv_camera).performClick()
        val camera = startedNext(H5CameraActivity::class.java)
        assertPage(bridgeFragment(camera).webView, "$h5/modules/qn-plus-modules/modules-food/food-discern.html?type=food")

        // the food camera of the old bridge, as the food cards open it
        val oldCamera = open(Html5CameraActivity::class.java, Html5CameraActivity.getCallIntent(app, "/food_discern.html?type=food", "food_takePhoto", true))
        assertPage(oldCamera.findViewById(R.id.webViewRl), "$h5/food_discern.html?type=food")

        // the H5 address setting shows the address pages load from
        val setting = open(SettingH5UrlActivity::class.java, SettingH5UrlActivity.getCallIntent(app))
        assertEquals(h5, setting.findViewById<TextView>(R.id.test_h5_url).text.toString())
    }

    /** Both bridges show a page the pictures the app keeps in its cache under the local prefix, and not the app's other files. */
    @Test
    fun theLocalPrefixServesCachedPicturesOnly() {
        val picture = File(app.cacheDir, "photo.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val notes = File(app.filesDir, "notes.txt").apply { writeText("notes") }
        val old = open(Html5Activity::class.java, Html5Activity.getCallIntent(app, page)).findViewById<WebView>(R.id.webViewRl)
        loadByInsideBridge(NavigateBean(page))
        val new = startedNext(JsBridgeActivity::class.java).mFragment.webView
        for (webView in listOf(old, new)) {
            val client = shadowOf(webView).webViewClient
            val served = client.shouldInterceptRequest(webView, "http://yolanda/file://${picture.path}")
            assertEquals("*", served.responseHeaders["Access-Control-Allow-Origin"])
            assertEquals(listOf<Byte>(1, 2, 3), served.data.readBytes().toList())
            assertNull(client.shouldInterceptRequest(webView, "http://yolanda/${notes.path}"))
        }
    }

    /** The album pick given up, then a bar code read by the camera: the code goes to the page that asked, and the scanner closes. */
    @Test
    fun aCameraScanAfterACancelledAlbumPickClosesTheScanner() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VISUAL_USER_SELECTED")
        val scan = open(ScanBarCodeActivity::class.java, ScanBarCodeActivity.getCallIntent(app))
        scan.findViewById<View>(R.id.fromAlbumIv).performClick()
        shadowOf(scan).receiveResult(shadowOf(scan).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        // the camera reads a code (this host has no camera: its reading is handed to the scanner as the library does)
        val view = scan.findViewById<QRCodeView>(R.id.mScanZv)
        (QRCodeView::class.java.getDeclaredField("mDelegate").apply { isAccessible = true }.get(view) as QRCodeView.Delegate).onScanQRCodeSuccess("6901234567892")
        assertTrue(scan.isFinishing)
    }

    /** The report page's PDF data of a stored measurement: the water gauge runs from its low end up to its high end. */
    @Test
    fun thePdfReportDataGivesTheWaterGaugeALowEndBelowItsHighEnd() {
        val userId = UserManager.getMasterUser().userId
        MeasureDataRepositoryImpl.saveScaleMeasuredData(ScaleMeasuredDataTransform.transformToScaleMeasuredData(ScaleMeasuredDataBean().apply {
            setUserId(userId); timestamp = 1_700_000_000; gender = 1; height = 175.0; weight = 70.0; water = 58.0
        }))
        val host = open(Html5Activity::class.java, Html5Activity.getCallIntent(app, page))
        val webView = host.findViewById<WebView>(R.id.webViewRl)
        assertPage(webView, page)
        shadowOf(webView).webViewClient.onPageFinished(webView, page)
        val js = shadowOf(webView).getJavascriptInterface("JsInterface") as OldJsInterface
        val answer = askPage(webView, { js.call(it) }, "1", "getMeasurePdfDetail", """{"user_id":"$userId","timestamp":1700000000}""").replace("\\\"", "\"")
        val water = Regex(""""waterMass":\{[^}]*"min":([0-9.]+),"max":([0-9.]+)""").find(answer)
        assertNotNull(answer, water)
        assertTrue(answer, water!!.groupValues[1].toDouble() < water.groupValues[2].toDouble())
    }

    /** The H5 address setting's custom address with no port typed: the address pages load from stays. */
    @Test
    fun aCustomAddressWithoutAPortLeavesTheAddress() {
        val h5 = Api.getH5Url()
        val setting = open(SettingH5UrlActivity::class.java, SettingH5UrlActivity.getCallIntent(app))
        setting.findViewById<EditText>(R.id.custom_ip_et).setText("127.0.0.1")
        setting.findViewById<View>(R.id.custom_btn).performClick()
        assertEquals(h5, Api.getH5Url())
        assertEquals(h5, setting.findViewById<TextView>(R.id.test_h5_url).text.toString())
    }
}
