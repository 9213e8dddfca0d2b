package com.yolanda.health.qingniuplus.report

import android.app.Activity
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.dravanex.plus.launch.StartApp
import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.health.qingniuplus.gorilla.main.page.MainComposeActivity
import com.yolanda.health.qingniuplus.launcher.ui.LauncherActivity
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qnbaselibrary.QNUtils
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * A signed-in user from the start: the launcher, sign-in with a code, the new user's profile and
 * questions, home. Measurements that the account's scale posted to the backend stand-in before home
 * opens are pulled by the home's own sync.
 */
object SignedInUser {
    val app get() = RuntimeEnvironment.getApplication()

    /** A signed-out device and a fresh backend, as the other flow tests start. */
    fun startSignedOut(): BackendServer {
        val backend = BackendServer.startForApp(0)
        BaseApplication.doLogout()
        // the stand-in numbers its records from the same start each time: a fresh device keeps none of them
        com.yolanda.health.dbutils.base.DbHelper.daoSession.scaleMeasuredDataDao.deleteAll()
        QNUtils.getInstance().activityList.clear()
        shadowOf(app).clearNextStartedActivities()
        return backend
    }

    /**
     * Signs in to home. A member of the family (adult unless [baby]) with [measurements] (JSON objects
     * of the backend's records, USER for the member's id) is put on the account first, as the
     * account's other phone and its scale would have; home's own sync brings them.
     */
    fun toHome(backend: BackendServer, phone: String, vararg measurements: String, baby: Boolean = false): Activity {
        Robolectric.buildActivity(LauncherActivity::class.java).setup()
        StartApp.signIn(StartApp.launch(app, StartApp.follow(app)), phone)
        val profile = StartApp.launch(app, StartApp.follow(app))
        if (measurements.isNotEmpty()) {
            val member = post(backend, "users/create_member_user", "nick_name" to "Member", "gender" to "1", "height" to "175",
                "birthday" to (if (baby) System.currentTimeMillis() / 1000 - 200 * 86400 else 631152000L).toString(),
                "group_type" to (if (baby) "1" else "0"), "relation_category" to "2")
            memberId = com.google.gson.JsonParser.parseString(member).asJsonObject["data"].asJsonObject["member_user"].asJsonObject["user_id"].asString
            post(backend, "measurements/save_measurement", "measurements" to measurements.joinToString(",", "[", "]") { it.replace("USER", memberId) })
        }
        StartApp.completeProfile(profile, "Plus")
        StartApp.answerQuestions(StartApp.launch(app, StartApp.follow(app)))
        val home = StartApp.launch(app, StartApp.follow(app))
        assertEquals(MainComposeActivity::class.java, home.javaClass)
        idle(2000)
        shadowOf(app).clearNextStartedActivities()
        return home
    }

    /** The member that [toHome] put on the account. */
    lateinit var memberId: String

    /** A request to the backend with the signed-in account's token, as its other phone would send it. */
    fun post(backend: BackendServer, endpoint: String, vararg fields: Pair<String, String>): String {
        val body = FormBody.Builder().apply { fields.forEach { add(it.first, it.second) } }.build()
        return OkHttpClient().newCall(Request.Builder().url(backend.baseUrl() + "api/servlets?endpoint=$endpoint")
            .header("x-token", SystemConfigRepositoryImpl.getToken().accessToken).post(body).build()).execute().use { it.body!!.string() }
    }

    /** An adult's scale measurement with body fat (the mask names weight, BMI and body fat). */
    fun measurement(timestamp: Long, weight: Double, bodyfat: Double) =
        """{"user_id":"USER","timestamp":$timestamp,"scale_name":"QN-Scale","internal_model":"0005","mac":"C4:DD:57:00:00:01",""" +
            """"height":175,"gender":1,"birthday":631152000,"weight":$weight,"bmi":${"%.1f".format(weight / 1.75 / 1.75)},"bodyfat":$bodyfat,"parameter":14}"""

    /** Opens a deep link as `am start` resolves it. */
    fun open(uri: String): Activity = StartApp.launch(app, android.content.Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri)))

    /** The activity the last click started. */
    fun next(): Activity = StartApp.launch(app, StartApp.follow(app))

    fun idle(ms: Long) {
        var t = 0L
        while (t < ms) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
            t += 50
        }
    }

    /** Each row of a list as a phone shows it when scrolled to, laid out on a phone-sized screen. */
    fun rows(list: RecyclerView): List<View> {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 720, 1280)
        return (0 until list.adapter!!.itemCount).map { i ->
            list.scrollToPosition(i)
            list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 720, 1280)
            list.findViewHolderForAdapterPosition(i)!!.itemView
        }
    }

    /** The click actions of a Compose screen's nodes, in the order the screen lays them out. */
    fun composeClicks(activity: Activity): List<() -> Unit> {
        fun roots(v: View): List<androidx.compose.ui.node.RootForTest> = when (v) {
            is androidx.compose.ui.node.RootForTest -> listOf(v)
            is ViewGroup -> (0 until v.childCount).flatMap { roots(v.getChildAt(it)) }
            else -> emptyList()
        }
        fun walk(n: androidx.compose.ui.semantics.SemanticsNode): List<androidx.compose.ui.semantics.SemanticsNode> = listOf(n) + n.children.flatMap { walk(it) }
        return roots(activity.window.decorView).flatMap { walk(it.semanticsOwner.unmergedRootSemanticsNode) }
            .filter { it.config.contains(androidx.compose.ui.semantics.SemanticsActions.OnClick) }
            .map { n -> { n.config[androidx.compose.ui.semantics.SemanticsActions.OnClick].action!!.invoke(); Unit } }
    }

    /** The text of the app's latest toast (its own toast layout). */
    fun toastText(): String? = org.robolectric.shadows.ShadowToast.getLatestToast()?.view?.findViewById<TextView>(com.dravanex.plus.R.id.toastTv)?.text?.toString()

    fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }
}
