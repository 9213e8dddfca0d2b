/*
 * Sends a new password through LoginApiStore and reports the outcome to the contact. A
 * ProgressSubscriber built on the contact's view reference receives the response. It logs the
 * result and then calls onPasswordSettingSuccess or onPasswordSettingError.
 */
package com.yolanda.health.qingniuplus.system.mvp.model

import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.yolanda.health.qingniuplus.base.mvp.model.BaseModel
import com.yolanda.health.qingniuplus.base.net.entry.BaseStateResult
import com.yolanda.health.qingniuplus.base.net.subscribers.ProgressSubscriber
import com.yolanda.health.qingniuplus.login.api.impl.LoginApiStore
import com.yolanda.health.qingniuplus.system.mvp.contact.PasswordSettingContact
import com.yolanda.health.qingniuplus.system.mvp.view.PasswordSettingView

class PasswordSettingModel(val mContact: PasswordSettingContact) :
    BaseModel<PasswordSettingContact>(mContact) {
    /**
     * Built on the first passwordSetting call, so creating the model does not create an API store.
     */
    private val mApi by lazy { LoginApiStore() }

    fun passwordSetting(password: String) {
        mApi.passwordSetting(password)
            .subscribe(object :
                ProgressSubscriber<PasswordSettingView, BaseStateResult>(mContact.getMViewRef(), true, true) {
                // super.onError runs first, so the base subscriber's own error handling happens
                // before the contact receives the message.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    QNLoggerUtils.d("PasswordSettingModel", "设置密码失败")
                    mContact.onPasswordSettingError(e.localizedMessage)
                }

                // Any BaseStateResult that arrives counts as success, because its fields are not
                // inspected here.
                override fun onNext(t: BaseStateResult) {
                    super.onNext(t)
                    QNLoggerUtils.d("PasswordSettingModel", "设置密码成功")
                    mContact.onPasswordSettingSuccess()
                }

            })
    }
}
