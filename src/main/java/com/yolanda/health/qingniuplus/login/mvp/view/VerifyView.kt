/*
 * Callbacks for results of requesting and validating verification codes from Mob and from the
 * server, voice codes, bind-phone updates, data sync and QNP login. Each failure callback carries
 * a message string.
 */
package com.yolanda.health.qingniuplus.login.mvp.view

import com.yolanda.health.qingniuplus.base.mvp.view.BaseView

interface VerifyView : BaseView {
    fun onGetVerifyCodeFromMobSuccess()

    fun onGetVerifyCodeFromMobFailure()

    fun onValidateCodeFromMobSuccess()

    fun onValidateCodeFromMobFailure(msg: String)

    fun onValidateCodeFromServerSuccess()

    fun onValidateCodeFromServerFailure(msg: String)

    fun onGetVoiceVerifyCodeFromMobSuccess()

    fun onVerifyCodeSuccess()

    fun onVerifyCodeFailure(msg: String)

    fun simulateClick()

    fun onUpdateBindPhone(isSucc: Boolean, msg: String)

    fun onSyncData()

    fun onQNPLoginSuccess()

    fun onQNPLoginFailure(msg: String)

}
