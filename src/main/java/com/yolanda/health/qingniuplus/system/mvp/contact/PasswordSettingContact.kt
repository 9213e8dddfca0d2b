/*
 * Callbacks for the password setting flow, bound to PasswordSettingView. The error message may be
 * null.
 */
package com.yolanda.health.qingniuplus.system.mvp.contact

import com.yolanda.health.qingniuplus.base.mvp.contact.BaseContact
import com.yolanda.health.qingniuplus.system.mvp.view.PasswordSettingView

/**
 * 设置密码contact
 */

interface PasswordSettingContact: BaseContact<PasswordSettingView> {

    fun onPasswordSettingSuccess()

    fun onPasswordSettingError(msg:String?)
}
