package com.yolanda.health.qingniuplus.launcher

import android.os.Looper
import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.health.qingniuplus.launcher.ui.LauncherActivity
import com.yolanda.health.qingniuplus.login.ui.activity.NewLoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LauncherActivityTest {

    @Test
    fun startWithNoUserHandsOnToLogin() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is BaseApplication)
        BaseApplication.doLogout()
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        assertTrue(BaseApplication.isNormalStart)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100))
        val next = shadowOf(launcher).nextStartedActivity
        assertEquals(NewLoginActivity::class.java.name, next.component?.className)
        assertTrue(launcher.isFinishing)
    }
}
