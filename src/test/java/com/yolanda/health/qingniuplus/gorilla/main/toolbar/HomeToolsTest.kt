package com.yolanda.health.qingniuplus.gorilla.main.toolbar

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import com.dravanex.plus.R
import com.google.zxing.BarcodeFormat
import com.google.zxing.oned.EAN13Writer
import com.imagepicker.bean.ImageItem
import com.imagepicker.ui.ImageGridActivity
import com.yolanda.health.qingniuplus.h5.ui.activity.ScanBarCodeActivity
import java.io.File
import com.dravanex.plus.launch.StartApp
import com.yolanda.health.qingniuplus.gorilla.main.ComposeTree
import com.yolanda.health.qingniuplus.gorilla.main.HomeHost
import com.yolanda.health.qingniuplus.gorilla.main.toolbar.constant.HomeToolEnum
import com.yolanda.health.qingniuplus.gorilla.main.toolbar.ui.AllToolsActivity
import com.yolanda.jsbridgelib.ShadowLoadedWebView
import com.yolanda.jsbridgelib.idleUntil
import com.yolanda.jsbridgelib.jsbridge.JsInterface
import com.yolanda.jsbridgelib.pageCall
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The tools of home: the grid, the all-tools screen and its editing. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = [ShadowLoadedWebView::class])
class HomeToolsTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        HomeHost.start()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
    }

    @After
    fun stop() = HomeHost.stop()

    /** Home's "more" tool: the all-tools screen. */
    private fun allTools(home: Activity): Activity {
        ComposeTree.click(home, "更")
        val next = StartApp.follow(app)
        assertEquals(AllToolsActivity::class.java.name, next.component!!.className)
        return StartApp.launch(app, next)
    }

    @Test
    fun eachToolOpensWhatItNamesAndAnAddedToolIsSavedForHome() {
        val home = HomeHost.openHome()
        ComposeTree.click(home, "体重记录")
        assertEquals("JsBridgeActivity /modules/qn-plus-modules/modules-measure-records/scale-measure-records.html", HomeHost.opened().substringBefore("?"))

        ComposeTree.click(home, "拍照识菜")
        assertEquals("H5CameraActivity /modules/qn-plus-modules/modules-food/food-discern.html?type=food", HomeHost.opened())

        val tools = allTools(home)
        ComposeTree.click(tools, "定制食谱")
        assertEquals("android.intent.action.VIEW qnplus://weight_service?type=follow", HomeHost.opened())

        // editing: a tool tapped in edit mode joins home's tools, and saving keeps them on the backend
        ComposeTree.click(tools, "编辑")
        ComposeTree.click(tools, "体温管理")
        ComposeTree.click(tools, "保存")
        assertTrue(idleUntil { HomeHost.pageSaves("user_settings/show_user_setting", "{}").contains(HomeToolEnum.temperature_manage.typeString) })
        assertTrue(HomeToolsManager.getHomePageShowTools().any { it.toolEnum == HomeToolEnum.temperature_manage })
    }

    /** The album's [picture], picked for [activity]'s photo handler. */
    private fun pickFromAlbum(activity: Activity, picture: File) {
        val pick = generateSequence { shadowOf(activity).nextStartedActivityForResult }.first { it.intent.component?.className == ImageGridActivity::class.java.name }
        while (shadowOf(app).nextStartedActivity != null) Unit
        shadowOf(activity).receiveResult(pick.intent, 1004, Intent().putExtra("extra_result_items", arrayListOf(ImageItem().apply { path = picture.path })))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theFoodCameraLoadsItsPageAndTheScanReadsThePackInAnAlbumPicture() {
        val home = HomeHost.openHome()
        // a picture of a pack with its bar code, in the album (no camera here)
        val code = EAN13Writer().encode("6901234567892", BarcodeFormat.EAN_13, 380, 120)
        val pack = File(app.cacheDir, "pack.png")
        val pixels = IntArray(380 * 120) { if (code[it % 380, it / 380]) Color.BLACK else Color.WHITE }
        pack.outputStream().use { Bitmap.createBitmap(pixels, 380, 120, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // the food camera: its page loads through the bridge; its bar-code button opens the guide to scanning the first time,
        // then home's scan tool opens the scanner
        ComposeTree.click(home, "拍照识菜")
        val camera = StartApp.launch(app, StartApp.follow(app))
        val webView = HomeHost.webViewIn(camera.findViewById(android.R.id.content))!!
        assertTrue(idleUntil { shadowOf(webView).lastLoadedUrl?.contains("/modules-food/food-discern.html?type=food") == true })
        // the page listens for the photo; one from the album is served to it locally
        shadowOf(webView).webViewClient.onPageFinished(webView, shadowOf(webView).lastLoadedUrl)
        val js = shadowOf(webView).getJavascriptInterface(JsInterface.INJECT_NAME) as JsInterface
        pageCall({ js.call(it) }, """{"module":"","method":"eventChannelOn","args":[{"event_name":"photo_album_address","fn":{"__callback_id__":"photo"}},{"__callback_id__":"on1"},{"__callback_id__":"on2"}]}""")
        camera.findViewById<View>(R.id.galleryView).performClick()
        pickFromAlbum(camera, pack)
        ComposeTree.idle(2000)
        assertTrue(shadowOf(webView).lastEvaluatedJavascript.let { it.contains("(\"photo\"") && it.contains("photo_recognition\\/photo_") })
        camera.findViewById<View>(R.id.iv_scan_barcode).performClick()
        assertTrue(HomeHost.opened().startsWith("JsBridgeActivity /modules/qn-plus-modules/modules-food/food-beginner-guide.html?type=code"))
        ComposeTree.click(allTools(home), "扫码识食")
        val next = StartApp.follow(app)
        assertEquals(ScanBarCodeActivity::class.java.name, next.component!!.className)
        val scan = StartApp.launch(app, next)

        // the album's picture of the pack: the scanner reads its bar code and opens the food it names
        scan.findViewById<View>(R.id.fromAlbumIv).performClick()
        pickFromAlbum(scan, pack)
        assertEquals("JsBridgeActivity /modules/qn-plus-modules/modules-food/food-discern.html?type=scanCode&food_bar_code=6901234567892",
            HomeHost.opened().substringBefore("&img="))
    }
}
