package com.yolanda.health.qingniuplus.device

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dravanex.plus.R
import com.dravanex.plus.launch.StartApp
import com.dravanex.qnheightdecoder.ble.HeightBleServiceManager
import com.dravanex.turgoscope.ble.TurgoScopeBleServiceManager
import com.dravanex.standin.VaScaleStandIn
import com.yolanda.health.qingniuplus.device.ui.NewScaleScanActivity
import com.yolanda.health.qingniuplus.server.LocalServerManager
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.robolectric.shadows.ShadowDialog
import backend.BackendServer
import com.dravanex.base.qnbaselibrary.utils.QNActivityUtils
import com.google.gson.JsonObject
import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.health.qingniuplus.gorilla.ble.BleHelper
import com.yolanda.health.qingniuplus.measure.mvp.presenter.ScaleMeasureConnectionCenter
import com.yolanda.health.qingniuplus.login.api.impl.LoginApiStore
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.user.UserInfoRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The device jobs' common start: a signed-in user with Bluetooth on and allowed, and the screens a job opens, followed in turn. */
object DeviceJobs {

    /** Starts the backend stand-in and signs a user in, as the login screen keeps the account and home loads it. */
    fun signedIn(phone: String = "13800138000"): BackendServer {
        val backend = BackendServer.startForApp(0)
        BaseApplication.doLogout()
        QNActivityUtils.finishAllActivities()
        BaseApplication.isNormalStart = true
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        freshBluetooth()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val signIn = LoginApiStore().loginWithQNPCode(phone, "1234", "code", "86").test()
        idleUntil(15000) { signIn.valueCount() > 0 || signIn.errorCount() > 0 }
        val login = signIn.values()[0]
        SystemConfigRepositoryImpl.saveToken(login.token)
        UserInfoRepositoryImpl().saveLoginMainUserInfo(login.user)
        UserManager.switchMasterUser()
        UserManager.switchLocalUser(login.user.userId)
        UserManager.initMasterUser()
        return backend
    }

    /** Ends what the last test in this JVM left on Bluetooth, so that this test's adapter starts afresh. */
    fun freshBluetooth() {
        // the BLE helper outlives a test in this JVM: a scan of the last test's Bluetooth adapter ends as with Bluetooth off
        BleHelper.onBluetoothSwitchOff()
        // and so does a scale connection of the last test, a height meter's and a blood-pressure monitor's
        ScaleMeasureConnectionCenter.disconnect()
        HeightBleServiceManager.getInstance(RuntimeEnvironment.getApplication()).stopConnect()
        TurgoScopeBleServiceManager.getInstance(RuntimeEnvironment.getApplication()).stopConnect()
        // and the BLE library's scanners, made once a process, are made afresh for this test's Bluetooth adapter
        for (scanner in listOf("BleScanExecutorImpl", "WristBleScanExecutorImpl")) {
            Class.forName("com.dravanex.struct.blecenter.opera.$scanner").getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        }
    }

    /** Runs the main looper (and lets the app's network threads answer) until done holds or its clock has moved ms. */
    fun idleUntil(ms: Long, done: () -> Boolean): Boolean = StartApp.idleUntil(ms, done)

    /** Opens the activity the intent names, as the system would start it. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> open(intent: Intent): T {
        val cls = Class.forName(intent.component!!.className) as Class<T>
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /** The activity screen started last, opened (after [beforeOpening] runs); fails if it started none within ms. */
    fun <T : Activity> follow(from: Activity, ms: Long = 3000, beforeOpening: () -> Unit = {}): T {
        var next: Intent? = null
        idleUntil(ms) { next = shadowOf(from).nextStartedActivity; next != null }
        checkNotNull(next) { "${from.javaClass.simpleName} started no screen" }
        beforeOpening()
        return open(next!!)
    }

    /** The laid-out rows of a list. */
    fun rows(list: RecyclerView): List<View> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /** The backend stand-in's live records of a collection whose mac is the given one. */
    fun onBackend(backend: BackendServer, collection: String, mac: String): List<JsonObject> =
        backend.store.live(collection).filter { it.get("mac")?.asString.equals(mac, true) }

    /** Binds a stand-in scale as the add-scale screen does: finds it, adds it, and waits for the bind; returns that screen. */
    fun bindScale(scale: VaScaleStandIn): NewScaleScanActivity {
        val screen = open<NewScaleScanActivity>(NewScaleScanActivity.getCallIntent(RuntimeEnvironment.getApplication()))
        val list = screen.findViewById<RecyclerView>(R.id.device_rv)
        check(idleUntil(5000) { (list.adapter?.itemCount ?: 0) > 0 }) { "the add screen found no scale" }
        rows(list)[0].findViewById<View>(R.id.scan_device_bind_btn).performClick()
        idleUntil(1000) { false }
        // the scale keeps advertising: the screen finds it again and connects
        scale.advertise(BluetoothAdapter.getDefaultAdapter())
        val tip = screen.findViewById<TextView>(R.id.scale_tip_tv)
        check(idleUntil(10000) { tip.text.toString() == screen.getString(R.string.add_device_success) }) { "the scale was not bound" }
        return screen
    }

    /** Clicks the button of the dialog on top that reads text. */
    fun clickDialogText(text: String) {
        val dialog = checkNotNull(ShadowDialog.getLatestDialog()) { "no dialog shown" }
        fun find(v: View): View? = when {
            v is TextView && v.text.toString() == text -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        checkNotNull(find(dialog.window!!.decorView)) { "no $text on the dialog" }.performClick()
        idleUntil(300) { false }
    }

    /** Posts a JSON body to the app's local server, as an H5 page does, and returns the answer. */
    fun postToLocalServer(path: String, json: String): String {
        val app = RuntimeEnvironment.getApplication()
        LocalServerManager.startServer(app)
        check(idleUntil(5000) { LocalServerManager.mServer?.isRunning == true })
        val call = OkHttpClient().newCall(Request.Builder().url("http://127.0.0.1:${LocalServerManager.mServer!!.port}$path")
            .post(json.toRequestBody("application/json".toMediaType())).build())
        var answer: String? = null
        val thread = Thread { answer = call.execute().use { it.body!!.string() } }
        thread.start()
        idleUntil(10000) { !thread.isAlive }
        LocalServerManager.stopServer()
        return checkNotNull(answer)
    }
}
