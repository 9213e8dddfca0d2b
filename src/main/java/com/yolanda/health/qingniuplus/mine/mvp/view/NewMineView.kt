/*
 * View contract with two callbacks: one supplies settings rows as MineSettingBean items, the other
 * carries no data.
 */
package com.yolanda.health.qingniuplus.mine.mvp.view

import com.yolanda.health.qingniuplus.base.mvp.view.BaseView
import com.yolanda.health.qingniuplus.mine.bean.MineSettingBean

interface NewMineView : BaseView {
    fun onRvDataInit(list: ArrayList<MineSettingBean>)

    fun onClickSetWeightGoal()
}
