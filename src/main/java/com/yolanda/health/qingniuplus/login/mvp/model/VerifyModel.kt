/*
 * Runs the phone verification and login flows for a verify screen and reports every outcome
 * through the contact's callbacks. Server calls go through lazily created API stores and run under
 * subc with a progress or default subscriber. The two login methods chain sign-in, device list,
 * height devices, user settings, wristband binding and wristband settings, then a user-type check,
 * calling the contact after each step. Code requests made through SMSSDK instead register one
 * event handler, which removes itself after its first event; destroy clears any handler still
 * registered.
 */
package com.yolanda.health.qingniuplus.login.mvp.model

import android.text.TextUtils

import cn.smssdk.EventHandler
import cn.smssdk.SMSSDK

import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.base.utils.JsonUtils
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.health.qingniuplus.base.mvp.model.BaseModel
import com.yolanda.health.qingniuplus.base.net.entry.BaseRespondResult
import com.yolanda.health.qingniuplus.base.net.entry.BaseStateResult
import com.yolanda.health.qingniuplus.base.net.errors.ApiException
import com.yolanda.health.qingniuplus.base.net.errors.ServerException
import com.yolanda.health.qingniuplus.base.net.subscribers.DefaultSubscriber
import com.yolanda.health.qingniuplus.base.net.subscribers.ProgressSubscriber
import com.yolanda.health.qingniuplus.device.api.HeightDeviceSyncHelper
import com.yolanda.health.qingniuplus.device.api.impl.DeviceApiStore
import com.yolanda.health.qingniuplus.device.bean.OnDeviceBean
import com.yolanda.health.qingniuplus.device.bean.OnDravaNexUserBean
import com.yolanda.health.qingniuplus.login.api.impl.LoginApiStore
import com.yolanda.health.qingniuplus.login.mvp.contact.VerifyContact
import com.yolanda.health.qingniuplus.login.mvp.view.VerifyView
import com.yolanda.health.qingniuplus.login.utils.CacheVariables
import com.yolanda.health.qingniuplus.system.api.impl.SystemApiStore
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.wristband.api.impl.WristDataApiStore
import com.yolanda.health.qingniuplus.wristband.bean.OnFetchBindWristBean

import io.reactivex.Observable

/**
 * mContact is passed to BaseModel and also kept here, both as the target of every result callback
 * and as the source of mViewRef for each subscriber.
 */
class VerifyModel(val mContact: VerifyContact) : BaseModel<VerifyContact>(mContact) {

    /**
     * Each API store is created on first use and then reused for the life of this model.
     */
    private val mApi: LoginApiStore by lazy {
        LoginApiStore()
    }

    private val mWristApi: WristDataApiStore by lazy {
        WristDataApiStore()
    }

    private val mDeviceApi: DeviceApiStore by lazy {
        DeviceApiStore()
    }

    private val mSystemApi: SystemApiStore by lazy {
        SystemApiStore()
    }

    override fun destroy() {
        // This clears every handler registered with SMSSDK, not only those added here, so no
        // pending SMSSDK event reaches mContact after teardown.
        SMSSDK.unregisterAllEventHandler()
        super.destroy()
    }

    /**
     * 获取后台 验证码
     * @param region_code 国家代码
     * @param phone 手机号
     */
    fun fetchVerifyCodeFromServer(region_code: String, phone: String, sendFlag: String, sendType: String, code: String?) {
        subc(mApi.fetchVerifyCodeFromServer(region_code, phone, sendFlag, sendType, code), object : ProgressSubscriber<VerifyView, BaseStateResult>(mContact.mViewRef, true) {
            override fun onError(e: Throwable) {
                // The server's own message is preferred. An ApiException whose sourceMsg is "busy"
                // yields "busy". Any other throwable, or an empty sourceMsg, falls back to the
                // localized "get the code again" string.
                val s = if (e is ApiException && !TextUtils.isEmpty(e.sourceMsg)) {
                    e.sourceMsg
                } else {
                    BaseApplication.getInstance().getString(R.string.plz_get_verify_again)
                }
                mContact.onVerifyCodeFailure(s ?: "")
            }

            override fun onNext(result: BaseStateResult) {
                super.onNext(result)
                // A response that arrives with a code other than 200 still counts as a failure and
                // passes the server's msg to the contact, or "" when msg is null.
                if (result.code == 200) {
                    mContact.onVerifyCodeSuccess()
                } else {
                    mContact.onVerifyCodeFailure(result.msg ?: "")
                }
            }
        })
    }

