/*
 * Binds a QQ or WeChat account to the current user, unbinds one, and reports each outcome to
 * AccountSafeContact. For QQ, initQQ either reuses a valid session or starts login. Both paths set
 * the token and openid on the shared mTencent and then fetch the QQ user info, whose listener
 * calls userBindThird. For WeChat, the userBindWx result feeds a chained userBindThird call. Every
 * network call runs through subc with a ProgressSubscriber built from the view reference and true.
 */
package com.yolanda.health.qingniuplus.system.mvp.model

import com.google.gson.Gson
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.tencent.connect.UserInfo
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import com.yolanda.health.qingniuplus.base.mvp.model.BaseModel
import com.yolanda.health.qingniuplus.base.net.entry.BaseStateResult
import com.yolanda.health.qingniuplus.base.net.subscribers.ProgressSubscriber
import com.yolanda.health.qingniuplus.login.bean.QQToken
import com.yolanda.health.qingniuplus.login.bean.QQUserInfo
import com.yolanda.health.qingniuplus.system.api.impl.SystemApiStore
import com.yolanda.health.qingniuplus.system.mvp.contact.AccountSafeContact
import com.yolanda.health.qingniuplus.system.mvp.view.AccountSafeView
import com.yolanda.health.qingniuplus.system.ui.activity.AccountAndSafeActivity

/**
 * 账号与安全Model
 */
class AccountSafeModel(val mContact: AccountSafeContact) : BaseModel<AccountSafeContact>(mContact) {
    private val mApi: SystemApiStore by lazy { SystemApiStore() }
    /**
     * Created lazily on first use with the view's context at that moment. The same id string is
     * passed to loadSession.
     */
    private val mTencent by lazy { Tencent.createInstance("1106741993", mContact.mViewRef.get()?.mContext) }
    fun initQQ() {
        // A valid session skips the login screen. Otherwise mQQAuthListener runs the same token,
        // openid and user-info steps after login completes.
        if (mTencent.isSessionValid) {
            val json = mTencent.loadSession("1106741993")
            mTencent.initSessionCache(json)
            initTokenAndOpenId(json.toString())
            getQQUserInfo()
        } else mTencent.login(mContact.mViewRef.get()?.mContext as AccountAndSafeActivity, "all", mQQAuthListener)
    }
    private fun getQQUserInfo() {
        val qqToken = mTencent.qqToken
        // Uses the token stored by initTokenAndOpenId, so that step must run before this one on
        // both paths.
        UserInfo(mContact.mViewRef.get()?.mContext, qqToken).getUserInfo(mQQInfoListener)
    }
    /**
     * Parses the session or login JSON into QQToken and stores the access token, expiry and openid
     * on mTencent. expiresIn is converted to a string for setAccessToken.
     */
    private fun initTokenAndOpenId(json: String) {
        val tencentToken =  Gson().fromJson(json,QQToken::class.java)
        mTencent.setAccessToken(tencentToken.accessToken,tencentToken.expiresIn.toString())
        mTencent.openId = tencentToken.openid
    }

    private val mQQAuthListener = object : IUiListener {
        override fun onComplete(p0: Any?) {
            initTokenAndOpenId(p0.toString())
            getQQUserInfo()
        }
        override fun onError(p0: UiError?) {
            // A null UiError is reported as the message "error".
            mContact.initQQFailure(p0?.errorMessage ?: "error")
        }
        override fun onCancel() {
            QNLoggerUtils.d(this::class.java.simpleName,"mQQAuthListener onCancel")
            mContact.initQQFailure("QQAuthListener onCancel")
        }

        override fun onWarning(p0: Int) {
        }
    }

    private val mQQInfoListener = object : IUiListener {
        override fun onComplete(p0: Any?) {
            val qqUserInfo = Gson().fromJson(p0.toString(),QQUserInfo::class.java)
            val map = HashMap<String, String>()
            // The same map goes to userBindThird and then to onBindQQSuccess, so success receives
            // bind_type qq with the openid read from mTencent.
            map["bind_type"] = "qq"
            map["qq_openid"] = mTencent.openId
            subc(mApi.userBindThird(map), object : ProgressSubscriber<AccountSafeView, BaseStateResult>(mContact.mViewRef, true) {
                // super runs first so the base subscriber handles the error, then the possibly
                // null message is passed on.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    mContact.onBindQQFailure(e.localizedMessage)
                }
                override fun onNext(t: BaseStateResult) {
                    super.onNext(t)
                    mContact.onBindQQSuccess(map)
                }
            })
        }
        override fun onError(p0: UiError?) {
            mContact.initQQFailure(p0?.errorMessage ?: "error")
        }
        override fun onCancel() {
            mContact.initQQFailure("onCancel")
        }

        override fun onWarning(p0: Int) {
        }
    }

    /**
     * 解绑三方
     */
    fun userUnbind(type: String) {
        // On success, the type passed in is echoed back to onUnbindThirdSuccess.
        subc(mApi.userUnbindThird(type),object :ProgressSubscriber<AccountSafeView,BaseStateResult>(mContact.mViewRef,true){
            override fun onError(e: Throwable) {
                super.onError(e)
            }

            override fun onNext(t: BaseStateResult) {
                super.onNext(t)
                mContact.onUnbindThirdSuccess(type)
            }
        })
    }


    /**
     * 微信登录
     */
    fun wxLogin(map: HashMap<String, String>) {
        // Filled inside flatMap after userBindWx returns and read again in onNext, so
        // onBindWXSuccess receives the openid and unionid that were actually bound.
        val infoMap: HashMap<String, String> = HashMap()
        subc(mApi.userBindWx(map).flatMap {
            infoMap["bind_type"] = "weixin"
            // The !! operators throw if the WeChat response lacks an openid or a unionid.
            infoMap["wx_openid"] = it.openid!!
            infoMap["unionid"] = it.unionid!!
            mApi.userBindThird(infoMap)
        }, object : ProgressSubscriber<AccountSafeView, BaseStateResult>(mContact.mViewRef, true) {
            override fun onNext(t: BaseStateResult) {
                super.onNext(t)
                mContact.onBindWXSuccess(infoMap)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mContact.onBindWXFailure(e.localizedMessage)
            }
        })
    }
}
