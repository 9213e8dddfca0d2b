/*
 * Callbacks for the goal screen: one receives the option list built by ChoseGoalPresenter, and two
 * receive an option that may be null.
 */
package com.yolanda.health.qingniuplus.algorithm.mvp.view

import com.yolanda.health.qingniuplus.algorithm.bean.ChoseGoalBean
import com.yolanda.health.qingniuplus.algorithm.consts.UserGoalAndPower
import com.yolanda.health.qingniuplus.base.mvp.view.BaseView

import java.util.ArrayList

interface ChoseGoalView : BaseView {
    fun renderRv(list: ArrayList<ChoseGoalBean>)
    fun choseJustRender(userGoalAndPower: UserGoalAndPower?)
    fun choseGoal(userGoalAndPower: UserGoalAndPower?)
}