    fun loginWithMobCode(phone: String, code: String, codeType: String, sendType: String, regionCode: String) {
        // Each step must return code 200 before the next request is made. Throwing ServerException
        // inside flatMap ends the chain, so later requests are never sent and the subscriber's
        // onError reports onQNPLoginFailure.
        subc(mApi.sendVerifyCode(regionCode, phone, "-1", null, code).flatMap {
            if (it.code == 200){
                mApi.validateCode(phone, sendType, code, regionCode)
            }else{
                throw ServerException(it.code, it.msg)
            }
        }.flatMap {
            if (it.code == 200){
                mApi.loginWithQNPCode(phone, code, codeType, regionCode)
            }else{
                throw ServerException(it.code, it.msg)
            }
        }.doOnNext {
            // The flag is set before onQNPLoginSuccess, so the contact already sees the updated
            // isNewUser value inside that callback.
            CacheVariables.isNewUser = it.newUserFlag == 1
            mContact.onQNPLoginSuccess(it)
        }.flatMap {
            // The device list is fetched with the user id from the login response itself, not from
            // UserManager.
            fetchRelatedDevice(it.user.userId)
        }.flatMap {
            mContact.onFetchDeviceSuccess(it)
            HeightDeviceSyncHelper.getHeightDevices()
        }.flatMap {
            // The height-device result is not used here; that step only has to finish before the
            // settings are requested.
            mSystemApi.fetchUserSettingV3()
        }.flatMap {
            mContact.onFetchUserSettingV3(it)
            mWristApi.fetchBindWrist()
        }.flatMap { bindWristBean: OnFetchBindWristBean ->
            mContact.onFetchWristbandSuccess(bindWristBean)
            mWristApi.fetchWristBandSetting()
        }.flatMap {
            mContact.onFetchWristBandSettingSuccess(it)
            // This value is read only for the log line below; it does not affect the request that
            // follows.
            val newUserFlag = SystemConfigRepositoryImpl.getBooleanValue("key_new_user_flag", false, UserManager.curUser.userId)
            QNLoggerUtils.d("手机号登陆", "是否是新用户    $newUserFlag")
            mApi.checkDravanexUser()
        }, object : ProgressSubscriber<VerifyView, OnDravaNexUserBean>(mContact.mViewRef, false, true) {

            override fun onError(e: Throwable) {
                super.onError(e)
                // Any failure anywhere in the chain ends up here, after the base subscriber's own
                // error handling.
                mContact.onQNPLoginFailure(e.localizedMessage)
            }

            override fun onNext(t: OnDravaNexUserBean) {
                super.onNext(t)
                QNLoggerUtils.d("手机号登陆", "是否是轻牛用户    ${t.dravanexUserFlag==1}")
                // The contact is told of success before the flag is stored. It is stored twice: as
                // the raw int under the per-user key, and as a boolean (flag == 1) under a key
                // with no user id.
                mContact.onTrulyLoginSuccess(t)
                SystemConfigRepositoryImpl.saveValue("key_is_dravanex_user", t.dravanexUserFlag, UserManager.curUser.userId)
                SystemConfigRepositoryImpl.saveValue("is_qn_user",t.dravanexUserFlag==1)
            }
        })
    }

