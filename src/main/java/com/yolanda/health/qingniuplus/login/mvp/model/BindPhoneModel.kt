/*
 * Runs the phone-binding network calls and reports their results through BindPhoneContact.
 * checkPhoneStatus passes the server's phone_status integer to the contact. doUserBindPhone chains
 * the bind request into a user-type check and caches the returned flag under the current user's
 * id. Both methods subscribe through subc with a ProgressSubscriber built on the contact's view
 * reference.
 */
package com.yolanda.health.qingniuplus.login.mvp.model

import com.google.gson.JsonObject
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.yolanda.health.qingniuplus.base.mvp.model.BaseModel
import com.yolanda.health.qingniuplus.base.net.entry.BaseRespondResult
import com.yolanda.health.qingniuplus.base.net.subscribers.ProgressSubscriber
import com.yolanda.health.qingniuplus.device.bean.OnDravaNexUserBean
import com.yolanda.health.qingniuplus.login.api.impl.LoginApiStore
import com.yolanda.health.qingniuplus.login.mvp.contact.BindPhoneContact
import com.yolanda.health.qingniuplus.login.mvp.view.BindPhoneView
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import java.util.HashMap

/**
 * Description 绑定手机号
 */
class BindPhoneModel(mContact: BindPhoneContact) : BaseModel<BindPhoneContact>(mContact) {

    /**
     * Created on first use and shared by both request methods.
     */
    private val mApi by lazy {
        LoginApiStore()
    }

    /**
     * Kept alongside the reference given to BaseModel so the subscribers can reach mViewRef and
     * the callbacks.
     */
    val mContact: BindPhoneContact
    init {
        this.mContact = mContact
    }

    /**
     * 检查手机号码是否注册
     */
    fun checkPhoneStatus(phone: String, regionCode: String) {
        subc(mApi.checkPhoneStatus(phone, regionCode), object : ProgressSubscriber<BindPhoneView, BaseRespondResult<JsonObject>>(mContact.mViewRef, true) {
            override fun onError(e: Throwable) {
                // Only the base handling runs, so no BindPhoneContact callback reports this
                // failure.
                super.onError(e)
            }

            override fun onNext(t: BaseRespondResult<JsonObject>) {
                super.onNext(t)
                // A response without data triggers no callback, and a data object lacking
                // phone_status makes the asInt call throw.
                t.data?.let {
                    mContact.onCheckPhoneStatusSuccess(it.get("phone_status").asInt)
                }
            }
        })

    }

    fun doUserBindPhone(map: HashMap<String, String>) {
        // Tells onError which stage failed. If bindUserPhone errors, bound is still false and
        // onBindPhoneFailure fires. If checkDravanexUser errors after a successful bind, bound is
        // true and the error is only logged.
        var bound = false
        subc(mApi.bindUserPhone(map).flatMap {
            // Runs only after bindUserPhone emits, and before checkDravanexUser starts. The view is
            // told the bind succeeded; a later user-type check failure is not reported as a
            // bind failure. A map missing "phone" or "region_code" throws here.
            mContact.onBindPhoneSuccess(map["phone"]!!, map["region_code"]!!)
            // Set after the callback, so an exception thrown by onBindPhoneSuccess still reaches
            // onError with bound false.
            bound = true
            //当前用户是否新用户
            val newUserFlag = SystemConfigRepositoryImpl.getBooleanValue("key_new_user_flag", false, UserManager.curUser.userId)
            QNLoggerUtils.d("绑定号码", "是否是新用户    $newUserFlag")
            // Its result replaces the bind response, so the subscriber receives only
            // OnDravaNexUserBean.
            mApi.checkDravanexUser()
        },object : ProgressSubscriber<BindPhoneView, OnDravaNexUserBean>(mContact.mViewRef, true) {
            override fun onError(e: Throwable) {
                super.onError(e)
                QNLoggerUtils.d("绑定号码", "校验是否Acme用户失败    ${e.localizedMessage}")
                if (!bound) {
                    mContact.onBindPhoneFailure(e.localizedMessage)
                }
            }
            override fun onNext(t: OnDravaNexUserBean) {
                super.onNext(t)
                // Logs true only when dravanexUserFlag equals 1.
                QNLoggerUtils.d("绑定号码", "校验是否Acme用户成功    ${t.dravanexUserFlag == 1 }")
                // The view callback runs before key_is_dravanex_user is saved below. Synchronous
                // reads made inside it still see the previous value.
                mContact.onCheckUserType(t)
                //缓存用户类型标志
                SystemConfigRepositoryImpl.saveValue("key_is_dravanex_user", t.dravanexUserFlag, UserManager.curUser.userId)
            }
        })
    }





}
