package com.yolanda.health.qingniuplus.device

import android.bluetooth.BluetoothAdapter
import com.yolanda.health.qingniuplus.measure.BoundScaleTest
import com.yolanda.health.qingniuplus.measure.MeasureScene.Companion.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Test

/** The users' slots on a scale, as the backend keeps them for the account (one test a class: see BoundScaleTest). */
class ScaleUserSlotsTest : BoundScaleTest() {

    /** A family member weighing on the user's scale for the first time takes a free slot; the user's slot stays. */
    @Test
    fun aMemberTakesAFreeSlotAndTheUsersSlotStays() {
        val lina = scene.member("Lina")
        val mine = scene.scale.users.toMap()
        scene.openLink("qnplus://device/measure?user_id=$lina&need_reconnect=1")
        // the measuring screen drops the scale's link (need_reconnect); out of a link, the scale advertises until it connects again
        idleUntil(15000) {
            if (!scene.scale.isConnected) scene.scale.advertise(BluetoothAdapter.getDefaultAdapter())
            scene.scale.users.size == 2
        }
        assertEquals(scene.scale.users.toString(), 2, scene.scale.users.size)
        assertEquals(mine, scene.scale.users.filterKeys { it in mine.keys })
    }
}
