package com.yolanda.health.qingniuplus.gorilla.user

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.widget.TextView
import backend.BackendServer
import com.dravanex.base.qnbaselibrary.utils.QNActivityUtils
import com.dravanex.plus.R
import com.dravanex.plus.launch.StartApp
import com.google.gson.JsonObject
import com.imagepicker.bean.ImageItem
import com.imagepicker.ui.ImageGridActivity
import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.health.qingniuplus.gorilla.BridgePage
import com.yolanda.health.qingniuplus.gorilla.main.ComposeTree
import com.yolanda.health.qingniuplus.gorilla.user.flow.pet.PetInformationFlow
import com.yolanda.health.qingniuplus.gorilla.user.ui.UserFlowActivity
import com.yolanda.health.qingniuplus.mine.FamilyMembersTest
import com.yolanda.health.qingniuplus.util.db.repository.user.UserInfoRepositoryImpl
import com.yolanda.jsbridgelib.ShadowLoadedWebView
import com.yolanda.jsbridgelib.idleUntil
import com.yolanda.jsbridgelib.routeFromThisApp
import com.yolanda.jsbridgelib.signIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** A pet added from an H5 page's `qnplus://user/add_pet` link: its information screen keeps the pet as a member; `qnplus://user/profile/edit_pet` edits it. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowLoadedWebView::class], qualifiers = "w360dp-h640dp-xhdpi")
class PetInformationTest {

    private lateinit var backend: BackendServer
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        backend = BackendServer.startForApp(0)
        BaseApplication.doLogout()
        QNActivityUtils.finishAllActivities()
        BaseApplication.isNormalStart = true
        routeFromThisApp()
        signIn("13300133004")
    }

    @After
    fun stop() {
        backend.stop()
    }

    private fun toast(): String? = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.toastTv)?.text?.toString()

    @Test
    fun aPetIsAddedThenRenamedFromItsEditLinkAndANamelessOneIsRefused() {
        BridgePage("http://127.0.0.1:3000/modules/qn-plus-modules/modules-mine/mine.html").ask("navigateTo", """{"url":"qnplus://user/add_pet","context":"main"}""")
        val flow = StartApp.launch(app, StartApp.follow(app))
        assertEquals(UserFlowActivity::class.java, flow.javaClass)
        com.yolanda.health.qingniuplus.mine.FamilyMembersTest.idle(500)
        ComposeTree.click(flow, app.getString(R.string.pet_type_cat))
        ComposeTree.clickAfter(flow, app.getString(R.string.gender))
        ComposeTree.click(flow, app.getString(R.string.ip_complete))
        idleUntil { toast() != null }
        assertEquals("请填写宠物昵称", toast())

        ComposeTree.type(flow, "请填写昵称", "Mimi")
        ComposeTree.click(flow, app.getString(R.string.ip_complete))
        idleUntil { flow.isFinishing }
        val pet = synchronized(backend.store) { backend.store.users.values.first { it.has("nick_name") && it.get("nick_name").asString == "Mimi" } }
        assertEquals("4", pet.get("group_type").asString)
        assertEquals("1", pet.get("pet_type").asString)
        assertEquals("Mimi", UserInfoRepositoryImpl().getUserInfoByUserId(pet.get("user_id").asString).nickName)
        assertTrue(flow.isFinishing)

        // the pet's page links to its editor, which opens with the pet and keeps the new name
        val petId = pet.get("user_id").asString
        while (org.robolectric.Shadows.shadowOf(app).nextStartedActivity != null) Unit
        BridgePage("http://127.0.0.1:3000/modules/qn-plus-modules/modules-family/home.html").ask("navigateTo", """{"url":"qnplus://user/profile/edit_pet?user_id=$petId","context":"main"}""")
        val edit = StartApp.launch(app, StartApp.follow(app))
        assertEquals(UserFlowActivity::class.java, edit.javaClass)
        com.yolanda.health.qingniuplus.mine.FamilyMembersTest.idle(500)
        ComposeTree.type(edit, "Mimi", "Momo")
        ComposeTree.click(edit, app.getString(R.string.save))
        idleUntil { edit.isFinishing }
        assertEquals("Momo", synchronized(backend.store) { backend.store.users[petId]!!.get("nick_name").asString })
        assertEquals("Momo", UserInfoRepositoryImpl().getUserInfoByUserId(petId).nickName)
    }

    /** A cat named [name] added from the page's link, with [before] done on its screen; returns the pet as the backend keeps it. */
    private fun addPet(name: String, before: (Activity) -> Unit): JsonObject {
        while (shadowOf(app).nextStartedActivity != null) Unit
        BridgePage("http://127.0.0.1:3000/modules/qn-plus-modules/modules-mine/mine.html").ask("navigateTo", """{"url":"qnplus://user/add_pet","context":"main"}""")
        val flow = StartApp.launch(app, StartApp.follow(app))
        FamilyMembersTest.idle(500)
        ComposeTree.click(flow, app.getString(R.string.pet_type_cat))
        ComposeTree.clickAfter(flow, app.getString(R.string.gender))
        before(flow)
        ComposeTree.type(flow, "请填写昵称", name)
        ComposeTree.click(flow, app.getString(R.string.ip_complete))
        idleUntil { flow.isFinishing }
        return synchronized(backend.store) { backend.store.users.values.first { it.has("nick_name") && it.get("nick_name").asString == name } }
    }

    @Test
    fun aPetAddedWithoutAPhotoAfterOneWithAPhotoGetsNoAvatar() {
        val first = addPet("Mimi") { flow ->
            val picture = File(app.cacheDir, "pet.png")
            picture.outputStream().use { Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
            shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
            PetInformationFlow.onClick("pet_information_take_photo")
            FamilyMembersTest.clickText(ShadowDialog.getLatestDialog().window!!.decorView, app.getString(R.string.from_local_phone))
            FamilyMembersTest.idle(300)
            val pick = generateSequence { shadowOf(flow).nextStartedActivityForResult }.first { it.intent.component?.className == ImageGridActivity::class.java.name }
            shadowOf(flow).receiveResult(pick.intent, 1004, Intent().putExtra("extra_result_items", arrayListOf(ImageItem().apply { path = picture.path })))
            idleUntil { backend.store.files.values.any { it.contentEquals(picture.readBytes()) } }
            FamilyMembersTest.idle(1000)
        }
        assertTrue(first.has("avatar"))
        assertFalse(addPet("Tama") {}.has("avatar"))
    }
}
