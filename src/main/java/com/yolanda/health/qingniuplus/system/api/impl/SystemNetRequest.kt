/*
 * Reads three server-side feature switches, each by sending one system_code to the shared
 * SystemApiStore and handling the single response in an anonymous DefaultSingleSubscriber. Results
 * reach the caller through a Boolean callback, except for the force-read switch, which is written
 * to SystemConfigRepositoryImpl. The returned subscription is not kept, hence the CheckResult
 * suppressions.
 */
package com.yolanda.health.qingniuplus.system.api.impl

import android.annotation.SuppressLint
import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.health.qingniuplus.base.net.subscribers.DefaultSingleSubscriber
import com.yolanda.health.qingniuplus.mine.bean.WeChatCustomerInformationBean
import com.yolanda.health.qingniuplus.system.util.SystemUtils
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl

/**
 *      Desc:  提供公共从网络服务器获取配置信息的方法
 */
object SystemNetRequest {
    /**
     * Created on first use, then shared by all three requests.
     */
    private val mSystemAPI by lazy { SystemApiStore() }

    /**
     * 检测 微信客服开关 是否开启
     * @param callback 开关是否开启,true 则可打开微信客服
     */
    @SuppressLint("CheckResult")
    fun openWXCustomerService(callback: (Boolean) -> Unit) {
        // A failed request reports the customer service as closed. On success, the returned
        // content and jumpLink go to SystemUtils.jumpToWxCustomer, and the Boolean it reports is
        // passed on unchanged.
        mSystemAPI.showSystemConfiguration(hashMapOf(Pair("system_code",
            "CODE_FOR_STAFF_SERVICE"))).subscribe(object :
            DefaultSingleSubscriber<WeChatCustomerInformationBean>() {
            override fun onError(e: Throwable) {
                super.onError(e)
                callback(false)
            }

            override fun onNext(t: WeChatCustomerInformationBean) {
                super.onNext(t)
                SystemUtils.jumpToWxCustomer(BaseApplication.getInstance(),
                    t.content, t.jumpLink
                ) { switch -> callback(switch) }
            }
        })
    }

    @SuppressLint("CheckResult")
    fun checkVerifyUseWhere(mobEnable: (Boolean) -> Unit) {
        // Uses showSystemConfigurationCommons rather than showSystemConfiguration. A failed
        // request yields true, which is the same answer as an open switch.
        mSystemAPI.showSystemConfigurationCommons(hashMapOf(Pair("system_code",
            "CODE_FOR_PRO_SMS_VERIFICATION_MOBTECH"))).subscribe(object :
            DefaultSingleSubscriber<WeChatCustomerInformationBean>() {
            override fun onError(e: Throwable) {
                super.onError(e)
                mobEnable(true)
            }

            override fun onNext(t: WeChatCustomerInformationBean) {
                super.onNext(t)
                // 如果开关打开，使用短信验证码
                mobEnable(1 == t.switchFlag)
            }
        })
    }

    @SuppressLint("CheckResult")
    fun checkEightBindTipDialogForceRead() {
        // There is no onError override here, so this method writes nothing when the request fails.
        mSystemAPI.showSystemConfigurationCommons(hashMapOf(Pair("system_code",
            "CODE_FOR_POPUP_FORCE_READ"))).subscribe(object :
            DefaultSingleSubscriber<WeChatCustomerInformationBean>() {

            override fun onNext(t: WeChatCustomerInformationBean) {
                super.onNext(t)
                // Stores true only when switchFlag equals 1.
                SystemConfigRepositoryImpl.saveValue(
                    "key_eight_bind_tip_dialog_force_read", t.switchFlag == 1
                )
            }
        })
    }
}
