/*
 * Deletes a local member or edits a member's profile over the network, then reports each outcome
 * to the contact. Both methods give subc the API observable and a ProgressSubscriber bound to the
 * contact's view reference. Each override calls its parent first, and a successful edit also posts
 * "action_update_user_success" on the event bus.
 */
package com.yolanda.health.qingniuplus.mine.mvp.model

import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.yolanda.health.qingniuplus.base.mvp.model.BaseModel
import com.yolanda.health.qingniuplus.base.net.errors.ApiException
import com.yolanda.health.qingniuplus.base.net.subscribers.ProgressSubscriber
import com.yolanda.health.qingniuplus.eventbus.EventBusHelper
import com.yolanda.health.qingniuplus.mine.api.impl.MineApiStore
import com.yolanda.health.qingniuplus.mine.mvp.contact.UserEditContact
import com.yolanda.health.qingniuplus.mine.mvp.view.UserEditView
import com.yolanda.health.qingniuplus.user.bean.OnUserInfoBean
import java.util.HashMap
import okhttp3.ResponseBody

class UserEditModel(val userEditContact: UserEditContact) :
    BaseModel<UserEditContact>(userEditContact) {
    private val mApi: MineApiStore by lazy {
        MineApiStore()
    }

    fun deleteLocalUser(c: String?) {
        // c is nullable and is passed to the API exactly as received.
        val subscribe = mApi.deleteLocalUser(c)
        subc(
            subscribe,
            object : ProgressSubscriber<UserEditView, ResponseBody>(userEditContact.mViewRef, true) {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    // Unlike editUserInfo, this reports localizedMessage even for an ApiException,
                    // so any sourceMsg is not shown.
                    userEditContact.onDeleteLocalUserFailure(e.localizedMessage)
                }

                override fun onNext(t: ResponseBody) {
                    super.onNext(t)
                    // string() reads the whole response body into the log. An OkHttp ResponseBody
                    // can be read only once, so nothing after this line can read it again.
                    QNLoggerUtils.d("deleteLocalUser",t.string())
                    // c must be non-null at this point, or c!! throws a NullPointerException
                    // before the contact is told.
                    userEditContact.onDeleteLocalUserSuccess(c!!)
                }
            })
    }

    fun editUserInfo(map: HashMap<String, String>) {
        val subscribe = mApi.editUserInfo(map)
        subc(
            subscribe,
            object : ProgressSubscriber<UserEditView, OnUserInfoBean>(userEditContact.mViewRef, true) {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    // An ApiException reports its sourceMsg, and any other error reports its
                    // localizedMessage.
                    userEditContact.onEditUserInfoFailure(
                        if (e is ApiException)
                            e.sourceMsg
                        else
                            e.localizedMessage
                    )
                }

                override fun onNext(t: OnUserInfoBean) {
                    super.onNext(t)
                    userEditContact.onEditUserInfoSuccess(t.memberUser)
                    // The event is posted after the contact has received the updated member.
                    EventBusHelper.post("action_update_user_success")
                }
            })
    }

}
