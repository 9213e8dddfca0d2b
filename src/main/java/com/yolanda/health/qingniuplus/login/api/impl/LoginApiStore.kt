/*
 * Wraps LoginApiService calls for login, passing each Retrofit Observable through one of
 * ApiManager's helpers: preThread, preStateThread or standardPreThread. Going by the signatures,
 * standardPreThread turns a BaseRespondResult stream into a stream of its payload, and
 * preStateThread takes the BaseStateResult replies. App-server calls go through service, which
 * createService builds from retrofit, while WeChat calls go through wxService, built from
 * otherRetrofit. Several methods build the form map themselves, so their key names must match what
 * the sign-in endpoint reads.
 */
package com.yolanda.health.qingniuplus.login.api.impl

import com.yolanda.health.qingniuplus.base.net.ApiManager
import com.yolanda.health.qingniuplus.base.net.entry.BaseStateResult
import com.yolanda.health.qingniuplus.device.bean.OnDravaNexUserBean
import com.yolanda.health.qingniuplus.login.api.LoginApiService
import com.yolanda.health.qingniuplus.login.bean.OnReadPhoneFromThirdBean
import com.yolanda.health.qingniuplus.login.bean.OnUserLoginInfoBean
import com.yolanda.health.qingniuplus.login.bean.WXToken
import com.yolanda.health.qingniuplus.login.bean.WxUserInfo
import com.yolanda.health.qingniuplus.login.utils.CacheVariables
import com.yolanda.health.qingniuplus.main.bean.OnRefreshTokenBean
import io.reactivex.Observable

class LoginApiStore : ApiManager<LoginApiService>() {

    /**
     * Built on first access only, so otherRetrofit is not used until a WeChat call is made.
     */
    private val wxService: LoginApiService by lazy {
        otherRetrofit.create(LoginApiService::class.java)
    }

    /**
     * 检测手机号
     */
    fun checkPhone(map: HashMap<String, String>) = preThread(service.checkPhone(map))

    /**
     * 检查手机是否存在
     */
    fun checkPhoneStatus(phone: String, regionCode: String) = preThread(service.checkPhoneStatus(phone, regionCode))

    /**
     * 注册成员关系
     */
    fun registerMemberRelation(map: HashMap<String, String>): Observable<BaseStateResult> {
        return preStateThread(service.registerMemberRelation(map))
    }

    /**
     *  QQ|微信登录
     */
    fun loginWithQQ(map: HashMap<String, String>): Observable<OnUserLoginInfoBean> {
        // QQ and WeChat sign-in send the identical request to the same endpoint; only the caller's
        // map differs.
        return standardPreThread(service.loginWithThird(map))
    }

    fun loginWithWeiXin(map: HashMap<String, String>): Observable<OnUserLoginInfoBean> {
        return standardPreThread(service.loginWithThird(map))
    }

    /**
     *  三方登录 (OAuth)
     */
    fun loginWithOauth(token: String, opToken: String, operator: String): Observable<OnUserLoginInfoBean> {
        val map = HashMap<String, String>()
        map["token"] = token
        map["op_token"] = opToken
        map["operator"] = operator
        // region_code is fixed to "86" here, whereas loginWithQNPCode takes it as an argument.
        map["region_code"] = "86"
        map["sign_type"] = "oauth"
        return standardPreThread(service.signInWithOauth(map))
    }

    /**
     * 登录 (青牛+密码)
     */
    fun loginWithQNPPsw(phone: String, psd: String, type: String): Observable<OnUserLoginInfoBean> {
        val map = HashMap<String, String>()
        map["phone"] = phone
        map["password"] = psd
        // The caller's type is sent as sign_type, the same key loginWithOauth fills with "oauth";
        // no region_code is added.
        map["sign_type"] = type
        return standardPreThread(service.loginWithQNPPsw(map))
    }

