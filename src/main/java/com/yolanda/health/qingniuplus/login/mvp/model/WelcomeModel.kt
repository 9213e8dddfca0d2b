/*
 * Runs third-party login on the welcome screen and the data sync that follows it, reporting each
 * outcome to welcomeContact. QQ login is a callback chain: initQQ starts authorization,
 * mQQAuthListener stores the token and openId on the shared mTencent instance, and getQQUserInfo
 * then fetches the profile through mQQInfoListener. loginWithQQ and doFetchRelatedDevice run one
 * Rx chain in a fixed order: scale list, height devices, bound wristband, wristband settings, then
 * the Dravanex user check. Each step notifies the contact before the next request starts, and any
 * failure skips the remaining steps. The WeChat methods each send one request, or a token request
 * followed by a phone lookup, and route errors to onWxLoginFailed.
 */
package com.yolanda.health.qingniuplus.login.mvp.model

import com.google.gson.Gson
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.qnble.utils.QNLogUtils
import com.tencent.connect.UserInfo
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import com.yolanda.health.qingniuplus.base.mvp.model.BaseModel
import com.yolanda.health.qingniuplus.base.net.subscribers.ProgressSubscriber
import com.yolanda.health.qingniuplus.device.api.HeightDeviceSyncHelper
import com.yolanda.health.qingniuplus.device.api.impl.DeviceApiStore
import com.yolanda.health.qingniuplus.device.bean.OnDeviceBean
import com.yolanda.health.qingniuplus.device.bean.OnDravaNexUserBean
import com.yolanda.health.qingniuplus.login.api.impl.LoginApiStore
import com.yolanda.health.qingniuplus.login.bean.OnReadPhoneFromThirdBean
import com.yolanda.health.qingniuplus.login.bean.OnUserLoginInfoBean
import com.yolanda.health.qingniuplus.login.bean.QQToken
import com.yolanda.health.qingniuplus.login.bean.WxUserInfo
import com.yolanda.health.qingniuplus.login.mvp.contact.WelcomeContact
import com.yolanda.health.qingniuplus.login.mvp.view.WelcomeView
import com.yolanda.health.qingniuplus.login.ui.activity.NewLoginActivity
import com.yolanda.health.qingniuplus.login.utils.CacheVariables
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.wristband.api.impl.WristDataApiStore

import io.reactivex.Observable

import java.util.HashMap

class WelcomeModel(val welcomeContact: WelcomeContact) : BaseModel<WelcomeContact>(welcomeContact) {
    private val api by lazy { LoginApiStore() }
    /**
     * Created on first use from the context of whatever view the reference holds at that moment,
     * so it receives null if the view has already gone.
     */
    private val mTencent by lazy {
        val view = welcomeContact.getMViewRef().get()
        Tencent.createInstance("YOUR_QQ_APP_ID", view?.getMContext())
    }

    private val mDeviceApi by lazy { DeviceApiStore() }
    private val mWristApi by lazy { WristDataApiStore() }

    /**
     * 使用QQ登录后，拉设备列表
     */
    private fun fetchRelatedDevice(userId: String): Observable<OnDeviceBean> {
        // Both timestamps are stored per user and default to 0, which is treated as "never
        // stored".
        val lastTime = SystemConfigRepositoryImpl.getLongValue("devicesp_key_last_update_at", 0L, userId)
        val preUpdateAt = SystemConfigRepositoryImpl.getLongValue("devicesp_key_pre_update_at", 0L, userId)
        val params = HashMap<String, String>()
        params["user_id"] = userId
        // Only non-zero values are sent. For example, lastTime 0 and preUpdateAt 5 produce the
        // parameters user_id and pre_updated_at only, so a user's first fetch sends user_id alone.
        if (lastTime != 0L) {
            params["last_updated_at"] = lastTime.toString()
        }

        if (preUpdateAt != 0L) {
            params["pre_updated_at"] = preUpdateAt.toString()
        }
        return mDeviceApi.getScaleList(params)
    }

