/*
 * Contract through which a presenter hands a WristBodyBean to the screen for display.
 */
package com.yolanda.health.qingniuplus.wristband.mvp.view

import com.yolanda.health.qingniuplus.base.mvp.view.BaseView
import com.yolanda.health.qingniuplus.wristband.bean.WristBodyBean

interface ExpandWristBodyView : BaseView{
    fun onShowLayout(wristBodyBean: WristBodyBean)
}
