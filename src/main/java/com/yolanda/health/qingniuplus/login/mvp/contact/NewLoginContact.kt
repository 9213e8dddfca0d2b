/*
 * Declares the callbacks a login model calls to report results back to its contact, typed to
 * NewLoginView through BaseContact. They cover QQ authorization and login, WeChat authorization,
 * user info and login, a phone number lookup, a user-type check, and the settings, device and
 * wristband fetches. Success and failure arrive as separate methods rather than as one result
 * type.
 */
package com.yolanda.health.qingniuplus.login.mvp.contact

import com.yolanda.health.qingniuplus.base.mvp.contact.BaseContact
import com.yolanda.health.qingniuplus.device.bean.OnDeviceBean
import com.yolanda.health.qingniuplus.device.bean.OnDravaNexUserBean
import com.yolanda.health.qingniuplus.login.bean.OnReadPhoneFromThirdBean
import com.yolanda.health.qingniuplus.login.bean.OnUserLoginInfoBean
import com.yolanda.health.qingniuplus.login.bean.WxUserInfo
import com.yolanda.health.qingniuplus.login.mvp.view.NewLoginView
import com.yolanda.health.qingniuplus.mine.bean.OnUserSettingBean
import com.yolanda.health.qingniuplus.wristband.bean.OnFetchBindWristBean
import com.yolanda.health.qingniuplus.wristband.bean.OnFetchWristBandSettingBean

/**
 * Description 新版登录页（兼容QQ+微信+手机三方登录）
 */
interface NewLoginContact : BaseContact<NewLoginView> {
    /**
     * 获取微信用户信息成功
     */
    fun onFetchWXUserInfoSuccess(t: WxUserInfo)

    /**
     * Carries only a message string, while the WeChat failure callback receives the Throwable
     * itself.
     */
    fun initQQFailure(msg: String)

    /**
     * QQ登录授权成功
     * @param response      qq授权登录返回的信息
     * @param openId        授权用户的 openId
     */
    fun initQQSuccess(response: String, openId: String)

    /**
     * QQ登录用户成功获取用户信息
     */
    fun onQQLoginSuccess(onUserLoginInfoBean: OnUserLoginInfoBean)

    /**
     * QQ登录用户失败
     */
    fun onQQLoginFailed(localizedMessage: String?)

    /**
     * 微信登录成功并获取到 AccessToken
     */
    fun onWxLoginSuccess(onUserLoginInfoBean: OnUserLoginInfoBean)

    /**
     * 微信登录失败
     */
    fun onWxLoginFailed(t: Throwable)

    /**
     * These four fetch callbacks have the same names and parameter types as those in
     * VerifyContact.
     */
    fun onFetchUserSettingV3(bean: OnUserSettingBean)

    fun onFetchDeviceSuccess(t: OnDeviceBean)

    fun onFetchWristbandSuccess(t: OnFetchBindWristBean)

    /**
     * This is the only nullable parameter here, so implementers must handle a null setting bean.
     */
    fun onFetchWristBandSettingSuccess(t: OnFetchWristBandSettingBean?)

    /**
     * 查询本地手机号码
     */
    fun onReadPhoneFromServerSuccess(t: OnReadPhoneFromThirdBean)

    /**
     * 校验用户类型
     */
    fun onTrulyThirdLoginSuccess(data: OnDravaNexUserBean)

    /**
     * 微信授权成功获取登录用户信息
     */
    fun onLoginWithWeiXinSuccess(t: OnUserLoginInfoBean)


}
