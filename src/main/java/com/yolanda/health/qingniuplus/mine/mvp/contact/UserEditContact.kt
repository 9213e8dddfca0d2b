/*
 * Contract for UserEditView that both starts user edits and local-user deletions and receives
 * their success or failure callbacks.
 */
package com.yolanda.health.qingniuplus.mine.mvp.contact

import com.yolanda.health.qingniuplus.base.mvp.contact.BaseContact
import com.yolanda.health.qingniuplus.mine.mvp.view.UserEditView
import com.yolanda.health.qingniuplus.user.bean.UserInfoBean

interface UserEditContact : BaseContact<UserEditView> {
    fun onEditUserInfoSuccess(bean: UserInfoBean)
    fun onEditUserInfoFailure(msg: String?)

    fun onDeleteLocalUserFailure(msg: String?)
    fun onDeleteLocalUserSuccess(userId: String)

    /**
     * userId is nullable here, while the success callback reports a non-null id.
     */
    fun deleteLocalUser(userId: String?)

    /**
     * Callers may omit avatar.
     */
    fun editUserInfo(bean: UserInfoBean, avatar: String = "")
}
