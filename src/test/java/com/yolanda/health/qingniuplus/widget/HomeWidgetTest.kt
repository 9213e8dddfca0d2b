package com.yolanda.health.qingniuplus.widget

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import androidx.test.platform.app.InstrumentationRegistry
import backend.BackendServer
import com.dravanex.base.qnbaselibrary.utils.QNActivityUtils
import com.dravanex.plus.launch.StartApp
import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.health.qingniuplus.gorilla.main.page.MainComposeActivity
import com.yolanda.health.qingniuplus.measure.ui.activity.AdultMeasureTipsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The home-screen widgets: the launcher can offer them, and a tap on the weight widget opens the measuring tips. */
@RunWith(RobolectricTestRunner::class)
class HomeWidgetTest {

    private lateinit var backend: BackendServer

    @Before
    fun startLoggedOut() {
        backend = BackendServer.startForApp(0)
        BaseApplication.doLogout()
        // screens that other tests in this JVM left open would count as a running home
        QNActivityUtils.finishAllActivities()
    }

    @After
    fun stopBackend() {
        QNActivityUtils.finishAllActivities()
        backend.stop()
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun aTapOnTheWeightWidgetWithHomeOpenShowsTheMeasuringTips() {
        val app = RuntimeEnvironment.getApplication()
        StartApp.launch(app, app.packageManager.getLaunchIntentForPackage(app.packageName))
        StartApp.signIn(StartApp.launch(app, StartApp.follow(app)), "13500135000")
        StartApp.completeProfile(StartApp.launch(app, StartApp.follow(app)), "Tester")
        StartApp.answerQuestions(StartApp.launch(app, StartApp.follow(app)))
        val home = StartApp.launch(app, StartApp.follow(app))
        assertEquals(MainComposeActivity::class.java, home.javaClass)

        // what a launcher lists as widgets: the APPWIDGET_UPDATE receivers with an appwidget-provider
        val pm = app.packageManager
        val providers = pm.queryBroadcastReceivers(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(app.packageName), PackageManager.GET_META_DATA)
            .map { it.activityInfo }.filter { it.loadXmlMetaData(pm, AppWidgetManager.META_DATA_APPWIDGET_PROVIDER) != null }
        assertEquals(setOf(WeightWidgetReceiver::class.java.name, FoodWidgetReceiver::class.java.name, DrinkWidgetReceiver::class.java.name), providers.map { it.name }.toSet())

        // the weight widget's tap: the explicit broadcast its picture sends
        while (shadowOf(app).nextStartedActivity != null) Unit
        app.sendBroadcast(Intent(app, WeightWidgetReceiver::class.java).setAction("com.dravanex.plus.WIDGET_CLICK_MEASURE"))
        val toHome = StartApp.follow(app)
        assertEquals(MainComposeActivity::class.java.name, toHome.component?.className)
        // home is single-task and open, so the system hands the intent to it
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, pm.getActivityInfo(toHome.component!!, 0).launchMode)
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(home, toHome)
        // an adult user's measuring tips
        assertEquals(AdultMeasureTipsActivity::class.java, StartApp.launch(app, StartApp.follow(app)).javaClass)
    }
}