    /**
     * Runs the same chain as loginWithQQ but skips the login request and the phone check, for a
     * user id that is already known. Failures still go to onQQLoginFailed.
     */
    fun doFetchRelatedDevice(userId: String) {
        subc(fetchRelatedDevice(userId)
                .flatMap {
                    welcomeContact.onFetchDeviceSuccess(it)
                    // 获取设备列表后获取身高设备设备
                    HeightDeviceSyncHelper.getHeightDevices()
                }
                .flatMap {
                    mWristApi.fetchBindWrist()
                }.flatMap {
                    welcomeContact.onFetchWristbandSuccess(it)
                    mWristApi.fetchWristBandSetting()
                }.flatMap {
                    welcomeContact.onFetchWristBandSettingSuccess(it)
                    SystemConfigRepositoryImpl.getBooleanValue("key_new_user_flag", false, UserManager.getCurUser().getUserId())
                    return@flatMap api.checkDravanexUser()
                },
                object : ProgressSubscriber<WelcomeView, OnDravaNexUserBean>(welcomeContact.getMViewRef()) {
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        welcomeContact.onQQLoginFailed(e.localizedMessage)
                    }

                    // The subscriber completes the chain, so onTrulyThirdLoginSuccess fires only
                    // after every earlier step has succeeded.
                    override fun onNext(t: OnDravaNexUserBean) {
                        super.onNext(t)
                        welcomeContact.onTrulyThirdLoginSuccess(t)
                        SystemConfigRepositoryImpl.saveValue("key_is_dravanex_user", t.getDravanexUserFlag(), UserManager.getCurUser().getUserId())
                        // The global is_qn_user value is true only when the flag equals 1; any
                        // other value, including -1, stores false.
                        SystemConfigRepositoryImpl.saveValue("is_qn_user", t.getDravanexUserFlag() == 1)
                    }
                }
        )
    }


    /**
     * Exchanges params for a WeChat token and saves it, then asks the server for the phone bound
     * to that openid and unionid.
     */
    fun fetchWXInfo(params: HashMap<String, String>) {
        api.fetchWXToken(params).flatMap {
            QNLoggerUtils.d("LoginApiStore", it.toString())
            val ps = HashMap<String, String>()
            if (it.access_token != null) {
                ps.put("access_token", it.access_token!!)
            }

            if (it.openid != null) {
                ps.put("openid", it.openid!!)
            }
            // The token is saved before the openid and unionid check, so it is persisted even when
            // the lookup below is aborted.
            SystemConfigRepositoryImpl.saveWXToken(it)

            val pps = HashMap<String, String>()
            // An exception thrown inside flatMap reaches the subscriber's onError, so
            // onWxLoginFailed receives it.
            if (it.openid == null || it.unionid == null) {
                QNLogUtils.logAndWrite("fetchWXInfo", "获取微信信息出错: $it")
                throw Exception("获取微信信息出错")
            }
            pps.put("wx_openid", it.openid ?: "")
            pps.put("unionid", it.unionid ?: "")

            return@flatMap api.readPhoneFromServer("weixin", pps)
        }.subscribe(object : ProgressSubscriber<WelcomeView, OnReadPhoneFromThirdBean>(welcomeContact.getMViewRef()) {
            override fun onError(e: Throwable) {
                super.onError(e)
                welcomeContact.onWxLoginFailed(e)
            }

            override fun onNext(t: OnReadPhoneFromThirdBean) {
                super.onNext(t)
                welcomeContact.onReadPhoneFromServerSuccess(t)
            }
        })
    }

    fun loginWithWX(params: HashMap<String, String>) {

    }

    fun newLoginWithWX(params: HashMap<String, String>) {
        api.loginWithWeiXin(params).subscribe(object : ProgressSubscriber<WelcomeView, OnUserLoginInfoBean>(welcomeContact.getMViewRef()) {
            override fun onError(e: Throwable) {
                super.onError(e)
                welcomeContact.onWxLoginFailed(e)
            }

            override fun onNext(t: OnUserLoginInfoBean) {
                super.onNext(t)
                // A newUserFlag of 1 marks the user as new, and any other value marks them as
                // existing.
                CacheVariables.setNewUser(t.newUserFlag == 1)
                welcomeContact.onLoginWithWeiXinSuccess(t)
            }
        })
    }

    /**
     * Reports the WeChat profile and uses the same failure callback as the other WeChat requests.
     */
    fun fetchWXUserInfo(params: HashMap<String, String>) {
        api.getWxUserInfo(params).subscribe(object : ProgressSubscriber<WelcomeView, WxUserInfo>(welcomeContact.getMViewRef()) {
            override fun onError(e: Throwable) {
                super.onError(e)
                welcomeContact.onWxLoginFailed(e)
            }

            override fun onNext(t: WxUserInfo) {
                super.onNext(t)
                welcomeContact.onFetchWXUserInfoSuccess(t)
            }
        })
    }


    /**
     * 发起QQ授权登录
     */
    fun initQQ() {
        // The authorization result arrives asynchronously in mQQAuthListener.
        mTencent.login(welcomeContact.getMViewRef().get()?.getMContext() as NewLoginActivity, "all", mQQAuthListener)
    }


    /**
     * onComplete expects a response whose toString() is JSON that can be parsed into QQToken.
     */
    private val mQQAuthListener = object : IUiListener {
        override fun onCancel() {
            QNLoggerUtils.d(this::class.java.simpleName, "mQQAuthListener onCancel")
            welcomeContact.initQQFailure("")
        }

        override fun onComplete(p0: Any?) {
            // This must run before getQQUserInfo, because UserInfo is built from the token stored
            // on mTencent here.
            initTokenAndOpenId(p0.toString())
            // 下一步,获取用户信息
            getQQUserInfo()
        }

        override fun onError(p0: UiError?) {
            welcomeContact.initQQFailure(p0?.errorMessage ?: "error")
        }

        override fun onWarning(p0: Int) {

        }
    }

    /**
     * The openId reported on success comes from mTencent, where initTokenAndOpenId set it.
     */
    private val mQQInfoListener = object : IUiListener {
        override fun onCancel() {
            welcomeContact.initQQFailure("")
        }

        override fun onComplete(p0: Any?) {
            // The profile response is passed on as its raw string form.
            val userInfo = p0.toString()
            val openId = mTencent.openId
            welcomeContact.initQQSuccess(userInfo, openId)
        }

        override fun onError(p0: UiError?) {
            welcomeContact.initQQFailure(p0?.errorMessage ?: "error")
        }

        override fun onWarning(p0: Int) {

        }

    }

    private fun getQQUserInfo() {
        // Uses the token set in initTokenAndOpenId, so this depends on authorization having
        // completed first.
        val qqToken = mTencent.qqToken
        val info = UserInfo(welcomeContact.getMViewRef().get()?.getMContext(), qqToken)
        info.getUserInfo(mQQInfoListener)
    }


    /**
     * 初始化QQToken openId
     */
    private fun initTokenAndOpenId(response: String) {
        val tokenBean = Gson().fromJson(response, QQToken::class.java)
        // expiresIn is converted to a string because setAccessToken is called with string
        // arguments here.
        mTencent.setAccessToken(tokenBean.accessToken, tokenBean.expiresIn.toString())
        mTencent.openId = tokenBean.openid
    }

    /**
     * QQ登录
     */
    fun loginWithQQ(params: HashMap<String, String>) {
        // doOnNext records the new-user flag and notifies the contact while the login result still
        // flows on, so the next step can read the user id from it.
        subc(api.loginWithQQ(params).doOnNext {
            CacheVariables.setNewUser(it.newUserFlag == 1)
            welcomeContact.onQQLoginSuccess(it)
        }.flatMap {
            // Device sync uses the id returned by the login response rather than a stored one.
            fetchRelatedDevice(it.user.userId)
        }.flatMap {
            welcomeContact.onFetchDeviceSuccess(it)
            // 获取设备列表后获取身高设备设备
            HeightDeviceSyncHelper.getHeightDevices()
        }.flatMap {
            mWristApi.fetchBindWrist()
        }.flatMap {
            welcomeContact.onFetchWristbandSuccess(it)
            mWristApi.fetchWristBandSetting()
        }.flatMap {
            welcomeContact.onFetchWristBandSettingSuccess(it)
            // 没有手机号时不查询是否为轻牛用户
            if (UserManager.getCurUser().getPhone() == null || UserManager.getCurUser().getPhone()
                            .isEmpty())
                return@flatMap api.buildDravanexUserObserver(-1)
            SystemConfigRepositoryImpl.getBooleanValue("key_new_user_flag", false, UserManager.getCurUser().getUserId())
            return@flatMap api.checkDravanexUser()
        },
                object : ProgressSubscriber<WelcomeView, OnDravaNexUserBean>(welcomeContact.getMViewRef()) {
                    // Any failure in the chain, from the login request to the user check, ends
                    // here, and none of the later steps run.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        welcomeContact.onQQLoginFailed(e.localizedMessage)
                    }

                    override fun onNext(t: OnDravaNexUserBean) {
                        super.onNext(t)
                        welcomeContact.onTrulyThirdLoginSuccess(t)
                        // Saves the flag under the current user's id together with the global
                        // boolean, as doFetchRelatedDevice does.
                        SystemConfigRepositoryImpl.saveValue("key_is_dravanex_user", t.getDravanexUserFlag(), UserManager.getCurUser().getUserId())
                        SystemConfigRepositoryImpl.saveValue("is_qn_user", t.getDravanexUserFlag() == 1)
                    }
                })
    }

}
