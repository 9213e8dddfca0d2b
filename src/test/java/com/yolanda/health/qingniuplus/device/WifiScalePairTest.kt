package com.yolanda.health.qingniuplus.device

import android.bluetooth.BluetoothAdapter
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import backend.BackendServer
import com.dravanex.plus.R
import com.dravanex.standin.VaScaleStandIn
import com.yolanda.health.qingniuplus.device.DeviceJobs.bindScale
import com.yolanda.health.qingniuplus.device.DeviceJobs.follow
import com.yolanda.health.qingniuplus.device.DeviceJobs.idleUntil
import com.yolanda.health.qingniuplus.util.db.repository.device.ScaleRepositoryImpl
import com.yolanda.health.qingniuplus.wifi.view.activity.PairTipsActivity
import com.yolanda.health.qingniuplus.wifi.view.activity.WifiPairNetActivity
import com.yolanda.health.qingniuplus.wifi.view.activity.WifiSettingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * A Wi-Fi scale just bound on the add screen is paired with a network from there: the network and its password
 * go to the scale, and the screen shows what the scale answers.
 */
@RunWith(RobolectricTestRunner::class)
class WifiScalePairTest {

    private lateinit var backend: BackendServer

    @Before
    fun start() {
        backend = DeviceJobs.signedIn()
    }

    @After
    fun stop() {
        backend.stop()
    }

    /**
     * Binds a Wi-Fi scale that sees one network, and pairs it with the given password (the scale going out of
     * reach just before the pairing screen opens, if so asked); returns the pairing screen.
     */
    private fun pair(mac: String, password: String, outOfReach: Boolean = false): Pair<VaScaleStandIn, WifiPairNetActivity> {
        val scale = VaScaleStandIn(mac, -55).asWifiScale()
        scale.addWifiNetwork("home-net", -48, "secret-pass")
        scale.start()
        backend.store.addDeviceModel("QN-Scale", mac.replace(":", "").substring(0, 4), 12, 0)
        val added = bindScale(scale)
        // the add screen ends its session with the scale a second after the scale stored the user: the success is read first
        idleUntil(2000) { false }
        added.findViewById<View>(R.id.device_result_wifi_Btn).performClick()

        val setting = follow<WifiSettingActivity>(added)
        setting.findViewById<TextView>(R.id.native_wifi_name).text = "home-net"
        setting.findViewById<EditText>(R.id.native_wifi_password).setText(password)
        setting.findViewById<View>(R.id.wifi_btn).performClick()
        val tips = follow<PairTipsActivity>(setting)
        // the add screen has closed its link: the scale advertises until the tips screen's scan hears it and connects
        idleUntil(10000) {
            if (!scale.isConnected) scale.advertise(BluetoothAdapter.getDefaultAdapter())
            scale.isConnected
        }
        val pairing = follow<WifiPairNetActivity>(tips, 10000) { if (outOfReach) scale.goAway() }
        if (outOfReach) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(41))
        val status = pairing.findViewById<TextView>(R.id.wifiStatusTv)
        idleUntil(15000) { status.text.toString() != pairing.getString(R.string.wifi_access_net) }
        idleUntil(3000) { status.text.toString() == pairing.getString(R.string.wifi_device_pair_success) }
        return scale to pairing
    }

    @Test
    fun theScaleJoinsTheNetwork() {
        val (scale, pairing) = pair("C4:7C:8D:6A:57:01", "secret-pass")
        assertEquals(pairing.getString(R.string.wifi_device_pair_success), pairing.findViewById<TextView>(R.id.wifiStatusTv).text.toString())
        assertEquals("home-net", scale.joinedNetwork)
        assertEquals("home-net", ScaleRepositoryImpl.fetchBindDeviceByMac(scale.mac)!!.wifi_name)
    }

    @Test
    fun aWrongPasswordFailsThePairing() {
        val (scale, pairing) = pair("C4:7C:8D:6A:57:02", "wrong-pass")
        assertEquals(pairing.getString(R.string.wifi_device_pair_fail), pairing.findViewById<TextView>(R.id.wifiStatusTv).text.toString())
        assertNull(scale.joinedNetwork)
        assertEquals(View.VISIBLE, pairing.findViewById<View>(R.id.pair_net_again).visibility)
    }

    /** A scale gone out of reach never answers: the pairing gives up when its 40 s run out. */
    @Test
    fun aScaleOutOfReachTimesOutThePairing() {
        val (scale, pairing) = pair("C4:7C:8D:6A:57:03", "secret-pass", outOfReach = true)
        assertEquals(pairing.getString(R.string.wifi_device_pair_fail), pairing.findViewById<TextView>(R.id.wifiStatusTv).text.toString())
        assertNull(scale.joinedNetwork)
    }
}
