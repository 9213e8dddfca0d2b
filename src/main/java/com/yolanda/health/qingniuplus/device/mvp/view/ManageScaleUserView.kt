/*
 * View contract for managing a scale's users: fetching delivers a List<ScaleUsersBean> or a bare
 * failure, and unbinding delivers a MutableList<String> or a bare failure.
 */
package com.yolanda.health.qingniuplus.device.mvp.view

import com.yolanda.health.qingniuplus.base.mvp.view.BaseView
import com.yolanda.health.qingniuplus.device.bean.ScaleUsersBean

/**
 * Neither failure callback carries a message or cause.
 */
interface ManageScaleUserView : BaseView {

    /**
     * 获取体脂称对应用户成功
     *
     * @param data 体脂称对应的用户列表
     */
    fun fetchScaleUsersSuccess(data: List<ScaleUsersBean>)

    /**
     * 获取体脂称对应用户失败
     */
    fun fetchScaleUsersFailed()

    /**
     * 解绑体脂称对应用户成功
     *
     * @param data 与体脂称对应的多用户集合
     */
    fun unbindScaleUserSuccess(data: MutableList<String>)

    /**
     * 解绑体脂称对应用户失败
     */
    fun unbindScaleUserFailed()
}
