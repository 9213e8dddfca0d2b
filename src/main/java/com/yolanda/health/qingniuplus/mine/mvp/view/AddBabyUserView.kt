/*
 * Callbacks a presenter uses to tell the view that a baby user was added, updated or deleted.
 */
package com.yolanda.health.qingniuplus.mine.mvp.view

import com.yolanda.health.qingniuplus.base.mvp.view.BaseView
import com.yolanda.health.qingniuplus.user.bean.UserInfoBean

interface AddBabyUserView : BaseView {

    /**
     * 新建用户成功后回调view
     */
    fun onAddBabyUserSuccess(babyId: String)

    fun updateBabyUserInfoSuccess(userInfoBean: UserInfoBean)

    fun deleteBabyUserInfoSuccess()
}
