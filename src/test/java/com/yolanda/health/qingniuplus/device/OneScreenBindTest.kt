package com.yolanda.health.qingniuplus.device

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.dravanex.plus.R
import com.dravanex.plus.launch.StartApp
import com.dravanex.standin.BpMonitorStandIn
import com.dravanex.standin.FascialGunStandIn
import com.dravanex.standin.HeightMeterStandIn
import com.dravanex.standin.KitchenScaleStandIn
import com.dravanex.standin.NeckMassagerStandIn
import com.dravanex.standin.RopeStandIn
import com.dravanex.standin.StandInPeripheral
import com.dravanex.standin.TapeStandIn
import com.dravanex.standin.TwoPersonHeightMeterStandIn
import com.dravanex.wrist.WristBandStandIn
import com.yolanda.health.qingniuplus.device.DeviceJobs.follow
import com.yolanda.health.qingniuplus.device.DeviceJobs.idleUntil
import com.yolanda.health.qingniuplus.device.DeviceJobs.onBackend
import com.yolanda.health.qingniuplus.device.DeviceJobs.open
import com.yolanda.health.qingniuplus.device.DeviceJobs.postToLocalServer
import com.yolanda.health.qingniuplus.device.DeviceJobs.rows
import com.yolanda.health.qingniuplus.device.ui.DeviceChoiceActivity
import com.yolanda.health.qingniuplus.gorilla.BridgePage
import com.yolanda.health.qingniuplus.gorilla.main.HomeHost
import com.yolanda.health.qingniuplus.gorilla.main.ComposeTree
import com.yolanda.health.qingniuplus.gorilla.main.toolbar.ui.AllToolsActivity
import com.yolanda.health.qingniuplus.util.db.repository.device.BpgRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.device.HeightDeviceRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.device.ScaleRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.wrist.WristRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.jsbridgelib.bean.NavigateBean
import com.yolanda.jsbridgelib.ShadowLoadedWebView
import com.yolanda.jsbridgelib.routeFromThisApp
import com.yolanda.jsbridgelib.askPage
import com.yolanda.jsbridgelib.jsbridge.JsInterface
import com.yolanda.jsbridgelib.ui.JsBridgeActivity
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * The device chooser opens each one-screen bind; the screen lists the stand-in device it finds, and adding it
 * keeps the bind in the app's store and on the backend.
 */
@RunWith(RobolectricTestRunner::class)
class OneScreenBindTest {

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
     * Runs the looper until done holds, the device advertising each turn as one in reach keeps doing: a scan that the
     * app left running since an earlier screen hears it only so (the shadow scanner hands on what was advertised when a
     * scan starts, and the app restarts its scan only every 21 s).
     */
    private fun heardUntil(device: StandInPeripheral, ms: Long, done: () -> Boolean): Boolean =
        idleUntil(ms) { done() || run { device.advertise(BluetoothAdapter.getDefaultAdapter()); false } }

    /** Picks the tile on the chooser and returns the bind screen with the first row it lists, which shows the device. */
    private fun listFromChooser(device: StandInPeripheral, tile: Int, list: Int): Pair<Activity, View> {
        val chooser = open<DeviceChoiceActivity>(DeviceChoiceActivity.getCallIntent(RuntimeEnvironment.getApplication()))
        chooser.findViewById<View>(tile).performClick()
        val screen = follow<Activity>(chooser)
        val rv = screen.findViewById<RecyclerView>(list)
        assertTrue(heardUntil(device, 8000) { (rv.adapter?.itemCount ?: 0) > 0 })
        val row = rows(rv)[0]
        assertTrue(row.findViewById<TextView>(R.id.scan_device_mac_tv).text.contains(device.mac))
        return screen to row
    }

    /** Picks the tile on the chooser, adds the first device the bind screen lists and returns that screen. */
    private fun bindFromChooser(device: StandInPeripheral, tile: Int, list: Int): Activity {
        device.start()
        val (screen, row) = listFromChooser(device, tile, list)
        row.findViewById<View>(R.id.scan_device_bind_btn).performClick()
        idleUntil(300) { false }
        return screen
    }

    private fun assertOnBackend(mac: String) {
        assertTrue(idleUntil(8000) { onBackend(backend, "device_binds", mac).isNotEmpty() })
    }

