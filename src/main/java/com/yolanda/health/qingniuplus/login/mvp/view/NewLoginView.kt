/*
 * Screen callback that passes the failure message of a WeChat login back to the view.
 */
package com.yolanda.health.qingniuplus.login.mvp.view

import com.yolanda.health.qingniuplus.base.mvp.view.BaseView

interface NewLoginView : BaseView {
    fun onShowWxLoginFailed(sourceMsg: String)
}
