package com.yolanda.health.qingniuplus.wristband

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.hardware.Camera
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dravanex.plus.R
import com.torravel.health.wristband.service.InterceptService
import com.yolanda.health.qingniuplus.chart.widget.XSwitchButton
import com.yolanda.health.qingniuplus.user.widget.picker.PickValueView
import com.yolanda.health.qingniuplus.util.db.repository.wrist.BandConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.wrist.WristRepositoryImpl
import com.yolanda.health.qingniuplus.wristband.BoundBand.Companion.drag
import com.yolanda.health.qingniuplus.wristband.BoundBand.Companion.idle
import com.yolanda.health.qingniuplus.wristband.BoundBand.Companion.idleUntil
import com.yolanda.health.qingniuplus.wristband.BoundBand.Companion.row
import com.yolanda.health.qingniuplus.wristband.bean.WristBandSedentary
import com.yolanda.health.qingniuplus.wristband.util.AlarmClockUtils
import com.yolanda.health.qingniuplus.wristband.util.BandConfigUtils
import com.yolanda.health.qingniuplus.wristband.view.activity.SetAlarmClockActivity
import com.yolanda.health.qingniuplus.wristband.view.activity.WristbandBrightenScreenActivity
import com.yolanda.health.qingniuplus.wristband.view.activity.WristbandCameraActivity
import com.yolanda.health.qingniuplus.wristband.view.activity.WristbandHeartRateActivity
import com.yolanda.health.qingniuplus.wristband.view.activity.WristbandHeartRateRangeActivity
import com.yolanda.health.qingniuplus.wristband.view.activity.WristbandSettingAlarmClockActivity
import com.yolanda.health.qingniuplus.wristband.view.activity.WristbandSettingCallActivity
import com.yolanda.health.qingniuplus.wristband.view.activity.WristbandSettingMessageActivity
import com.yolanda.health.qingniuplus.wristband.view.activity.WristbandSittingRemindActivity
import com.yolanda.health.qingniuplus.wristband.view.activity.WristbandTakePhotosActivity
import com.yolanda.health.qingniuplus.wristband.view.activity.WristbandSettingActivity
import com.yolanda.health.qingniuplus.wristband.view.activity.WristbandSettingSportGoalActivity
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBitmapFactory
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowDialog

