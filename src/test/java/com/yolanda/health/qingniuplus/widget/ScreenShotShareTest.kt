package com.yolanda.health.qingniuplus.widget

import android.app.Application
import android.app.AppOpsManager
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.os.Process
import android.provider.MediaStore.Images.ImageColumns
import android.provider.MediaStore.Images.Media
import android.provider.Settings
import android.view.View
import android.view.WindowManager
import backend.BackendServer
import com.dravanex.plus.R
import com.dravanex.plus.launch.StartApp
import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.health.qingniuplus.gorilla.main.dialog.HomePageDialogManager
import com.yolanda.health.qingniuplus.gorilla.main.page.MainComposeActivity
import com.yolanda.health.qingniuplus.gorilla.share.NewShareReportActivity
import com.yolanda.health.qingniuplus.launcher.ui.LauncherActivity
import com.yolanda.health.qingniuplus.system.ui.activity.SystemActivity
import com.yolanda.health.qnbaselibrary.QNUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowWindowManagerImpl
import java.io.File
import java.time.Duration

/** A screenshot taken while the app runs offers to share it, from the home screen's listener. */
@RunWith(RobolectricTestRunner::class)
class ScreenShotShareTest {

    private lateinit var backend: BackendServer

    /** The device's media store: the system inserts a new image and tells its observers. */
    class MediaStoreStandIn : ContentProvider() {
        private val images = ArrayList<ContentValues>()
        override fun onCreate() = true
        override fun insert(uri: Uri, values: ContentValues?): Uri {
            images.add(0, values!!)
            context!!.contentResolver.notifyChange(uri, null)
            return ContentUris.withAppendedId(uri, images.size.toLong())
        }
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?): Cursor =
            MatrixCursor(projection).apply { images.forEach { v -> addRow(projection!!.map { v.get(it) }) } }
        override fun getType(uri: Uri): String? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    @Before
    fun startLoggedOut() {
        backend = BackendServer.startForApp(0)
        BaseApplication.doLogout()
        // an earlier test's screens in this JVM are never destroyed: the app would still count its
        // home as running (and not open it again) and its listener as started
        QNUtils.getInstance().activityList.clear()
        HomePageDialogManager.releaseScreenShotWindow()
    }

    @After
    fun stopBackend() {
        backend.stop()
    }

    private fun screenshot(app: Application, name: String): String {
        val file = File(app.getExternalFilesDir(null), "Pictures/Screenshots/$name")
        file.parentFile!!.mkdirs()
        file.outputStream().use { Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        app.contentResolver.insert(Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
            put(ImageColumns.DATA, file.path)
            put(ImageColumns.DISPLAY_NAME, name)
            put(ImageColumns.DATE_ADDED, System.currentTimeMillis() / 1000)
        })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        return file.path
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun aScreenshotAsksForTheOverlayThenOffersToShareIt() {
        val app = RuntimeEnvironment.getApplication()
        Robolectric.setupContentProvider(MediaStoreStandIn::class.java, "media")
        Robolectric.buildActivity(LauncherActivity::class.java).setup()
        StartApp.signIn(StartApp.launch(app, StartApp.follow(app)), "13500135000")
        StartApp.completeProfile(StartApp.launch(app, StartApp.follow(app)), "Shot")
        StartApp.answerQuestions(StartApp.launch(app, StartApp.follow(app)))
        assertEquals(MainComposeActivity::class.java, StartApp.launch(app, StartApp.follow(app)).javaClass)
        val appOps = shadowOf(app.getSystemService(AppOpsManager::class.java))
        appOps.setMode(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, Process.myUid(), app.packageName, AppOpsManager.MODE_DEFAULT)

        // no overlay permission: a shot on one of the app's BaseActivity screens (settings, from Mine) asks for it
        StartApp.launch(app, SystemActivity.getCallIntent(app))
        shadowOf(app).clearNextStartedActivities()
        screenshot(app, "Screenshot_1.png")
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.positiveBtn).performClick()
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, StartApp.follow(app).action)

        // granted: the next shot shows the window, and its share item opens the share page with the image
        appOps.setMode(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)
        val path = screenshot(app, "Screenshot_2.png")
        val window = Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(WindowManager::class.java)).views
            .single { it.findViewById<View>(R.id.ll_share_screenshot) != null }
        assertTrue(window.isAttachedToWindow)
        window.findViewById<View>(R.id.ll_share_screenshot).performClick()
        val share = StartApp.follow(app)
        assertEquals(path, share.data?.getQueryParameter("file"))
        assertEquals(app.getString(R.string.share_report_quick), share.data?.getQueryParameter("title"))
        assertEquals(NewShareReportActivity::class.java, StartApp.launch(app, share).javaClass)
        assertFalse(window.isAttachedToWindow)
    }
}
