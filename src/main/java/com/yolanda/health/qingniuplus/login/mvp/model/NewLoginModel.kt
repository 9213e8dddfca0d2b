/*
 * Runs the QQ and WeChat sign-in flows and the data loading that follows a successful server
 * login, and reports each stage to the NewLoginContact passed in. QQ sign-in starts with initQQ.
 * Its authorization listener stores the token and open id on the shared Tencent instance, then
 * asks for the user profile through a second listener. loginWithQQ and doFetchRelatedDevice chain
 * RxJava Observables with flatMap, so the device list, height devices, user settings, bound
 * wristband and wristband settings load one after another, ending in a Dravanex user check whose
 * flag is persisted. The WeChat methods each subscribe a ProgressSubscriber that forwards success
 * or failure to the contact.
 */
package com.yolanda.health.qingniuplus.login.mvp.model

import com.google.gson.Gson
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.qnble.utils.QNLogUtils
import com.tencent.connect.UserInfo
import com.tencent.connect.auth.QQToken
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
import com.yolanda.health.qingniuplus.login.bean.WxUserInfo
import com.yolanda.health.qingniuplus.login.mvp.contact.NewLoginContact
import com.yolanda.health.qingniuplus.login.mvp.view.NewLoginView
import com.yolanda.health.qingniuplus.login.ui.activity.NewLoginActivity
import com.yolanda.health.qingniuplus.login.utils.CacheVariables
import com.yolanda.health.qingniuplus.mine.bean.OnUserSettingBean
import com.yolanda.health.qingniuplus.system.api.impl.SystemApiStore
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.wristband.api.impl.WristDataApiStore
import com.yolanda.health.qingniuplus.wristband.bean.OnFetchBindWristBean
import com.yolanda.health.qingniuplus.wristband.bean.OnFetchWristBandSettingBean
import io.reactivex.Observable

class NewLoginModel(val newLoginContact: NewLoginContact) : BaseModel<NewLoginContact>(newLoginContact) {

    private val api: LoginApiStore by lazy {
        LoginApiStore()
    }

    private val mTencent: Tencent by lazy {
        // Created on first access with the context taken from the contact's view reference. This
        // one instance holds the token and open id set by initTokenAndOpenId, which getQQUserInfo
        // and mQQInfoListener later read, so all of them depend on it being a single lazily held
        // object.
        Tencent.createInstance("YOUR_TENCENT_APP_ID", newLoginContact.mViewRef.get()?.mContext)
    }

    private val mDeviceApi: DeviceApiStore by lazy {
        DeviceApiStore()
    }

    private val mWristApi by lazy {
        WristDataApiStore()
    }

    private val mSystemApi by lazy {
        SystemApiStore()
    }

    /** 初始化授权监听器 */
    private val mQQAuthListener: IUiListener = object : IUiListener {
        override fun onComplete(response: Any?) {
            // The order matters: getQQUserInfo reads mTencent.qqToken, so the token and open id
            // parsed from the response string must be stored first.
            initTokenAndOpenId(response.toString())
            getQQUserInfo()
        }

        override fun onError(e: UiError?) {
            // Errors pass the SDK message or the fallback "error", while cancellation below
            // reports an empty message, so the contact can tell the two apart.
            newLoginContact.initQQFailure(e?.errorMessage ?: "error")
        }

        override fun onCancel() {
            QNLoggerUtils.d(this.javaClass.simpleName, "mQQAuthListener onCancel")
            newLoginContact.initQQFailure("")
        }

        override fun onWarning(arg: Int) {
        }
    }

    /** 自定义个人信息listener */
    private val mQQInfoListener: IUiListener = object : IUiListener {
        override fun onComplete(response: Any?) {
            // Hands over the raw profile response string and the open id stored on mTencent during
            // authorization.
            newLoginContact.initQQSuccess(response.toString(), mTencent.openId)
        }

        override fun onError(e: UiError?) {
            newLoginContact.initQQFailure(e?.errorMessage ?: "error")
        }

        override fun onCancel() {
            newLoginContact.initQQFailure("")
        }

        override fun onWarning(arg: Int) {
        }
    }

