/*
 * Logs a user in, by account password or OAuth token, then chains the follow-up requests that load
 * that user's data: device list, height devices, user settings V3, bound wristband, wristband
 * settings and finally the Dravanex user check. Each stage hands its result to the contact before
 * the next request starts, so the contact's callbacks arrive in that fixed order. Any failed stage
 * ends the chain in the subscriber's onError, and later stages do not run. The chain also writes
 * CacheVariables.isNewUser and a per-user config value.
 */
package com.yolanda.health.qingniuplus.login.mvp.model

import com.yolanda.health.qingniuplus.base.mvp.model.BaseModel
import com.yolanda.health.qingniuplus.base.net.subscribers.ProgressSubscriber
import com.yolanda.health.qingniuplus.device.api.HeightDeviceSyncHelper
import com.yolanda.health.qingniuplus.device.api.impl.DeviceApiStore
import com.yolanda.health.qingniuplus.device.bean.OnDeviceBean
import com.yolanda.health.qingniuplus.device.bean.OnDravaNexUserBean
import com.yolanda.health.qingniuplus.login.api.impl.LoginApiStore
import com.yolanda.health.qingniuplus.login.bean.OnUserLoginInfoBean
import com.yolanda.health.qingniuplus.login.mvp.contact.LoginContact
import com.yolanda.health.qingniuplus.login.mvp.view.LoginView
import com.yolanda.health.qingniuplus.login.utils.CacheVariables
import com.yolanda.health.qingniuplus.system.api.impl.SystemApiStore
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.wristband.api.impl.WristDataApiStore
import io.reactivex.Observable
import java.util.HashMap

class LoginModel(val mContact: LoginContact) : BaseModel<LoginContact>(mContact) {

    /**
     * Each API store is created only on first use, so a login that fails early never builds the
     * later stores.
     */
    private val mApi by lazy { LoginApiStore() }
    private val mDeviceApi by lazy { DeviceApiStore() }
    private val mWristApi by lazy { WristDataApiStore() }
    private val mSystemApi by lazy { SystemApiStore() }


    /**
     * Builds the device-list query for one user. Both sync timestamps are read per user with a
     * default of 0, and 0 is treated as "never saved".
     */
    private fun fetchRelatedDevice(userId:String):Observable<OnDeviceBean>{
        val lastUpdateAt = SystemConfigRepositoryImpl.getLongValue(
            "devicesp_key_last_update_at",
            0L,
            userId
        )
        val preUpdatedAt =
            SystemConfigRepositoryImpl.getLongValue(
                "devicesp_key_pre_update_at",
                0L,
                userId
            )
        val options = HashMap<String, String>()
        options["user_id"] = userId
        // 没有记录的时间就不传递，否则传入保存的时间
        if (lastUpdateAt != 0L) {
            options["last_updated_at"] = lastUpdateAt.toString()
        }

        if (preUpdatedAt != 0L) {
            options["pre_updated_at"] = preUpdatedAt.toString()
        }

        return mDeviceApi.getScaleList(options)

    }



    /**
     * Both login entry points share this chain, and the chain takes only the first stage's
     * observable as input.
     */
    private fun nextFlow( observable: Observable<OnUserLoginInfoBean>) {
        subc(observable.doOnNext {
            // Only a flag of exactly 1 marks a new user, so 0 or any other value gives false.
            CacheVariables.isNewUser = it.newUserFlag == 1
            mContact.loginSuc(it)
        }.flatMap {
            fetchRelatedDevice(it.user.userId)
        }.flatMap {
            mContact.onFetchDeviceSuccess(it)
            // The value emitted here is ignored by the next stage. The settings fetch runs once
            // per emission, so if this emits nothing, none of the later stages run.
            HeightDeviceSyncHelper.heightDevices

        }.flatMap {
             mSystemApi.fetchUserSettingV3()

        }.flatMap {
            mContact.onFetchUserSettingV3(it)
            mWristApi.fetchBindWrist()
        }.flatMap {
            mContact.onFetchWristbandSuccess(it)
            mWristApi.fetchWristBandSetting()
        }.flatMap {
            mContact.onFetchWristBandSettingSuccess(it)
            mApi.checkDravanexUser()
        }, object :
            ProgressSubscriber<LoginView, OnDravaNexUserBean>(mContact.mViewRef, false, true){

            override fun onError(e: Throwable) {
                super.onError(e)
            }

            override fun onNext(t: OnDravaNexUserBean) {
                super.onNext(t)
                mContact.realLoginSuc(t)
                // The flag is stored under UserManager.curUser's id, not the id from the login
                // result, after realLoginSuc has run.
                SystemConfigRepositoryImpl.saveValue("key_is_dravanex_user",   t.dravanexUserFlag, UserManager.curUser.userId)
            }

        })
    }

    /**
     * 青牛账号密码登录
     */
    fun login(name: String,  psd: String,  type: String){
       // The name, password and type are passed to the login API unchanged.
       nextFlow(mApi.loginWithQNPPsw(name, psd, type) )
    }


    fun loginWithOauth(token: String, opToken: String, operator: String){
        nextFlow(mApi.loginWithOauth(token, opToken, operator))

    }

}