    /**
     * Runs the same chain as loginWithMobCode without the send and validate steps in front, so a
     * change to one chain usually needs the same change in the other.
     */
    fun loginWithQNPCode(phone: String, code: String, type: String, regionCode: String) {
        subc(mApi.loginWithQNPCode(phone, code, type, regionCode).doOnNext {
            CacheVariables.isNewUser = it.newUserFlag == 1
            mContact.onQNPLoginSuccess(it)
        }.flatMap {
            fetchRelatedDevice(it.user.userId)
        }.flatMap {
            mContact.onFetchDeviceSuccess(it)
            HeightDeviceSyncHelper.getHeightDevices()
        }.flatMap {
            mSystemApi.fetchUserSettingV3()
        }.flatMap {
            mContact.onFetchUserSettingV3(it)
            mWristApi.fetchBindWrist()
        }.flatMap { bindWristBean: OnFetchBindWristBean ->
            mContact.onFetchWristbandSuccess(bindWristBean)
            mWristApi.fetchWristBandSetting()
        }.flatMap {
            mContact.onFetchWristBandSettingSuccess(it)
            val newUserFlag = SystemConfigRepositoryImpl.getBooleanValue("key_new_user_flag", false, UserManager.curUser.userId)
            QNLoggerUtils.d("手机号登陆", "是否是新用户    $newUserFlag")
            mApi.checkDravanexUser()
        }, object : ProgressSubscriber<VerifyView, OnDravaNexUserBean>(mContact.mViewRef, false, true) {

            override fun onError(e: Throwable) {
                super.onError(e)
                mContact.onQNPLoginFailure(e.localizedMessage)
            }

            override fun onNext(t: OnDravaNexUserBean) {
                super.onNext(t)
                QNLoggerUtils.d("手机号登陆", "是否是轻牛用户    ${t.dravanexUserFlag==1}")
                mContact.onTrulyLoginSuccess(t)
                SystemConfigRepositoryImpl.saveValue("key_is_dravanex_user", t.dravanexUserFlag, UserManager.curUser.userId)
                SystemConfigRepositoryImpl.saveValue("is_qn_user",t.dravanexUserFlag==1)
            }
        })
    }

    /**
     * A stored timestamp of 0 means none was saved, and that key is left out. For example, last =
     * 5 and pre = 0 produce params {user_id, last_updated_at = "5"}.
     */
    private fun fetchRelatedDevice(userId: String): Observable<OnDeviceBean> {
        val lastUpdateAt = SystemConfigRepositoryImpl.getLongValue("devicesp_key_last_update_at", 0L, userId)
        val preUpdateAt = SystemConfigRepositoryImpl.getLongValue("devicesp_key_pre_update_at", 0L, userId)
        val params = HashMap<String, String>().apply {
            put("user_id", userId)
            if (lastUpdateAt != 0L) {
                put("last_updated_at", lastUpdateAt.toString())
            }
            if (preUpdateAt != 0L) {
                put("pre_updated_at", preUpdateAt.toString())
            }
        }
        return mDeviceApi.getScaleList(params)
    }

    fun updateBindPhone(phone: String, regionCode: String, pwd: String){
        // run returns this, so params is the filled map. The password is sent only when pwd is
        // non-empty.
        val params = HashMap<String, String>().run {
            put("phone", phone)
            put("region_code", regionCode)
            put("refresh_token", SystemConfigRepositoryImpl.getToken().refreshToken)
            if (!TextUtils.isEmpty(pwd)){
                put("password", pwd)
            }
            this
        }
        // Errors get only the base subscriber's handling. The contact hears only from onNext,
        // through isSucc and msg (or "").
        subc(mSystemApi.updateBindPhone(params), object : ProgressSubscriber<VerifyView, BaseRespondResult<Any>>(mContact.mViewRef, true, true){
            override fun onError(e: Throwable) {
                super.onError(e)
            }

            override fun onNext(t: BaseRespondResult<Any>) {
                super.onNext(t)
                mContact.updateBindPhoneState(t.isSucc, t.msg?:"")
            }
        })
    }

    fun validateCode(phone: String, sendType: String, code: String, region_code: String){
        // Follows the same pattern as fetchVerifyCodeFromServer, but with a DefaultSubscriber and
        // the "code invalid" string as the fallback message.
        subc(mApi.validateCode(phone, sendType, code, region_code), object : DefaultSubscriber<VerifyView, BaseStateResult>(mContact.mViewRef, true){
            override fun onError(e: Throwable) {
                val s = if (e is ApiException && !TextUtils.isEmpty(e.sourceMsg)) {
                    e.sourceMsg
                } else {
                    BaseApplication.getInstance().getString(R.string.verify_code_invalidate)
                }
                mContact.onValidateCodeFromServerFailure(s ?: "")
            }

            override fun onNext(t: BaseStateResult) {
                super.onNext(t)
                if (t.code == 200){
                    mContact.onValidateCodeFromServerSuccess()
                }else{
                    mContact.onValidateCodeFromServerFailure(t.msg ?: "")
                }
            }
        })
    }

