package com.yolanda.health.qingniuplus.provider

import android.os.Looper
import backend.BackendServer
import com.dravanex.base.qnbaselibrary.utils.QNActivityUtils
import com.google.gson.JsonObject
import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.health.qingniuplus.gorilla.BridgePage
import com.yolanda.health.qingniuplus.mine.FamilyMembersTest.Companion.idle
import com.yolanda.health.qingniuplus.mine.FamilyMembersTest.Companion.signInFromTheStart
import com.yolanda.health.qingniuplus.user.util.UserInfoSyncHelper
import com.yolanda.health.qingniuplus.util.db.repository.user.UserInfoRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.jsbridgelib.ShadowLoadedWebView
import com.yolanda.jsbridgelib.common.JsLibrary
import com.yolanda.jsbridgelib.routeFromThisApp
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Calendar

/** The family page (an H5 page on the bridge) sorts the members and deletes one through the bridge's user routes. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowLoadedWebView::class], qualifiers = "w360dp-h640dp-xhdpi")
class FamilyPageMembersTest {

    private lateinit var backend: BackendServer

    @Before
    fun signedInWithTwoMembers() {
        backend = BackendServer.startForApp(0)
        BaseApplication.doLogout()
        QNActivityUtils.finishAllActivities()
        routeFromThisApp()
        signInFromTheStart("13300133007", "Mom")
        member("9301", "Ann")
        member("9302", "Ben")
        UserInfoSyncHelper.getUserInfoList()
        idle(1000)
    }

    @After
    fun stop() {
        backend.stop()
    }

    /** A member of the account, as another phone added it. */
    private fun member(id: String, name: String) {
        val member = JsonObject().apply {
            addProperty("user_id", id); addProperty("_owner", UserManager.masterUser.userId)
            addProperty("nick_name", name); addProperty("gender", 0); addProperty("height", 160.0)
            addProperty("birthday", Calendar.getInstance().apply { add(Calendar.YEAR, -30) }.timeInMillis / 1000)
            addProperty("group_type", 0); addProperty("created_at", 1)
        }
        synchronized(backend.store) { backend.store.users[id] = member }
    }

    /** The page's request to the bridge's server, from its own thread while the app's main looper runs. */
    private fun page(path: String, json: String? = null): JSONObject {
        val request = Request.Builder().url("http://127.0.0.1:${JsLibrary.port}$path")
        json?.let { request.post(it.toRequestBody("application/json".toMediaType())) }
        var answer: String? = null
        val thread = Thread { OkHttpClient().newCall(request.build()).execute().use { answer = it.body!!.string() } }
        thread.start()
        for (turn in 0 until 500) {
            if (!thread.isAlive) break
            org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return JSONObject(answer!!)
    }

    @Test
    fun theMembersAreSortedAndOneIsDeleted() {
        BridgePage("http://127.0.0.1:3000/modules/qn-plus-modules/modules-family/home.html")
        idle(500)
        assertEquals(20000, page("/api/micro/v1/user/update_user_sort", """{"users":[{"user_id":"9301","sort":2},{"user_id":"9302","sort":1}]}""").getInt("code"))
        val list = page("/api/micro/v1/user/list?is_all=1").getJSONArray("data")
        assertEquals(listOf(UserManager.masterUser.userId, "9302", "9301"), (0 until list.length()).map { list.getJSONObject(it).getString("user_id") })
        assertEquals(2, synchronized(backend.store) { backend.store.users["9301"]!!.get("sort").asInt })

        assertEquals(20000, page("/api/micro/v1/user/delete_subuser", """{"user_id":"9301"}""").getInt("code"))
        assertNull(UserInfoRepositoryImpl().getUserInfoByUserId("9301"))
        assertNull(synchronized(backend.store) { backend.store.users["9301"] })
        // the member is gone: the backend's refusal reaches the page
        assertNotEquals(20000, page("/api/micro/v1/user/delete_subuser", """{"user_id":"9301"}""").getInt("code"))
    }
}
