package com.yolanda.health.qingniuplus.measure

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import backend.BackendServer
import backend.Stored
import com.dravanex.base.qnbaselibrary.utils.QNActivityUtils
import com.yolanda.health.qnbaselibrary.QNUtils
import com.dravanex.plus.R
import com.dravanex.plus.launch.StartApp
import com.dravanex.standin.VaScaleStandIn
import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.health.qingniuplus.device.ui.NewScaleScanActivity
import com.yolanda.health.qingniuplus.gorilla.ble.BleHelper
import com.yolanda.health.qingniuplus.measure.mvp.presenter.ScaleMeasureConnectionCenter
import com.yolanda.health.qingniuplus.util.db.repository.device.ScaleRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.user.UserInfoRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A test that begins with a signed-in user who has bound the stand-in scale (one test a class: the
 * app's and SDK's singletons stay for the JVM of a class).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
abstract class BoundScaleTest {

    lateinit var scene: MeasureScene

    /** The product category the backend gives the scale's model (0: none, a four-electrode scale). */
    protected open val productCategory = 0

    @Before
    fun boundScale() {
        scene = MeasureScene().signIn().bindScale(productCategory = productCategory)
    }

    @After
    fun close() {
        if (::scene.isInitialized) scene.close()
    }
}

/**
 * What the measuring tests begin with: a device with Bluetooth on and its permissions granted, a
 * user signed in as the login screen keeps one, and a stand-in scale that this user bound on the
 * add-scale screen.
 */
class MeasureScene {

    val app = RuntimeEnvironment.getApplication()
    val backend: BackendServer = BackendServer.startForApp(0)
    lateinit var scale: VaScaleStandIn

    init {
        // what an earlier test in this JVM left running: its scale session and the scan of its Bluetooth adapter
        ScaleMeasureConnectionCenter.disconnect()
        BleHelper.onBluetoothSwitchOff()
        QNActivityUtils.finishAllActivities()
        BaseApplication.doLogout()
        BaseApplication.isNormalStart = true
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    }

    lateinit var home: Activity

    /** From the launcher: a new user signs in, fills in the profile, answers the questions and lands on home. */
    fun signIn(phone: String = "13800138000"): MeasureScene {
        StartApp.launch(app, app.packageManager.getLaunchIntentForPackage(app.packageName))
        StartApp.signIn(StartApp.launch(app, StartApp.follow(app)), phone)
        StartApp.completeProfile(StartApp.launch(app, StartApp.follow(app)), "Tester")
        StartApp.answerQuestions(StartApp.launch(app, StartApp.follow(app)))
        home = StartApp.launch(app, StartApp.follow(app))
        return this
    }

    /**
     * Home goes to the background while the user binds the scale on the add-scale screen, as
     * ScaleScanBindTest does it; then home comes back.
     */
    fun bindScale(mac: String = "C4:7C:8D:6A:55:01", productCategory: Int = 0): MeasureScene {
        val instrumentation = InstrumentationRegistry.getInstrumentation()
        if (productCategory != 0) backend.store.addDeviceModel("QN-Scale", mac.replace(":", "").substring(0, 4), productCategory, 0)
        instrumentation.callActivityOnPause(home)
        scale = VaScaleStandIn(mac, -55)
        scale.start()
        val controller = Robolectric.buildActivity(NewScaleScanActivity::class.java, NewScaleScanActivity.getCallIntent(app)).setup()
        val screen = controller.get()
        val list = screen.findViewById<RecyclerView>(R.id.device_rv)
        idleUntil(5000) { (list.adapter?.itemCount ?: 0) > 0 }
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        list.getChildAt(0).findViewById<TextView>(R.id.scan_device_bind_btn).performClick()
        idleUntil(1000) { false }
        scale.advertise(BluetoothAdapter.getDefaultAdapter())
        idleUntil(10000) { ScaleRepositoryImpl.fetchBindDeviceByMac(mac) != null }
        assertNotNull(ScaleRepositoryImpl.fetchBindDeviceByMac(mac))
        idleUntil(1000) { false }
        screen.finish()
        controller.pause().stop().destroy()
        scale.disconnect()
        while (shadowOf(app).nextStartedActivity != null) Unit
        instrumentation.callActivityOnResume(home)
        idleUntil(300) { false }
        return this
    }

