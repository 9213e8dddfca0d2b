package com.yolanda.health.qingniuplus.health

import backend.BackendServer
import com.dravanex.base.qnbaselibrary.utils.QNActivityUtils
import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.health.qingniuplus.gorilla.BridgePage
import com.yolanda.jsbridgelib.ShadowLoadedWebView
import com.yolanda.jsbridgelib.routeFromThisApp
import com.yolanda.jsbridgelib.signIn
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The vivo health link that an H5 page asks of the app: the vivo health service is not on this device. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowLoadedWebView::class], qualifiers = "w360dp-h640dp-xhdpi")
class VivoHealthLinkTest {
    private lateinit var backend: BackendServer

    @Before
    fun start() {
        backend = BackendServer.startForApp(0)
        BaseApplication.doLogout()
        QNActivityUtils.finishAllActivities()
        BaseApplication.isNormalStart = true
        routeFromThisApp()
        signIn("13300133061")
    }

    @After
    fun stop() = backend.stop()

    @Test
    fun aPageLearnsTheServiceIsMissingAndGetsNoStepAccess() {
        val page = BridgePage("http://127.0.0.1:3000/modules/qn-plus-modules/modules-app/third-party-data.html")
        fun answer(method: String, params: String) = page.ask(method, params).replace("\\\"", "\"")
        val installed = answer("checkThirdAppExist", """{"name":"vivoHealthKit"}""")
        assertTrue(installed, installed.contains("\"ok") && installed.contains("\"install\":false"))
        val login = answer("checkThirdAppLogin", """{"name":"vivoHealthKit"}""")
        assertTrue(login, login.contains("\"login\":false"))
        // the steps permission: asked for, then checked; the SDK reports the service unreachable
        val asked = answer("requestAppDataAuth", """{"appName":"vivoHealthKit"}""")
        assertTrue(asked, asked.contains("\"ok") && asked.contains("\"isAuth\":false"))
        val checked = answer("checkThirdAppDataAuth", """{"appName":"vivoHealthKit"}""")
        assertTrue(checked, checked.contains("\"isAuth\":false"))
        // a call without the app's name is refused
        assertTrue(answer("checkThirdAppExist", "{}").contains("\"err"))
    }
}
