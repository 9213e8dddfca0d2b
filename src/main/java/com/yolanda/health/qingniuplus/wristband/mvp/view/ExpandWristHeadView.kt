/*
 * Contract through which a presenter hands a WristHeadBean to the screen for display.
 */
package com.yolanda.health.qingniuplus.wristband.mvp.view

import com.yolanda.health.qingniuplus.base.mvp.view.BaseView
import com.yolanda.health.qingniuplus.wristband.bean.WristHeadBean

interface ExpandWristHeadView : BaseView {
    fun onShowLayout(data: WristHeadBean)
}
