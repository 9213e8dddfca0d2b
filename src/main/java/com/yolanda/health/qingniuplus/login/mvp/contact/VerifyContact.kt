/*
 * Declares the callbacks a verification-code model calls to report each step. The steps are
 * requesting text or voice codes from the third-party platform, validating codes there or on the
 * server, server login, the user-existence check, and the follow-up settings, device and wristband
 * fetches. Most steps have paired success and failure methods, but the bind-phone state is
 * reported through one method with a Boolean flag and a message.
 */
package com.yolanda.health.qingniuplus.login.mvp.contact

import com.yolanda.health.qingniuplus.base.mvp.contact.BaseContact
import com.yolanda.health.qingniuplus.device.bean.OnDeviceBean
import com.yolanda.health.qingniuplus.device.bean.OnDravaNexUserBean
import com.yolanda.health.qingniuplus.login.bean.OnUserLoginInfoBean
import com.yolanda.health.qingniuplus.login.mvp.view.VerifyView
import com.yolanda.health.qingniuplus.mine.bean.OnUserSettingBean
import com.yolanda.health.qingniuplus.wristband.bean.OnFetchBindWristBean
import com.yolanda.health.qingniuplus.wristband.bean.OnFetchWristBandSettingBean

/**
 * Description 验证码
 */
interface VerifyContact : BaseContact<VerifyView> {

    /**
     * These four fetch callbacks have the same names and parameter types as those in
     * NewLoginContact.
     */
    fun onFetchUserSettingV3(bean: OnUserSettingBean)

    fun onFetchDeviceSuccess(t: OnDeviceBean)

    fun onFetchWristbandSuccess(t: OnFetchBindWristBean)

    /**
     * Its parameter may be null, unlike the other three fetch callbacks.
     */
    fun onFetchWristBandSettingSuccess(t: OnFetchWristBandSettingBean?)

    /**
     * 校验用户是否存在成功
     */
    fun onTrulyLoginSuccess(data: OnDravaNexUserBean)

    /**
     * 服务器登录成功
     */
    fun onQNPLoginSuccess(bean: OnUserLoginInfoBean)

    /**
     * 服务器登录失败
     */
    fun onQNPLoginFailure(msg: String)

    /**
     * 从三方平台校验验证码成功
     */
    fun onValidateCodeFromMobSuccess()

    /**
     * 从三方平台校验验证码失败
     */
    fun onValidateCodeFromMobFailure(msg: String)

    /**
     * 从服务器校验验证码成功
     */
    fun onValidateCodeFromServerSuccess()

    /**
     * 从服务器校验验证码失败
     */
    fun onValidateCodeFromServerFailure(msg: String)

    /**
     * 从三方平台获取语音验证码成功
     */
    fun onGetVoiceVerifyCodeFromMobSuccess()

    /**
     * 三方登录验证验证码是否失败
     */
    fun onVerifyCodeFailure(msg: String)

    /**
     * 三方登录验证验证码成功
     */
    fun onVerifyCodeSuccess()

    /**
     * 从三方平台获取验证码失败
     */
    fun onGetVerifyCodeFromMobFailure()

    /**
     * 从三方平台获取验证码成功
     */
    fun onGetVerifyCodeFromMobSuccess()

    /**
     * 更新绑定状态
     */
    fun updateBindPhoneState(isSucc: Boolean, msg: String)
}
