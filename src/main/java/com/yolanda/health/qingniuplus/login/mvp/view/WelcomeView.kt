/*
 * Welcome-screen callback that shows the failure message of a WeChat login.
 */
package com.yolanda.health.qingniuplus.login.mvp.view

import com.yolanda.health.qingniuplus.base.mvp.view.BaseView

interface WelcomeView : BaseView {
    fun onShowWxLoginFailed(sourceMsg: String)
}
