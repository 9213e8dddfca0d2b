/*
 * Callbacks through which a presenter reports that a local user was created or updated, or that
 * unknown measurements were handled.
 */
package com.yolanda.health.qingniuplus.mine.mvp.view

import com.yolanda.health.qingniuplus.base.mvp.view.BaseView

interface AddCommonUserView : BaseView {

    /**
     * 新建用户成功后回调view
     *
     * @param localUserId 新创建的userId
     */
    fun onAddLocalUserSuccess(localUserId: String)

    fun onDealUnknownMeasureDataSuccess(userId: String)

    fun updateUserInfoSuccess(userId: String)
}
