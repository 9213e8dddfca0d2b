package com.yolanda.health.qingniuplus.wristband

import android.app.Notification
import android.content.Intent
import android.net.Uri
import android.os.Process
import android.service.notification.StatusBarNotification
import android.telephony.TelephonyManager
import com.torravel.health.wristband.service.InterceptService
import com.dravanex.wrist.ble.WristBleServiceManager
import com.yolanda.health.qingniuplus.gorilla.main.ComposeTree
import com.yolanda.health.qingniuplus.gorilla.main.HomeHost
import com.yolanda.health.qingniuplus.measure.util.FoodUtils
import com.yolanda.health.qingniuplus.util.db.repository.wrist.BandConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.wrist.WristRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.wristband.BoundBand.Companion.idle
import com.yolanda.health.qingniuplus.wristband.BoundBand.Companion.idleUntil
import com.yolanda.health.qingniuplus.wristband.api.impl.WristDataApiStore
import com.yolanda.health.qingniuplus.wristband.provider.SMSContentObserver
import com.yolanda.health.qingniuplus.wristband.util.WristHandlerManager
import com.yolanda.jsbridgelib.routeFromThisApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.nio.charset.StandardCharsets

/**
 * The band's link in the background: the home of the next start connects the bound band, binds it,
 * sets it up and syncs its data into the app's store and to the server; calls, SMS and app
 * notifications on the phone then reach the band.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class WristLinkTest {

    private lateinit var bound: BoundBand

    @Before
    fun startWithABoundBand() {
        bound = BoundBand()
        bound.band.steps = 8642
        bound.band.calories = 321
        bound.band.distance = 5400
        bound.band.quarterSteps = intArrayOf(133, 0, 410)
    }

    @After
    fun close() {
        bound.close()
    }

    @Test
    fun theHomeLinksTheBandOnStartAndSyncsItsDataHereAndToTheServer() {
        bound.signUpAndRestart()
        bound.awaitLink()
        // bound (no user: this model is not the AI band), then set up after it told whom it knew
        idleUntil(20000) { WristRepositoryImpl.fetchWristDataList(bound.userId).isNotEmpty() }
        assertEquals("", bound.band.boundUser)
        assertNotNull(bound.band.lastCommand(0x09, 0x01))
        assertNotNull(bound.band.lastCommand(0x03, 0x04))
        assertNotNull(bound.band.lastCommand(0x03, 0x02))
        val today = WristRepositoryImpl.fetchWristDataList(bound.userId)[0]
        assertEquals(8642L, today.walk_step)
        assertEquals("15,15,133,0,0;45,15,410,0,0", today.sport_record)

        val onServer = WristDataApiStore().fetchWristData(0).test()
        idleUntil(10000) { onServer.valueCount() > 0 || onServer.errorCount() > 0 }
        assertEquals(8642L, onServer.values()[0].wristbands.single().walk_step)
        assertEquals("15,15,133,0,0;45,15,410,0,0", onServer.values()[0].wristbands.single().sport_record)
    }

    @Test
    fun theSportCardShowsTheCaloriesOfTheSyncedStepsAndOpensTheSportPage() {
        val home = bound.signUpAndRestart()
        routeFromThisApp()
        bound.awaitLink()
        idleUntil(20000) { WristRepositoryImpl.fetchWristDataList(bound.userId).isNotEmpty() }
        // back on home, its sync counts the band's steps as sport consumption, which the diet card shows against its goal
        HomeHost.comeBack(home)
        val burnt = FoodUtils.fetchSportConsumption(UserManager.masterUser.weight.toFloat(), bound.userId)
        assertTrue(ComposeTree.texts(home).toString(), burnt > 0 && ComposeTree.waitFor(home, "$burnt/500"))
        while (shadowOf(bound.app).nextStartedActivity != null) Unit
        ComposeTree.click(home, "Exercise consumption")
        assertEquals("JsBridgeActivity /modules/qn-plus-modules/modules-sport/sport-home.html", HomeHost.opened().substringBefore("?"))
    }

    @Test
    fun theHeartCardShowsTheSyncedRateAndOpensTheHeartRatePage() {
        bound.band.heartRate = 72
        // the heart card, chosen on the card-management page, kept on the backend
        val home = bound.signUpAndRestart {
            HomeHost.backend = bound.backend
            HomeHost.pageSaves("user_settings/update_user_setting", """{"health_card":"heart"}""")
        }
        bound.awaitLink()
        idleUntil(20000) { WristRepositoryImpl.fetchWristDataList(bound.userId).any { it.current_heart_rate == 72L } }
        HomeHost.comeBack(home)
        assertTrue(ComposeTree.texts(home).toString(), ComposeTree.waitFor(home, "72 次/分钟"))
        while (shadowOf(bound.app).nextStartedActivity != null) Unit
        ComposeTree.click(home, "Heart monitor")
        assertEquals("Html5Activity /heart_rate_chart.html?user_id=${UserManager.masterUser.mainUserId}", HomeHost.opened())
    }

    @Test
    fun withTheBandOutOfReachTheHomeLooksForItAndSendsNothing() {
        bound.close()
        bound = BoundBand(inReach = false)
        bound.signUpAndRestart()
        idle(12000)
        assertTrue(WristBleServiceManager.getBleState() != 1)
        assertEquals(0, bound.band.written.size)
    }

    @Test
    fun aRingingCallIsShownOnTheBandAndAMissedOneAfterwardsButNotWhileTheBandIsAway() {
        bound.signUpAndRestart()
        bound.awaitLink()
        BandConfigRepositoryImpl.persistentValueById("key_call_phone_status", true)
        phone(TelephonyManager.EXTRA_STATE_RINGING)
        idleUntil(3000) { bound.band.lastCommand(0x05, 0x01) != null }
        val call = bound.band.lastCommand(0x05, 0x01)!!
        assertEquals("13900001111", String(call, 2, call.size - 2, StandardCharsets.US_ASCII))
        phone(TelephonyManager.EXTRA_STATE_IDLE)
        idleUntil(3000) { bound.band.lastCommand(0x05, 0x03) != null }
        val missed = bound.band.lastCommand(0x05, 0x03)!!
        assertEquals(2, missed[2].toInt())
        assertEquals("13900001111", String(missed, 5, missed[3].toInt(), StandardCharsets.UTF_8))

        bound.band.leave()
        idle(300)
        phone(TelephonyManager.EXTRA_STATE_RINGING)
        idle(500)
        assertEquals(1, bound.band.written.count { it[0].toInt() == 0x05 && it[1].toInt() == 0x01 })
    }

    /** The system's phone-state broadcast, which the manifest's receiver takes. */
    private fun phone(state: String) {
        bound.app.sendBroadcast(Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
            .putExtra(TelephonyManager.EXTRA_STATE, state)
            .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "13900001111"))
        idle(100)
    }

    @Test
    fun anSmsIsShownOnTheBand() {
        bound.signUpAndRestart()
        bound.awaitLink()
        BandConfigRepositoryImpl.persistentValueById("key_intelligent_reminder_sms", true)
        // the observer on the SMS store with the band's handler, as the old home (MainActivity) registers it;
        // the home the app starts now registers none
        val sms = Uri.parse("content://sms/")
        bound.app.contentResolver.registerContentObserver(sms, true, SMSContentObserver(WristHandlerManager.getWristHandler()!!))
        bound.app.contentResolver.notifyChange(sms, null)
        idleUntil(3000) { bound.band.lastCommand(0x05, 0x03) != null }
        assertEquals(1, bound.band.lastCommand(0x05, 0x03)!![2].toInt())
    }

    @Test
    fun aWeChatNotificationIsShownOnTheBandAndOthersAreNot() {
        bound.signUpAndRestart()
        bound.awaitLink()
        BandConfigRepositoryImpl.persistentValueById("key_intelligent_reminder_wechat", true)
        // the system binds the listener and hands it what other apps post
        val listener = Robolectric.buildService(InterceptService::class.java).create().get()
        listener.onNotificationPosted(posted("com.other.app", "Sale", "Everything must go"))
        listener.onNotificationPosted(posted("com.tencent.mm", "Ann", "Lunch at one?"))
        idleUntil(3000) { bound.band.lastCommand(0x05, 0x03) != null }
        val frame = bound.band.lastCommand(0x05, 0x03)!!
        assertEquals(3, frame[2].toInt())
        assertEquals("AnnLunch at one?", String(frame, 5, frame.size - 5, StandardCharsets.UTF_8))
        assertEquals(1, bound.band.written.count { it[0].toInt() == 0x05 && it[1].toInt() == 0x03 })
    }

    @Test
    fun aLongChatNameIsCutAtAWholeCharacterOnTheBand() {
        bound.signUpAndRestart()
        bound.awaitLink()
        BandConfigRepositoryImpl.persistentValueById("key_intelligent_reminder_wechat", true)
        val listener = Robolectric.buildService(InterceptService::class.java).create().get()
        // twelve characters of three bytes each: the band takes 32 bytes of a title
        listener.onNotificationPosted(posted("com.tencent.mm", "周末一起去爬山的老同学们", "好"))
        idleUntil(3000) { bound.band.lastCommand(0x05, 0x03) != null }
        val frame = bound.band.lastCommand(0x05, 0x03)!!
        assertEquals("周末一起去爬山的老同", String(frame, 5, frame[3].toInt(), StandardCharsets.UTF_8))
    }

    private fun posted(pkg: String, title: String, text: String): StatusBarNotification {
        val notification = Notification.Builder(bound.app, "im").setContentTitle(title).setContentText(text)
            .setWhen(System.currentTimeMillis()).build()
        return StatusBarNotification(pkg, pkg, 1, null, 0, 0, 0, notification, Process.myUserHandle(), System.currentTimeMillis())
    }
}
