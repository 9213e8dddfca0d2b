package com.yolanda.health.qingniuplus.mine.service

import backend.BackendServer
import com.dravanex.base.qnbaselibrary.utils.QNActivityUtils
import com.dravanex.plus.launch.StartApp
import com.google.gson.Gson
import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.health.qingniuplus.util.db.repository.indicator.IndicatorInfoRepositoryImpl
import com.yolanda.health.qingniuplus.gorilla.main.page.MainComposeActivity
import com.yolanda.health.qingniuplus.mine.FamilyMembersTest.Companion.idle
import com.yolanda.health.qingniuplus.mine.FamilyMembersTest.Companion.signInFromTheStart
import com.yolanda.health.qingniuplus.mine.api.impl.MineApiStore
import com.yolanda.health.qingniuplus.mine.bean.GuideInfoItem
import com.yolanda.health.qingniuplus.system.consts.SystemConst
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The user's configuration items go up to the backend when home resumes and come down when it opens again. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class UserConfigSyncTest {

    private lateinit var backend: BackendServer
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun atHome() {
        backend = BackendServer.startForApp(0)
        BaseApplication.doLogout()
        QNActivityUtils.finishAllActivities()
        signInFromTheStart("13300133006", "Sync")
    }

    @After
    fun stop() {
        backend.stop()
    }

    /** The app's own answer to a request, while the main looper runs. */
    private fun <T : Any> io.reactivex.Observable<T>.answer(): T {
        val seen = test()
        for (i in 0 until 100) if (seen.valueCount() == 0) idle(50)
        return seen.values()[0]
    }

    private fun serverItems(): List<GuideInfoItem> = MineApiStore().fetchUserConfig().answer().convertToGuideList()

    @Test
    fun aChangedItemGoesUpAndTheTrendOrderOfAnotherPhoneComesDown() {
        val userId = UserManager.masterUser.userId
        // changed on this phone, not yet sent
        SystemConfigRepositoryImpl.saveValue("key_guide_home", "1", userId, 1, 1, 0)
        StartApp.launch(app, MainComposeActivity.getCallIntent(app))
        idle(1500)
        assertEquals("1", serverItems().first { it.name == "key_guide_home" }.value)
        assertFalse(SystemConfigRepositoryImpl.checkNeedUpload())

        // another phone of the account orders the trend indicators; home brings it here, the unselected last
        val order = """[{"type":"bmi","select":false},{"type":"weight","select":true}]"""
        MineApiStore().saveUserConfig(Gson().toJson(listOf(GuideInfoItem(SystemConst.TARGET_TREND_SORT, order, userId)))).answer()
        StartApp.launch(app, MainComposeActivity.getCallIntent(app))
        idle(1500)
        assertEquals(order, SystemConfigRepositoryImpl.getStringValue(SystemConst.TARGET_TREND_SORT, "", userId))
        assertEquals(listOf("weight", "bmi"), IndicatorInfoRepositoryImpl().getIndicatorBeanList(userId).map { it.typeName })
    }
}
