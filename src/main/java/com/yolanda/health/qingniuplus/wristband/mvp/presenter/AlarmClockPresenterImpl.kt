/*
 * Loads the alarm clock list from AlarmClockUtils with the view's context and hands it to the
 * view, but only if a view is still attached.
 */
package com.yolanda.health.qingniuplus.wristband.mvp.presenter

import com.yolanda.health.qingniuplus.base.mvp.presenter.BasePresenter
import com.yolanda.health.qingniuplus.wristband.mvp.view.AlarmClockView
import com.yolanda.health.qingniuplus.wristband.util.AlarmClockUtils

class AlarmClockPresenterImpl(val mView: AlarmClockView) : BasePresenter<AlarmClockView?>(mView) {
    fun initData() {
        val clocks = AlarmClockUtils.initAlarmClocks(mView.mContext)
        // The lookup reads mView directly, while delivery goes through view, which can be null
        // after detaching.
        if (view != null) {
            view!!.refreshData(clocks)
        }
    }

}
