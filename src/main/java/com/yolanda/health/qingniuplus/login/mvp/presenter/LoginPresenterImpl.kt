/*
 * Presenter for login. It forwards password and OAuth logins to a lazily created LoginModel and
 * persists whatever the model's callbacks deliver. loginSuc stores the tokens and the user,
 * keeping the id of any local record with the same userId, then switches the master and local
 * user. realLoginSuc adds profile fields to the main user and saves the is_qn_user flag before it
 * tells the view the login succeeded. The remaining callbacks store the device list, wristband
 * data and user settings, and detachView destroys the model before the base detach.
 */
package com.yolanda.health.qingniuplus.login.mvp.presenter

import android.content.Intent
import android.text.TextUtils
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.dravanex.base.qnbaselibrary.utils.QNStringUtils
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.base.mvp.presenter.BasePresenter
import com.yolanda.health.qingniuplus.base.net.errors.ApiException
import com.yolanda.health.qingniuplus.device.bean.OnDeviceBean
import com.yolanda.health.qingniuplus.device.bean.OnDravaNexUserBean
import com.yolanda.health.qingniuplus.gorilla.user.UserSettingManager
import com.yolanda.health.qingniuplus.login.bean.OnUserLoginInfoBean
import com.yolanda.health.qingniuplus.login.mvp.contact.LoginContact
import com.yolanda.health.qingniuplus.login.mvp.model.LoginModel
import com.yolanda.health.qingniuplus.login.mvp.view.LoginView
import com.yolanda.health.qingniuplus.main.bean.OnRefreshTokenBean
import com.yolanda.health.qingniuplus.mine.bean.OnUserSettingBean
import com.yolanda.health.qingniuplus.util.db.repository.device.ScaleRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.user.UserInfoRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.wrist.WristRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.widget.ToastUtils
import com.yolanda.health.qingniuplus.wifi.jpush.ThirdSdkUtil
import com.yolanda.health.qingniuplus.wristband.WristUtils
import com.yolanda.health.qingniuplus.wristband.bean.OnFetchBindWristBean
import com.yolanda.health.qingniuplus.wristband.bean.OnFetchWristBandSettingBean
import com.yolanda.health.qingniuplus.wristband.transform.WristbandTransform
import java.lang.ref.WeakReference

class LoginPresenterImpl(view : LoginView) : BasePresenter<LoginView>(view) , LoginContact{

    private val loginModel : LoginModel by lazy {
        LoginModel(this)
    }
    private val mUserRepository by lazy {
        UserInfoRepositoryImpl()
    }

    fun login(name : String, psd : String, type : String) {
        loginModel.login(name,psd,type)
    }

    fun loginWithOauth(token: String, opToken: String, operator: String) {
        loginModel.loginWithOauth(token, opToken, operator)
    }

    override fun loginSuc(bean: OnUserLoginInfoBean) {

        // The token fields are copied into a refresh-token bean and saved before any user data is
        // written.
        val tokenBean = OnRefreshTokenBean()
        val token = bean.token
        tokenBean.accessToken = token.accessToken
        tokenBean.refreshToken = token.refreshToken
        tokenBean.expiresIn = token.expiresIn
        tokenBean.tokenType = token.tokenType
        SystemConfigRepositoryImpl.saveToken(tokenBean)

        val user = bean.user
        val localUser = mUserRepository.getUserInfoByUserId(user.userId)

        // When a local user with this userId exists, its local id goes onto the incoming user
        // before the save; otherwise the incoming id is left as received.
        localUser?.run {
            user.id = id
        }

        ThirdSdkUtil.mobclickAgentOnProfileSignIn(user.userId)

        QNLoggerUtils.d("loginSuc",bean.toString())

        // The user is saved before both switches run, so they come after the new record is stored;
        // this callback never notifies the view.
        mUserRepository.saveLoginMainUserInfo(user)
        UserManager.switchMasterUser()
        UserManager.switchLocalUser(user.userId)


    }

    override fun loginFail(e: Throwable) {

        (e as? ApiException)?.let {
            // The message is chosen in order: sourceMsg if non-empty, else displayMessage if
            // non-empty, else the request_error string. An empty sourceMsg with displayMessage
            // "timeout" shows "timeout".
            val tMsg = if (TextUtils.isEmpty(it.sourceMsg)) {
                if (!TextUtils.isEmpty(it.displayMessage)) {
                    it.displayMessage
                } else {
                    QNStringUtils.getString(R.string.request_error)
                }
            } else {
                it.sourceMsg
            }
            ToastUtils.showMsg(tMsg, 0)
        }

    }

    override fun realLoginSuc(bean: OnDravaNexUserBean) {
        // With no stored main user the profile fields are skipped, but the flag is still saved and
        // the view is still told the login succeeded.
        val user = mUserRepository.mainUserInfo
        user?.let {
            it.userCode = bean.code
            it.dravanexAccountName = bean.accountName
            it.dravanexAvatar = bean.avatar
            mUserRepository.saveMainUserInfo(it)
        }
        // is_qn_user is stored as true only when dravanexUserFlag is exactly 1.
        SystemConfigRepositoryImpl.saveValue("is_qn_user",bean.dravanexUserFlag==1)

        view?.loginSuccess()

    }

    override fun onFetchDeviceSuccess(bean: OnDeviceBean) {

        // Both timestamps are stored under the current user's id, alongside the bound device list.
        val userId = UserManager.getCurUser().userId
        SystemConfigRepositoryImpl.saveValue("devicesp_key_last_update_at", bean.lastUpdatedAt, userId)
        SystemConfigRepositoryImpl.saveValue("devicesp_key_pre_update_at", bean.preUpdatedAt, userId)
        ScaleRepositoryImpl.saveBindDeviceList(userId, bean,true)

        // The change broadcast goes out only when a context is available; the saves above happen
        // either way.
        context?.run {
            LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("devicebroadcast_change_device"))
        }

    }


    override fun onFetchWristbandSuccess(t: OnFetchBindWristBean) {
        // Wristband data is saved only when presentFlag is exactly 1, and the bind record is
        // marked with state 1 before it is stored.
        if (t.presentFlag != 1) {
            return
        }
        val wristInfo = WristbandTransform.toWristInfo(t.wristbandModel)
        val bindWrist = WristbandTransform.toBindWrist(t.wristbandBind)
        bindWrist.state = 1
        WristRepositoryImpl.saveWristInfo(wristInfo)
        WristRepositoryImpl.saveBindWrist(bindWrist)
    }

    override fun onFetchWristBandSettingSuccess(data: OnFetchWristBandSettingBean?) {
        if (data != null && data.onUploadWristSettingBean != null) {
            val onUploadWristSettingBean = data.onUploadWristSettingBean
            // A null bean or a null nested setting is ignored, and a setting is saved only when
            // internalModel or mac is non-empty.
            if (!TextUtils.isEmpty(onUploadWristSettingBean.internalModel) || !TextUtils.isEmpty(onUploadWristSettingBean.mac)) {
                WristUtils.saveWristBandSetting(onUploadWristSettingBean)
            }
        }
    }

    override fun onFetchUserSettingV3(bean: OnUserSettingBean) {
        UserSettingManager.saveUserSetting(bean)
    }

    override fun detachView() {
        // The model is destroyed first, while the base presenter still holds its view reference.
        loginModel.destroy()
        super.detachView()
    }

    override fun getMViewRef(): WeakReference<LoginView> = viewRef

}