    private fun fetchRelatedDevice(userID: String): Observable<OnDeviceBean> {
        // Both timestamps are read per user, and 0 means none is stored. For example, if last is
        // 1700 and pre is 0, the map sent holds only user_id and last_updated_at=1700.
        val curLongTimeStamp =
            SystemConfigRepositoryImpl.getLongValue("devicesp_key_last_update_at", 0L, userID)
        val preLongTimeStamp =
            SystemConfigRepositoryImpl.getLongValue("devicesp_key_pre_update_at", 0L, userID)
        //获取当前设备列表
        val paramsMap = HashMap<String, String>()
        paramsMap["user_id"] = userID
        if (curLongTimeStamp != 0L) {
            paramsMap["last_updated_at"] = curLongTimeStamp.toString()
        }
        if (preLongTimeStamp != 0L) {
            paramsMap["pre_updated_at"] = preLongTimeStamp.toString()
        }
        return mDeviceApi.getScaleList(paramsMap)
    }

    /**
     * Each step starts only after the previous one emits, so a failure anywhere skips the rest,
     * including the Dravanex user check, and ends in onQQLoginFailed.
     */
    fun doFetchRelatedDevice(userID: String) {
        // Each flatMap reports its result to the contact before starting the next request, so the
        // contact receives callbacks in a fixed order: devices, user settings, wristband,
        // wristband settings, and finally the subscriber's bean.
        subc(
            fetchRelatedDevice(userID)
                .flatMap { onDeviceBean ->
                    newLoginContact.onFetchDeviceSuccess(onDeviceBean)
                    // Used only to sequence the chain: the next step ignores the value this
                    // Observable emits and starts the user-settings request.
                    HeightDeviceSyncHelper.heightDevices
                }.flatMap {
                    //获取个人设置
                    mSystemApi.fetchUserSettingV3()
                }.flatMap { onUserSettingBean: OnUserSettingBean ->
                    newLoginContact.onFetchUserSettingV3(onUserSettingBean)
                    //获取已绑定手环
                    mWristApi.fetchBindWrist()
                }.flatMap { onFetchBindWristBean: OnFetchBindWristBean ->
                    newLoginContact.onFetchWristbandSuccess(onFetchBindWristBean)
                    //获取手环设置
                    mWristApi.fetchWristBandSetting()
                }.flatMap { onFetchWristBandSettingBean: OnFetchWristBandSettingBean ->
                    newLoginContact.onFetchWristBandSettingSuccess(
                        onFetchWristBandSettingBean,
                    )
                    SystemConfigRepositoryImpl.getBooleanValue(
                        "key_new_user_flag",
                        false,
                        UserManager.getCurUser().userId,
                    )
                    // The last Observable emits an OnDravaNexUserBean, which is the type the
                    // subscriber below receives.
                    api.checkDravanexUser()
                },
            object : ProgressSubscriber<NewLoginView, OnDravaNexUserBean>(newLoginContact.mViewRef) {
                public override fun onError(e: Throwable) {
                    // The base subscriber handles the error first; then the contact is told, using
                    // the QQ failure callback even though this chain is not QQ-specific.
                    super.onError(e)
                    newLoginContact.onQQLoginFailed(e.localizedMessage)
                }

                public override fun onNext(bean: OnDravaNexUserBean) {
                    super.onNext(bean)
                    val value = bean.dravanexUserFlag
                    // The raw flag is saved per current user, plus a global boolean that is true
                    // only when the flag equals 1. Any other value, 0 or -1 for example, stores
                    // false.
                    SystemConfigRepositoryImpl.saveValue(
                        "key_is_dravanex_user",
                        value,
                        UserManager.getCurUser().userId,
                    )
                    SystemConfigRepositoryImpl.saveValue(
                        "is_qn_user",
                        bean.dravanexUserFlag == 1,
                    )
                    // Here the flags are saved before success is reported, so the contact can
                    // already read them in onTrulyThirdLoginSuccess.
                    newLoginContact.onTrulyThirdLoginSuccess(bean)
                }
            },
        )
    }

