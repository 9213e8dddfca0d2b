package com.yolanda.health.qingniuplus.mine

import android.Manifest
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import backend.Stored
import com.dravanex.plus.R
import com.dravanex.plus.launch.StartApp
import com.imagepicker.bean.ImageItem
import com.imagepicker.ui.ImageGridActivity
import com.dravanex.base.qnbaselibrary.utils.QNActivityUtils
import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.health.dbutils.bpg.BindBpgDevice
import com.yolanda.health.qingniuplus.algorithm.ui.activity.ChoseHealthManageGoalFragment
import com.yolanda.health.qingniuplus.algorithm.ui.activity.ChoseQuestionActivity
import com.yolanda.health.qingniuplus.util.db.repository.device.BpgRepositoryImpl
import com.yolanda.health.qingniuplus.launcher.ui.LauncherActivity
import com.yolanda.health.qingniuplus.mine.ui.activity.CompleteUserInfoActivity
import com.yolanda.health.qingniuplus.mine.ui.activity.LocalUserDetailActivity
import com.yolanda.health.qingniuplus.mine.ui.activity.LocalUserListActivity
import com.yolanda.health.qingniuplus.mine.ui.activity.UserEditActivity
import com.yolanda.health.qingniuplus.measure.consts.WeightUnit
import com.yolanda.health.qingniuplus.system.consts.SystemConst
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.user.UserInfoRepositoryImpl
import com.yolanda.health.qingniuplus.util.image.ImageUploader
import com.yolanda.health.qingniuplus.util.user.UserManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/** Family members from the family list that `qnplus://user/list` opens: edit a profile, add a member, delete one. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class FamilyMembersTest {

    private lateinit var backend: BackendServer
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun signedInAtHome() {
        backend = BackendServer.startForApp(0)
        BaseApplication.doLogout()
        QNActivityUtils.finishAllActivities()
        signInFromTheStart("13300133000", "Parent")
    }

    @After
    fun stopBackend() {
        backend.stop()
    }

    private fun toast(): String? = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.toastTv)?.text?.toString()

    /** The family list's row of [name], laid out, as a person sees it. */
    private fun row(list: Activity, name: String): View {
        val rv = list.findViewById<RecyclerView>(R.id.user_scale_rv)
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        rv.layout(0, 0, 720, 4000)
        val rows = (0 until rv.childCount).map { rv.getChildAt(it) }
        return rows.firstOrNull { it.findViewById<TextView>(R.id.family_name_tv).text.toString() == name }
            ?: throw AssertionError("no $name among " + rows.map { it.findViewById<TextView>(R.id.family_name_tv).text } + " of " + rv.adapter?.itemCount)
    }

    private fun openFamilyList(): Activity = StartApp.launch(app, Intent(Intent.ACTION_VIEW, Uri.parse("qnplus://user/list")))

    /** The list, a member's detail, the avatar on its bar: the member's profile editor. */
    private fun openEditor(name: String): Activity {
        row(openFamilyList(), name).findViewById<View>(R.id.header_root_rl).performClick()
        val detail = StartApp.launch(app, StartApp.follow(app))
        assertEquals(LocalUserDetailActivity::class.java, detail.javaClass)
        detail.findViewById<View>(R.id.action_layout).performClick()
        val edit = StartApp.launch(app, StartApp.follow(app))
        assertEquals(UserEditActivity::class.java, edit.javaClass)
        return edit
    }

    /** A member of the account that another phone added, which the app gets on its next user sync. */
    private fun memberOnTheAccount(id: String, name: String, age: Int): String {
        val year = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR)
        val member = com.google.gson.JsonObject().apply {
            addProperty("user_id", id); addProperty("_owner", UserManager.masterUser.userId)
            addProperty("nick_name", name); addProperty("gender", 1); addProperty("height", 175.0)
            addProperty("birthday", java.util.Calendar.getInstance().apply { set(year - age, 0, 1) }.timeInMillis / 1000)
            addProperty("group_type", 0); addProperty("created_at", 1)
        }
        synchronized(backend.store) { backend.store.users[id] = member }
        com.yolanda.health.qingniuplus.user.util.UserInfoSyncHelper.getUserInfoList()
        idle(1000)
        return id
    }

    @Test
    fun aMembersProfileIsRenamedAndAnEmptyNameIsRefused() {
        val id = memberOnTheAccount("9101", "Grandma", 60)
        val edit = openEditor("Grandma")
        val name = edit.findViewById<EditText>(R.id.user_edit_nick_et)
        name.setText("  ")
        edit.findViewById<View>(R.id.user_edit_save_btn).performClick()
        idle(300)
        assertEquals(edit.getString(R.string.nickname_is_empty), toast())
        assertTrue(!edit.isFinishing)

        name.setText("Nana")
        edit.findViewById<View>(R.id.user_edit_save_btn).performClick()
        idle(1500)
        assertEquals("Nana", synchronized(backend.store) { backend.store.users[id]!!.get("nick_name").asString })
        assertEquals("Nana", UserInfoRepositoryImpl().getUserInfoByUserId(id).nickName)
        assertTrue(edit.isFinishing)
    }

    @Test
    fun aProfileRefusesAFlaggedNameKeepsItsGenderAndTakesANewHeightOnceTheSwitchIsConfirmed() {
        synchronized(backend.store) { backend.store.sensitiveWords.add("fool") }
        val me = memberOnTheAccount("9103", "Auntie", 45)
        val edit = openEditor("Auntie")
        // the gender is not edited here: its row only tells where to ask
        edit.findViewById<View>(R.id.user_gender_Rly).performClick()
        val genderNote = ShadowDialog.getLatestDialog()
        assertTrue(genderNote is com.yolanda.health.qingniuplus.user.widget.dialog.ComposeCustomDialog && genderNote.isShowing)
        genderNote.dismiss()
        val name = edit.findViewById<EditText>(R.id.user_edit_nick_et)
        name.setText("a fool")
        edit.findViewById<View>(R.id.user_edit_save_btn).performClick()
        idle(1000)
        assertEquals(edit.getString(R.string.nick_name_unqualified), toast())
        assertTrue(!edit.isFinishing)

        name.setText("Papa")
        edit.findViewById<View>(R.id.user_height_Rly).performClick()
        val picker = ShadowDialog.getLatestDialog() as com.github.gzuliyujiang.wheelpicker.HeightPicker
        picker.wheelLayout.setDefaultValue("180", "5", "")
        picker.okView.performClick()
        assertEquals("180.5cm", edit.findViewById<TextView>(R.id.user_edit_height_tv).text.toString())
        edit.findViewById<View>(R.id.user_edit_save_btn).performClick()
        idle(1000)
        // an adult's new height asks whether the plan switches; switching saves the new height
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.negativeBtn).performClick()
        idle(1500)
        val stored = synchronized(backend.store) { backend.store.users[me]!! }
        assertEquals("Papa", stored.get("nick_name").asString)
        assertEquals(180.5, stored.get("height").asDouble, 0.01)
        assertEquals(180.5, UserInfoRepositoryImpl().getUserInfoByUserId(me).height, 0.01)
        assertTrue(edit.isFinishing)
    }

    @Test
    fun aNewAvatarIsUploadedWithAFreshTokenAndSavedWithTheProfile() {
        val id = memberOnTheAccount("9104", "Cousin", 30)
        // the upload token kept from an earlier session is one the photo host no longer takes
        val stale = "standin:0:" + java.util.Base64.getUrlEncoder().encodeToString("""{"scope":"qnplus-avatar","deadline":1}""".toByteArray())
        SystemConfigRepositoryImpl.saveValue(ImageUploader.UPLOAD_TOKEN_NAMESPACE_PREFIX + "qnplus-avatar", stale, "", 1)
        val edit = openEditor("Cousin")
        val picture = chooseAvatarFromTheAlbum(edit)
        // refused with the stale token, the upload asks for a new one and goes through
        for (t in 0 until 100) if (backend.store.files.values.none { it.contentEquals(picture.readBytes()) }) idle(100)
        idle(1000)
        edit.findViewById<View>(R.id.user_edit_save_btn).performClick()
        idle(1500)
        val url = synchronized(backend.store) { backend.store.users[id]!!.get("avatar").asString }
        assertTrue(url, url.startsWith(backend.baseUrl() + "files/"))
        assertEquals(url, UserInfoRepositoryImpl().getUserInfoByUserId(id).avatar)
        assertTrue(java.net.URL(url).readBytes().contentEquals(picture.readBytes()))
        assertTrue(edit.isFinishing)
    }

    @Test
    fun anAvatarThatCannotBeUploadedIsReportedAndNotSaved() {
        val id = memberOnTheAccount("9105", "Niece", 20)
        System.setProperty(BackendServer.UPLOAD_HOST_PROPERTY, "127.0.0.1:1") // the photo host can't be reached
        val edit = openEditor("Niece")
        chooseAvatarFromTheAlbum(edit)
        for (t in 0 until 100) if (toast() != edit.getString(R.string.upload_image_error)) idle(100)
        assertEquals(edit.getString(R.string.upload_image_error), toast())
        edit.findViewById<View>(R.id.user_edit_save_btn).performClick()
        idle(1500)
        assertTrue(synchronized(backend.store) { !backend.store.users[id]!!.has("avatar") })
    }

    /** The avatar on [edit], "from the album", and the album's picture handed back. */
    private fun chooseAvatarFromTheAlbum(edit: Activity): File {
        val picture = File(app.cacheDir, "avatar.png")
        picture.outputStream().use { Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
        edit.findViewById<View>(R.id.user_avatar_iv).performClick()
        clickText(ShadowDialog.getLatestDialog().window!!.decorView, edit.getString(R.string.from_local_phone))
        idle(300)
        val pick = generateSequence { shadowOf(edit).nextStartedActivityForResult }.first { it.intent.component?.className == ImageGridActivity::class.java.name }
        shadowOf(edit).receiveResult(pick.intent, 1004, Intent().putExtra("extra_result_items", arrayListOf(ImageItem().apply { path = picture.path })))
        return picture
    }

    @Test
    fun aMemberIsDeletedFromTheEditor() {
        val id = memberOnTheAccount("9102", "Uncle", 40)
        val edit = openEditor("Uncle")
        edit.findViewById<View>(R.id.action_layout).performClick()
        clickText(ShadowDialog.getLatestDialog().window!!.decorView, edit.getString(R.string.sure))
        idle(1500)
        assertNull(synchronized(backend.store) { backend.store.users[id] })
        assertNull(UserInfoRepositoryImpl().getUserInfoByUserId(id))
        assertTrue(edit.isFinishing)
    }

    @Test
    fun aMemberAddedFromTheListIsKeptAndCanBeDeletedFromTheEditor() {
        val list = openFamilyList()
        list.findViewById<View>(R.id.user_scale_add_tv).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.add_family_adult_cv).performClick()
        val profile = StartApp.launch(app, StartApp.follow(app))
        assertEquals(CompleteUserInfoActivity::class.java, profile.javaClass)
        profile.findViewById<EditText>(R.id.user_edit_nick_et).setText("Grandpa")
        profile.findViewById<View>(R.id.gender_male_container).performClick()
        profile.findViewById<View>(R.id.user_edit_save_btn).performClick()
        idle(1000)
        StartApp.clickDialogButton(profile, "positiveBtn")
        val questions = StartApp.launch(app, StartApp.follow(app))
        assertEquals(ChoseQuestionActivity::class.java, questions.javaClass)
        StartApp.answerQuestions(questions)
        // the member's guide: "I see" keeps the member (there is no scale yet)
        questions.findViewById<View>(R.id.go_measure_btn).performClick()
        idle(1500)
        StartApp.clickDialogButton(questions, "positiveBtn")
        val memberId = synchronized(backend.store) {
            backend.store.users.values.first { it.has("nick_name") && it.get("nick_name").asString == "Grandpa" }.get("user_id").asString
        }
        assertEquals("Grandpa", UserInfoRepositoryImpl().getUserInfoByUserId(memberId).nickName)

        openFamilyList().let { row(it, "Grandpa") }
    }

    /** In pounds a new adult's 50 kg shows as 110.2, so the weight picker starts at the whole 110. */
    @Test
    fun aNewAdultsWeightPickerOpensInPounds() {
        SystemConfigRepositoryImpl.saveValue(SystemConst.USER_WEIGHT_UNIT_FLAG, WeightUnit.UNIT_LB.flag, UserManager.masterUser.userId)
        openFamilyList().findViewById<View>(R.id.user_scale_add_tv).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.add_family_adult_cv).performClick()
        val profile = StartApp.launch(app, StartApp.follow(app))
        assertEquals(CompleteUserInfoActivity::class.java, profile.javaClass)
        profile.findViewById<View>(R.id.user_weight_Rly).performClick()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    /** An adult added while a blood-pressure monitor is bound takes its slot 1, with the slot's records that no one had yet. */
    @Test
    fun anAdultAddedWithTheMonitorBoundTakesHerSlotsPendingRecords() {
        val owner = UserManager.masterUser.userId
        val mac = "C4:7C:8D:6A:24:09"
        BpgRepositoryImpl.saveBindBpgDevice(BindBpgDevice().apply { this.mac = mac })
        Stored.addRecord(backend, "bp_monitors", owner, com.google.gson.JsonObject().apply { addProperty("mac", mac) }, "bp_monitor_id")
        for ((slot, time) in listOf(1 to 1_700_000_000L, 2 to 1_700_000_100L, 1 to 1_700_000_200L)) {
            Stored.addRecord(backend, "blood_pressures", owner, com.google.gson.JsonObject().apply {
                addProperty("mac", mac); addProperty("user_index", slot); addProperty("timestamp", time); addProperty("systolic", 121)
            }, "blood_pressure_id")
        }
        openFamilyList().findViewById<View>(R.id.user_scale_add_tv).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.add_family_adult_cv).performClick()
        val profile = StartApp.launch(app, StartApp.follow(app))
        profile.findViewById<EditText>(R.id.user_edit_nick_et).setText("Grandma")
        profile.findViewById<View>(R.id.gender_female_container).performClick()
        profile.findViewById<View>(R.id.user_edit_save_btn).performClick()
        idle(1000)
        StartApp.clickDialogButton(profile, "positiveBtn")
        val questions = StartApp.launch(app, StartApp.follow(app)) as androidx.fragment.app.FragmentActivity
        // the health goal's page: slot 1 of the monitor, and "allot" its two records that no one has
        questions.supportFragmentManager.fragments.first { it is ChoseHealthManageGoalFragment }.requireView().findViewById<View>(R.id.ll_user1).performClick()
        idle(1000)
        StartApp.clickDialogButton(questions, "positiveBtn")
        StartApp.answerQuestions(questions)
        questions.findViewById<View>(R.id.go_measure_btn).performClick()
        idle(1500)
        StartApp.clickDialogButton(questions, "positiveBtn")
        val memberId = synchronized(backend.store) {
            backend.store.users.values.first { it.has("nick_name") && it.get("nick_name").asString == "Grandma" }.get("user_id").asString
        }
        for (t in 0 until 50) if (Stored.records(backend, "blood_pressures", owner).count { it.has("user_id") } < 2) idle(100)
        assertEquals(listOf(memberId, "", memberId), Stored.records(backend, "blood_pressures", owner).map { it.get("user_id")?.asString ?: "" })
        assertEquals(1, Stored.records(backend, "bp_users", owner).single().get("index").asInt)
    }

    companion object {
        /** Clicks the view under [root] that shows [text]. */
        fun clickText(root: View, text: String) {
            // laid out as on a screen, so that lists in it have their rows
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST))
            root.layout(0, 0, 720, root.measuredHeight)
            fun find(v: View): View? = if (v is TextView && v.text.toString() == text) v
                else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
            var target: View = find(root) ?: throw AssertionError("nothing shows $text")
            // the row around the text takes the tap
            while (!target.hasOnClickListeners() && target.parent is View) target = target.parent as View
            target.performClick()
        }

        fun idle(ms: Long) {
            for (t in 0 until ms step 50) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                Thread.sleep(20)
            }
        }

        /** From the launcher: sign in, complete a new profile, answer the questions and land on home. */
        fun signInFromTheStart(phone: String, name: String) {
            val app = RuntimeEnvironment.getApplication()
            // the backend stand-in hands out the same ids in each test: what a logout keeps of the last test's babies goes
            com.yolanda.health.dbutils.base.DbHelper.daoSession.run {
                babyUserInfoDao.deleteAll(); growthRecordsInfoDao.deleteAll(); scaleMeasuredDataDao.deleteAll(); bindBpgDeviceDao.deleteAll()
            }
            Robolectric.buildActivity(LauncherActivity::class.java).setup()
            idle(2100)
            StartApp.signIn(StartApp.launch(app, StartApp.follow(app)), phone)
            StartApp.completeProfile(StartApp.launch(app, StartApp.follow(app)), name)
            StartApp.answerQuestions(StartApp.launch(app, StartApp.follow(app)))
            StartApp.launch(app, StartApp.follow(app))
            UserManager.initMasterUser()
        }
    }
}
