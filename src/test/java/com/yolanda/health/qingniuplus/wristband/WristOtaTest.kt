package com.yolanda.health.qingniuplus.wristband

import android.app.Activity
import android.app.Instrumentation
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.dravanex.plus.R
import com.dravanex.wrist.WristBandBootloaderStandIn
import com.dravanex.wrist.utils.WristBleUtils
import com.yolanda.health.qingniuplus.util.db.repository.wrist.WristRepositoryImpl
import com.yolanda.health.qingniuplus.wristband.BoundBand.Companion.idleUntil
import com.yolanda.health.qingniuplus.wristband.BoundBand.Companion.row
import com.yolanda.health.qingniuplus.wristband.dialog.WristDfuActivityDialog
import com.yolanda.health.qingniuplus.wristband.service.OTAService
import com.yolanda.health.qingniuplus.wristband.util.BandConfigUtils
import com.yolanda.health.qingniuplus.wristband.view.activity.OTAActivity
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.ByteArrayOutputStream
import java.io.File
import java.lang.reflect.Field
import java.time.Duration
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * The band's firmware update: the home learns of a newer firmware and the settings hub offers it;
 * the update screen downloads the package, puts the band into its update mode and hands the package
 * to the DFU service, which installs it on the band's bootloader; Bluetooth switched off as it
 * starts ends it in the failure view. A band left in its update mode is offered the update by home's prompt.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
