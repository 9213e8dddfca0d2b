/*
 * Contract tied to WelcomeView, listing the callbacks fired as WeChat and QQ logins and related
 * fetches complete. Each provider reports login success with an OnUserLoginInfoBean and reports
 * failure separately. QQ also has its own initialization outcome, which delivers the response and
 * openId. Further callbacks deliver the phone number bound to a third-party account, device,
 * wristband and wristband-settings results, and WeChat user info.
 */
package com.yolanda.health.qingniuplus.login.mvp.contact

import com.yolanda.health.qingniuplus.base.mvp.contact.BaseContact
import com.yolanda.health.qingniuplus.device.bean.OnDeviceBean
import com.yolanda.health.qingniuplus.device.bean.OnDravaNexUserBean
import com.yolanda.health.qingniuplus.login.bean.OnReadPhoneFromThirdBean
import com.yolanda.health.qingniuplus.login.bean.OnUserLoginInfoBean
import com.yolanda.health.qingniuplus.login.bean.WxUserInfo
import com.yolanda.health.qingniuplus.login.mvp.view.WelcomeView
import com.yolanda.health.qingniuplus.wristband.bean.OnFetchBindWristBean
import com.yolanda.health.qingniuplus.wristband.bean.OnFetchWristBandSettingBean

interface WelcomeContact : BaseContact<WelcomeView> {

    fun onTrulyThirdLoginSuccess(data: OnDravaNexUserBean)

    fun onLoginWithWeiXinSuccess(t: OnUserLoginInfoBean)

    fun onFetchDeviceSuccess(t: OnDeviceBean)

    fun onFetchWristbandSuccess(t: OnFetchBindWristBean)

    /**
     * Unlike the other fetch results, the settings bean may be null, so implementations must
     * handle its absence.
     */
    fun onFetchWristBandSettingSuccess(t: OnFetchWristBandSettingBean?)

    /**
     * 初始化qq失败
     */
    fun initQQFailure(msg:String)

    /**
     * 初始化qq成功
     */
    fun initQQSuccess(response: String, openId: String)

    /**
     * qq登录成功
     */
    fun onQQLoginSuccess(onUserLoginInfoBean: OnUserLoginInfoBean)

    /**
     * 读取第三方绑定的手机成功回调
     */
    fun onReadPhoneFromServerSuccess(t: OnReadPhoneFromThirdBean)

    fun onWxLoginFailed(t: Throwable)

    fun onWxLoginSuccess(onUserLoginInfoBean: OnUserLoginInfoBean)

    /**
     * QQ failure passes only a nullable message, while WeChat failure passes the Throwable.
     */
    fun onQQLoginFailed(localizedMessage: String?)

    fun onFetchWXUserInfoSuccess(t: WxUserInfo)

}
