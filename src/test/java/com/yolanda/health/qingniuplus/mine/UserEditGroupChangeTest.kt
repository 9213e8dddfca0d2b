package com.yolanda.health.qingniuplus.mine

import android.os.Looper
import android.widget.TextView
import backend.BackendServer
import com.dravanex.plus.R
import com.dravanex.plus.launch.StartApp
import com.github.gzuliyujiang.wheelpicker.BirthdayPicker
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity
import com.google.gson.JsonObject
import com.dravanex.base.qnbaselibrary.utils.QNActivityUtils
import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.health.qingniuplus.algorithm.ui.activity.ChoseQuestionActivity
import com.yolanda.health.qingniuplus.gorilla.main.page.MainComposeActivity
import com.yolanda.health.qingniuplus.launcher.ui.LauncherActivity
import com.yolanda.health.qingniuplus.mine.ui.activity.NewCompleteUserInfoActivity
import com.yolanda.health.qingniuplus.mine.ui.activity.UserEditActivity
import com.yolanda.health.qingniuplus.user.util.UserInfoSyncHelper
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.widget.TwoMessageDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import java.util.Calendar

/**
 * A child family member whose edited birthday makes them an adult: the save asks to switch plans, then the backend keeps it.
 * A new user who leaves at the shape and goal questions is asked for the profile and questions again on the next start.
 * A profile completed for an account that already keeps a weight saves that weight.
 */
@RunWith(RobolectricTestRunner::class)
class UserEditGroupChangeTest {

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
        backend.stop()
    }

    private fun idle(ms: Long) {
        for (t in 0 until ms step 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    @Test
    fun theQuestionsLeftUnansweredAreAskedAgainOnTheNextStart() {
        val app = RuntimeEnvironment.getApplication()
        Robolectric.buildActivity(LauncherActivity::class.java).setup()
        idle(2100)
        StartApp.signIn(StartApp.launch(app, StartApp.follow(app)), "13500135001")
        StartApp.completeProfile(StartApp.launch(app, StartApp.follow(app)), "Later")
        assertEquals(ChoseQuestionActivity::class.java, StartApp.launch(app, StartApp.follow(app)).javaClass)
        // the app is closed at the questions and started again
        QNActivityUtils.finishAllActivities()
        Robolectric.buildActivity(LauncherActivity::class.java).setup()
        idle(2100)
        val profile = StartApp.launch(app, StartApp.follow(app))
        assertEquals(NewCompleteUserInfoActivity::class.java, profile.javaClass)
        StartApp.completeProfile(profile, "Later")
        StartApp.answerQuestions(StartApp.launch(app, StartApp.follow(app)))
        assertEquals(MainComposeActivity::class.java, StartApp.launch(app, StartApp.follow(app)).javaClass)
        UserManager.initMasterUser()
        val stored = synchronized(backend.store) { backend.store.users[UserManager.masterUser.userId]!! }
        assertEquals("Later", stored.get("nick_name").asString)
        assertTrue(stored.get("person_goal").asInt != 0)
    }

    @Test
    fun theWeightAlreadyKeptForTheAccountIsSavedWithTheCompletedProfile() {
        val app = RuntimeEnvironment.getApplication()
        // an account kept with its weight, its profile not yet complete
        synchronized(backend.store) {
            backend.store.users["9101"] = JsonObject().apply {
                addProperty("user_id", "9101"); addProperty("_owner", "9101"); addProperty("region_code", "86")
                addProperty("phone", "13500135002"); addProperty("weight", 72.0); addProperty("created_at", 1)
            }
            backend.store.accounts["86:13500135002"] = "9101"
        }
        Robolectric.buildActivity(LauncherActivity::class.java).setup()
        idle(2100)
        StartApp.signIn(StartApp.launch(app, StartApp.follow(app)), "13500135002")
        StartApp.completeProfile(StartApp.launch(app, StartApp.follow(app)), "Kept")
        StartApp.answerQuestions(StartApp.launch(app, StartApp.follow(app)))
        assertEquals(72.0, synchronized(backend.store) { backend.store.users["9101"]!!.get("weight").asDouble }, 0.01)
    }

    @Test
    fun aChildMadeAdultByTheBirthdayIsConfirmedAndSaved() {
        val app = RuntimeEnvironment.getApplication()
        Robolectric.buildActivity(LauncherActivity::class.java).setup()
        idle(2100)
        StartApp.signIn(StartApp.launch(app, StartApp.follow(app)), "13500135000")
        StartApp.completeProfile(StartApp.launch(app, StartApp.follow(app)), "Parent")
        StartApp.answerQuestions(StartApp.launch(app, StartApp.follow(app)))
        UserManager.initMasterUser()
        // a ten-year-old member of the account (group 2), handed to the app on the next user sync
        val year = Calendar.getInstance().get(Calendar.YEAR)
        val kid = JsonObject().apply {
            addProperty("user_id", "9001"); addProperty("_owner", UserManager.masterUser.userId)
            addProperty("nick_name", "Kid"); addProperty("gender", 1); addProperty("height", 140.0)
            addProperty("birthday", Calendar.getInstance().apply { set(year - 10, 0, 1) }.timeInMillis / 1000)
            addProperty("group_type", 2)
        }
        synchronized(backend.store) { backend.store.users["9001"] = kid }
        UserInfoSyncHelper.getUserInfoList()
        idle(1000)

        val edit = StartApp.launch(app, UserEditActivity.getCallIntent(app, true, "9001", false))
        edit.findViewById<android.view.View>(R.id.user_birthday_Rly).performClick()
        val picker = ShadowDialog.getLatestDialog() as BirthdayPicker
        picker.wheelLayout.setDefaultValue(DateEntity.target(year - 30, 5, 1))
        picker.okView.performClick()
        edit.findViewById<android.view.View>(R.id.user_edit_save_btn).performClick()
        idle(1000)

        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is TwoMessageDialog && dialog.isShowing)
        assertTrue(dialog.findViewById<TextView>(R.id.contentTv).text.toString().replace("\n", "").startsWith("孩子已经成年啦"))
        dialog.findViewById<android.view.View>(R.id.positiveBtn).performClick()
        idle(1500)
        val stored = synchronized(backend.store) { backend.store.users["9001"]!! }
        assertEquals("0", stored.get("group_type").asString)
        assertEquals(Calendar.getInstance().apply { set(year - 30, 4, 1, 0, 0, 0) }.timeInMillis / 1000, stored.get("birthday").asLong)
        assertTrue(edit.isFinishing)
    }
}
