package com.yolanda.health.qingniuplus.measure

import android.os.Looper
import android.view.View
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.measure.ui.activity.AdultMeasureTipsActivity
import com.yolanda.health.qingniuplus.measure.ui.activity.MeasureExceptionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** No bound scale answers the measuring tips: they give up and open the help page in its "scale not found" state. */
class ScaleNotFoundTest : BoundScaleTest() {

    @Test
    fun aScaleThatIsNotFoundOpensTheNotFoundHelp() {
        scene.scale.goAway()
        val tips = scene.openLink("qnplus://device/measure?need_reconnect=1")
        assertEquals(AdultMeasureTipsActivity::class.java, tips.javaClass)
        // the tips wait 15 s for the scale
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16))
        val help = scene.next()
        assertEquals(MeasureExceptionActivity::class.java, help.javaClass)
        assertTrue(help.findViewById<View>(R.id.search_again_bth).isShown)
    }
}
