package com.yolanda.health.qingniuplus.report

import android.app.Activity
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.report.SignedInUser.idle
import com.yolanda.health.qingniuplus.report.SignedInUser.next
import com.yolanda.health.qingniuplus.report.SignedInUser.open
import com.yolanda.health.qingniuplus.report.SignedInUser.rows
import com.yolanda.health.qingniuplus.report.SignedInUser.texts
import com.yolanda.health.qingniuplus.report.view.activity.UserBodyMassIndexReportActivity
import android.graphics.BitmapFactory
import android.os.Environment
import androidx.appcompat.app.AppCompatActivity
import com.yolanda.health.qingniuplus.gorilla.main.homecardbar.YLHealthHomeCardBarManager
import com.yolanda.health.qingniuplus.gorilla.share.NewShareReportActivity
import com.yolanda.health.qingniuplus.report.view.activity.UserBodyEmptyReportActivity
import com.yolanda.jsbridgelib.bean.NavigateBean
import com.yolanda.jsbridgelib.routeFromThisApp
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBitmapFactory

/** The body-composition report and what hangs off it, for a signed-in user whose scale has measured. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ReportJobsTest {
    private lateinit var backend: BackendServer

    @Before
    fun start() {
        backend = SignedInUser.startSignedOut()
    }

    @After
    fun stop() = backend.stop()

    /** The report of the member's stored measurement, from the family list and the member's page. */
    private fun openReport(phone: String): Activity {
        SignedInUser.toHome(backend, phone, SignedInUser.measurement(1_700_000_000, 70.0, 28.0))
        val list = open("qnplus://user/list")
        val family = rows(list.findViewById<RecyclerView>(R.id.user_scale_rv))
        family[0].findViewById<View>(R.id.body_root_ll).performClick()
        // the member's page pulls the member's measurements; the next visit shows them
        next().finish()
        idle(3000)
        family[0].findViewById<View>(R.id.body_root_ll).performClick()
        val detail = next()
        val detailRows = rows(detail.findViewById(R.id.recycler))
        detailRows.first { it.findViewById<View>(R.id.measure_root_rl) != null }.findViewById<View>(R.id.measure_root_rl).performClick()
        val report = next()
        assertEquals(UserBodyMassIndexReportActivity::class.java, report.javaClass)
        return report
    }

    @Test
    fun theFamilyListOpensTheReportOfTheStoredMeasurementWithEachIndicatorsLevel() {
        val report = openReport("13800138001")
        idle(300)
        // each indicator with its value and level: a 70 kg man of 175 cm with 28 % body fat
        val shown = rows(report.findViewById(R.id.user_report_Rv)).map { texts(it).filter { t -> t.isNotEmpty() } }
        assertTrue(shown.toString(), shown.containsAll(listOf(listOf("Weight", "Standard", "70.0kg"), listOf("BMI", "Standard", "22.9"),
            listOf("Bodyfat", report.getString(R.string.fat), "28.0%"), listOf("Bodyfat mass", "Severely high", "19.6kg"))))

        // share: the report as an image, saved to the pictures folder
        report.findViewById<View>(R.id.secondary_layout).performClick()
        val share = next()
        assertEquals(NewShareReportActivity::class.java, share.javaClass)
        idle(500)
        val pictures = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), share.getString(R.string.app_name))
        val before = pictures.list()?.size ?: 0
        SignedInUser.composeClicks(share).last().invoke() // the last of the share row: save
        idle(200)
        val saved = pictures.listFiles()!!.maxByOrNull { it.lastModified() }!!
        assertEquals(before + 1, pictures.list()!!.size)
        assertTrue(BitmapFactory.decodeFile(saved.path).height > 0)
    }

    @Test
    fun theReportSharedToTheCommunityOpensTheReleasePageWithTheUploadedPicture() {
        openReport("13800138002").findViewById<View>(R.id.secondary_layout).performClick()
        val share = next()
        routeFromThisApp()
        SignedInUser.composeClicks(share)[1].invoke() // the first of the share row: the community
        // the picture goes to the photo host with a token from the backend; the release page opens with its key
        val release = (1..100).firstNotNullOfOrNull { idle(100); shadowOf(SignedInUser.app).nextStartedActivity }
        val page = (release!!.extras?.get("arouter_js_key") as NavigateBean).url
        assertTrue(page, page.contains("community-release-trend.html?"))
        val picture = backend.store.files[Uri.parse(page).getQueryParameter("img")]!!
        assertTrue(BitmapFactory.decodeByteArray(picture, 0, picture.size).height > 0)
    }

    /** With nothing measured, the home's data card opens the empty report, which offers to measure. */
    @Test
    fun withoutMeasurementsTheDataCardOpensTheEmptyReport() {
        val home = SignedInUser.toHome(backend, "13800138004") as AppCompatActivity
        YLHealthHomeCardBarManager.healthCardBarOnClick(home, "data")
        val empty = next()
        assertEquals(UserBodyEmptyReportActivity::class.java, empty.javaClass)
        assertTrue(texts(empty.window.decorView).contains(empty.getString(R.string.no_data_for_now)))
    }

    /** A page's share link whose picture can't be read still opens the share page, plain and with a head and foot. */
    @Test
    fun aShareLinkWithAnUnreadablePictureStillOpensTheSharePage() {
        SignedInUser.toHome(backend, "13800138005")
        ShadowBitmapFactory.setAllowInvalidImageData(false) // as on a phone: a file that holds no picture decodes to none
        val broken = File(SignedInUser.app.cacheDir, "broken.png").apply { writeText("not a picture") }
        for (addType in listOf("", "&add_type=head_foot")) {
            val share = open("qnplus://share/share_image?file=${broken.path}$addType")
            assertEquals(NewShareReportActivity::class.java, share.javaClass)
            idle(500)
        }
    }
}
