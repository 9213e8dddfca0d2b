package com.yolanda.health.qingniuplus.gorilla.main

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.test.platform.app.InstrumentationRegistry
import backend.BackendServer
import com.dravanex.base.qnbaselibrary.utils.QNActivityUtils
import com.dravanex.plus.launch.StartApp
import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.health.qingniuplus.gorilla.main.page.MainComposeActivity
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qnbaselibrary.QNUtils
import com.yolanda.jsbridgelib.bean.NavigateBean
import com.yolanda.jsbridgelib.idleUntil
import com.yolanda.jsbridgelib.routeFromThisApp
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The home screen from the start, for the home tests: the backend stand-in, the sign-up that lands on home, what home opens. */
object HomeHost {
    lateinit var backend: BackendServer
    private val app get() = RuntimeEnvironment.getApplication()

    /** Before each test: the backend stand-in, nobody signed in, no screen left open by another test. */
    fun start() {
        backend = BackendServer.startForApp(0)
        BaseApplication.doLogout()
        QNActivityUtils.finishAllActivities()
        routeFromThisApp()
    }

    /** After each test: Robolectric never destroys what a test leaves open, and a running home keeps its receivers. */
    fun stop() {
        QNUtils.getInstance().activityList.toList().forEach { InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(it) }
        QNUtils.getInstance().activityList.clear()
        backend.stop()
    }

    /** From the launcher: signs in, fills in the profile and answers the questions; the home it lands on ([beforeHome] runs as home is about to open). */
    fun openHome(phone: String = "13500135000", beforeHome: () -> Unit = {}): MainComposeActivity {
        StartApp.launch(app, app.packageManager.getLaunchIntentForPackage(app.packageName))
        StartApp.signIn(StartApp.launch(app, StartApp.follow(app)), phone)
        StartApp.completeProfile(StartApp.launch(app, StartApp.follow(app)), "Adam")
        StartApp.answerQuestions(StartApp.launch(app, StartApp.follow(app)))
        val next = StartApp.follow(app)
        beforeHome()
        val home = StartApp.launch(app, next) as MainComposeActivity
        ComposeTree.idle(1000)
        return home
    }

    /** The next screen the app opens, as "<activity> <its page>" (the bridge's page, or the link it was given). */
    fun opened(): String {
        val next = StartApp.follow(app) ?: return "nothing"
        val page = (next.extras?.get("arouter_js_key") as? NavigateBean)?.url ?: next.getStringExtra("extra_h5_url") ?: next.dataString ?: ""
        while (shadowOf(app).nextStartedActivity != null) Unit
        return "${next.component?.className?.substringAfterLast('.') ?: next.action} $page"
    }

    /** The web view that shows a page in [view]. */
    fun webViewIn(view: View): WebView? =
        view as? WebView ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { webViewIn(g.getChildAt(it)) } }

    /** The user leaves home for a page and comes back: home pauses and resumes, and syncs after its short wait. */
    fun comeBack(home: Activity) {
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(home)
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(home)
        ComposeTree.idle(1500)
    }

    private val client = OkHttpClient()

    private fun call(request: Request.Builder): String {
        var answer = ""
        val thread = Thread { client.newCall(request.build()).execute().use { answer = it.body!!.string() } }
        thread.start()
        assertTrue(idleUntil { !thread.isAlive })
        return answer
    }

    /** What an H5 page saves on the backend for the signed-in user (the pages call it with the user's token). */
    fun pageSaves(endpoint: String, json: String): String = call(
        Request.Builder().url(backend.baseUrl() + "api/servlets?endpoint=$endpoint")
            .header("x-token", SystemConfigRepositoryImpl.getToken().accessToken)
            .post(json.toRequestBody("application/json".toMediaType()))
    )
}
