/*
 * Callback contract bound to AddBabyUserView through BaseContact, covering adding, updating and
 * deleting a baby user, each with a success and a failure callback.
 */
package com.yolanda.health.qingniuplus.mine.mvp.contact

import com.yolanda.health.qingniuplus.base.mvp.contact.BaseContact
import com.yolanda.health.qingniuplus.mine.mvp.view.AddBabyUserView
import com.yolanda.health.qingniuplus.user.bean.UserInfoBean

interface AddBabyUserContact : BaseContact<AddBabyUserView> {

    fun onAddBabyUserSuccess(bean: UserInfoBean)

    /**
     * message is nullable, so an implementation must handle a missing error text.
     */
    fun onAddBabyUserFailed(message: String?)

    fun onUpdateBabyUserSuccess(bean: UserInfoBean)

    fun onUpdateBabyUserFailed(message: String?)

    /**
     * Success carries only the deleted baby's id, not a UserInfoBean.
     */
    fun onDeleteBabyUserSuccess(babyId: String)

    fun onDeleteBabyUserFailed(message: String?)
}
