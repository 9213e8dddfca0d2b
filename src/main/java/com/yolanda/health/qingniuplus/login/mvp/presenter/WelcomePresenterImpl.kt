/*
 * Drives third-party sign-in through WeChat or QQ, then prepares local state once the server
 * accepts the account. WeChat starts with getWXCode, and the authorization code it yields goes to
 * wxLogin. QQ starts with login, and initQQSuccess turns the QQ profile into a sign-in request.
 * Every accepted login ends in onThirdPartLoginSuccess, which stores the token and makes the
 * returned user the master and local user. It then either fetches the WeChat profile, when the
 * nickname is empty, or goes straight to fetching bound devices, and detachView tears down the
 * lazily built model and image presenter together.
 */
package com.yolanda.health.qingniuplus.login.mvp.presenter

import android.content.Context
import android.content.Intent
import android.text.TextUtils

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.gson.Gson
import com.dravanex.plus.R
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.qnble.utils.QNLogUtils
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.yolanda.health.dbutils.wrist.BindWrist
import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.health.qingniuplus.base.mvp.presenter.BasePresenter
import com.yolanda.health.qingniuplus.base.net.errors.ApiException
import com.yolanda.health.qingniuplus.device.bean.OnDeviceBean
import com.yolanda.health.qingniuplus.device.bean.OnDravaNexUserBean
import com.yolanda.health.qingniuplus.login.bean.OnReadPhoneFromThirdBean
import com.yolanda.health.qingniuplus.login.bean.OnUserLoginInfoBean
import com.yolanda.health.qingniuplus.login.bean.QQUserInfo
import com.yolanda.health.qingniuplus.login.bean.ThirdUserInfoBean
import com.yolanda.health.qingniuplus.login.bean.WxUserInfo
import com.yolanda.health.qingniuplus.login.mvp.contact.WelcomeContact
import com.yolanda.health.qingniuplus.login.mvp.model.WelcomeModel
import com.yolanda.health.qingniuplus.login.mvp.view.WelcomeView
import com.yolanda.health.qingniuplus.login.ui.activity.BindPhoneActivity
import com.yolanda.health.qingniuplus.login.ui.activity.UserDataSyncActivity
import com.yolanda.health.qingniuplus.main.bean.OnRefreshTokenBean
import com.yolanda.health.qingniuplus.main.view.acitivty.MainActivity
import com.yolanda.health.qingniuplus.mine.api.impl.MineApiStore
import com.yolanda.health.qingniuplus.util.db.repository.device.ScaleRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.user.UserInfoRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.wrist.WristRepositoryImpl
import com.yolanda.health.qingniuplus.util.image.mvp.UploadImagePresenterImpl
import com.yolanda.health.qingniuplus.util.image.mvp.UploadImageView
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.widget.ToastUtils
import com.yolanda.health.qingniuplus.wifi.jpush.ThirdSdkUtil
import com.yolanda.health.qingniuplus.wristband.WristUtils
import com.yolanda.health.qingniuplus.wristband.bean.OnFetchBindWristBean
import com.yolanda.health.qingniuplus.wristband.bean.OnFetchWristBandSettingBean
import com.yolanda.health.qingniuplus.wristband.transform.WristbandTransform

import java.lang.ref.WeakReference
import java.util.HashMap

/**
 * @描述       三方登陆控制器
 */