    fun validateCodeFromMob(countryCode: String, phone: String, code: String) {
        // The old handlers are removed before this one is registered, and registration comes
        // before the submit call. That way only this handler receives the submit result.
        SMSSDK.unregisterAllEventHandler()
        SMSSDK.registerEventHandler(object : EventHandler() {
            override fun afterEvent(event: Int, result: Int, data: Any?) {
                // The code treats result -1 as success. Any other value counts as a failure.
                if (result == -1) {
                    mContact.onValidateCodeFromMobSuccess()
                } else {
                    var errorMsg = ""
                    if (data is Throwable) {
                        val message = data.message
                        if (!message.isNullOrEmpty()) {
                            // the error message is JSON; its "detail" field is the readable reason
                            try {
                                // The message was checked non-empty just above. If the JSON fails
                                // to parse, or has no readable "detail", the catch leaves errorMsg
                                // as "". For example, {"detail":"wrong code"} yields "wrong code",
                                // while plain text yields "".
                                val jsonObject = JsonUtils.strToJsonObj(data.message!!)
                                if (jsonObject.has("detail")) {
                                    errorMsg = jsonObject["detail"].asString
                                }
                            } catch (e: Exception) {
                            }
                        }
                    }
                    mContact.onValidateCodeFromMobFailure(errorMsg)
                }
                // The handler removes itself after its first event, whether it succeeded or
                // failed, so a later SMSSDK call must register again.
                SMSSDK.unregisterAllEventHandler()
            }

        })
        SMSSDK.submitVerificationCode(countryCode, phone, code)
    }

    /**
     * 获取Mob端 验证码
     * @param countryCode 国家代码
     * @param phone 手机号码
     */
    fun verifyCodeFromMob(countryCode: String, phone: String) {
        // Same one-shot handler pattern as validateCodeFromMob. On failure, event, result and data
        // are only logged, and the contact gets no message.
        SMSSDK.unregisterAllEventHandler()
        SMSSDK.registerEventHandler(object : EventHandler() {
            override fun afterEvent(event: Int, result: Int, data: Any?) {
                if (result == -1) {
                    mContact.onGetVerifyCodeFromMobSuccess()
                } else {
                    QNLoggerUtils.d("verifyCodeFromMob", "$event---$result---$data")
                    mContact.onGetVerifyCodeFromMobFailure()
                }
                SMSSDK.unregisterAllEventHandler()
            }
        })
        SMSSDK.getVerificationCode(countryCode, phone)
    }

    /**
     * 语音验证码
     * @param countryCode 国家代码
     * @param phone 手机号码
     */
    fun voiceVerifyCodeFromMob(countryCode: String, phone: String) {
        // Success calls the voice-specific callback, but failure reuses the text-code failure
        // callback. beforeEvent only logs.
        SMSSDK.unregisterAllEventHandler()
        SMSSDK.registerEventHandler(object : EventHandler() {
            override fun afterEvent(event: Int, result: Int, data: Any?) {
                QNLoggerUtils.d("voiceVerifyCodeFromMob", "afterEvent： $event----$result----$data")
                if (result == -1) {
                    mContact.onGetVoiceVerifyCodeFromMobSuccess()
                } else {
                    QNLoggerUtils.d("verifyCodeFromMob", "$event---$result---$data")
                    mContact.onGetVerifyCodeFromMobFailure()
                }
                SMSSDK.unregisterAllEventHandler()
            }

            override fun beforeEvent(event: Int, data: Any?) {
                QNLoggerUtils.d("voiceVerifyCodeFromMob", "beforeEvent： $event----$data")
            }
        })
        SMSSDK.getVoiceVerifyCode(countryCode, phone)
    }
}