    fun fetchWXInfo(params: HashMap<String, String>) {
        // The token request comes first; its result feeds the phone lookup, and only that lookup's
        // bean reaches onNext.
        val observable = api.fetchWXToken(params)
            .flatMap { wxToken ->
                QNLoggerUtils.d("LoginApiStore", wxToken.toString())
                val weiXinMap = HashMap<String, String>()
                wxToken.access_token?.also { weiXinMap.put("access_token", it) }
                wxToken.openid?.also { weiXinMap.put("openid", it) }
                //保存微信token
                SystemConfigRepositoryImpl.saveWXToken(wxToken)
                val paramsMap = HashMap<String, String>()
                if (wxToken.openid == null || wxToken.unionid == null) {
                    QNLogUtils.logAndWrite(
                        "fetchWXInfo",
                        "获取微信信息出错: $wxToken",
                    )
                    // An exception thrown inside flatMap ends the Observable with an error, which
                    // reaches onError below and then onWxLoginFailed.
                    throw Exception("获取微信信息出错")
                }
                paramsMap.put("wx_openid", wxToken.openid?:"")
                paramsMap.put("unionid", wxToken.unionid?:"")
                // Asks the server for the phone bound to this WeChat identity, keyed by openid and
                // unionid.
                api.readPhoneFromServer("weixin", paramsMap)
            }
        // Subscribed directly rather than through subc, using the two-flag ProgressSubscriber
        // constructor.
        observable.subscribe(object : ProgressSubscriber<NewLoginView, OnReadPhoneFromThirdBean>(newLoginContact.mViewRef, true, true) {
            override fun onError(e: Throwable) {
                super.onError(e)
                newLoginContact.onWxLoginFailed(e)
            }

            override fun onNext(t: OnReadPhoneFromThirdBean) {
                super.onNext(t)
                newLoginContact.onReadPhoneFromServerSuccess(t)
            }
        })
    }

    fun fetchWXUserInfo(params: HashMap<String, String>) {
        val observable = api.getWxUserInfo(params)
        // A single request with no chaining; failures share onWxLoginFailed with the other WeChat
        // calls.
        observable.subscribe(object : ProgressSubscriber<NewLoginView, WxUserInfo>(newLoginContact.mViewRef) {
            override fun onError(e: Throwable) {
                super.onError(e)
                newLoginContact.onWxLoginFailed(e)
            }

            override fun onNext(t: WxUserInfo) {
                super.onNext(t)
                newLoginContact.onFetchWXUserInfoSuccess(t)
            }
        })
    }

    fun initQQ() {
        // The context is cast to NewLoginActivity. If the view is gone (null context) or it is a
        // different activity, the cast throws before the login starts.
        mTencent.login(newLoginContact.mViewRef.get()?.mContext as NewLoginActivity, "all", mQQAuthListener)
    }

    /**
     * 解析token
     */
    private fun initTokenAndOpenId(objStr: String) {
        // The response is parsed into the app's own QQToken bean, not the SDK class of the same
        // name. expiresIn is turned into a string because setAccessToken takes strings.
        val qqToken = Gson().fromJson(objStr, com.yolanda.health.qingniuplus.login.bean.QQToken::class.java)
        mTencent.setAccessToken(qqToken.accessToken, qqToken.expiresIn.toString())
        mTencent.openId = qqToken.openid
    }

    /** 获取个人信息  */
    private fun getQQUserInfo() {
        // This is the SDK's QQToken, built from the access token and open id that
        // initTokenAndOpenId stored.
        val qqToken: QQToken = mTencent.qqToken
        val userInfo = UserInfo(newLoginContact.mViewRef.get()?.mContext, qqToken)
        userInfo.getUserInfo(mQQInfoListener)
    }

