package com.yolanda.health.qingniuplus.mine.mvp.view

import com.yolanda.health.qingniuplus.base.mvp.view.BaseView
import com.yolanda.health.qingniuplus.user.bean.UserInfoBean

/**
 * View callbacks for editing or deleting the user; failure messages may be null.
 */
interface UserEditView : BaseView {

    /**
     * 编辑用户信息成功回调
     *
     * @param userInfoBean 用户信息
     */
    fun onEditMySelfSuccess(userInfoBean: UserInfoBean)

    /**
     * 编辑用户信息失败回调
     *
     * @param msg 失败原因
     */
    fun onEditMySelfFailure(msg: String?)

    /**
     * 删除用户成功后回调view
     */
    fun onDeleteLocalUserSuccess()

    /**
     * 删除用户失败后回调view
     *
     * @param msg 失败原因
     */
    fun onDeleteLocalUserFailure(msg: String?)
}
