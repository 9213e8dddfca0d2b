package com.yolanda.health.qingniuplus.module

import android.app.Application
import android.os.Looper
import com.yolanda.health.qingniuplus.module.utils.PauseableCountDownTimer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** The heart-oxygen measurement's countdown, paused between two ticks and resumed. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PauseableCountDownTimerTest {

    @Test
    fun aPauseKeepsTheTimeSinceTheLastTickAndAResumeKeepsTheInterval() {
        val ticks = ArrayList<Long>()
        val timer = PauseableCountDownTimer(10_000, 500, { ticks.add(it) }, {})
        timer.start()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1700))
        timer.pause()
        assertEquals(8300L, timer.mMillisRemaining)

        ticks.clear()
        timer.resume()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200))
        assertEquals(listOf(8300L, 7800L, 7300L), ticks)
    }
}
