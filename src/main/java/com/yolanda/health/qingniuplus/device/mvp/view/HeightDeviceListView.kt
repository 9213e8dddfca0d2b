package com.yolanda.health.qingniuplus.device.mvp.view

import com.yolanda.health.qingniuplus.base.mvp.view.BaseView
import com.yolanda.health.qingniuplus.device.bean.BindHeightDeviceListBean

/**
 * @desc 绑定设备列表UI接口
 *
 */
interface HeightDeviceListView : BaseView {

    /**
     * 渲染设备列表
     */
    fun fetchDeviceList(list: List<BindHeightDeviceListBean>)
}
