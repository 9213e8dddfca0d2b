package com.yolanda.health.qingniuplus.wristband.mvp.view

import com.yolanda.health.qingniuplus.base.mvp.view.BaseView
import com.yolanda.health.qingniuplus.wristband.bean.WristbandSettingBean

import java.util.ArrayList

/**
 * @description 手环设置页View 接口
 */
interface WristBandSettingView : BaseView {

    /**
     * 刷新数据
     * @param mData 手环设置项列表
     */
    fun refreshData(mData: ArrayList<WristbandSettingBean>)
}
