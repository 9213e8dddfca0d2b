/*
 * Presenter for a phone verification-code screen. It passes requests for SMS and voice codes, code
 * checks, code logins and phone rebinding to a lazily built VerifyModel, and gets the results back
 * through the VerifyContact callbacks. Success callbacks store tokens, user records, device lists,
 * wristband data and settings in repositories before telling the view, which is held through a
 * weak reference. onTrulyLoginSuccess reads a sync flag that onQNPLoginSuccess may have written
 * earlier. It uses that flag to choose between the data-sync screen and finishing the login.
 */
package com.yolanda.health.qingniuplus.login.mvp.presenter

import android.content.Intent
import android.text.TextUtils

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.qnble.utils.QNLogUtils
import com.yolanda.health.qingniuplus.base.mvp.presenter.BasePresenter
import com.yolanda.health.qingniuplus.device.bean.OnDeviceBean
import com.yolanda.health.qingniuplus.device.bean.OnDravaNexUserBean
import com.yolanda.health.qingniuplus.gorilla.user.UserSettingManager
import com.yolanda.health.qingniuplus.login.bean.OnUserLoginInfoBean
import com.yolanda.health.qingniuplus.login.mvp.contact.VerifyContact
import com.yolanda.health.qingniuplus.login.mvp.model.VerifyModel
import com.yolanda.health.qingniuplus.login.mvp.view.VerifyView
import com.yolanda.health.qingniuplus.login.utils.CacheVariables
import com.yolanda.health.qingniuplus.main.bean.OnRefreshTokenBean
import com.yolanda.health.qingniuplus.mine.bean.OnUserSettingBean
import com.yolanda.health.qingniuplus.util.db.repository.device.ScaleRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.user.UserInfoRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.wrist.WristRepositoryImpl
import com.yolanda.health.qingniuplus.util.dialog.LoadingDialog
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.wifi.jpush.ThirdSdkUtil
import com.yolanda.health.qingniuplus.wristband.WristUtils
import com.yolanda.health.qingniuplus.wristband.bean.OnFetchBindWristBean
import com.yolanda.health.qingniuplus.wristband.bean.OnFetchWristBandSettingBean
import com.yolanda.health.qingniuplus.wristband.transform.WristbandTransform

import java.lang.ref.WeakReference

class VerifyPresenterImpl(mView: VerifyView) : BasePresenter<VerifyView>(mView), VerifyContact {

    /**
     * Volatile makes a write from one thread visible to reads on any other thread.
     */
    @Volatile
    var needShowKeyBoard: Boolean = false

    /**
     * The model is built with this presenter as its callback target, so every result comes back
     * through the overrides below.
     */
    private val mModel: VerifyModel by lazy { VerifyModel(this) }

    private val mUserRepository: UserInfoRepositoryImpl by lazy { UserInfoRepositoryImpl() }

    /**
     * Built once, on first use. If the view or its context was already gone at that moment, this
     * stays null for the presenter's lifetime, and every show and dismiss call is skipped.
     */
    private val mPd: LoadingDialog? by lazy { initProgressDialog() }

    /**
     * The dialog is not cancelable, so the back key cannot close it while a code request is
     * pending. It is closed only by an explicit dismiss.
     */
    private fun initProgressDialog(): LoadingDialog? {
        var dialog: LoadingDialog? = null
        val context = getMViewRef().get()?.mContext
        if (context != null) {
            dialog = LoadingDialog(context)
            dialog.setCancelable(false)
        }
        return dialog
    }

    /**
     * The model is destroyed before the base class detaches the view. Because mModel is lazy, a
     * presenter that never used it creates a model here just to destroy it.
     */
    override fun detachView() {
        mModel.destroy()
        super.detachView()
    }

    /**
     * 通过mob发送验证码
     */
    fun fetchVerifyCodeFromMob(countryCode: String, phone: String) {
        mModel.verifyCodeFromMob(countryCode, phone)
        // Only the mob SMS request shows the dialog. It is dismissed in
        // onGetVerifyCodeFromMobSuccess or onGetVerifyCodeFromMobFailure, and the voice and server
        // requests show none.
        mPd?.show()
    }

    fun fetchVerifyCodeFromServer(region_code: String, phone: String, sendFlag: String, sendType: String, code: String?) {
        // The logged line includes the phone number and code together with the other request
        // parameters.
        QNLogUtils.logAndWrite(this.javaClass.simpleName, "从服务器获取短信:region_code:$region_code--phone:$phone--sendFlag:$sendFlag--sendType:$sendType--code:$code")
        mModel.fetchVerifyCodeFromServer(region_code, phone, sendFlag, sendType, code)
    }

