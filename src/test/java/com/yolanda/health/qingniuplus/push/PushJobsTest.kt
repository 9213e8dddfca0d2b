package com.yolanda.health.qingniuplus.push

import android.content.Intent
import androidx.test.platform.app.InstrumentationRegistry
import backend.BackendServer
import com.dravanex.plus.launch.StartApp
import com.google.gson.JsonParser
import com.xiaomi.mipush.sdk.MiPushCommandMessage
import com.yolanda.health.qingniuplus.main.view.acitivty.MainActivity
import com.yolanda.health.qingniuplus.mine.ui.activity.LocalUserListActivity
import com.yolanda.health.qingniuplus.push.huawei.HuaweiMessageReceiver
import com.yolanda.health.qingniuplus.push.xiaomi.XiaomiMessageReceiver
import com.yolanda.health.qingniuplus.report.SignedInUser
import com.yolanda.health.qingniuplus.report.SignedInUser.app
import com.yolanda.health.qingniuplus.report.SignedInUser.idle
import com.yolanda.health.qingniuplus.report.SignedInUser.next
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild

/** Push: the home registers the device's push token with the server; a vendor notification's click opens the page it names. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class PushJobsTest {
    private lateinit var backend: BackendServer

    @Before
    fun start() {
        backend = SignedInUser.startSignedOut()
    }

    @After
    fun stop() = backend.stop()

    @Test
    fun homeRegistersThePushTokenAndANotificationOpensItsPage() {
        val home = SignedInUser.toHome(backend, "13800138031")
        // no vendor's push service is on this device: the plain channel reports its (empty) token
        val kept = JsonParser.parseString(SignedInUser.post(backend, "push_messages/show_token")).asJsonObject["data"].asJsonObject
        assertEquals("android", kept["phone_manufacturer"].asString)
        assertEquals("", kept["reg_token"].asString)

        // a vendor channel's notification, tapped: the system hands its extras to the running single-task home
        val tap = Intent(app, home.javaClass).putExtra("JMessageExtra", """{"n_extras":{"url":"qnplus://user/list"}}""")
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(home, tap)
        idle(1000)
        assertEquals(LocalUserListActivity::class.java, next().javaClass)
    }

    @Test
    fun aXiaomiPhoneRegistersTheIdItsPushServiceGivesOnceRegistered() {
        ShadowBuild.setManufacturer("Xiaomi")
        SignedInUser.toHome(backend, "13800138032")
        // the push service finishes registering after the home asked it to: its receiver hears the id
        XiaomiMessageReceiver().onReceiveRegisterResult(app, MiPushCommandMessage().apply { command = "register"; commandArguments = listOf("mi-reg-1") })
        idle(1000)
        val kept = JsonParser.parseString(SignedInUser.post(backend, "push_messages/show_token")).asJsonObject["data"].asJsonObject
        assertEquals("xiaomi", kept["phone_manufacturer"].asString)
        assertEquals("mi-reg-1", kept["reg_token"].asString)
    }

    @Test
    fun aHuaweiTokenThatComesLaterIsRegistered() {
        SignedInUser.toHome(backend, "13800138034")
        // the push service hands over the token that it did not give when the home asked
        HuaweiMessageReceiver().onNewToken("hw-token-1")
        idle(1000)
        val kept = JsonParser.parseString(SignedInUser.post(backend, "push_messages/show_token")).asJsonObject["data"].asJsonObject
        assertEquals("huawei", kept["phone_manufacturer"].asString)
        assertEquals("hw-token-1", kept["reg_token"].asString)
    }

    @Test
    fun aNotificationTappedOnTheClassicHomeOpensItsPage() {
        SignedInUser.toHome(backend, "13800138033")
        val home = StartApp.launch(app, MainActivity.getCallIntent(app))
        idle(1000)
        shadowOf(app).clearNextStartedActivities()
        val tap = Intent(app, MainActivity::class.java).putExtra("JMessageExtra", """{"n_extras":{"url":"qnplus://user/list"}}""")
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(home, tap)
        idle(1000)
        assertEquals(LocalUserListActivity::class.java, next().javaClass)
    }
}
