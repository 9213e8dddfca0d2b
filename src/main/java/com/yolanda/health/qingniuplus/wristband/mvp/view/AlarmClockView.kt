package com.yolanda.health.qingniuplus.wristband.mvp.view

import com.yolanda.health.qingniuplus.base.mvp.view.BaseView
import com.yolanda.health.qingniuplus.wristband.bean.AlarmClockBean

import java.util.ArrayList

/**
 * @description 闹钟设置页面View接口
 */
interface AlarmClockView : BaseView {

    /**
     * 刷新数据
     * @param mData 数据
     */
    fun refreshData(mData: ArrayList<AlarmClockBean>)
}