    /**
     *  登录 (青牛+验证码)
     */
    fun loginWithQNPCode(phone: String, code: String, type: String, regionCode: String): Observable<OnUserLoginInfoBean> {
        val map = HashMap<String, String>()
        map["phone"] = phone
        map["code"] = code
        map["sign_type"] = type
        map["region_code"] = regionCode
        // CacheVariables.qnUserId is read at call time; when it is "" the qn_user_id field is left
        // out, otherwise it goes along with the code.
        if (CacheVariables.qnUserId != "")
            map["qn_user_id"] = CacheVariables.qnUserId
        return standardPreThread(service.loginWithQNPCode(map))
    }

    /**
     * 获取微信token
     */
    fun fetchWXToken(map: HashMap<String, String>): Observable<WXToken> {
        // wxService reaches the absolute WeChat URL, and the element type stays WXToken.
        return preThread(wxService.getWxToken(map))
    }

    /**
     * 获取微信用户信息
     */
    fun getWxUserInfo(map: HashMap<String, String>): Observable<WxUserInfo> {
        return preThread(wxService.getWxUserInfo(map))
    }

    /**
     * 向服务器获取验证码
     */
    fun fetchVerifyCodeFromServer(region_code: String, phone: String, sendFlag: String, sendType: String, code: String?): Observable<BaseStateResult> {
        // Sends the same request as sendVerifyCode, but sendType is non-null here, so send_type is
        // always in the form.
        return preStateThread(service.sendVerifyCode(region_code, phone, sendFlag, sendType, code))
    }

    /**
     * 发送验证码
     */
    fun sendVerifyCode(region_code: String, phone: String, sendFlag: String, sendType: String?, code: String?): Observable<BaseStateResult> {
        return preStateThread(service.sendVerifyCode(region_code, phone, sendFlag, sendType, code))
    }

    /**
     * 向服务器校验验证码
     */
    fun validateCode(phone: String, sendType: String, code: String, region_code: String): Observable<BaseStateResult> {
        return preStateThread(service.validateCode(phone, sendType, code, region_code))

    }

    /**
     * 刷新token
     */
    fun refreshToken(refreshToken: String): Observable<OnRefreshTokenBean> {
        // Refreshes the app server's own token, not the WeChat refresh_token endpoint.
        return standardPreThread(service.refreshQNPToken(refreshToken))
    }

    /**
     * 设置用户密码
     */
    fun passwordSetting(password: String): Observable<BaseStateResult> {
        return preStateThread(service.passwordSetting(password))
    }

    /**
     * 手机,邮箱
     */
    fun readPhoneFromServer(third_party: String, map: Map<String, String>): Observable<OnReadPhoneFromThirdBean> {
        // third_party joins the map's entries in the query string, and the payload comes back as
        // OnReadPhoneFromThirdBean.
        return standardPreThread(service.readPhoneFromThird(third_party, map))
    }

    /**
     * 用户绑定手机号
     */
    fun bindUserPhone(map: HashMap<String, String>): Observable<BaseStateResult> {
        return preStateThread(service.userBindPhone(map))
    }

    /**
     * 检查用户是否为青牛用户
     */
    fun checkDravanexUser(): Observable<OnDravaNexUserBean> {
        return standardPreThread(service.checkDravanexUser())
    }

    /**
     * 构建青牛用户
     */
    fun buildDravanexUserObserver(type: Int): Observable<OnDravaNexUserBean> {
        // Makes no request: it emits one bean whose dravanexUserFlag is type (type 1 gives flag
        // 1), matching checkDravanexUser's element type.
        return Observable.create<OnDravaNexUserBean> {
            val dravanexUserBean = OnDravaNexUserBean()
            dravanexUserBean.dravanexUserFlag = type
            it.onNext(dravanexUserBean)
        }
    }

    /**
     * Supplies ApiManager's service factory from the primary retrofit instance, unlike wxService.
     */
    override val createService: () -> LoginApiService = {
        retrofit.create(LoginApiService::class.java)
    }
}