    fun fetchVoiceVerifyCodeFromMob(countryCode: String, phone: String) {
        mModel.voiceVerifyCodeFromMob(countryCode, phone)
    }

    override fun getMViewRef(): WeakReference<VerifyView> {
        return getViewRef()
    }

    fun loginWithMobCode(phone: String, code: String, codeType: String, sendType: String, regionCode: String) {
        QNLogUtils.logAndWrite(this.javaClass.simpleName, "发送验证码给服务器:regionCode:$regionCode--phone:$phone--sendType:$sendType")
        mModel.loginWithMobCode(phone, code, codeType, sendType, regionCode)

    }

    fun loginWithQNPCode(phone: String, code: String, type: String, regionCode: String) {
        mModel.loginWithQNPCode(phone, code, type, regionCode)
    }

    /**
     * Both timestamps and the bind list are stored under whichever user is current when the
     * callback runs. The local broadcast goes out last, so receivers can reload the device list
     * that was just saved.
     */
    override fun onFetchDeviceSuccess(deviceBean: OnDeviceBean) {
        val userId = UserManager.curUser.userId
        SystemConfigRepositoryImpl.saveValue("devicesp_key_last_update_at", deviceBean.lastUpdatedAt, userId)
        SystemConfigRepositoryImpl.saveValue("devicesp_key_pre_update_at", deviceBean.preUpdatedAt, userId)
        ScaleRepositoryImpl.saveBindDeviceList(userId, deviceBean, true)
        //发送历史绑定设备更新的广播
        context?.let {
            LocalBroadcastManager.getInstance(it).sendBroadcast(Intent("devicebroadcast_change_device"))
        }
    }

    override fun onFetchUserSettingV3(bean: OnUserSettingBean) {

        UserSettingManager.saveUserSetting(bean)
    }

    /**
     * Nothing is stored when data or its inner bean is null, or when internalModel and mac are
     * both empty. A bean with only a mac still gets saved.
     */
    override fun onFetchWristBandSettingSuccess(data: OnFetchWristBandSettingBean?) {
        if (data != null && data.onUploadWristSettingBean != null) {
            val onUploadWristSettingBean = data.onUploadWristSettingBean
            if (!TextUtils.isEmpty(onUploadWristSettingBean.internalModel) || !TextUtils.isEmpty(onUploadWristSettingBean.mac)) {
                WristUtils.saveWristBandSetting(onUploadWristSettingBean)
            }
        }
    }

    override fun onFetchWristbandSuccess(t: OnFetchBindWristBean) {
        // Any presentFlag other than 1 leaves the stored wristband info and binding untouched.
        if (t.presentFlag != 1) {
            return
        }
        //保存手环信息
        val mWristInfo = WristbandTransform.toWristInfo(t.wristbandModel)
        val mBindWrist = WristbandTransform.toBindWrist(t.wristbandBind)
        // State 1 is set on the bind record before it is saved, so the stored binding carries it.
        mBindWrist.setState(1)
        WristRepositoryImpl.saveWristInfo(mWristInfo)
        WristRepositoryImpl.saveBindWrist(mBindWrist)
    }

    /**
     * The view is notified, then the dialog is dismissed, then simulateClick runs. The success
     * path follows the same order.
     */
    override fun onGetVerifyCodeFromMobFailure() {
        val view = getView()
        view?.onGetVerifyCodeFromMobFailure()
        mPd?.dismiss()
        getView()?.simulateClick()
    }

    override fun onGetVerifyCodeFromMobSuccess() {
        val view = getView()
        view?.onGetVerifyCodeFromMobSuccess()
        mPd?.dismiss()
        getView()?.simulateClick()
    }

    override fun onGetVoiceVerifyCodeFromMobSuccess() {
        val view = getView()
        view?.onGetVoiceVerifyCodeFromMobSuccess()
    }

    override fun onQNPLoginFailure(msg: String) {
        QNLoggerUtils.d("onQNPLoginFailure", msg)
        val view = getView()
        view?.onQNPLoginFailure(msg)
    }

