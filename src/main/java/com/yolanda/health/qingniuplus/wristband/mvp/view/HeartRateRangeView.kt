package com.yolanda.health.qingniuplus.wristband.mvp.view

import com.yolanda.health.qingniuplus.base.mvp.view.BaseView
import com.yolanda.health.qingniuplus.wristband.bean.HeartRateRangeBean

import java.util.ArrayList

/**
 * @description 心率范围View 接口
 */
interface HeartRateRangeView : BaseView {

    /**
     * 刷新数据
     * @param mData 数据源
     */
    fun refreshData(mData: ArrayList<HeartRateRangeBean>)
}
