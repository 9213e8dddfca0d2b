/*
 * View contract through which the presenter hands the loaded list of indicator beans back to the
 * screen for display.
 */
package com.yolanda.health.qingniuplus.change.mvp.view

import com.yolanda.health.qingniuplus.base.mvp.view.BaseView
import com.yolanda.health.qingniuplus.change.bean.IndicatorBean

interface IndicatorView: BaseView {

    fun onGetIndicatorData(list: List<IndicatorBean>)

}
