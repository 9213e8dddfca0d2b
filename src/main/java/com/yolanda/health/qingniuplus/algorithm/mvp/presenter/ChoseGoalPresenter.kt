/*
 * Builds the goal-option list for a user, hands it to the view, and forwards goal choices to the
 * view. The user's stored body-shape code decides which three options appear, and an empty fourth
 * item always follows them. The stored goal code then marks the matching option as selected. Every
 * call goes through the nullable view, so nothing is shown while it is absent.
 */
package com.yolanda.health.qingniuplus.algorithm.mvp.presenter

import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.algorithm.bean.ChoseGoalBean
import com.yolanda.health.qingniuplus.algorithm.consts.UserGoalAndPower
import com.yolanda.health.qingniuplus.algorithm.consts.UserShape
import com.yolanda.health.qingniuplus.algorithm.mvp.view.ChoseGoalView
import com.yolanda.health.qingniuplus.base.mvp.presenter.BasePresenter
import com.yolanda.health.qingniuplus.user.bean.UserInfoBean

import java.util.ArrayList

class ChoseGoalPresenter(choseGoalView: ChoseGoalView) :
    BasePresenter<ChoseGoalView>(choseGoalView) {

    /**
     *  绑定数据
     */
    fun buildRvData(userModel: UserInfoBean) {
        val datas = ArrayList<ChoseGoalBean>()

        // SHAPE_STRONG fills every slot with an exercise-level option that has an empty
        // description and null icons; every other shape starts with fat loss.
        val model1: ChoseGoalBean = if (userModel.personBodyShape == UserShape.SHAPE_STRONG.code) {
            ChoseGoalBean(
                UserGoalAndPower.POWER_LITTLE_EXERCISE,
                "",
                null,
                null,
                R.color.color_14938FFF,
                R.color.color_FF938FFF
            )
        } else {
            ChoseGoalBean(
                UserGoalAndPower.GOAL_LOSE_FAT,
                context!!.resources.getString(R.string.goal_lost_des),
                R.drawable.lose_fat_normal_icon,
                R.drawable.lose_fat_select_icon,
                R.color.color_0F7873EF,
                R.color.color_FF938FFF
            )
        }

        // SHAPE_NORMAL gets GOAL_NEW_MUSCLE and GOAL_NEW_HEALTH (codes 4 and 5) instead of codes 3
        // and 2. A saved goal therefore matches only the options of its own shape; for example, a
        // normal shape with saved goal 3 selects nothing.
        val model2: ChoseGoalBean = if (userModel.personBodyShape == UserShape.SHAPE_NORMAL.code) {
            ChoseGoalBean(
                UserGoalAndPower.GOAL_NEW_MUSCLE,
                context!!.resources.getString(R.string.goal_gain_des),
                R.drawable.new_muscle_normal_icon,
                R.drawable.new_muscle_select_icon,
                R.color.color_0FFF9E60,
                R.color.color_FFFFAE7A
            )
        } else if (userModel.personBodyShape == UserShape.SHAPE_STRONG.code) {
            ChoseGoalBean(
                UserGoalAndPower.POWER_OFTEN_RUN,
                "",
                null,
                null,
                R.color.color_14FFAE7A,
                R.color.color_FFFFAE7A
            )
        } else {
            ChoseGoalBean(
                UserGoalAndPower.GOAL_GAIN_MUSCLE,
                context!!.resources.getString(R.string.goal_gain_des),
                R.drawable.new_muscle_normal_icon,
                R.drawable.new_muscle_select_icon,
                R.color.color_0FFF9E60,
                R.color.color_FFFFAE7A
            )
        }

        val model3: ChoseGoalBean =
            if (userModel.personBodyShape == UserShape.SHAPE_NORMAL.code) {
                ChoseGoalBean(
                    UserGoalAndPower.GOAL_NEW_HEALTH,
                    this@ChoseGoalPresenter.context!!.resources.getString(R.string.goal_stay_des),
                    R.drawable.keep_healthy_normal_icon,
                    R.drawable.keep_healthy_select_icon,
                    R.color.color_0FF85070,
                    R.color.color_FFFD7A93
                )
            } else if (userModel.personBodyShape == UserShape.SHAPE_STRONG.code) {
                ChoseGoalBean(
                    UserGoalAndPower.POWER_OFTEN_EXERCISE,
                    "",
                    null,
                    null,
                    R.color.color_14FD7A93,
                    R.color.color_FFFD7A93
                )
            } else
                ChoseGoalBean(
                    UserGoalAndPower.GOAL_STAY_HEALTH,
                    this@ChoseGoalPresenter.context!!.resources.getString(R.string.goal_stay_des),
                    R.drawable.keep_healthy_normal_icon,
                    R.drawable.keep_healthy_select_icon,
                    R.color.color_0FF85070,
                    R.color.color_FFFD7A93
                )


        // The fourth item has a null option, so the selection loop never marks it.
        val model4 =
            ChoseGoalBean(null, "", null, null, null, null)

        datas.add(model1)
        datas.add(model2)
        datas.add(model3)
        datas.add(model4)

        //有记录选中上次的数据
        if (userModel.personGoal != UserGoalAndPower.GOAL_NONE.code) {
            for (data in datas) {
                // Within each list the codes differ (strong 6, 7, 2; normal 1, 4, 5; others 1, 3,
                // 2), so at most one item matches. Code 2 is shared by GOAL_STAY_HEALTH and
                // POWER_OFTEN_EXERCISE, so a saved 2 selects the third item for every shape except
                // SHAPE_NORMAL.
                if (data.item != null && data.item!!.code == userModel.personGoal) {
                    data.isSelected = true
                }
            }
        }
        // When the view is detached, the built list is discarded.
        view?.renderRv(datas)
    }

    /**
     * Both this method and the next pass the option, which may be null, straight to the view
     * without touching presenter state.
     */
    fun choseGoal(userGoalAndPower: UserGoalAndPower?) {
        view?.choseGoal(userGoalAndPower)
    }

    fun choseJustRender(userGoalAndPower: UserGoalAndPower?) {
        view?.choseJustRender(userGoalAndPower)
    }
}
