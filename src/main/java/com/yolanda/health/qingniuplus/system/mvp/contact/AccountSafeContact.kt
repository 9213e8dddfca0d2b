/*
 * Callbacks the account and security model reports to: third-party unbinding, WeChat and QQ
 * binding results, and QQ authorization failure. The contract is tied to AccountSafeView through
 * BaseContact.
 */
package com.yolanda.health.qingniuplus.system.mvp.contact

import com.yolanda.health.qingniuplus.base.mvp.contact.BaseContact
import com.yolanda.health.qingniuplus.system.mvp.view.AccountSafeView

/**
 * 账号与安全Contact
 */
interface AccountSafeContact : BaseContact<AccountSafeView> {
    fun onUnbindThirdSuccess(bindType: String)//解绑成功
    fun initRvList()//初始化RV列表
    /**
     * Receives the same map that was sent to the bind call, such as bind_type weixin with
     * wx_openid and unionid.
     */
    fun onBindWXSuccess(objectObjectHashMap: HashMap<String, String>)//绑定微信成功
    fun onBindWXFailure(message:String?)//绑定微信失败
    fun onBindQQSuccess(objectObjectHashMap: HashMap<String, String>)//绑定QQ成功
    fun onBindQQFailure(message:String?)//绑定QQ失败
    fun initQQFailure(msg: String) //QQ认证失败
}
