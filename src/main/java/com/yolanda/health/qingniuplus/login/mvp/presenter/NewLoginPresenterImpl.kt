/*
 * Runs third-party sign-in through WeChat and QQ and the setup that follows a successful login.
 * WeChat starts in getWXCode, which checks that the app is installed and privacy consent was given
 * before sending the auth request; QQ starts in login. NewLoginModel is built with this presenter
 * and reports back through the overridden NewLoginContact callbacks. Every successful login
 * (WeChat, QQ or phone-bound WeChat) ends in onThirdPartLoginSuccess, which stores the token and
 * user, switches the current user and then loads the WeChat profile or the bound devices.
 * onTrulyThirdLoginSuccess picks the next screen and later broadcasts "broadcast_login_success";
 * state is shared through CacheVariables.qnUserId and SystemConfigRepositoryImpl keys.
 */
package com.yolanda.health.qingniuplus.login.mvp.presenter

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.TextUtils

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.gson.Gson
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.plus.R
import com.dravanex.qnble.utils.QNLogUtils
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.health.qingniuplus.base.mvp.presenter.BasePresenter
import com.yolanda.health.qingniuplus.base.net.errors.ApiException
import com.yolanda.health.qingniuplus.device.bean.OnDeviceBean
import com.yolanda.health.qingniuplus.device.bean.OnDravaNexUserBean
import com.yolanda.health.qingniuplus.gorilla.main.page.MainComposeActivity
import com.yolanda.health.qingniuplus.gorilla.user.UserSettingManager
import com.yolanda.health.qingniuplus.login.bean.OnReadPhoneFromThirdBean
import com.yolanda.health.qingniuplus.login.bean.OnUserLoginInfoBean
import com.yolanda.health.qingniuplus.login.bean.QQUserInfo
import com.yolanda.health.qingniuplus.login.bean.ThirdUserInfoBean
import com.yolanda.health.qingniuplus.login.bean.WxUserInfo
import com.yolanda.health.qingniuplus.login.mvp.contact.NewLoginContact
import com.yolanda.health.qingniuplus.login.mvp.model.NewLoginModel
import com.yolanda.health.qingniuplus.login.mvp.view.NewLoginView
import com.yolanda.health.qingniuplus.login.ui.activity.NewBindPhoneActivity
import com.yolanda.health.qingniuplus.login.ui.activity.UserDataSyncActivity
import com.yolanda.health.qingniuplus.login.utils.CacheVariables
import com.yolanda.health.qingniuplus.main.bean.OnRefreshTokenBean
import com.yolanda.health.qingniuplus.mine.api.impl.MineApiStore
import com.yolanda.health.qingniuplus.mine.bean.OnUserSettingBean
import com.yolanda.health.qingniuplus.user.widget.dialog.SimplePrivicyDialog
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

