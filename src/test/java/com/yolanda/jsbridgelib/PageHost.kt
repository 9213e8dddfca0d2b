package com.yolanda.jsbridgelib

import android.os.Looper
import android.webkit.WebView
import com.yolanda.health.qingniuplus.login.api.impl.LoginApiStore
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.user.UserInfoRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowWebView

/** The browser engine's side of a page, which Robolectric does not run: a page that has finished loading reports full progress. */
@Implements(WebView::class)
class ShadowLoadedWebView : ShadowWebView() {
    @Implementation
    protected fun getProgress(): Int = 100
}

/**
 * ARouter is set up once a process and keeps the first Application it is given, while Robolectric makes
 * a new one for each test: routes a test starts without a context go out through this test's Application.
 */
fun routeFromThisApp() {
    val context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext")
    context.isAccessible = true
    context.set(null, RuntimeEnvironment.getApplication())
}

/** A signed-in account, as the login screen keeps it and the home screen loads it (needs the backend stand-in). */
fun signIn(phone: String = "13800138000") {
    val signIn = LoginApiStore().loginWithQNPCode(phone, "1234", "code", "86").test()
    check(idleUntil { signIn.valueCount() > 0 || signIn.errorCount() > 0 })
    val login = signIn.values()[0]
    SystemConfigRepositoryImpl.saveToken(login.token)
    UserInfoRepositoryImpl().saveLoginMainUserInfo(login.user)
    UserManager.initMasterUser()
    UserManager.switchMasterUser()
}

/** Runs the main looper until [done] holds, while the app's threads answer; false after 2000 turns. */
fun idleUntil(done: () -> Boolean): Boolean {
    repeat(2000) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return true
        Thread.sleep(5)
    }
    return false
}

/** A page's call through the bridge's JsInterface.call, made from the page's own thread while the main looper runs. */
fun pageCall(jsInterfaceCall: (String) -> String, message: String): String {
    var result: String? = null
    val thread = Thread { result = jsInterfaceCall(message) }
    thread.start()
    idleUntil { !thread.isAlive }
    return result!!
}

/**
 * Calls [method] of a static module with [params] and the page's two callbacks ok<id> and err<id>, as the
 * page script sends it, and returns the callback script the page is answered with.
 */
fun askPage(webView: WebView, jsInterfaceCall: (String) -> String, id: String, method: String, params: String): String {
    val shadow = shadowOf(webView)
    pageCall(
        jsInterfaceCall,
        """{"module":"","method":"$method","args":[$params,{"__callback_id__":"ok$id"},{"__callback_id__":"err$id"}]}"""
    )
    idleUntil { shadow.lastEvaluatedJavascript?.let { it.contains("(\"ok$id\"") || it.contains("(\"err$id\"") } == true }
    return shadow.lastEvaluatedJavascript ?: ""
}