    @Test
    fun ropeIsBound() {
        backend.store.addDeviceModel("QN-Rope", RopeStandIn.INTERNAL_MODEL, 22, 6)
        val rope = RopeStandIn("C4:7C:8D:6A:60:01", -60)
        val screen = bindFromChooser(rope, R.id.device_rope_rl, R.id.ropeDeviceRv)
        assertEquals(screen.getString(R.string.add_complete), screen.findViewById<TextView>(R.id.bindRopeTv).text.toString())
        assertNotNull(ScaleRepositoryImpl.fetchBindDeviceByMac(rope.mac, 6))
        assertOnBackend(rope.mac)
        // found again, the bound rope is offered for exercise, which opens the rope's page
        routeFromThisApp()
        val (again, row) = listFromChooser(rope, R.id.device_rope_rl, R.id.ropeDeviceRv)
        val exercise = row.findViewById<TextView>(R.id.scan_device_bind_btn)
        assertEquals(again.getString(R.string.take_exercise), exercise.text.toString())
        exercise.performClick()
        assertEquals("/modules/rope-module/home.html", (StartApp.follow(RuntimeEnvironment.getApplication()).extras!!.get("arouter_js_key") as NavigateBean).url)
    }

    /** With no rope in reach the screen gives up after its 15 s scan, and searching again finds one that came into reach. */
    @Test
    fun ropeNotFoundThenFoundOnASecondSearch() {
        backend.store.addDeviceModel("QN-Rope", RopeStandIn.INTERNAL_MODEL, 22, 6)
        val chooser = open<DeviceChoiceActivity>(DeviceChoiceActivity.getCallIntent(RuntimeEnvironment.getApplication()))
        chooser.findViewById<View>(R.id.device_rope_rl).performClick()
        val screen = follow<Activity>(chooser)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16))
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.layout_no_found_rope).visibility)

        RopeStandIn("C4:7C:8D:6A:60:02", -60).start()
        screen.findViewById<View>(R.id.researchRopeBtn).performClick()
        val rv = screen.findViewById<RecyclerView>(R.id.ropeDeviceRv)
        assertTrue(idleUntil(8000) { (rv.adapter?.itemCount ?: 0) > 0 })
        assertEquals(View.GONE, screen.findViewById<View>(R.id.layout_no_found_rope).visibility)
    }

    @Test
    fun tapeIsBound() {
        backend.store.addDeviceModel("QN-Tape", "0001", 20, 5)
        val tape = TapeStandIn("C4:7C:8D:6A:50:01", -60)
        val screen = bindFromChooser(tape, R.id.device_tape_rl, R.id.tapeDeviceRv)
        // the screen shows the tape adding, and a second later complete
        val title = screen.findViewById<TextView>(R.id.bindTapeTv)
        idleUntil(5000) { title.text.toString() == screen.getString(R.string.add_complete) }
        assertEquals(screen.getString(R.string.add_complete), title.text.toString())
        assertNotNull(ScaleRepositoryImpl.fetchBindDeviceByMac(tape.mac, 5))
        assertOnBackend(tape.mac)
    }

    @Test
    fun massageGunIsBound() {
        backend.store.addDeviceModel("QN-FG", FascialGunStandIn.INTERNAL_MODEL, 26, 8)
        val gun = FascialGunStandIn("C4:7C:8D:6A:80:01", -60)
        val screen = bindFromChooser(gun, R.id.device_fascial_gun_rl, R.id.fascialGunDeviceRv)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.bindFascialGunRl).visibility)
        assertNotNull(ScaleRepositoryImpl.fetchBindDeviceByMac(gun.mac, 8))
        assertOnBackend(gun.mac)
    }

    /**
     * The gun's page, opened from home's all-tools screen, finds the bound gun, connects it and sets its gear, working
     * state and time, which the gun reports back to the page, and reads its rpm ranges; with the gun out of reach a
     * change is refused.
     */
    @Test
    @Config(shadows = [ShadowLoadedWebView::class])
    fun theGunPageSetsTheGearAndModeOfTheBoundGun() {
        backend.store.addDeviceModel("QN-FG", FascialGunStandIn.INTERNAL_MODEL, 26, 8)
        val gun = FascialGunStandIn("C4:7C:8D:6A:80:02", -60)
        bindFromChooser(gun, R.id.device_fascial_gun_rl, R.id.fascialGunDeviceRv)
        routeFromThisApp()
        val app = RuntimeEnvironment.getApplication()
        while (shadowOf(app).nextStartedActivity != null) Unit
        val gunPage = "/modules/qn-plus-modules/modules-fascial-gun/home.html"
        ComposeTree.click(open<AllToolsActivity>(AllToolsActivity.getCallIntent(app)), app.getString(R.string.home_tool_fascia_gun))
        assertEquals("JsBridgeActivity $gunPage", HomeHost.opened())
        val page = BridgePage(gunPage)
        val shown = { shadowOf(page.webView).lastEvaluatedJavascript.orEmpty().replace("\\\"", "\"") }
        page.ask("startBleDeviceScan", """{"filter":[{"deviceType":"gun","mac":["${gun.mac}"]}],"onDeviceAppear":{"__callback_id__":"appear"}}""")
        assertTrue(heardUntil(gun, 8000) { shown().contains("(\"appear\"") })
        page.ask("onGunDataListener", """{"onGetRealtimeData":{"__callback_id__":"data"},"onGetDeviceModeRpmRange":{"__callback_id__":"range"},"onGetDeviceAiModeRpmRange":{"__callback_id__":"aiRange"}}""")
        assertTrue(page.ask("connectBleDevice", """{"mac":"${gun.mac}"}""").contains("(\"ok"))
        assertTrue(idleUntil(5000) { shown().contains("(\"data\"") })
        assertTrue(page.ask("setGunWorkingSpeed", """{"mac":"${gun.mac}","gear":3,"type":1,"rmp":0}""").contains("(\"ok"))
        assertTrue(page.ask("switchGunRunMode", """{"mac":"${gun.mac}","mode":2,"type":1}""").contains("(\"ok"))
        assertTrue(idleUntil(3000) { shown().contains("\"gear\":3") && shown().contains("\"mode\":2") })
        assertEquals(3, gun.gear)
        assertEquals(1, gun.workState)
        // five minutes: the gun's total, the page's time left
        assertTrue(page.ask("setGunWorkTime", """{"mac":"${gun.mac}","time":5,"type":1}""").contains("(\"ok"))
        assertTrue(idleUntil(3000) { shown().contains("\"time\":300") })
        assertTrue(page.ask("getDeviceRpmRange", """{"mac":"${gun.mac}","type":1}""").contains("(\"ok"))
        assertTrue(idleUntil(3000) { shown().contains("(\"aiRange\"") && shown().contains("[[600,1500],[1500,3000],[900,2100]]") })

        gun.goAway()
        assertTrue(page.ask("setGunWorkingSpeed", """{"mac":"${gun.mac}","gear":2,"type":1,"rmp":0}""").contains("(\"err"))
        assertEquals(3, gun.gear)
    }

    @Test
    fun neckMassagerIsBound() {
        backend.store.addDeviceModel("QN-NM01", NeckMassagerStandIn.INTERNAL_MODEL, 28, 9)
        val massager = NeckMassagerStandIn("C4:7C:8D:6A:90:01", -60)
        val screen = bindFromChooser(massager, R.id.device_neck_massager_rl, R.id.neckMassagerDeviceRv)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.bindNeckMassagerRl).visibility)
        assertNotNull(ScaleRepositoryImpl.fetchBindDeviceByMac(massager.mac, 9))
        assertOnBackend(massager.mac)
    }

    /**
     * The bound massager's page, opened from home's all-tools screen: its scan finds the massager and connects;
     * the gear, mode and heat it sends reach the massager, whose status the page gets back; with the massager
     * gone, the page's next command is refused.
     */
    @Test
    @Config(shadows = [ShadowLoadedWebView::class])
    fun theNeckMassagerPageSetsGearModeAndHeat() {
        backend.store.addDeviceModel("QN-NM01", NeckMassagerStandIn.INTERNAL_MODEL, 28, 9)
        val massager = NeckMassagerStandIn("C4:7C:8D:6A:90:02", -60)
        bindFromChooser(massager, R.id.device_neck_massager_rl, R.id.neckMassagerDeviceRv)
        routeFromThisApp()
        val app = RuntimeEnvironment.getApplication()
        ComposeTree.click(open<AllToolsActivity>(AllToolsActivity.getCallIntent(app)), app.getString(R.string.home_tool_neck_massager))
        val webView = open<JsBridgeActivity>(StartApp.follow(app)).mFragment.webView
        val shadow = shadowOf(webView)
        assertTrue(shadow.lastLoadedUrl.contains("/modules-devices/neck-massager-home.html"))
        shadow.webViewClient.onPageFinished(webView, shadow.lastLoadedUrl)
        val js = shadow.getJavascriptInterface(JsInterface.INJECT_NAME) as JsInterface
        var calls = 0
        fun page(method: String, params: String) = askPage(webView, { js.call(it) }, "${++calls}", method, params).replace("\\\"", "\"")
        fun shown(vararg state: String) = idleUntil(5000) { shadow.lastEvaluatedJavascript.replace("\\\"", "\"").let { s -> s.contains("(\"status\"") && state.all { s.contains(it) } } }

        page("startBleDeviceScan", """{"filter":[{"deviceType":"neck_massager"}],"onDeviceAppear":{"__callback_id__":"appear"}}""")
        assertTrue(heardUntil(massager, 8000) { shadow.lastEvaluatedJavascript.contains(massager.mac) })
        page("onNeckMassagerDataListener", """{"onGetRealtimeData":{"__callback_id__":"status"},"onGetDeviceResponse":{"__callback_id__":"answer"}}""")
        assertTrue(page("connectBleDevice", """{"mac":"${massager.mac}"}""").contains("(\"ok$calls\""))
        assertTrue(shown("\"battery\":80"))

        val deploy = """{"mac":"${massager.mac}","type":"%s","deploy":%s}"""
        page("doNeckMassagerActionDeploy", deploy.format("setRmp", """{"gear":1,"rmp":8}"""))
        page("doNeckMassagerActionDeploy", deploy.format("setWorkMode", """{"workMode":2}"""))
        page("doNeckMassagerActionDeploy", deploy.format("setHeat", """{"heat":1,"temperature":45}"""))
        assertTrue(shown("\"workMode\":2", "\"gear\":1", "\"heat\":1", "\"rmp\":8", "\"temperature\":45"))
        assertEquals(listOf(2, 1, 8, 1, 45), listOf(massager.workMode, massager.gear, massager.intensity, massager.heat, massager.temperature))

        massager.goAway()
        assertTrue(page("doNeckMassagerActionDeploy", deploy.format("setState", """{"state":2}""")).contains("(\"err$calls\""))
        assertEquals(0, massager.state)
    }

    @Test
    fun kitchenScaleIsBound() {
        val kitchen = KitchenScaleStandIn("C4:7C:8D:6A:40:01", -60)
        val screen = bindFromChooser(kitchen, R.id.device_food_scale_rl, R.id.kitchenDeviceRv)
        assertEquals(screen.getString(R.string.add_complete), screen.findViewById<TextView>(R.id.bindKitchenTv).text.toString())
        assertOnBackend(kitchen.mac)
    }

    @Test
    fun bloodPressureMonitorIsBound() {
        backend.store.addDeviceModel("QN-BP01", BpMonitorStandIn.INTERNAL_MODEL, 24, 7)
        val bp = BpMonitorStandIn("C4:7C:8D:6A:24:01", -60)
        val screen = bindFromChooser(bp, R.id.device_bpg_rl, R.id.bpgDeviceRv)
        assertEquals(screen.getString(R.string.add_device_success), screen.findViewById<TextView>(R.id.bindBpgTv).text.toString())
        assertNotNull(BpgRepositoryImpl.fetchBindBpgDevices().find { it.mac == bp.mac })
    }

    /** A page's scan hands on the monitor it finds with its model, which the app asks the backend for and keeps for the next scan. */
    @Test
    @Config(shadows = [ShadowLoadedWebView::class])
    fun aPagesScanHandsOnTheMonitorWithItsModelFromTheBackend() {
        backend.store.addDeviceModel("QN-BP01", "2402", 24, 7)
        backend.store.deviceModels["QN-BP01/2402"]!!.addProperty("model", "BP Arm One")
        val bp = object : BpMonitorStandIn("C4:7C:8D:6A:24:05", -60) {
            // a model (2402) that no other test of this JVM made known to the app: flags; maker data of company 0xFFFF; name
            override fun advertisement(): ByteArray = byteArrayOf(2, 0x01, 0x06, 5, -1, -1, -1, 0x24, 0x02, (name.length + 1).toByte(), 0x09) + name.toByteArray()
        }.apply { start() }
        routeFromThisApp()
        val page = BridgePage("/modules/qn-plus-modules/modules-chronic-disease/blood-pressure-management.html")
        page.ask("startBleDeviceScan", """{"onDeviceAppear":{"__callback_id__":"appear"}}""")
        val told = { shadowOf(page.webView).lastEvaluatedJavascript ?: "" }
        assertTrue(told(), idleUntil(8000) { told().contains("\"appear\"") })
        assertTrue(told(), told().contains(bp.mac) && told().contains("BP Arm One"))
        assertEquals("BP Arm One", ScaleRepositoryImpl.fetchDevicesBean("2402", "QN-BP01")?.model)
        page.ask("stopBleDeviceScan", "{}")
    }

    /**
     * Binds a monitor that sees one network, and sets it up with that network and the given password as the
     * screens after the bind ask; returns the monitor and the pairing screen once it tells the outcome.
     */
    private fun pairBloodPressureMonitor(mac: String, password: String): Pair<BpMonitorStandIn, Activity> {
        backend.store.addDeviceModel("QN-BP01", BpMonitorStandIn.INTERNAL_MODEL, 24, 7)
        val bp = BpMonitorStandIn(mac, -60).apply { addWifiNetwork("home-net", "secret-pass") }
        val bound = bindFromChooser(bp, R.id.device_bpg_rl, R.id.bpgDeviceRv)
        bound.findViewById<View>(R.id.bindBpgBtn).performClick()
        val search = follow<Activity>(bound)
        val networks = search.findViewById<RecyclerView>(R.id.wifiRv)
        // the monitor keeps advertising: the screen's own scan hears it and connects
        idleUntil(300) { false }
        bp.advertise(BluetoothAdapter.getDefaultAdapter())
        assertTrue(idleUntil(10000) { (networks.adapter?.itemCount ?: 0) > 0 })
        rows(networks)[0].performClick()
        val setting = follow<Activity>(search)
        setting.findViewById<EditText>(R.id.native_wifi_password).setText(password)
        setting.findViewById<View>(R.id.wifi_btn).performClick()
        val pairing = follow<Activity>(setting)
        val status = pairing.findViewById<TextView>(R.id.wifiStatusTv)
        idleUntil(20000) { status.text.toString() == pairing.getString(R.string.wifi_device_pair_fail)
            || status.text.toString() == pairing.getString(R.string.wifi_device_pair_success) }
        return bp to pairing
    }

    /** A monitor just bound joins the network picked from those it lists, and the app keeps that network for it. */
    @Test
    fun bloodPressureMonitorJoinsTheNetwork() {
        val (bp, pairing) = pairBloodPressureMonitor("C4:7C:8D:6A:24:02", "secret-pass")
        assertEquals(pairing.getString(R.string.wifi_device_pair_success), pairing.findViewById<TextView>(R.id.wifiStatusTv).text.toString())
        assertEquals("home-net", bp.joinedNetwork)
        assertEquals("home-net", BpgRepositoryImpl.fetchBindBpgDevices().find { it.mac == bp.mac }!!.wifi_name)
    }

    /** With a wrong password the monitor cannot join, and the pairing screen says it failed with the error's code. */
    @Test
    fun aWrongPasswordFailsTheBloodPressureMonitorPairing() {
        val (bp, pairing) = pairBloodPressureMonitor("C4:7C:8D:6A:24:03", "wrong-pass")
        assertEquals(pairing.getString(R.string.wifi_device_pair_fail), pairing.findViewById<TextView>(R.id.wifiStatusTv).text.toString())
        assertTrue(pairing.findViewById<TextView>(R.id.errorCodeTv).text.contains("1243"))
        assertNull(bp.joinedNetwork)
    }

    /** The band takes the bind (for no user in particular) and the app keeps it as the user's band. */
    @Test
    fun wristbandIsBound() {
        val band = WristBandStandIn("C4:7C:8D:6A:77:30")
        val screen = bindFromChooser(band, R.id.device_bracelet_rl, R.id.wrist_list_rv)
        val title = screen.findViewById<TextView>(R.id.titleTipTv)
        assertTrue(idleUntil(15000) { title.text.toString() == screen.getString(R.string.bind_device_succ) })
        assertEquals("", band.boundUser)
        assertEquals(band.mac, WristRepositoryImpl.fetchBindWrist(UserManager.masterUser.userId)?.mac)
    }

    /** With no band in reach the search gives up after 30 s and says none was found. */
    @Test
    fun wristbandNotFound() {
        val chooser = open<DeviceChoiceActivity>(DeviceChoiceActivity.getCallIntent(RuntimeEnvironment.getApplication()))
        chooser.findViewById<View>(R.id.device_bracelet_rl).performClick()
        val screen = follow<Activity>(chooser)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        assertEquals(screen.getString(R.string.search_device_none), screen.findViewById<TextView>(R.id.titleTipTv).text.toString())
    }

    /** The chooser's height tile, then the tile of a kind of meter: returns that kind's bind screen. */
    private fun heightBindScreen(meter: StandInPeripheral, kind: Int): Activity {
        meter.start()
        val chooser = open<DeviceChoiceActivity>(DeviceChoiceActivity.getCallIntent(RuntimeEnvironment.getApplication()))
        chooser.findViewById<View>(R.id.device_height_device_rl).performClick()
        val types = follow<Activity>(chooser)
        types.findViewById<View>(kind).performClick()
        return follow(types)
    }

    /** The classic meter found is kept and sent to the backend at once. */
    @Test
    fun classicHeightMeterIsBound() {
        val meter = HeightMeterStandIn("C4:7C:8D:6A:33:01", "QN-Height", -60)
        val screen = heightBindScreen(meter, R.id.device_height_ble_rl)
        val title = screen.findViewById<TextView>(R.id.height_measure_title_tv)
        assertTrue(idleUntil(8000) { title.text.toString() == screen.getString(R.string.height_device_has_add) })
        assertNotNull(HeightDeviceRepositoryImpl.fetchBindHeightDevice(meter.mac))
        assertTrue(idleUntil(8000) { onBackend(backend, "height_meters", meter.mac).isNotEmpty() })
        // the chooser then refuses a second meter: it tells so and opens no screen
        val again = open<DeviceChoiceActivity>(DeviceChoiceActivity.getCallIntent(RuntimeEnvironment.getApplication()))
        again.findViewById<View>(R.id.device_height_device_rl).performClick()
        assertNull(shadowOf(again).nextStartedActivity)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    /** With no meter in reach the classic bind gives up after its 20 s scan and says none was found. */
    @Test
    fun noHeightMeterFound() {
        val chooser = open<DeviceChoiceActivity>(DeviceChoiceActivity.getCallIntent(RuntimeEnvironment.getApplication()))
        chooser.findViewById<View>(R.id.device_height_device_rl).performClick()
        val types = follow<Activity>(chooser)
        types.findViewById<View>(R.id.device_height_ble_rl).performClick()
        val screen = follow<Activity>(types)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21))
        assertEquals(screen.getString(R.string.no_find_device), screen.findViewById<TextView>(R.id.height_measure_title_tv).text.toString())
    }

    /** A new meter (service F300, kind 97 in its maker data) is listed, and picking it binds it. */
    @Test
    fun newHeightMeterIsBound() {
        val meter = object : HeightMeterStandIn("C4:7C:8D:6A:33:02", "QN-HM", -60) {
            // flags; maker data of company 0xFFFF (model 0003, kind 97 at its ninth byte); services F300 and the height mark 8BA0; name
            override fun advertisement(): ByteArray = byteArrayOf(2, 0x01, 0x06, 12, -1, -1, -1, 0x00, 0x03, 0, 0, 0, 0, 0, 0, 97,
                5, 0x03, 0x00, 0xF3.toByte(), 0xA0.toByte(), 0x8B.toByte(), (name.length + 1).toByte(), 0x09) + name.toByteArray()
        }
        assertListedMeterBound(heightBindScreen(meter, R.id.device_height_new_rl), meter.mac)
    }

    /** A two-person meter (named QN-HT) is listed the same way, and picking it binds it. */
    @Test
    fun twoPersonHeightMeterIsBound() {
        val meter = HeightMeterStandIn("C4:7C:8D:6A:33:03", "QN-HT", -60)
        assertListedMeterBound(heightBindScreen(meter, R.id.device_height_double_rl), meter.mac)
    }

    /**
     * Binds a two-person meter that sees one network, and sets it up with that network and the given password
     * as the screens after the bind ask; returns the meter and the pairing screen once it tells the outcome.
     */
    private fun pairTwoPersonMeter(mac: String, password: String): Pair<TwoPersonHeightMeterStandIn, Activity> {
        val meter = TwoPersonHeightMeterStandIn(mac).apply { addWifiNetwork("home-net", "secret-pass") }
        val bound = heightBindScreen(meter, R.id.device_height_double_rl)
        assertListedMeterBound(bound, meter.mac)
        bound.findViewById<View>(R.id.bottomBtnSec).performClick()
        val search = follow<Activity>(bound)
        val networks = search.findViewById<RecyclerView>(R.id.wifiRv)
        assertTrue(heardUntil(meter, 10000) { (networks.adapter?.itemCount ?: 0) > 0 })
        rows(networks)[0].performClick()
        val setting = follow<Activity>(search)
        setting.findViewById<EditText>(R.id.native_wifi_password).setText(password)
        setting.findViewById<View>(R.id.wifi_btn).performClick()
        val pairing = follow<Activity>(setting)
        val status = pairing.findViewById<TextView>(R.id.wifiStatusTv)
        idleUntil(20000) { status.text.toString() != pairing.getString(R.string.wifi_access_net) }
        idleUntil(3000) { status.text.toString() == pairing.getString(R.string.wifi_device_pair_success) }
        return meter to pairing
    }

    /** A two-person meter just bound joins the network picked from those it lists, with its password. */
    @Test
    fun twoPersonHeightMeterJoinsTheNetwork() {
        val (meter, pairing) = pairTwoPersonMeter("C4:7C:8D:6A:33:05", "secret-pass")
        assertEquals(pairing.getString(R.string.wifi_device_pair_success), pairing.findViewById<TextView>(R.id.wifiStatusTv).text.toString())
        assertEquals("home-net", meter.joinedNetwork)
    }

    /** With a wrong password the meter cannot join, and the pairing screen says it failed. */
    @Test
    fun aWrongPasswordFailsTheTwoPersonMeterPairing() {
        val (meter, pairing) = pairTwoPersonMeter("C4:7C:8D:6A:33:06", "wrong-pass")
        assertEquals(pairing.getString(R.string.wifi_device_pair_fail), pairing.findViewById<TextView>(R.id.wifiStatusTv).text.toString())
        assertNull(meter.joinedNetwork)
        // each report of the meter's (116) is answered with the failure it reported (117, 0), never with success
        assertEquals(setOf(0), meter.written.filter { it[0] == 117.toByte() }.map { it[2].toInt() }.toSet())
    }

    /** Picks the meter the screen lists: the screen shows it added, and it is kept and sent to the backend. */
    private fun assertListedMeterBound(screen: Activity, mac: String) {
        val rv = screen.findViewById<RecyclerView>(R.id.searchResultRv)
        assertTrue(idleUntil(8000) { (rv.adapter?.itemCount ?: 0) > 0 })
        rows(rv)[0].performClick()
        assertEquals(screen.getString(R.string.add_success), screen.findViewById<TextView>(R.id.height_measure_title_tv).text.toString())
        assertNotNull(HeightDeviceRepositoryImpl.fetchBindHeightDevice(mac))
        assertTrue(idleUntil(8000) { onBackend(backend, "height_meters", mac).isNotEmpty() })
    }

    /** The devices page unbinds the height meter: it leaves the app's store and the backend. */
    @Test
    fun theDevicesPageUnbindsTheHeightMeter() {
        val meter = HeightMeterStandIn("C4:7C:8D:6A:33:04", "QN-Height", -60)
        heightBindScreen(meter, R.id.device_height_ble_rl)
        assertTrue(idleUntil(8000) { onBackend(backend, "height_meters", meter.mac).isNotEmpty() })
        val answer = postToLocalServer("/device/delete", JSONObject().put("type", "height").put("mac", meter.mac).toString())
        assertEquals(answer, 20000, JSONObject(answer).getInt("code"))
        assertNull(HeightDeviceRepositoryImpl.fetchBindHeightDevice(meter.mac))
        assertTrue(onBackend(backend, "height_meters", meter.mac).isEmpty())
    }
}
