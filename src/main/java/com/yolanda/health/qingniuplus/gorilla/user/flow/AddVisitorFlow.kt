/*
 * Runs the add-visitor flow as a single object over one AddVisitorViewModel. startFlow opens the
 * flow on the visitor form. The onClick and onEvent lambdas route UI actions into the view model
 * or into checkAndSaveVisitor, which decides whether to move to the question page or to save.
 * Visitors aged 18 or over answer the shape and goal page first, while younger ones are saved
 * straight from the form. Saving persists the inherited curUser, switches to it, opens the
 * measurement tips page and then ends the flow.
 */
package com.yolanda.health.qingniuplus.gorilla.user.flow

import com.yolanda.health.qnbaselibrary.QNUtils
import com.yolanda.health.qingniuplus.gorilla.main.infobar.isBindScale
import com.yolanda.health.qingniuplus.gorilla.user.constant.UserFlowPageType
import com.yolanda.health.qingniuplus.gorilla.user.ui.UserFlowActivity
import com.yolanda.health.qingniuplus.gorilla.user.viewmodel.AddVisitorViewModel
import com.yolanda.health.qingniuplus.measure.ui.activity.MeasureTipsActivity
import com.yolanda.health.qingniuplus.util.db.repository.user.UserInfoRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.widget.ToastUtils

object AddVisitorFlow : UserFlow<AddVisitorViewModel>() {

    /**
     * Because the owner is an object, this one instance lives as long as the process and serves
     * every run of the flow.
     */
    override val viewModel = AddVisitorViewModel()

    private val mUserInfoRepositoryImpl by lazy { UserInfoRepositoryImpl() }

    override fun startFlow() {
        launch()
        viewModel.changeTitle("填写访客资料")
        viewModel.pageType.value = UserFlowPageType.EDIT_VISITOR
    }


    /**
     * Back on the question page returns to the form and clears the shape and goal answers; back
     * from any other page ends the flow.
     */
    override fun onPageBackPressed() {
        if (viewModel.pageType.value == UserFlowPageType.CHOOSE_QUESTION) {
            changePage(UserFlowPageType.EDIT_VISITOR)
            viewModel.resetUserQuestion()
        } else {
            finishFlow()
        }
    }

    val onClick: (String) -> Unit = {
        when (it) {
            "click_back" -> onPageBackPressed()
            "click_next" -> checkAndSaveVisitor()
            "click_gender_male" -> viewModel.changeUserGender(1)
            "click_gender_female" -> viewModel.changeUserGender(0)
            "click_birthday" -> {
                // The dialog opens only when the top activity is still a UserFlowActivity; a
                // cleared reference or another activity on top does nothing.
                val curActivity = QNUtils.getInstance().topActivityWeakRef.get()
                if (curActivity is UserFlowActivity) {
                    curActivity.showBirthdayPickDialog()
                }
            }
            "click_height" -> {
                val curActivity = QNUtils.getInstance().topActivityWeakRef.get()
                if (curActivity is UserFlowActivity) {
                    curActivity.showHeightPickDialog()
                }
            }
        }
    }

    val onEvent: (String, Any) -> Unit = { type, data ->
        when (type) {
            "change_title" -> viewModel.changeTitle(data.toString())
            "change_shape" -> {
                // data must be an Int, or null for no answer (0); any other type throws ClassCastException.
                viewModel.changeUserShape((data as Int?) ?: 0)
                //选择肌肉型体型时清空目标
                if (data == 3) {
                    viewModel.changeUserTarget(0)
                }
                // Every shape or goal answer reruns the full save check, the same one the next
                // button uses.
                checkAndSaveVisitor()
            }
            "change_target" -> {
                viewModel.changeUserTarget((data as Int?) ?: 0)
                checkAndSaveVisitor()
            }
        }
    }

    /**
     * The gates run in order: a bound scale, then a chosen gender (-1 means unset), then either
     * the question-page answers or, on the form, the age check.
     */
    private fun checkAndSaveVisitor() {
        if (!isBindScale()) {
            val curActivity = QNUtils.getInstance().topActivityWeakRef.get()
            if (curActivity is UserFlowActivity) {
                curActivity.showNoBindScaleDialog()
            }
            return
        }
        if (curUser.gender == -1) {
            ToastUtils.showMsg("请选择性别", 0, 3000)
            return
        }
        if (viewModel.pageType.value == UserFlowPageType.CHOOSE_QUESTION) {
            // Shape 0 with goal 2 shows a toast, while shape 2 with goal 0 returns quietly until
            // the goal is picked. Both set, or both unset, falls through to the save.
            if (curUser.personBodyShape <= 0 && curUser.personGoal > 0) {
                ToastUtils.showMsg("您还未选择目标体型", 0, 3000)
                return
            } else if (curUser.personBodyShape > 0 && curUser.personGoal <= 0) {
                return
            }
        } else {
            if (curUser.age >= 18) {
                //年满18岁先进入问题页
                changePage(UserFlowPageType.CHOOSE_QUESTION)
                return
            }
        }
        //保存用户信息和年龄组别信息
        if (curUser.age < 12) {
            // Age 10 gives group 2, age 15 gives 3 and age 30 gives 0.
            curUser.groupType = 2
        } else if (curUser.age < 18) {
            curUser.groupType = 3
        } else {
            curUser.groupType = 0
        }
        mUserInfoRepositoryImpl.saveLocalUserInfo(curUser)
        //切换用户
        UserManager.switchLocalUser(curUser.userId)
        // With no top activity, no tips page opens, but the flow still finishes below.
        QNUtils.getInstance().topActivityWeakRef.get()?.let {
            it.startActivity(MeasureTipsActivity.getCallIntent(it, userId = curUser.userId))
        }
        super.finishFlow(false)
    }
}
