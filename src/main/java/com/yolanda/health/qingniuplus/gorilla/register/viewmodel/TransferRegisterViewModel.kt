/*
 * Drives the flow that turns a member into a registered account by phone number. checkPhone asks
 * the server whether the number is acceptable, then getPhoneCode starts the countdown and sends a
 * code through either SMSSDK or the server. Later, registerAccount checks the entered code on the
 * same route and, on success, registerMemberRelation links the account and moves the page to the
 * success state. The inherited isValidateCodeFromMob flag ties the two halves together. It starts
 * true, and any failure or non-86 area code turns it false, so sending and validation both fall
 * back to the server until reset. All form edits go through copy-and-assign on registerData, as
 * the base class does.
 */
package com.yolanda.health.qingniuplus.gorilla.register.viewmodel

import cn.smssdk.EventHandler
import cn.smssdk.SMSSDK
import com.yolanda.health.qnbaselibrary.QNUtils
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.health.qingniuplus.base.net.entry.BaseRespondResult
import com.yolanda.health.qingniuplus.base.net.entry.BaseStateResult
import com.yolanda.health.qingniuplus.base.net.errors.ServerException
import com.yolanda.health.qingniuplus.base.net.subscribers.DefaultSingleSubscriber
import com.yolanda.health.qingniuplus.gorilla.register.bean.RegisterBean
import com.yolanda.health.qingniuplus.gorilla.register.constant.AreaCode
import com.yolanda.health.qingniuplus.gorilla.register.constant.RegisterPageType
import com.yolanda.health.qingniuplus.login.api.impl.LoginApiStore
import com.yolanda.health.qingniuplus.login.bean.CheckPhoneBean
import com.yolanda.health.qingniuplus.system.api.impl.SystemNetRequest
import com.yolanda.health.qingniuplus.user.util.UserInfoSyncHelper
import com.yolanda.health.qingniuplus.util.NetworkUtils
import com.yolanda.health.qingniuplus.widget.ToastUtils

/**
 * 功能介绍：成员转注册的 ViewModel
 */
class TransferRegisterViewModel : RegisterViewModel() {
    val TAG = "TransferRegisterViewModel"
    /**
     * Created on first use and shared by every request in this class.
     */
    private val loginApi: LoginApiStore by lazy { LoginApiStore() }

    /**
     * 在顶部页面上弹出提示，优先显示文字，其次显示资源
     *
     * @param resources 提示文字资源
     * @param type 提示类型
     * @param msg 提示文字
     */
    fun showMsg(resources: Int = 0, type: Int, msg: String = "") {
        // Nothing is shown when there is no top activity. The toast is always posted to that
        // activity's UI thread, so callbacks from any thread may call this.
        QNUtils.getInstance().topActivityWeakRef.get()?.runOnUiThread {
            when {
                // A non-blank msg wins over resources. For example, msg = "  " trims to empty and
                // falls through to the resource, and msg = "" with resources = 0 shows nothing.
                msg.trim() != "" -> {
                    ToastUtils.showMsg(msg, type)
                }
                resources != 0 -> {
                    ToastUtils.showMsg(resources, type)
                }
            }
        }
    }

    /**
     * 改验证码
     *
     * @param code 验证码
     */
    fun changeCode(code: String) {
        val bean = registerData.value.copy()
        bean.code = code
        registerData.value = bean
    }

    /**
     * 切换隐私勾选状态
     */
    fun changeIsCheckPrivately() {
        val bean = registerData.value.copy()
        // Flips the current value rather than setting it, so two calls return the checkbox to
        // where it started.
        bean.isCheckPrivately = !bean.isCheckPrivately
        registerData.value = bean
    }

    /**
     * 改电话号码
     *
     * @param phoneNumber 电话号码
     */
    fun changePhoneNumber(phoneNumber: String) {
        val bean = registerData.value.copy()
        bean.phoneNumber = phoneNumber
        registerData.value = bean
    }

    fun checkPhone(registerData: RegisterBean,sendType: String){
        val map = HashMap<String, String>()
        // Any "+" is stripped before sending, so an area code such as "+44" goes out as "44". The
        // other requests here do the same, except the SMSSDK calls, which receive the raw value.
        map["region_code"] = registerData.areaCode.replace("+", "")
        map["phone"] = registerData.phoneNumber
        map["verify_type"] = "1"
        loginApi.checkPhone(map)
            .subscribe(object : DefaultSingleSubscriber<BaseRespondResult<CheckPhoneBean>>(true) {
                override fun onError(e: Throwable) {
                    super.onError(e)
                }

                override fun onNext(t: BaseRespondResult<CheckPhoneBean>) {
                    super.onNext(t)
                    if (t.isSucc) {
                        // Only a successful check goes on to send a code. The same registerData
                        // and sendType are passed through unchanged.
                        getPhoneCode(registerData,sendType)
                    }else{
                        // A failure message containing "8~11" is replaced by a localized resource
                        // string. Any other message is shown as returned, which may be empty when
                        // msg is null.
                        if ((t.msg ?: "").contains("8~11")){
                            ToastUtils.showMsg(BaseApplication.getInstance(),R.string.error_phone_transfer_register,0)
                        }else{
                            ToastUtils.showMsg(BaseApplication.getInstance(),t.msg?:"",0)
                        }
                    }
                }
            })
    }