class NewLoginPresenterImpl(view: NewLoginView) : BasePresenter<NewLoginView>(view), NewLoginContact, UploadImageView {
    /**
     * Created on first use with this presenter as its callback target, and destroyed in
     * detachView.
     */
    private val model: NewLoginModel by lazy {
        NewLoginModel(this)
    }
    /**
     * Bound to the main looper, so the delayed login broadcast runs on the UI thread whichever
     * thread the callback arrived on.
     */
    private val mHandler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }
    private val mUserInfoRepository: UserInfoRepositoryImpl by lazy {
        UserInfoRepositoryImpl()
    }
    /**
     * Uploads go under the "qnplus-avatar" namespace; results come back through uploadImageSuccess
     * and uploadImageError.
     */
    private val mImagePresenter: UploadImagePresenterImpl by lazy {
        UploadImagePresenterImpl(this).apply {
            this.setNamespace("qnplus-avatar")
        }
    }

    /**
     * Works only while the view is attached: a detached view makes the force-unwrap throw.
     */
    override fun getMContext(): Context = view?.getMContext()!!

    override fun getMViewRef(): WeakReference<NewLoginView> = viewRef

    /*********************************** 微信登录begin ***********************************/
    fun getWXCode() {
        // Both checks below return early without sending a request, so the user has to start the
        // login again after installing WeChat or agreeing to the policy.
        val wxApi: IWXAPI = BaseApplication.getInstance().wxApi
        //判断手机是否安装微信
        if (!wxApi.isWXAppInstalled) {
            //提示用户没有安装微信
            ToastUtils.showMsg(R.string.wx_install_info, 0)
            return
        }
        //判断是否同意隐私协议
        val agreeGdpr = SystemConfigRepositoryImpl.getBooleanValue("agree_gdpr", false, "")
        if (!agreeGdpr) {
            // Only shows the dialog. Agreeing does not resume the login here; getWXCode must be
            // called again.
            val dialog = SimplePrivicyDialog(getMContext())
            dialog.show()
            return
        }
        // The "snsapi_userinfo" scope asks for profile access, and the state string is sent back
        // by WeChat with the auth response.
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "qinniuplus_wx_login"
        wxApi.sendReq(req)
    }

    fun wxLogin(code: String?) {
        // A null code does nothing: no request is made and no failure callback is raised.
        if (code != null) {
            val urlParams = HashMap<String, String>()
            urlParams["appid"] = "YOUR_WX_APP_ID"
            urlParams["secret"] = "YOUR_WX_APP_SECRET"
            urlParams["code"] = code
            urlParams["grant_type"] = "authorization_code"
            // These are the parameters of the WeChat OAuth code-for-access-token exchange.
            model.fetchWXInfo(urlParams)
        }
    }

    /**
     * Null profile fields become empty strings. sex 1 maps to 1 and any other value (0 or 2) maps
     * to 0. The device fetch that follows is the same one the non-empty-nickname branch of
     * onThirdPartLoginSuccess makes.
     */
    override fun onFetchWXUserInfoSuccess(t: WxUserInfo) {
        val userInfo = ThirdUserInfoBean()
        userInfo.avatar = t.headimgurl ?: ""
        userInfo.nickName = t.nickname ?: ""
        userInfo.gender = if (t.sex == 1) 1 else 0
        SystemConfigRepositoryImpl.saveThirdUserInfo(userInfo)
        fetchUserDevice()
    }

    override fun onWxLoginSuccess(bean: OnUserLoginInfoBean) {
        onThirdPartLoginSuccess(bean)
    }

    override fun onWxLoginFailed(t: Throwable) {
        if (t is ApiException) {
            // Codes 50001 to 50003 share one hint and 500 has its own; any other API code shows
            // the server's displayMessage. Non-API errors, such as network failures, only show a
            // generic toast.
            when (t.code) {
                50001, 50002, 50003 -> {
                    view?.onShowWxLoginFailed(context!!.resources.getString(R.string.wx_bind_fail_hint))
                }
                500 -> {
                    view?.onShowWxLoginFailed(context!!.resources.getString(R.string.wx_bind_fail_hint1))
                }
                else -> {
                    view?.onShowWxLoginFailed(t.displayMessage)
                }
            }
        } else {
            ToastUtils.showMsg(context!!.resources.getString(R.string.wx_login_fail_hint), 0)
        }
    }
    /*********************************** 微信登录end ***********************************/

    /*********************************** QQ登录begin ***********************************/
    fun login() {
        model.initQQ()
    }

    override fun initQQSuccess(response: String, openId: String) {
        // Parses the raw QQ profile JSON. Gender "男" maps to 1 and anything else, including null,
        // maps to 0.
        val qqUserInfo = Gson().fromJson(response, QQUserInfo::class.java)
        val urlParams = HashMap<String, String>()
        urlParams["sign_type"] = "third"
        urlParams["third_party"] = "qq"
        urlParams["qq_openid"] = openId
        // qn_user_id is sent only when a cached id exists, the same rule newLoginWithWX follows.
        if (CacheVariables.qnUserId != "") {
            urlParams["qn_user_id"] = CacheVariables.qnUserId
        }
        val userInfoBean = ThirdUserInfoBean().apply {
            this.avatar = qqUserInfo.figureurlQq2
            this.nickName = qqUserInfo.nickname
            this.gender = if (qqUserInfo.gender == "男") 1 else 0
        }
        //保存
        SystemConfigRepositoryImpl.saveThirdUserInfo(userInfoBean)
        // The profile is saved before the login request, so it is already stored when
        // onQQLoginSuccess runs.
        model.loginWithQQ(urlParams)
    }

    override fun initQQFailure(msg: String) {
        // An empty message shows nothing. A non-empty one shows the generic network text, not the
        // message itself.
        if (!TextUtils.isEmpty(msg))
            ToastUtils.showMsg(context!!.resources.getString(R.string.network_exception), 0)
    }

    override fun onQQLoginSuccess(onUserLoginInfoBean: OnUserLoginInfoBean) {
        onThirdPartLoginSuccess(onUserLoginInfoBean)
    }

    override fun onQQLoginFailed(localizedMessage: String?) {
        ToastUtils.showMsg(context!!.resources.getString(R.string.qq_login_fail_hint), 0)
    }
    /*********************************** QQ登录end ***********************************/

    /*********************************** 第三方登录成功处理begin ***********************************/
    private fun onThirdPartLoginSuccess(bean: OnUserLoginInfoBean) {
        //token
        val thirdLoginToken = OnRefreshTokenBean().apply {
            // Shared by every login success. The token is saved first, before the user records and
            // the follow-up requests below.
            this.accessToken = bean.token.accessToken
            this.refreshToken = bean.token.refreshToken
            this.expiresIn = bean.token.expiresIn
            this.tokenType = bean.token.tokenType
        }
        SystemConfigRepositoryImpl.saveToken(thirdLoginToken)
        val newLoginUserInfo = bean.user
        //如果本地有user的話 保存 数据库自增ID
        val userInfoBean = mUserInfoRepository.getUserInfoByUserId(newLoginUserInfo.userId)
        // Copies the existing local row id onto the incoming user, so the save below carries the
        // same database id for a user already stored.
        if (userInfoBean != null) newLoginUserInfo.id = userInfoBean.id
        //埋点
        ThirdSdkUtil.mobclickAgentOnProfileSignIn(newLoginUserInfo.userId)
        QNLoggerUtils.d("onThirdPartLoginSuccess", bean.toString())
        mUserInfoRepository.saveLoginMainUserInfo(newLoginUserInfo)
        //初始化user
        UserManager.initMasterUser()
        //切换user
        UserManager.switchMasterUser()
        // Order matters: the master user is initialised and switched to, and only then is the
        // local user switched to the logged-in id.
        UserManager.switchLocalUser(bean.user.userId)
        val isNewUser = bean.newUserFlag == 1
        // newUserFlag 1 gives true and any other value gives false. The flag is stored under this
        // user's id.
        SystemConfigRepositoryImpl.saveValue("key_new_user_flag", isNewUser, newLoginUserInfo.userId, 1)
        //QN User 不为空
        if (CacheVariables.qnUserId != "") {
            //删除缓存的迁移页面地址
            SystemConfigRepositoryImpl.deleteValueByName("MIGRATE_PAGE_URL")
            //保存 是否弹窗
            SystemConfigRepositoryImpl.saveValue("is_to_user_data_sync_activity", CacheVariables.qnUserId != "" && CacheVariables.isNewUser)
        }
        //如果没有获取到用户数据
        if (TextUtils.isEmpty(newLoginUserInfo.nickName)) {
            // An empty nickname means the server had no profile. The stored WeChat token fetches
            // it, and onFetchWXUserInfoSuccess then calls fetchUserDevice, so both branches end in
            // the device fetch.
            val oldBean = SystemConfigRepositoryImpl.getWXToken()
            val token = HashMap<String, String>()
            token["access_token"] = oldBean.access_token ?: ""
            token["openid"] = oldBean.openid ?: ""
            //获取微信 userinfo
            model.fetchWXUserInfo(token)
        } else {//否则获取用户设备信息
            fetchUserDevice()
        }
    }

    override fun onTrulyThirdLoginSuccess(data: OnDravaNexUserBean) {
        //保存基本信息
        val userInfoRepository = UserInfoRepositoryImpl()
        // When no main user is stored, the account fields are not saved but navigation still
        // continues.
        val userLocalBean = userInfoRepository.mainUserInfo
        userLocalBean?.apply {
            this.userCode = data.code
            this.dravanexAccountName = data.accountName
            this.dravanexAvatar = data.avatar
            userInfoRepository.saveMainUserInfo(this)
        }
        //判断是否弹窗提醒进入用户同步activity
        val dataSyncEntry = SystemConfigRepositoryImpl.getBooleanValue("is_to_user_data_sync_activity", false)
        // A pending data-sync prompt takes priority over dravanexUserFlag. It also returns before
        // the login-success broadcast is scheduled.
        if (dataSyncEntry) {
            context?.startActivity(UserDataSyncActivity.getCallIntent(context!!))
            return
        }
        when (data.dravanexUserFlag) {
            -1 -> {//-1弹出验证绑定手机号页面
                context?.startActivity(NewBindPhoneActivity.getCallIntent(context!!, false))
            }
            0 -> {//0：获取用户配置后进入首页
                //需要访问用户配置
                val observable = MineApiStore().fetchUserConfig()
                // Taken now: the login screen finishes on the broadcast below, often before the config arrives.
                val homeContext = context
                observable.subscribe({ bean ->
                    QNLogUtils.logAndWrite("获取用户配置项 $bean")
                    try {
                        // Only entries that pass checkAllowSave are stored. The finally block
                        // navigates even when converting or saving throws part way through.
                        bean.convertToGuideList().forEach {
                            if (SystemConfigRepositoryImpl.checkAllowSave(it))
                                SystemConfigRepositoryImpl.saveValue(it.name, it.value, it.userId, 1, 1, 1)
                        }
                    } catch (e: Exception) {
                        QNLogUtils.logAndWrite("获取用户配置项 出错 $e")
                    } finally {
                        homeContext?.let { MainComposeActivity.checkUserInitAndNavigate(it) }
                    }
                }, {
                    QNLogUtils.logAndWrite("获取用户配置项 出错 $it")
                    // A failed request still navigates, so flag 0 reaches home on success, on a
                    // parse error and on a network error.
                    homeContext?.let { MainComposeActivity.checkUserInitAndNavigate(it) }
                })

            }
            1 -> {//1：未初始化则进入用户同步页面，否则进入首页
                // Marked before the branch, so both outcomes record the account as a QN user.
                SystemConfigRepositoryImpl.saveValue("is_qn_user", true)
                // An uninitialised current user is sent to data sync; otherwise the home check
                // runs with the presenter's context.
                if (!UserManager.getCurUser().hasInitialize()) {
                    context?.startActivity(UserDataSyncActivity.getCallIntent(context!!))
                } else {
                    MainComposeActivity.checkUserInitAndNavigate(getMContext())
                }
            }
        }
        context?.apply {
            // Posted 300 ms later on the main looper, after the navigation above has been started.
            // The data-sync early return skips this broadcast, but an unrecognised dravanexUserFlag
            // still sends it.
            mHandler.postDelayed({
                LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("broadcast_login_success"))
            }, 300)
        }
    }

    /********************************************************** 新接口 ***********************************************************/
    fun newLoginWithWX(phone: String, regionCode: String) {
        // A missing openid or unionid is sent as an empty string rather than left out.
        val bean = SystemConfigRepositoryImpl.getWXToken()
        val urlParams = HashMap<String, String>()
        urlParams["sign_type"] = "third"
        urlParams["third_party"] = "weixin"
        urlParams["wx_openid"] = bean.openid ?: ""
        urlParams["unionid"] = bean.unionid ?: ""
        urlParams["phone"] = phone
        urlParams["region_code"] = regionCode
        if (CacheVariables.qnUserId != "") {
            urlParams["qn_user_id"] = CacheVariables.qnUserId
        }
        model.newLoginWithWX(urlParams)
    }

    /**
     * An empty phone opens the bind-phone screen. Otherwise the WeChat login is retried with the
     * phone and region read from the server.
     */
    override fun onReadPhoneFromServerSuccess(t: OnReadPhoneFromThirdBean) {
        //判断 phone
        if (TextUtils.isEmpty(t.phone)) {
            context?.startActivity(NewBindPhoneActivity.getCallIntent(context!!, false))
        } else {
            newLoginWithWX(phone = t.phone, regionCode = t.regionCode)
        }
    }

    override fun onLoginWithWeiXinSuccess(t: OnUserLoginInfoBean) {
        onThirdPartLoginSuccess(t)
    }

    override fun onFetchUserSettingV3(bean: OnUserSettingBean) {
        UserSettingManager.saveUserSetting(bean)
    }

    override fun onFetchDeviceSuccess(deviceBean: OnDeviceBean) {
        val userBean = UserManager.getCurUser()
        //保存 + 本地数据库
        SystemConfigRepositoryImpl.saveValue("devicesp_key_last_update_at", deviceBean.lastUpdatedAt, userBean.mainUserId)
        SystemConfigRepositoryImpl.saveValue("devicesp_key_pre_update_at", deviceBean.preUpdatedAt, userBean.mainUserId)
        ScaleRepositoryImpl.saveBindDeviceList(userBean.mainUserId, deviceBean, true)
    }

    override fun onFetchWristbandSuccess(t: OnFetchBindWristBean) {
        // Anything but presentFlag 1 means no wristband is bound, and nothing is written.
        if (t.presentFlag != 1) {
            return
        }
        val wristInfo = WristbandTransform.toWristInfo(t.wristbandModel)
        val bindWristInfo = WristbandTransform.toBindWrist(t.wristbandBind)
        // The bind record is marked with state 1 before saving.
        bindWristInfo.state = 1
        //保存 手环 信息
        WristRepositoryImpl.saveWristInfo(wristInfo)
        WristRepositoryImpl.saveBindWrist(bindWristInfo)
    }

    override fun onFetchWristBandSettingSuccess(data: OnFetchWristBandSettingBean?) {
        // Returns on null data or a null inner bean. The setting is saved when either
        // internalModel or mac is present, and skipped only when both are empty.
        val bean = data?.onUploadWristSettingBean ?: return
        if (bean.internalModel.isNullOrEmpty() && bean.mac.isNullOrEmpty()) return

        WristUtils.saveWristBandSetting(bean)
    }

    /********************************************************** 上传第三方头像 ***********************************************************/
    override fun uploadImageSuccess(uploadResult: String, path: String) {
        QNLoggerUtils.d("第三方登录上传资料到服务器", "uploadResult:   $uploadResult")
        // The status is reset to 0 on success and on error alike; only success also stores the
        // uploaded avatar result.
        SystemConfigRepositoryImpl.saveValue("third_uodate_userinfo_avatar", uploadResult)
        SystemConfigRepositoryImpl.saveValue("third_userinfo_update_status", 0)
    }

    override fun uploadImageError() {
        SystemConfigRepositoryImpl.saveValue("third_userinfo_update_status", 0)
    }

    private fun fetchUserDevice() {
        // Reads the master user, which onThirdPartLoginSuccess has already switched to before any
        // path reaches here.
        val userId = UserManager.getMasterUser().userId
        model.doFetchRelatedDevice(userId)
    }

    override fun detachView() {
        // The model and the image presenter are torn down before the base class detaches the view.
        model.destroy()
        mImagePresenter.detachView()
        super.detachView()
    }

}
