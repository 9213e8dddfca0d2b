package com.yolanda.health.qingniuplus.algorithm

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.dravanex.plus.R
import com.dravanex.plus.launch.StartApp
import com.yolanda.health.qingniuplus.algorithm.ui.activity.ChoseQuestionActivity
import com.yolanda.health.qingniuplus.algorithm.ui.activity.OldChoseCompleteActivity
import com.yolanda.health.qingniuplus.measure.BoundScaleTest
import com.yolanda.health.qingniuplus.measure.MeasureDataExceptionTest.Companion.weighFromHome
import com.yolanda.health.qingniuplus.measure.MeasureScene.Companion.clickText
import com.yolanda.health.qingniuplus.measure.MeasureScene.Companion.idleUntil
import com.yolanda.health.qingniuplus.mine.ui.activity.CompleteUserInfoActivity
import com.yolanda.health.qingniuplus.util.db.repository.measure.MeasureDataRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.user.UserInfoRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import org.junit.Assert.assertEquals
import org.junit.Test

/** A weighing that is not the user's goes to a member added on the spot: profile, shape and goal, then the old completion page saves the member. */
class AllocatedWeightNewMemberTest : BoundScaleTest() {

    @Test
    fun anotherPersonsWeightGoesToAMemberAddedThroughTheQuestions() {
        weighFromHome(scene, 70.5, 500).finish()
        clickText(weighFromHome(scene, 79.5, 480), "分配该数据")
        val allocation = scene.next()
        val list = allocation.findViewById<RecyclerView>(R.id.allocation_data_Rv)
        list.measure(0, 0)
        list.layout(0, 0, 720, 1280)
        // the last row adds a member
        list.getChildAt(list.childCount - 1).findViewById<View>(R.id.allocation_data_foot).performClick()
        val profile = scene.next()
        assertEquals(CompleteUserInfoActivity::class.java, profile.javaClass)
        profile.findViewById<EditText>(R.id.user_edit_nick_et).setText("Guest")
        profile.findViewById<View>(R.id.gender_male_container).performClick()
        profile.findViewById<View>(R.id.user_edit_save_btn).performClick()
        idleUntil(1000) { false }
        StartApp.clickDialogButton(profile, "positiveBtn")
        val questions = scene.next()
        assertEquals(ChoseQuestionActivity::class.java, questions.javaClass)
        StartApp.answerQuestions(questions)
        val complete = scene.next()
        assertEquals(OldChoseCompleteActivity::class.java, complete.javaClass)
        complete.findViewById<View>(R.id.chose_complete_register).performClick()
        idleUntil(3000) { complete.isFinishing }
        val guest = UserInfoRepositoryImpl().getAllLocalUserInfo(UserManager.getMasterUser().mainUserId).first { it.nickName == "Guest" }
        idleUntil(3000) { MeasureDataRepositoryImpl.latestMeasuredDataWithUserId(guest.userId, false, false, false, true, false) != null }
        assertEquals(79.5, MeasureDataRepositoryImpl.latestMeasuredDataWithUserId(guest.userId, false, false, false, true, false)!!.weight, 0.01)
        assertEquals(70.5, MeasureDataRepositoryImpl.latestMeasuredDataWithUserId(UserManager.getMasterUser().userId, false, false, false, true, false)!!.weight, 0.01)
    }
}