    /**
     * 创建默认注册实体
     *
     * @return 默认注册实体
     */
    override fun createDefaultRegisterBean(): RegisterBean {
        val bean = RegisterBean()
        bean.userId = ""
        bean.areaCode = AreaCode.AREA_CODE_86.areaCode
        bean.phoneNumber = ""
        bean.code = ""
        bean.isCheckPrivately = false
        // Unlike the base default, this sets countDownMsg, so the button has its label before the
        // timer has ever run.
        bean.countDownMsg = "获取验证码"
        return bean
    }

    /**
     * 从服务器获取验证码
     *
     * @param registerData 注册资料
     * @param sendType 发送类型
     */

    fun fetchVerifyCodeFromServer(registerData: RegisterBean, sendType: String) {
        loginApi
            .fetchVerifyCodeFromServer(
                registerData.areaCode.replace("+", ""),
                registerData.phoneNumber,
                "0",
                sendType,
                null
            )
            .subscribe(object : DefaultSingleSubscriber<BaseStateResult>(true) {
                override fun onError(e: Throwable) {
                    // Any failure here switches validation to the server route and stops the
                    // countdown, so the user can request a new code at once.
                    isValidateCodeFromMob = false
                    cancelAndFinishTime()
                    super.onError(e)
                }

                override fun onNext(t: BaseStateResult) {
                    super.onNext(t)
                    when {
                        // A code other than 200 takes the same path as a network error: the flag
                        // is cleared and the countdown stops, and the server message is then
                        // shown.
                        t.code == 200 -> {
                            QNLoggerUtils.d(TAG,"从服务器获取验证码成功")
                            showMsg(resources = R.string.get_verify_success, type = 1)
                        }
                        else -> {
                            QNLoggerUtils.d(TAG,"从服务器获取验证码失败")
                            isValidateCodeFromMob = false
                            cancelAndFinishTime()
                            ToastUtils.showMsg(t.msg, 0)
                        }
                    }
                }
            })
    }

    /**
     * 获取手机验证码
     *
     * @param registerData 注册资料
     * @param sendType 发送类型
     */
    fun getPhoneCode(registerData: RegisterBean, sendType: String) {
        // The countdown starts before the route is known, so the button is locked even while the
        // remote switch is still being fetched.
        startTime()
        // Codes outside area 86 always use the server route. Once this flag is false, nothing in
        // this class sets it back.
        if (registerData.areaCode != AreaCode.AREA_CODE_86.areaCode) {
            isValidateCodeFromMob = false
        }
        SystemNetRequest.checkVerifyUseWhere { mobConfig ->
            QNLoggerUtils.recordLog(TAG,"从服务器获取到mob开关 $mobConfig")
            // A false remote switch forces the server route. A true one keeps whatever the flag
            // already holds, so an earlier failure still wins.
            if (!mobConfig) isValidateCodeFromMob = false
            when {
                isValidateCodeFromMob -> {
                    verifyCodeFromMob(registerData)
                }
                else -> {
                    fetchVerifyCodeFromServer(registerData, sendType)
                }
            }
        }
    }

    /**
     * 检查电话号码是否正确格式
     *
     * @param registerData 注册资料
     * @return true 格式正确 false 格式错误
     */
    fun isPhoneNumberVerification(registerData: RegisterBean): Boolean {
        return when {
            // For area 86, only the length and the first character are checked. "1" followed by
            // ten more characters passes, and ten characters or a leading "2" fails. Any other
            // area code needs only a non-empty number.
            registerData.areaCode == AreaCode.AREA_CODE_86.areaCode -> {
                registerData.phoneNumber.length == 11 && registerData.phoneNumber.startsWith("1")
            }
            else -> {
                registerData.phoneNumber.isNotEmpty()
            }
        }
    }

    /**
     * 注册账户
     *
     * @param registerData 注册资料
     * @param sendType 发送类型
     */
    fun registerAccount(registerData: RegisterBean, sendType: String) {
        // Validation follows the route the code was sent on, because the same flag chose it in
        // getPhoneCode.
        when {
            isValidateCodeFromMob -> {
                validateCodeFromMob(registerData, sendType)
            }
            else -> {
                validateCode(registerData, sendType)
            }
        }
    }

    /**
     * 将注册的用户关联为当前用户的成员
     */
    fun registerMemberRelation(registerData: RegisterBean) {
        val map = HashMap<String, String>()
        map["region_code"] = registerData.areaCode.replace("+", "")
        map["phone"] = registerData.phoneNumber
        // Uses registerData.userId, which the default bean leaves empty, so callers must set it
        // before linking.
        map["member_user_id"] = registerData.userId
        map["verify_code"] = registerData.code
        loginApi.registerMemberRelation(map)
            .subscribe(object : DefaultSingleSubscriber<BaseStateResult>(true) {
                override fun onError(e: Throwable) {
                    super.onError(e)
                }

                override fun onNext(t: BaseStateResult) {
                    super.onNext(t)
                    when {
                        t.code == 200 -> {
                            // On success the user info list is refreshed before the page switches
                            // to TRANSFER_REGISTER_SUCCESS.
                            UserInfoSyncHelper.getUserInfoList()
                            changePageType(RegisterPageType.TRANSFER_REGISTER_SUCCESS)
                        }
                        else -> {
                            showMsg(msg = t.msg ?: "", type = 0)
                        }
                    }
                }
            })
    }

