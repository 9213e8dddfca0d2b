/*
 * Callback contract for AddCommonUserView, reporting the results of editing the main user, adding
 * a local user and creating a bp user.
 */
package com.yolanda.health.qingniuplus.mine.mvp.contact

import com.yolanda.health.qingniuplus.base.mvp.contact.BaseContact
import com.yolanda.health.qingniuplus.mine.mvp.view.AddCommonUserView
import com.yolanda.health.qingniuplus.user.bean.UserInfoBean

interface AddCommonUserContact : BaseContact<AddCommonUserView> {
    fun onSuccessEditMainUserInfo(bean: UserInfoBean)

    fun onErrorEditMainUserInfo(message: String?)

    fun onAddLocalUserSuccess(bean: UserInfoBean)

    fun onAddLocalUserFailed(message: String?)

    /**
     * Bp user creation reports only a Boolean, with no bean or message.
     */
    fun onCreateBpUser(success: Boolean)
}
