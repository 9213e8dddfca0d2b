/*
 * Callbacks a presenter calls on the view after a baby user is added or user info is updated.
 */
package com.yolanda.health.qingniuplus.mine.mvp.view

import com.yolanda.health.qingniuplus.base.mvp.view.BaseView

interface AddUserView : BaseView {
    fun onAddBabyUserSuccess(babyId: String)

    fun updateUserInfoSuccess()
}