    /** After a screen dropped the scale's link (need_reconnect), the scale advertises each turn until the app has linked it again and listens. */
    fun relink() = idleUntil(10000) {
        if (!scale.isConnected) scale.advertise(BluetoothAdapter.getDefaultAdapter())
        scale.isConnected && scale.isNotifying
    }

    /** Opens the activity the app started last (as the system would), or fails. */
    fun next(): Activity {
        val intent: Intent = StartApp.follow(app)
        return StartApp.launch(app, intent)
    }

    /** A member of the family that the account holds (added on another phone): home's sync brings it in. Returns the member's user id. */
    fun member(nickname: String): String {
        val id = Stored.addMember(backend, UserManager.getMasterUser().mainUserId, nickname)
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(home)
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(home)
        idleUntil(5000) { UserInfoRepositoryImpl().getUserInfoByUserId(id) != null }
        assertNotNull(UserInfoRepositoryImpl().getUserInfoByUserId(id))
        return id
    }

    /** Home goes to the background and a qnplus link opens as NavigateModule opens one: an intent with the link as its data. */
    fun openLink(link: String): Activity {
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(home)
        home.startActivity(Intent().setData(android.net.Uri.parse(link)))
        return next()
    }

    /** Ends every screen as the system would (so none keeps scanning or listening into the next test), the scale session and the backend. */
    fun close() {
        val instrumentation = InstrumentationRegistry.getInstrumentation()
        for (activity in ArrayList(QNUtils.getInstance().activityList).reversed()) {
            activity.finish()
            runCatching { instrumentation.callActivityOnPause(activity) }
            runCatching { instrumentation.callActivityOnStop(activity) }
            runCatching { instrumentation.callActivityOnDestroy(activity) }
        }
        ScaleMeasureConnectionCenter.disconnect()
        BleHelper.onBluetoothSwitchOff()
        shadowOf(Looper.getMainLooper()).idle()
        backend.stop()
    }

    companion object {
        /** Every text a screen shows: its text views and the text of its Compose nodes. */
        fun texts(activity: Activity): List<String> = texts(activity.window.decorView)

        fun texts(root: View): List<String> {
            val out = ArrayList<String>()
            fun node(n: SemanticsNode) {
                n.config.getOrNull(SemanticsProperties.Text)?.forEach { out.add(it.text) }
                n.children.forEach { node(it) }
            }
            fun view(v: View) {
                if (v.visibility != View.VISIBLE) return
                if (v is TextView) out.add(v.text.toString())
                if (v is RootForTest) node(v.semanticsOwner.unmergedRootSemanticsNode)
                if (v is ViewGroup) for (i in 0 until v.childCount) view(v.getChildAt(i))
            }
            view(root)
            return out
        }

        /** Taps the Compose node that shows text (or its nearest clickable parent), as a finger would. */
        fun clickText(activity: Activity, text: String) = clickText(activity.window.decorView, text)

        fun clickText(root: View, text: String) {
            fun find(n: SemanticsNode): SemanticsNode? {
                if (n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true) return n
                return n.children.firstNotNullOfOrNull { find(it) }
            }
            fun roots(v: View): List<SemanticsNode> = when {
                v.visibility != View.VISIBLE -> emptyList()
                v is RootForTest -> listOf(v.semanticsOwner.unmergedRootSemanticsNode)
                v is ViewGroup -> (0 until v.childCount).flatMap { roots(v.getChildAt(it)) }
                else -> emptyList()
            }
            var node = roots(root).firstNotNullOfOrNull { find(it) } ?: throw AssertionError("no \"$text\" on " + texts(root))
            while (node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent ?: throw AssertionError("\"$text\" is not clickable")
            node.config[SemanticsActions.OnClick].action!!.invoke()
            shadowOf(Looper.getMainLooper()).idle()
        }

        fun idleUntil(ms: Long, done: () -> Boolean) {
            StartApp.idleUntil(ms, done)
        }
    }
}