/**
 * The band's settings hub and each screen it opens, from the deep link the device pages use, with the
 * stand-in band connected: the band receives each setting as the SDK encodes it and the app keeps it;
 * when the band goes away the screen locks its controls and says so.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class WristbandSettingsTest {

    private lateinit var bound: BoundBand

    @Before
    fun bindBand() {
        bound = BoundBand().signIn()
    }

    @After
    fun close() {
        bound.close()
    }

    private fun hub(): Activity = bound.connect().openSettings()

    /** Taps the hub's row at position (0 is the band's header) and returns the screen it opens. */
    private fun open(hub: Activity, position: Int): Activity {
        row(hub.findViewById(R.id.wristband_setting_Rlv), position).performClick()
        return bound.follow()
    }

    private fun shownDialogText(): String = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
        ?.window?.decorView?.let { texts(it) }.orEmpty()

    private fun tapInDialog(label: String) {
        fun find(v: View): View? = when {
            v is TextView && v.text.toString() == label -> v
            v is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        find(ShadowDialog.getLatestDialog().window!!.decorView)!!.performClick()
    }

    private fun texts(v: View): String = when (v) {
        is TextView -> v.text.toString() + "\n"
        is android.view.ViewGroup -> (0 until v.childCount).joinToString("") { texts(v.getChildAt(it)) }
        else -> ""
    }

    /** The band goes away: the screen hears of it, locks its controls and shows that it is not connected. */
    private fun bandLeaves(screen: Activity) {
        bound.band.leave()
        idle(500)
        assertTrue(shownDialogText().contains(screen.getString(R.string.device_ununited_desc)))
    }

    @Test
    fun theHubShowsTheConnectedBandAndLocksItsRowsWhenTheBandLeaves() {
        val hub = hub()
        assertEquals(WristbandSettingActivity::class.java, hub.javaClass)
        val list = hub.findViewById<RecyclerView>(R.id.wristband_setting_Rlv)
        val header = row(list, 0)
        assertEquals("MAC地址: ${bound.mac}", header.findViewById<TextView>(R.id.wristband_setting_mac_Tv).text.toString())
        assertEquals(hub.getString(R.string.wristband_setting_brighten_screen),
            row(list, 5).findViewById<TextView>(R.id.wristband_setting_name_Tv).text.toString())
        assertTrue(row(list, 5).isEnabled)

        bandLeaves(hub)
        assertFalse(row(list, 5).isEnabled)
    }

    @Test
    fun raiseToWakeIsSentToTheBandAndKept() {
        val screen = open(hub(), 5)
        assertEquals(WristbandBrightenScreenActivity::class.java, screen.javaClass)
        val switch = screen.findViewById<XSwitchButton>(R.id.wristband_setting_type_XSb)
        assertTrue(switch.isChecked)
        switch.performClick()
        idleUntil(3000) { bound.band.lastCommand(0x03, 0x28)?.get(2) == 0xAA.toByte() }
        assertArrayEquals(byteArrayOf(0x03, 0x28, 0xAA.toByte()), bound.band.lastCommand(0x03, 0x28))
        assertFalse(BandConfigUtils.initBrightenScreenStatus())

        bandLeaves(screen)
        assertFalse(switch.isEnabled)
    }

    @Test
    fun aStepGoalIsSentAndKeptOnceTheBandTakesIt() {
        val screen = open(hub(), 4)
        assertEquals(WristbandSettingSportGoalActivity::class.java, screen.javaClass)
        val ruler = screen.findViewById<View>(R.id.sport_goal_LRv)
        drag(ruler, -300f)
        idle(1000)
        screen.findViewById<View>(R.id.sure_btn).performClick()
        idleUntil(3000) { screen.isFinishing }
        val frame = bound.band.lastCommand(0x03, 0x03)!!
        // sport type, then the goal least significant byte first
        val goal = (frame[3].toInt() and 0xff) or ((frame[4].toInt() and 0xff) shl 8) or ((frame[5].toInt() and 0xff) shl 16)
        assertTrue("goal $goal", goal > 5000)
        assertEquals(goal, BandConfigUtils.initSportGoal().sportGoal)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun aKeptStepGoalConfirmedUnchangedIsSentAsItIs() {
        val hub = hub()
        BandConfigRepositoryImpl.persistentValueById("key_wrist_sportgoal_value", 8000)
        val screen = open(hub, 4)
        screen.findViewById<View>(R.id.sure_btn).performClick()
        idleUntil(3000) { screen.isFinishing }
        val frame = bound.band.lastCommand(0x03, 0x03)!!
        assertEquals(8000, (frame[3].toInt() and 0xff) or ((frame[4].toInt() and 0xff) shl 8))
        assertEquals(8000, BandConfigUtils.initSportGoal().sportGoal)
    }

    @Test
    fun heartRateCareIsSentToTheBandAndKept() {
        val screen = open(hub(), 6)
        assertEquals(WristbandHeartRateActivity::class.java, screen.javaClass)
        val switch = screen.findViewById<XSwitchButton>(R.id.wristband_setting_type_XSb)
        switch.performClick()
        idleUntil(3000) { bound.band.lastCommand(0x03, 0x27)?.get(2) == 0xAA.toByte() }
        assertArrayEquals(byteArrayOf(0x03, 0x27, 0xAA.toByte()), bound.band.lastCommand(0x03, 0x27))
        assertFalse(BandConfigUtils.initHeartRateStatus())

        bandLeaves(screen)
        assertFalse(switch.isEnabled)
    }

    @Test
    fun aMaximumHeartRateIsSentAndKeptOnceTheBandTakesIt() {
        val screen = open(hub(), 7)
        assertEquals(WristbandHeartRateRangeActivity::class.java, screen.javaClass)
        val list = screen.findViewById<RecyclerView>(R.id.heartrate_range_container)
        // a custom maximum: switched on, then 180 picked on its bottom sheet
        row(list, 0).findViewById<View>(R.id.heartrate_range_XSb).performClick()
        idleUntil(3000) { bound.band.lastCommand(0x03, 0x25) != null }
        assertArrayEquals(byteArrayOf(0x03, 0x25, 150.toByte()), bound.band.lastCommand(0x03, 0x25))
        row(list, 0).findViewById<View>(R.id.heartrate_range_subjoin_Rly).performClick()
        pick(ShadowDialog.getLatestDialog(), "180")
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.sittingremind_sure_Tv).performClick()
        idleUntil(3000) { BandConfigUtils.initMaxHeartRate() == 180 }
        assertArrayEquals(byteArrayOf(0x03, 0x25, 180.toByte()), bound.band.lastCommand(0x03, 0x25))
        assertEquals(180, BandConfigUtils.initMaxHeartRate())
        assertTrue(BandConfigUtils.initCustomHeartRate())
        assertFalse(ShadowDialog.getLatestDialog().isShowing)

        bandLeaves(screen)
        assertFalse(row(list, 0).findViewById<View>(R.id.heartrate_range_XSb).isEnabled)
    }

    /** Picks value on the bottom sheet's wheel, as a turn of the wheel reports it. */
    private fun pick(dialog: android.app.Dialog, value: String): PickValueView {
        val picker = dialog.findViewById<android.view.ViewGroup>(R.id.pickerContainer).getChildAt(0) as PickValueView
        val old = picker.npLeft.value
        picker.npLeft.value = picker.leftValues.indexOf(value)
        picker.onValueChange(picker.npLeft, old, picker.npLeft.value)
        return picker
    }

    @Test
    fun theSedentaryReminderIsSentToTheBandAndKept() {
        val screen = open(hub(), 2)
        assertEquals(WristbandSittingRemindActivity::class.java, screen.javaClass)
        screen.findViewById<XSwitchButton>(R.id.wristband_setting_type_XSb).performClick()
        idleUntil(3000) { bound.band.lastCommand(0x03, 0x04) != null }
        assertTrue(BandConfigUtils.initSedentary().enable)
        // the interval, from its bottom sheet
        screen.findViewById<View>(R.id.wristband_setting_subjoin_Rly).performClick()
        pick(ShadowDialog.getLatestDialog(), "90")
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.sittingremind_sure_Tv).performClick()
        idleUntil(3000) { BandConfigUtils.initSedentary().timeSpace == 90 }
        val frame = bound.band.lastCommand(0x03, 0x04)!!
        assertEquals(90, frame[6].toInt() and 0xff)
        assertEquals(1, frame[8].toInt() and 1)
        assertEquals(90, BandConfigUtils.initSedentary().timeSpace)

        bandLeaves(screen)
        assertFalse(screen.findViewById<View>(R.id.wristband_setting_type_XSb).isEnabled)
    }

    @Test
    fun aStartTimeAfterTheEndIsRefusedAndNotKeptByTheNextEdit() {
        val screen = open(hub(), 2)
        val switch = screen.findViewById<XSwitchButton>(R.id.wristband_setting_type_XSb)
        switch.performClick()
        idleUntil(3000) { bound.band.lastCommand(0x03, 0x04) != null }
        screen.findViewById<View>(R.id.wristband_setting_start_Rly).performClick()
        pick(ShadowDialog.getLatestDialog(), "23 : 00")
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.sittingremind_sure_Tv).performClick()
        screen.findViewById<View>(R.id.wristband_setting_subjoin_Rly).performClick()
        pick(ShadowDialog.getLatestDialog(), "90")
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.sittingremind_sure_Tv).performClick()
        idleUntil(3000) { BandConfigUtils.initSedentary().timeSpace == 90 }
        assertEquals(90, BandConfigUtils.initSedentary().timeSpace)
        assertEquals("08 : 00", WristBandSedentary.initWristBandSedentary().startTime)
        // off again, as the other tests find it: the app's store outlives a test
        switch.performClick()
    }

    @Test
    fun alarmClocksAreSwitchedAddedAndEditedOnTheBand() {
        val alarms = open(hub(), 8)
        assertEquals(WristbandSettingAlarmClockActivity::class.java, alarms.javaClass)
        val list = alarms.findViewById<RecyclerView>(R.id.wristband_setting_alarmclock_Rlv)
        // the default alarm, 07:30 on weekdays, switched on
        row(list, 1).findViewById<View>(R.id.alarm_clock_XSb).performClick()
        idleUntil(3000) { AlarmClockUtils.initAlarmClocks(alarms)[0].status }
        assertArrayEquals(byteArrayOf(0x03, 0x02, 1, 7, 30), bound.band.lastCommand(0x03, 0x02)!!.copyOf(5))
        assertTrue(AlarmClockUtils.initAlarmClocks(alarms)[0].status)

        // a new one, on Sundays too
        row(list, 2).findViewById<View>(R.id.add_alarmclock_Rly).performClick()
        val add = bound.follow()
        assertEquals(SetAlarmClockActivity::class.java, add.javaClass)
        add.findViewById<View>(R.id.tog_btn_sunday).performClick()
        add.findViewById<View>(R.id.save_btn).performClick()
        idleUntil(3000) { add.isFinishing }
        assertEquals(2, bound.band.lastCommand(0x03, 0x02)!![2].toInt())
        assertEquals("1,1,1,1,1,1,0", AlarmClockUtils.initAlarmClocks(alarms).first { it.index == 2 }.weekDate)
        assertEquals(4, list.adapter!!.itemCount)

        // the first one edited: Mondays off
        row(list, 1).performClick()
        val edit = bound.follow()
        edit.findViewById<View>(R.id.tog_btn_monday).performClick()
        edit.findViewById<View>(R.id.save_btn).performClick()
        idleUntil(3000) { edit.isFinishing }
        assertEquals(1, bound.band.lastCommand(0x03, 0x02)!![2].toInt())
        assertEquals("0,0,1,1,1,1,0", AlarmClockUtils.initAlarmClocks(alarms).first { it.index == 1 }.weekDate)

        bandLeaves(alarms)
        assertFalse(row(list, 1).findViewById<View>(R.id.alarm_clock_XSb).isEnabled)
    }

    @Test
    fun callRemindersAreKeptAndTheNotificationServicesStart() {
        allowPhoneAndNotifications()
        val screen = open(hub(), 1)
        assertEquals(WristbandSettingCallActivity::class.java, screen.javaClass)
        screen.findViewById<View>(R.id.wristband_setting_type_XSb).performClick()
        screen.findViewById<View>(R.id.wristband_setting_type_subjoin_XSb).performClick()
        assertTrue(BandConfigUtils.initCallRemind()[0])
        assertTrue(BandConfigUtils.initCallRemind()[1])
        val started = generateSequence { shadowOf(bound.app).nextStartedService }.map { it.component?.className }.toList()
        assertTrue(started.toString(), InterceptService::class.java.name in started)

        bandLeaves(screen)
        assertFalse(screen.findViewById<View>(R.id.wristband_setting_type_subjoin_XSb).isEnabled)
    }

    @Test
    fun messageRemindersAreKept() {
        allowPhoneAndNotifications()
        val screen = open(hub(), 3)
        assertEquals(WristbandSettingMessageActivity::class.java, screen.javaClass)
        screen.findViewById<View>(R.id.wristband_message_wechat_XSb).performClick()
        assertTrue(BandConfigUtils.initMessageRemind()[1])
        assertFalse(BandConfigUtils.initMessageRemind()[2])

        bandLeaves(screen)
        assertFalse(screen.findViewById<View>(R.id.wristband_message_qq_XSb).isEnabled)
    }

    private fun allowPhoneAndNotifications() {
        shadowOf(bound.app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG,
            Manifest.permission.CALL_PHONE)
        Settings.Secure.putString(bound.app.contentResolver, "enabled_notification_listeners",
            ComponentName(bound.app, InterceptService::class.java).flattenToString())
    }

    @Test
    fun theBandsShutterTakesAPhotoInTheRemoteCamera() {
        shadowOf(bound.app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES)
        ShadowCamera.addCameraInfo(Camera.CameraInfo.CAMERA_FACING_FRONT, Camera.CameraInfo().apply {
            facing = Camera.CameraInfo.CAMERA_FACING_FRONT
        })
        // the shadow camera's picture is empty: let it decode as a placeholder image
        ShadowBitmapFactory.setAllowInvalidImageData(true)
        val tip = open(hub(), 9)
        assertEquals(WristbandTakePhotosActivity::class.java, tip.javaClass)
        tip.findViewById<View>(R.id.go_on_btn).performClick()
        val camera = bound.follow()
        assertEquals(WristbandCameraActivity::class.java, camera.javaClass)
        idleUntil(2000) { bound.band.lastCommand(0x06, 0x01) != null }
        assertArrayEquals(byteArrayOf(0x06, 0x01, 0x01), bound.band.lastCommand(0x06, 0x01))

        bound.band.pressShutter()
        val photos = java.io.File(bound.app.externalCacheDir, "exampleapp")
        idleUntil(5000) { photos.listFiles()?.isNotEmpty() == true }
        assertEquals(1, photos.listFiles()!!.size)
    }

    @Test
    fun rebootIsSentOnceConfirmed() {
        val hub = hub()
        row(hub.findViewById(R.id.wristband_setting_Rlv), 10).performClick()
        tapInDialog(hub.getString(R.string.sure))
        idleUntil(2000) { bound.band.reboots > 0 }
        assertEquals(1, bound.band.reboots)
    }

    @Test
    fun unbindingFreesTheBandAndForgetsItHereAndOnTheServer() {
        val hub = hub()
        row(hub.findViewById(R.id.wristband_setting_Rlv), 12).performClick()
        tapInDialog(hub.getString(R.string.sure))
        idleUntil(5000) { hub.isFinishing }
        assertTrue(hub.isFinishing)
        assertNull(bound.band.boundUser)
        assertNull(WristRepositoryImpl.fetchBindWrist(bound.userId))
    }
}