    fun loginWithQQ(params: HashMap<String, String>) {
        subc(
            api.loginWithQQ(params)
                .doOnNext {
                    // doOnNext runs before any later step: newUserFlag 1 sets isNewUser to true,
                    // any other value sets it to false, and the contact gets the login result
                    // before devices load.
                    CacheVariables.isNewUser = it.newUserFlag == 1
                    newLoginContact.onQQLoginSuccess(it)
                }
                .flatMap {
                    // Uses the user id from the login response, not UserManager, to fetch that
                    // user's devices.
                    fetchRelatedDevice(it.user.userId)
                }.flatMap { onDeviceBean ->
                    newLoginContact.onFetchDeviceSuccess(onDeviceBean)
                    HeightDeviceSyncHelper.heightDevices
                }.flatMap {
                    //获取个人设置
                    mSystemApi.fetchUserSettingV3()
                }.flatMap { onUserSettingBean: OnUserSettingBean ->
                    newLoginContact.onFetchUserSettingV3(onUserSettingBean)
                    //获取已绑定手环
                    mWristApi.fetchBindWrist()
                }.flatMap { onFetchBindWristBean: OnFetchBindWristBean ->
                    newLoginContact.onFetchWristbandSuccess(onFetchBindWristBean)
                    //获取手环设置
                    mWristApi.fetchWristBandSetting()
                }.flatMap { onFetchWristBandSettingBean: OnFetchWristBandSettingBean ->
                    newLoginContact.onFetchWristBandSettingSuccess(onFetchWristBandSettingBean)
                    val phone = UserManager.getCurUser().phone
                    // Only a non-null, non-empty phone leads to the server check. With a null or
                    // empty phone, the chain ends with buildDravanexUserObserver(-1), so the
                    // subscriber still receives a bean and the flags are saved from it.
                    if (phone != null && phone.isNotEmpty()) {
                        SystemConfigRepositoryImpl.getBooleanValue("key_new_user_flag", false, UserManager.getCurUser().userId)
                        return@flatMap api.checkDravanexUser()
                    }
                    api.buildDravanexUserObserver(-1)
                },
            object : ProgressSubscriber<NewLoginView, OnDravaNexUserBean>(newLoginContact.mViewRef) {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    newLoginContact.onQQLoginFailed(e.localizedMessage)
                }

                override fun onNext(bean: OnDravaNexUserBean) {
                    super.onNext(bean)
                    // Unlike doFetchRelatedDevice, success is reported before the flags are saved,
                    // so anything the contact reads in this callback still holds the earlier
                    // values.
                    newLoginContact.onTrulyThirdLoginSuccess(bean)
                    SystemConfigRepositoryImpl.saveValue("key_is_dravanex_user", bean.dravanexUserFlag, UserManager.getCurUser().userId)
                    SystemConfigRepositoryImpl.saveValue("is_qn_user", bean.dravanexUserFlag == 1)
                }
            },
        )
    }

    fun loginWithWX(params: HashMap<String, String>) {

    }

    fun newLoginWithWX(params: HashMap<String, String>) {
        // A single login request. The result goes straight to the contact, which decides what to
        // load next.
        val observable = api.loginWithWeiXin(params)
        observable.subscribe(object: ProgressSubscriber<NewLoginView, OnUserLoginInfoBean>(newLoginContact.mViewRef) {
            override fun onError(e: Throwable) {
                super.onError(e)
                newLoginContact.onWxLoginFailed(e)
            }

            override fun onNext(t: OnUserLoginInfoBean) {
                super.onNext(t)
                // Uses the same new-user rule as loginWithQQ: only newUserFlag 1 marks the user as
                // new.
                CacheVariables.isNewUser = t.newUserFlag == 1
                newLoginContact.onLoginWithWeiXinSuccess(t)
            }
        })
    }
}
