package com.yolanda.health.qingniuplus.base.net

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import android.widget.TextView
import backend.BackendServer
import com.dravanex.plus.R
import com.google.gson.Gson
import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.health.qingniuplus.base.net.errors.ApiException
import com.yolanda.health.qingniuplus.base.net.subscribers.DefaultSingleSubscriber
import com.yolanda.health.qingniuplus.login.api.impl.LoginApiStore
import com.yolanda.health.qingniuplus.measure.api.impl.MeasureApiStore
import com.yolanda.health.qingniuplus.measure.bean.ScaleMeasuredDataBean
import com.yolanda.health.qingniuplus.mine.bean.OnUserSettingBean
import com.yolanda.health.qingniuplus.system.api.impl.SystemApiStore
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.dialog.CrowdOutDialogActivity
import com.yolanda.health.qingniuplus.base.net.entry.BaseStateResult
import io.reactivex.Observable
import io.reactivex.observers.TestObserver
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The network jobs: the app's stores against the backend stand-in and its error paths (the local server: server/LocalServerTest). */
@RunWith(RobolectricTestRunner::class)
class NetJobsTest {

    private lateinit var backend: BackendServer

    @Before
    fun startBackend() {
        backend = BackendServer.startForApp(0)
        BaseApplication.doLogout()
    }

    @After
    fun stopBackend() {
        backend.stop()
        System.clearProperty(BackendServer.API_URL_PROPERTY)
    }

    private fun idleUntil(done: () -> Boolean) {
        for (turn in 0 until 1500) {
            if (done()) break
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    private fun <T : Any> await(o: Observable<T>): TestObserver<T> {
        val t = o.test()
        idleUntil { t.valueCount() > 0 || t.errorCount() > 0 }
        return t
    }

    private fun signIn(phone: String) = await(LoginApiStore().loginWithQNPCode(phone, "1234", "code", "86")).values()[0]

    @Test
    fun signInAndAPostedMeasurementComeBackThroughTheStores() {
        val login = signIn("13800138000")
        SystemConfigRepositoryImpl.saveToken(login.token)
        val measurement = ScaleMeasuredDataBean().apply {
            userId = login.user.userId
            weight = 61.5
            timestamp = 1_700_000_000
        }
        val store = MeasureApiStore()
        await(store.uploadMeasurement(Gson().toJson(listOf(measurement)))).assertNoErrors()

        val history = await(store.fetchMeasureHistory(null, null, login.user.userId)).values()[0]
        assertEquals(1, history.measurements.size)
        assertEquals(61.5, history.measurements[0].weight, 0.001)
    }

    @Test
    fun aTokenCrowdedOutBySignInElsewhereOpensTheCrowdOutDialog() {
        SystemConfigRepositoryImpl.saveToken(signIn("13900139000").token)
        signIn("13900139000") // the same account signs in on another device

        var error: Throwable? = null
        SystemApiStore().fetchUserSettingV3().subscribe(object : DefaultSingleSubscriber<OnUserSettingBean>() {
            override fun onError(e: Throwable) {
                error = e
                super.onError(e)
            }
        })
        idleUntil { error != null }

        assertEquals(40102, (error as ApiException).code)
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(CrowdOutDialogActivity::class.java.name, started.component!!.className)
    }

    /** Subscribes a subscriber that shows its error to the user (a screen on top) and returns the error. */
    private fun errorShown(o: Observable<BaseStateResult>): ApiException {
        Robolectric.buildActivity(Activity::class.java).setup()
        var error: Throwable? = null
        o.subscribe(object : DefaultSingleSubscriber<BaseStateResult>(true) {
            override fun onError(e: Throwable) {
                error = e
                super.onError(e)
            }
        })
        idleUntil { error != null }
        return error as ApiException
    }

    private fun toastText() = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.toastTv)?.text?.toString()

    @Test
    fun aServerErrorCodeReachesTheSubscriberAndIsShown() {
        val e = errorShown(LoginApiStore().validateCode("13800138000", "1", "12", "86"))
        assertEquals(501, e.code)
        assertEquals(e.sourceMsg, toastText())
    }

    @Test
    fun withNoNetworkTheRequestFailsAndTheUserIsTold() {
        System.setProperty(BackendServer.API_URL_PROPERTY, "http://127.0.0.1:1/") // nothing answers there
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        val e = errorShown(LoginApiStore().validateCode("13800138000", "1", "1234", "86"))
        assertEquals(1002, e.code)
        assertEquals(app.getString(R.string.network_exceptional), toastText())
    }
}