    /**
     * 发送验证码
     */
    fun sendVerifyCode(registerData: RegisterBean, sendType: String) {
        // Runs after SMSSDK has accepted the code. It reports the code to the server and, when the
        // reply is 200, continues to validateCode.
        loginApi.sendVerifyCode(
            registerData.areaCode.replace("+", ""),
            registerData.phoneNumber,
            "-1",
            sendType,
            registerData.code,
        )
            .subscribe(object : DefaultSingleSubscriber<BaseStateResult>(true) {
                override fun onError(e: Throwable) {
                    super.onError(e)
                }

                override fun onNext(t: BaseStateResult) {
                    super.onNext(t)
                    // A non-200 reply throws ServerException from inside onNext, so validateCode
                    // is not reached.
                    if (t.code != 200) {
                        throw ServerException(t.code, t.msg)
                    }
                    validateCode(registerData, sendType)
                }
            })
    }

    /**
     * 验证服务器验证码
     */
    fun validateCode(registerData: RegisterBean, sendType: String) {
        loginApi.validateCode(
            registerData.phoneNumber,
            sendType,
            registerData.code,
            registerData.areaCode.replace("+", ""),
        )
            .subscribe(object : DefaultSingleSubscriber<BaseStateResult>(true) {
                override fun onError(e: Throwable) {
                    super.onError(e)
                }

                override fun onNext(t: BaseStateResult) {
                    super.onNext(t)
                    when {
                        t.code == 200 -> {
                            // A successful check leads to linking only while the page is
                            // TRANSFER_REGISTER. On any other page type the success is dropped
                            // with no message.
                            if (pageType.value == RegisterPageType.TRANSFER_REGISTER) {
                                registerMemberRelation(registerData)
                            }
                        }
                        else -> {
                            showMsg(msg = t.msg ?: "", type = 0)
                        }
                    }
                }
            })
    }

    /**
     * 验证从mob过来的验证码
     */
    fun validateCodeFromMob(registerData: RegisterBean, sendType: String) {
        // All existing handlers are removed first so that only this handler receives the next
        // event. It is registered before submitVerificationCode so the result cannot arrive
        // unheard.
        SMSSDK.unregisterAllEventHandler()
        SMSSDK.registerEventHandler(object : EventHandler() {
            override fun afterEvent(
                event: Int,
                result: Int,
                data: Any?,
            ) {
                when {
                    // A completed check goes on to sendVerifyCode and then server validation. A
                    // failure shows a network message when there is no connection, and an
                    // invalid-code message otherwise.
                    result == SMSSDK.RESULT_COMPLETE -> {
                        sendVerifyCode(registerData,sendType)
                    }
                    else -> if (!NetworkUtils.hasNetwork(BaseApplication.getInstance())) {
                        showMsg(resources = R.string.network_exceptional, type = 0)
                    } else {
                        showMsg(resources = R.string.verify_code_invalidate_new, type = 0)
                    }
                }
                // The handler removes itself after a single event, whatever the result, so later
                // SMSSDK events are not handled by it.
                SMSSDK.unregisterAllEventHandler()
            }
        })
        SMSSDK.submitVerificationCode(registerData.areaCode, registerData.phoneNumber, registerData.code)
    }

    /**
     * 从mob获取验证码
     */
    fun verifyCodeFromMob(registerData: RegisterBean) {
        SMSSDK.unregisterAllEventHandler()
        SMSSDK.registerEventHandler(object : EventHandler() {
            override fun afterEvent(
                event: Int,
                result: Int,
                data: Any?,
            ) {
                when {
                    result == SMSSDK.RESULT_COMPLETE -> {
                        QNLoggerUtils.d(TAG,"从Mob获取验证码成功")
                        showMsg(resources = R.string.get_verify_success, type = 1)
                    }
                    else -> {
                        QNLoggerUtils.d(TAG,"从Mob获取验证码失败：$event---$result---$data")
                        // A failed send switches both sending and validation to the server route
                        // and stops the countdown. The next request then goes through
                        // fetchVerifyCodeFromServer.
                        isValidateCodeFromMob = false
                        cancelAndFinishTime()
                        if (!NetworkUtils.hasNetwork(BaseApplication.getInstance())) {
                            showMsg(resources = R.string.network_exceptional, type = 0)
                        } else {
                            showMsg(resources = R.string.plz_get_verify_again, type = 0)
                        }
                    }
                }
                SMSSDK.unregisterAllEventHandler()
            }
        })
        SMSSDK.getVerificationCode(registerData.areaCode, registerData.phoneNumber)
    }
}
