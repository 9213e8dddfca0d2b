package com.yolanda.health.qingniuplus.device.mvp.view

import com.yolanda.health.dbutils.height.DoubleHeightUser
import com.yolanda.health.qingniuplus.base.mvp.view.BaseView
import com.yolanda.health.qingniuplus.device.adapter.CallBack

/**
 * @desc 设置用户的View接口
 *
 */
interface HeightUserSetView : BaseView {


    /**
     * 显示选择用户窗口
     *
     * @param doubleHeightUser 用户信息
     * @param callBack         执行用户操作回调
     */
    fun showBottomDialog(doubleHeightUser: DoubleHeightUser, callBack: CallBack)
}