class WelcomePresenterImpl(view: WelcomeView) : BasePresenter<WelcomeView>(view), WelcomeContact,
    UploadImageView {

    /**
     * Built on first access with this presenter as its argument, so no model exists until a login
     * step needs one.
     */
    private val model by lazy {
        WelcomeModel(this)
    }

    /**
     * Throws if the view has been released, so call it only while the view is attached.
     */
    override fun getMContext(): Context = view?.mContext!!

    override fun getMViewRef(): WeakReference<WelcomeView> = viewRef

    /**
     * Lazily created repository used to find an existing local row for the returned user and to
     * save the main user record.
     */
    private val mUserInfoRepository: UserInfoRepositoryImpl by lazy {
        UserInfoRepositoryImpl()
    }

    /**
     * Upload presenter created with this presenter as its UploadImageView; its namespace is set
     * once, at creation.
     */
    private val mImagePresenter: UploadImagePresenterImpl by lazy {
        UploadImagePresenterImpl(this).apply {

            this.setNamespace("qnplus-avatar")

        }
    }

    /**
     * Get wechat authorization code
     */
    fun getWXCode() {
        val api: IWXAPI = BaseApplication.getInstance().wxApi
        // Without the WeChat app installed the auth request cannot be sent, so the user only gets
        // a toast.
        if (!api.isWXAppInstalled) {
            ToastUtils.showMsg(R.string.wx_install_info, 0)
            return
        }
        var req = SendAuth.Req()
        // The user-info scope is what lets the later profile request read nickname, avatar and
        // sex.
        req.scope = "snsapi_userinfo"
        // WeChat echoes this state value back with the auth response, in the usual OAuth way.
        req.state = "qinniuplus_wx_login"
        api.sendReq(req)
    }

    /**
     * 微信登陆
     */
    fun wxLogin(code: String?) {
        // A null code is ignored; otherwise the four fields form an authorization-code exchange
        // request.
        code?.let {
            val params = HashMap<String, String>()
            params.put("appid", "YOUR_WX_APP_ID")
            params.put("secret", "YOUR_WX_APP_SECRET")
            params.put("code", code)
            params.put("grant_type", "authorization_code")
            model.fetchWXInfo(params)
        }
    }

    /**
     * 新的三方登陆接口
     * @param phone 手机号
     * @param regionCode 手机区域码
     */
    fun newLoginWithWX(phone: String, regionCode: String) {
        // Uses the stored WeChat token; a missing openid or unionid is sent as an empty string
        // rather than left out.
        val wxToken = SystemConfigRepositoryImpl.getWXToken()
        val params = HashMap<String, String>()
        params["sign_type"] = "third"
        params["third_party"] = "weixin"
        params["wx_openid"] = wxToken.openid ?: ""
        params["unionid"] = wxToken.unionid ?: ""
        params["phone"] = phone
        params["region_code"] = regionCode
        model.newLoginWithWX(params)
    }

    /**
     * 微信登陆成功
     */
    override fun onWxLoginSuccess(bean: OnUserLoginInfoBean) {
        onThirdPartLoginSuccess(bean)
    }

    /**
     * 微信登陆失败
     */
    override fun onWxLoginFailed(t: Throwable) {
        // Only ApiException carries a server code: 50001, 50002 and 50003 show the generic
        // bind-failure text, any other code shows the server's display message, and any other
        // error falls back to a toast.
        if (t is ApiException) {
            if (t.code != 50001 && t.code != 50002 && t.code != 50003) {
                view?.onShowWxLoginFailed(t.displayMessage!!)
            } else {
                view?.onShowWxLoginFailed(context!!.resources.getString(R.string.wx_bind_fail_hint))
            }
        } else {
            ToastUtils.showMsg(context!!.resources.getString(R.string.wx_login_fail_hint), 0)
        }
    }

    fun login() {
        model.initQQ()
    }

    override fun onTrulyThirdLoginSuccess(data: OnDravaNexUserBean) {
        // Branches on the account flag: 1 leads to data sync or the main screen, 0 loads saved
        // configurations first, -1 asks for a phone binding, and any other value opens nothing.
        when (data.dravanexUserFlag) {
            1 -> {
                SystemConfigRepositoryImpl.saveValue("is_qn_user", true)
                // 本地用户未初始化时先同步用户数据
                if (!UserManager.getCurUser().hasInitialize()) {
                    context?.startActivity(UserDataSyncActivity.getCallIntent(context!!))
                } else {
                    context?.startActivity(MainActivity.getCallIntent(context!!))
                }
            }

            // 获取轻牛用户配置项
            0 -> fetchUserConfigurations()

            -1 -> context?.let {
                it.startActivity(BindPhoneActivity.getCallIntent(context!!, false))
            }
        }
        // Sent after every branch, so listeners hear of the login even when no screen was opened.
        context?.let {
            val localBroadcast = LocalBroadcastManager.getInstance(it)
            val intent = Intent("broadcast_login_success")
            localBroadcast.sendBroadcast(intent)
        }

    }

    /**
     * Saves each guide setting that checkAllowSave permits, then opens the main screen in both the
     * success and error paths, even if the save loop throws.
     */
    private fun fetchUserConfigurations() {
        MineApiStore().fetchUserConfig().subscribe(
            {
                QNLogUtils.logAndWrite("获取用户配置项 $it")
                try {
                    it.convertToGuideList().forEach { guide ->
                        val allowSave =
                            SystemConfigRepositoryImpl.checkAllowSave(guide)
                        if (allowSave)
                            SystemConfigRepositoryImpl.saveValue(
                                guide.name, guide.value,
                                guide.userId, 1, 1, 1
                            )
                    }
                } catch (e: Exception) {
                    QNLogUtils.logAndWrite("获取用户配置项 出错 $e")
                } finally {
                    context?.startActivity(MainActivity.getCallIntent(context!!))
                }
            },
            {
                QNLogUtils.logAndWrite("获取用户配置项 出错 $it")

                context?.startActivity(MainActivity.getCallIntent(context!!))
            }
        )
    }

    /**
     * wxlogin successfully.
     * @param t response
     */
    override fun onLoginWithWeiXinSuccess(t: OnUserLoginInfoBean) {
        onThirdPartLoginSuccess(t)
    }

    /**
     * 获取绑定后手机号成功
     */
    override fun onReadPhoneFromServerSuccess(t: OnReadPhoneFromThirdBean) {
        // With no phone on record the user is sent to BindPhoneActivity; otherwise the returned
        // phone and region code feed newLoginWithWX.
        if (TextUtils.isEmpty(t.phone)) {
            context?.let {
                it.startActivity(BindPhoneActivity.getCallIntent(context!!, false))
            }
        } else {
            val phone = t.phone
            val regionCode = t.regionCode
            newLoginWithWX(phone, regionCode)
        }
    }

    /**
     * 三方登录的用户信息  更新成功
     */
    override fun onFetchWXUserInfoSuccess(t: WxUserInfo) {
        val thirdUserInfoBean = ThirdUserInfoBean()
        thirdUserInfoBean.avatar = (t.headimgurl ?: "")
        thirdUserInfoBean.nickName =   (t.nickname ?: "")
        // WeChat sex 1 maps to gender 1, and every other value maps to 0; for example, sex 2
        // stores 0.
        var gender = 0
        if (t.sex == 1) {
            gender = 1
        }
        thirdUserInfoBean.gender = gender
        SystemConfigRepositoryImpl.saveThirdUserInfo(thirdUserInfoBean)
        // Continues the chain started by onThirdPartLoginSuccess when the nickname was empty, so
        // devices are fetched once the profile is stored.
        fetchUserDevice()
    }

    private fun fetchUserDevice() {
        // Reads the master user, so it must run after onThirdPartLoginSuccess has switched to the
        // new user.
        val userId = UserManager.getMasterUser().getUserId()
        model.doFetchRelatedDevice(userId)
    }

    /**
     * 保存获取到的绑定设备信息
     */
    override fun onFetchDeviceSuccess(deviceBean: OnDeviceBean) {
        // Both update timestamps and the device list are stored under the current user's main user
        // id.
        val user = UserManager.getCurUser()
        SystemConfigRepositoryImpl.saveValue(
            "devicesp_key_last_update_at",
            deviceBean.lastUpdatedAt,
            user.mainUserId
        )
        SystemConfigRepositoryImpl.saveValue(
            "devicesp_key_pre_update_at",
            deviceBean.preUpdatedAt,
            user.mainUserId
        )
        ScaleRepositoryImpl.saveBindDeviceList(user.mainUserId, deviceBean, true)
    }

    override fun onFetchWristBandSettingSuccess(data: OnFetchWristBandSettingBean?) {
        data?.onUploadWristSettingBean?.let { t ->
            if (TextUtils.isEmpty(t.internalModel) && TextUtils.isEmpty(t.mac)) {
                return
            }
            WristUtils.saveWristBandSetting(t)
        }
    }

    override fun onFetchWristbandSuccess(t: OnFetchBindWristBean) {
        // Only presentFlag 1 leads to a save; any other value leaves wristband storage untouched.
        if (t.presentFlag != 1) {
            return
        }
        var wrist: BindWrist = WristbandTransform.toBindWrist(t.wristbandBind)
        var wristInfo = WristbandTransform.toWristInfo(t.wristbandModel)
        // The state is set to 1 before saving, whatever the transform produced.
        wrist.state = 1
        WristRepositoryImpl.saveWristInfo(wristInfo)
        WristRepositoryImpl.saveBindWrist(wrist)
    }

    /**
     * QQ初始化失败
     */
    override fun initQQFailure(msg: String) {
        // A non-empty failure message shows the generic network text instead of the message
        // itself; an empty one shows nothing.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showMsg(context!!.resources.getString(R.string.network_exception), 0)
        }
    }

    /**
     * qq登录成功
     */
    override fun onQQLoginSuccess(onUserLoginInfoBean: OnUserLoginInfoBean) {
        onThirdPartLoginSuccess(onUserLoginInfoBean)
    }

    /**
     * qq登录失败
     */
    override fun onQQLoginFailed(localizedMessage: String?) {
        ToastUtils.showMsg(context!!.resources.getString(R.string.qq_login_fail_hint), 0)
    }

    /**
     * 获取QQ用户的相关信息
     */
    override fun initQQSuccess(response: String, openId: String) {
        val gson = Gson()
        // The avatar, nickname and gender are saved locally before the QQ login request is sent.
        val qqUserInfo = gson.fromJson(response, QQUserInfo::class.java)
        val params = HashMap<String, String>()
        params["sign_type"] = "third"
        params["third_party"] = "qq"
        params["qq_openid"] = openId
        val thirdUserInfoBean = ThirdUserInfoBean()
        thirdUserInfoBean.avatar = (qqUserInfo.figureurlQq2)
        thirdUserInfoBean.nickName = (qqUserInfo.nickname)
        // Gender is 1 only for the exact string 男; anything else, including a missing value,
        // becomes 0.
        val gender = if (qqUserInfo.gender == "男") 1 else 0
        thirdUserInfoBean.gender = (gender)
        SystemConfigRepositoryImpl.saveThirdUserInfo(thirdUserInfoBean)
        model.loginWithQQ(params)
    }

    private fun onThirdPartLoginSuccess(data: OnUserLoginInfoBean) {
        // newUserFlag 1 becomes true and is stored under key_new_user_flag only after the user
        // switch below.
        val flag = data.newUserFlag == 1

        //将token存入数据库中
        val refreshBean = OnRefreshTokenBean()
        refreshBean.accessToken = (data.token.accessToken)
        refreshBean.refreshToken = (data.token.refreshToken)
        refreshBean.expiresIn = (data.token.expiresIn)
        refreshBean.tokenType = (data.token.tokenType)

        SystemConfigRepositoryImpl.saveToken(refreshBean)

        val userInfoBean = data.user

        // If a local row already exists for this userId, its id is copied onto the returned bean
        // before the bean is saved.
        val mainUserInfo = mUserInfoRepository.getUserInfoByUserId(userInfoBean.userId)
        mainUserInfo?.let { userInfoBean.id = it.id }
        //友盟登录统计
        ThirdSdkUtil.mobclickAgentOnProfileSignIn(userInfoBean.userId!!)

        QNLoggerUtils.d("onThirdPartLoginSuccess", data.toString())

        // Order matters: the user is saved before UserManager re-reads and switches the master
        // user, and that switch precedes the device fetch that reads the master user id.
        mUserInfoRepository.saveMainUserInfo(userInfoBean)
        UserManager.initMasterUser()
        UserManager.switchMasterUser()
        UserManager.switchLocalUser(data.user.userId!!)
        SystemConfigRepositoryImpl.saveValue(
            "key_new_user_flag",
            flag,
            userInfoBean.userId, 1
        )
        // An empty nickname triggers a WeChat profile fetch with the stored access token and
        // openid; its success handler then calls fetchUserDevice, as the other branch does
        // directly.
        if (TextUtils.isEmpty(userInfoBean.nickName)) {
            val wxToken = SystemConfigRepositoryImpl.getWXToken()
            val code = HashMap<String, String>()
            code["access_token"] = wxToken.access_token ?: ""
            code["openid"] = wxToken.openid ?: ""
            model.fetchWXUserInfo(code)
        } else {
            fetchUserDevice()
        }
    }

    override fun detachView() {
        // Stops the model, then detaches the image presenter, before the base class releases the
        // view.
        model.destroy()
        mImagePresenter.detachView()
        super.detachView()
    }

    override fun uploadImageError() {
        // Resets the update status to 0, the same value the success path stores.
        SystemConfigRepositoryImpl.saveValue("third_userinfo_update_status", 0)
    }

    override fun uploadImageSuccess(uploadResult: String, path: String) {
        QNLoggerUtils.d("第三方登录上传资料到服务器", "uploadResult:   ${uploadResult}")
        // The upload result is kept as the third-party avatar value.
        SystemConfigRepositoryImpl.saveValue("third_uodate_userinfo_avatar", uploadResult)
        SystemConfigRepositoryImpl.saveValue("third_userinfo_update_status", 0)
    }
}
