/*
 * View contract for the scale screen that shows a health item state at an index, learns whether a
 * target exists, and receives the applied PluginMapperBean list or a nullable error. It also
 * reacts to the set-weight-goal click.
 */
package com.yolanda.health.qingniuplus.measure.mvp.view

import com.yolanda.health.qingniuplus.base.mvp.view.BaseView
import com.yolanda.health.qingniuplus.measure.bean.PluginMapperBean
import com.yolanda.health.qingniuplus.measure.enums.HealthItemState

interface ScaleView : BaseView {
    fun onHealthItemShow(healthItemState: HealthItemState, changeIndex: Int)

    fun onFetchTargetState(hasTarget: Boolean)

    fun onApplyDataReceive(mapperList: ArrayList<PluginMapperBean>)

    fun onApplyDataFailure(errorMsg: String?)

    fun onClickSetWeightGoal()
}
