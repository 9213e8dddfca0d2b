/*
 * Single callback reporting that a password was set successfully.
 */
package com.yolanda.health.qingniuplus.system.mvp.view

import com.yolanda.health.qingniuplus.base.mvp.view.BaseView

interface PasswordSettingView : BaseView {

    fun onPasswordSettingSuccess()
}
