/*
 * Callbacks that report a phone-status check, a completed bind, and a needed data sync to the
 * bind-phone screen.
 */
package com.yolanda.health.qingniuplus.login.mvp.view

import com.yolanda.health.qingniuplus.base.mvp.view.BaseView

interface BindPhoneView: BaseView {
    fun onCheckPhoneStatusSuccess(phoneStatus: Int)

    fun onBindSuccess()

    fun onNeedSyncData()
}