    /**
     * The four token fields are copied into a refresh-token bean and stored before any user data
     * is written.
     */
    override fun onQNPLoginSuccess(bean: OnUserLoginInfoBean) {
        val onRefreshTokenBean = OnRefreshTokenBean()
        onRefreshTokenBean.accessToken = bean.token.accessToken
        onRefreshTokenBean.refreshToken = bean.token.refreshToken
        onRefreshTokenBean.expiresIn = bean.token.expiresIn
        onRefreshTokenBean.tokenType = bean.token.tokenType
        SystemConfigRepositoryImpl.saveToken(onRefreshTokenBean)
        val qnPersonInfoBean = bean.user
        val localUserInfo = mUserRepository.getUserInfoByUserId(qnPersonInfoBean.userId)
        // When the user already exists locally, the local row id is carried over onto the server's
        // user bean before saving.
        if (localUserInfo != null) {
            qnPersonInfoBean.id = localUserInfo.id
        }
        ThirdSdkUtil.mobclickAgentOnProfileSignIn(qnPersonInfoBean.userId)
        QNLoggerUtils.d("onQNPLoginSuccess", bean.toString())
        //保存登录主账号
        mUserRepository.saveLoginMainUserInfo(qnPersonInfoBean)
        //更新用户状态
        val userManager = UserManager
        //切换主用户
        userManager.switchMasterUser()
        //切换本地用户
        userManager.switchLocalUser(bean.user.userId)
        // For example, newUserFlag 1 becomes true, and 0 or any other value becomes false.
        val newUserFlag = bean.newUserFlag == 1
        SystemConfigRepositoryImpl.saveValue("key_new_user_flag", newUserFlag, qnPersonInfoBean.userId, 1)
        // The sync flag is rewritten only when qnUserId is non-empty. The inner check repeats that
        // test, so the stored value reduces to isNewUser. When qnUserId is empty, the flag keeps
        // whatever was stored before.
        if (CacheVariables.qnUserId != "") {
            SystemConfigRepositoryImpl.deleteValueByName("MIGRATE_PAGE_URL")
            SystemConfigRepositoryImpl.saveValue("is_to_user_data_sync_activity", if (CacheVariables.qnUserId != "" && CacheVariables.isNewUser) true else false)
        }
    }

    override fun onTrulyLoginSuccess(data: OnDravaNexUserBean) {
        //刷新用户信息
        val userInfo = mUserRepository.getMainUserInfo()
        // Code, account name and avatar are written onto the stored main user. This is skipped
        // when no main user is stored.
        if (userInfo != null) {
            userInfo.userCode = data.code
            userInfo.dravanexAccountName = data.accountName
            userInfo.dravanexAvatar = data.avatar
            mUserRepository.saveMainUserInfo(userInfo)
        }

        // The stored sync flag takes priority: when it is set, the sync screen opens whatever
        // dravanexUserFlag says.
        val toUserSyncActivity = SystemConfigRepositoryImpl.getBooleanValue("is_to_user_data_sync_activity", false)
        if (toUserSyncActivity) {
            getView()?.onSyncData()
            return
        }
        // A DravaNex account whose current user is not yet initialized goes through the sync screen
        // as well. Every other case finishes the login.
        if (data.dravanexUserFlag == 1 && !UserManager.curUser.hasInitialize()) {
            //相当于同步数据，先进行初始化
            getView()?.onSyncData()
        } else {
            // Also reached for a DravaNex flag of 1 when the current user is already initialized.
            getView()?.onQNPLoginSuccess()
        }
    }

    override fun onValidateCodeFromMobFailure(msg: String) {

        getView()?.onValidateCodeFromMobFailure(msg)
    }

    override fun onValidateCodeFromMobSuccess() {
        getView()?.onValidateCodeFromMobSuccess()
    }

    override fun onValidateCodeFromServerFailure(msg: String) {
        getView()?.onValidateCodeFromServerFailure(msg)
    }

    override fun onValidateCodeFromServerSuccess() {
        getView()?.onValidateCodeFromServerSuccess()
    }

    /**
     * The view is notified first and the message is logged, then simulateClick runs, matching
     * onVerifyCodeSuccess.
     */
    override fun onVerifyCodeFailure(msg: String) {
        getView()?.onVerifyCodeFailure(msg)
        QNLoggerUtils.d("onVerifyCodeFailure", msg)
        val view = getView()
        view?.simulateClick()
    }

    override fun onVerifyCodeSuccess() {
        getView()?.onVerifyCodeSuccess()
        getView()?.simulateClick()
    }

    /**
     * The outcome comes back through updateBindPhoneState, which passes the success flag and
     * message to the view.
     */
    fun updateBindPhone(phone: String, regionCode: String, pwd: String) {
        mModel.updateBindPhone(phone, regionCode, pwd)
    }

    override fun updateBindPhoneState(isSucc: Boolean, msg: String) {
        getView()?.onUpdateBindPhone(isSucc, msg)
    }

    fun validateCodeFromMob(countryCode: String, phone: String, code: String) {
        mModel.validateCodeFromMob(countryCode, phone, code)
    }

    /**
     * Results come back through onValidateCodeFromServerSuccess or
     * onValidateCodeFromServerFailure.
     */
    fun validateCodeFromServer(phone: String, sendType: String, code: String, region_code: String) {
        mModel.validateCode(phone, sendType, code, region_code)
    }


}