// by name, so that the prompt's test, which needs the home's band scan to hear the bootloader, comes first: after a
// test in this JVM, the BLE center's scan dispatch holds the next scan's results back for seconds
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class WristOtaTest {

    private lateinit var bound: BoundBand
    private val image = ByteArray(1024) { (it * 7).toByte() }

    @Before
    fun workAsTheAppDoes() {
        workInTheRootFolder()
    }

    /**
     * The makers publish firmware 13 for the band's model as a DFU package (the band runs 12); a user with
     * the band bound starts the app. A band left in its update mode is heard only as its bootloader.
     */
    private fun start(leftInUpdateMode: Boolean = false) {
        bound = BoundBand(inReach = !leftInUpdateMode)
        if (leftInUpdateMode) bound.band.bootloader = WristBandBootloaderStandIn(bound.band).also { it.start() }
        bound.backend.store.files["band-0001-13.zip"] = dfuPackage()
        val publish = FormBody.Builder().add("internal_model", BoundBand.MODEL).add("version", "13")
            .add("changelog", "Faster sync").add("download_url", bound.backend.baseUrl() + "files/band-0001-13.zip").build()
        OkHttpClient().newCall(Request.Builder()
            .url(bound.backend.baseUrl() + "api/servlets?endpoint=wristband_versions/publish_wristband_version")
            .post(publish).build()).execute().close()
        bound.signUpAndRestart()
    }

    @After
    fun close() {
        if (::bound.isInitialized) bound.close()
    }

    /**
     * An app's process on a device works in the root folder, and the DFU library names the files in
     * a package by their path from there; this test's process (one of its own) is set to work there too.
     */
    private fun workInTheRootFolder() {
        val unsafeClass = Class.forName("sun.misc.Unsafe")
        val unsafe = unsafeClass.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null)
        val fsField = File::class.java.getDeclaredField("fs")
        val fs = unsafeClass.getMethod("getObject", Any::class.java, Long::class.javaPrimitiveType).invoke(unsafe,
            unsafeClass.getMethod("staticFieldBase", Field::class.java).invoke(unsafe, fsField),
            unsafeClass.getMethod("staticFieldOffset", Field::class.java).invoke(unsafe, fsField))
        val userDir = fs.javaClass.getDeclaredField("userDir")
        unsafeClass.getMethod("putObject", Any::class.java, Long::class.javaPrimitiveType, Any::class.java).invoke(unsafe,
            fs, unsafeClass.getMethod("objectFieldOffset", Field::class.java).invoke(unsafe, userDir), "/")
    }

    /** The application image with its init packet, which ends with the image's CRC-16. */
    private fun dfuPackage(): ByteArray {
        val crc = WristBandBootloaderStandIn.crc16(image)
        val init = byteArrayOf(-1, -1, -1, -1, -1, -1, -1, -1, 1, 0, -2, -1, crc.toByte(), (crc shr 8).toByte())
        val zip = ByteArrayOutputStream()
        ZipOutputStream(zip).use { out ->
            out.putNextEntry(ZipEntry("application.bin")); out.write(image); out.closeEntry()
            out.putNextEntry(ZipEntry("application.dat")); out.write(init); out.closeEntry()
        }
        return zip.toByteArray()
    }

    @Test
    fun theHubOffersTheNewFirmwareAndTheBandInstallsIt() {
        val (ota, dfu) = updateFromTheHub()
        val bootloader = bound.band.bootloader!!
        // the system runs the DFU service the app asked for
        Robolectric.buildService(OTAService::class.java, dfu).create().startCommand(0, 1)
        // the screen shows success once the image is sent; the bootloader installs it when told to activate it
        realtime(30000) { bootloader.installed != null && ota.findViewById<View>(R.id.layout_ota_success).visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, ota.findViewById<View>(R.id.layout_ota_success).visibility)
        assertArrayEquals(image, bootloader.installed)
        assertEquals(13, WristRepositoryImpl.fetchBindWrist(bound.userId)!!.firmwareRevision)
        assertFalse(BandConfigUtils.isShowUpdatePoint())
        assertFalse(File(ota.cacheDir, "wrist_update.zip").exists())
    }

    @Test
    fun bluetoothSwitchedOffAsTheUpdateStartsEndsItInTheFailureView() {
        val (ota, dfu) = updateFromTheHub()
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false)
        bound.app.sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF))
        Robolectric.buildService(OTAService::class.java, dfu).create().startCommand(0, 1)
        realtime(3000) { false }
        assertEquals(View.VISIBLE, ota.findViewById<View>(R.id.layout_ota_failure).visibility)
        assertEquals(ota.getString(R.string.ota_update_failure_one), ota.findViewById<TextView>(R.id.ota_failure_title_tv).text.toString())
        assertNull(bound.band.bootloader!!.installed)
    }

    /** The package is gone from the server when the screen downloads it: the update ends in the failure view. */
    @Test
    fun aPackageMissingFromTheServerEndsTheUpdateInTheFailureView() {
        start()
        bound.backend.store.files.remove("band-0001-13.zip")
        bound.awaitLink()
        idleUntil(5000) { BandConfigUtils.isShowUpdatePoint() }
        row(bound.openSettings().findViewById(R.id.wristband_setting_Rlv), 11).performClick()
        val ota = bound.follow()
        ota.findViewById<View>(R.id.ota_tip_btn).performClick()
        realtime(5000) { ota.findViewById<View>(R.id.layout_ota_failure).visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, ota.findViewById<View>(R.id.layout_ota_failure).visibility)
        assertEquals(ota.getString(R.string.ota_update_failure_two), ota.findViewById<TextView>(R.id.ota_failure_title_tv).text.toString())
    }

    @Test
    fun aBandLeftInItsUpdateModeIsOfferedTheUpdateOnHomeAndItsBootloaderInstallsIt() {
        start(leftInUpdateMode = true)
        val bootloader = bound.band.bootloader!!
        // the home's band link hears the band at its update address and prompts
        var shown: Intent? = null
        idleUntil(20000) {
            shown = generateSequence { shadowOf(bound.app).nextStartedActivity }
                .firstOrNull { it.component?.className == WristDfuActivityDialog::class.java.name }
            shown != null
        }
        val prompt = bound.open(shown!!)
        prompt.findViewById<View>(R.id.wrist_dfu_btn).performClick()
        val ota = bound.follow()
        assertEquals(OTAActivity::class.java, ota.javaClass)
        val dfu = dfuStart()
        assertEquals(bootloader.mac, dfu.getStringExtra("no.nordicsemi.android.dfu.extra.EXTRA_DEVICE_ADDRESS"))
        Robolectric.buildService(OTAService::class.java, dfu).create().startCommand(0, 1)
        realtime(30000) { bootloader.installed != null }
        assertArrayEquals(image, bootloader.installed)
    }

    /** The update screen, left once it has started the update, listens for the DFU service's progress no more. */
    @Test
    fun theUpdateScreenLeftOnceItStartedTheUpdateListensNoMore() {
        val (ota, _) = updateFromTheHub()
        Instrumentation().callActivityOnDestroy(ota)
        assertFalse(LocalBroadcastManager.getInstance(ota).sendBroadcast(Intent("no.nordicsemi.android.dfu.broadcast.BROADCAST_PROGRESS")))
    }

    /**
     * The hub's update row (marked new), the update screen with the changelog, its button: the band is told
     * to enter its update mode and the DFU service is asked to update it at its update address.
     */
    private fun updateFromTheHub(): Pair<Activity, Intent> {
        start()
        bound.awaitLink()
        idleUntil(5000) { BandConfigUtils.isShowUpdatePoint() }
        val hub = bound.openSettings()
        val update = row(hub.findViewById(R.id.wristband_setting_Rlv), 11)
        assertEquals(View.VISIBLE, update.findViewById<View>(R.id.red_point_iv).visibility)
        update.performClick()
        val ota = bound.follow()
        assertEquals(OTAActivity::class.java, ota.javaClass)
        assertEquals("Faster sync", ota.findViewById<TextView>(R.id.ota_update_tip_tv).text.toString())
        ota.findViewById<View>(R.id.ota_tip_btn).performClick()
        val dfu = dfuStart()
        realtime(3000) { bound.band.bootloader != null }
        assertArrayEquals(byteArrayOf(0x01, 0x01), bound.band.lastCommand(0x01, 0x01))
        assertEquals(WristBleUtils.getOTAMac(bound.mac), dfu.getStringExtra("no.nordicsemi.android.dfu.extra.EXTRA_DEVICE_ADDRESS"))
        return ota to dfu
    }

    /** The DFU service start that the update screen asked for, once the package is downloaded. */
    private fun dfuStart(): Intent {
        var found: Intent? = null
        realtime(15000) {
            found = generateSequence { shadowOf(bound.app).nextStartedService }
                .firstOrNull { it.component?.className == OTAService::class.java.name }
            found != null
        }
        assertNotNull(found)
        return found!!
    }

    /** Runs the main looper in step with the clock while the DFU and network threads work. */
    private fun realtime(ms: Long, done: () -> Boolean) {
        var t = 0L
        while (!done() && t < ms) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
            t += 20
        }
    }
}
