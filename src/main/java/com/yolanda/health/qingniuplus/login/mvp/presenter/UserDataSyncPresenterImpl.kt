/*
 * The presenter starts the sync through SyncDataModel and also serves as its contact for the
 * replies. It passes failure and measure success straight to the view. On user success, it first
 * matches the incoming user to any local record with the same userId. It then saves that user,
 * sets up and switches the master user, and only then notifies the view.
 */
package com.yolanda.health.qingniuplus.login.mvp.presenter

import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.qnble.utils.QNLogUtils
import com.yolanda.health.qingniuplus.base.mvp.presenter.BasePresenter
import com.yolanda.health.qingniuplus.login.bean.OnUserLoginInfoBean
import com.yolanda.health.qingniuplus.login.mvp.contact.SyncDataContact
import com.yolanda.health.qingniuplus.login.mvp.model.SyncDataModel
import com.yolanda.health.qingniuplus.login.mvp.view.UserDataSyncView
import com.yolanda.health.qingniuplus.util.db.repository.user.UserInfoRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.wifi.jpush.ThirdSdkUtil
import java.lang.ref.WeakReference

/**
 * 用户数据同步
 */
class UserDataSyncPresenterImpl(val mView: UserDataSyncView) : BasePresenter<UserDataSyncView>(mView), SyncDataContact {

    /**
     * Returns the base class's weak reference, so the presenter never keeps the view alive.
     */
    override fun getMViewRef(): WeakReference<UserDataSyncView> = viewRef

    private val mUserInfoRepository by lazy {
        UserInfoRepositoryImpl()
    }

    /**
     * The model is given this presenter as its contact, so every sync reply comes back through the
     * overrides below.
     */
    private val mModel by lazy {
        SyncDataModel(this)
    }

    fun syncData() {
        mModel.syncData()
    }

    /**
     * 用户数据同步失败
     */
    override fun syncDataFailure() {
        // If the view is null, the notice is silently dropped.
        view?.syncDataFailure()
    }


    /**
     * 测量数据同步成功
     */
    override fun syncMeasureDataSuccess() {
        view?.syncMeasureDataSuccess()
    }

    /**
     * 用户数据同步成功
     */
    override fun syncUserDataSuccess(data: OnUserLoginInfoBean) {
        QNLogUtils.logAndWrite("同步轻牛用户时服务器下发的数据-----${data.toString()}")
        val user = data.user
        //先防御一手 userId 唯一，多次登录相同用户，处理避免重复
        val oldUserInfo = mUserInfoRepository.getUserInfoByUserId(user.userId)
        // The incoming user has no local row yet when oldUserInfo is null; in that case its own id
        // is left as it is.
        if (oldUserInfo != null) {
            // Copying the local id onto the incoming user ties this save to the record already
            // stored for the same userId.
            user.id = oldUserInfo.id
        }
        ThirdSdkUtil.mobclickAgentOnProfileSignIn(user.userId)
        QNLoggerUtils.d("UserDataSyncPresenterImpl", data.toString())

        //存储用户信息
        mUserInfoRepository.saveMainUserInfo(user)

        //登录成功，初始化主账号，切换主账号
        UserManager.initMasterUser()
        // Both master-user calls run after saveMainUserInfo, and they run in this order:
        // initialise first, then switch.
        UserManager.switchMasterUser()

        // The view learns of success only after the user has been saved and the master-user calls
        // have returned.
        view?.syncUserDataSuccess()
    }
}
