/*
 * Callbacks for the account-and-safety screen: rows to render, and results of binding or unbinding
 * a third-party login.
 */
package com.yolanda.health.qingniuplus.system.mvp.view

import com.yolanda.health.qingniuplus.base.mvp.view.BaseView
import com.yolanda.health.qingniuplus.user.bean.UserInfoBean

interface AccountSafeView : BaseView {
    fun renderRv(list: java.util.ArrayList<UserInfoBean>)

    fun onBindThirdSuccess()

    fun onBindThirdFail(errMsg:String)

    fun onUnbindThirdSuccess()
}
