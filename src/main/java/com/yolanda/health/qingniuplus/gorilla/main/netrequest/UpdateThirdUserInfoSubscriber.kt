/*
 * Handles the result of updating third-party login user info. On success it stores status 1,
 * writes the returned memberUser and refreshes the master user. On failure it stores 0 and copies
 * the locally saved third-party nickname and gender onto the stored user for userId. Both paths
 * then send the broadcast_update_user_info local broadcast so that listeners reload user info.
 */
package com.yolanda.health.qingniuplus.gorilla.main.netrequest

import android.content.Intent

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.dravanex.qnble.utils.QNLogUtils
import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.health.qingniuplus.base.net.subscribers.DefaultSingleSubscriber
import com.yolanda.health.qingniuplus.user.bean.OnUserInfoBean
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager

class UpdateThirdUserInfoSubscriber(private val userId: String) :
    DefaultSingleSubscriber<OnUserInfoBean>() {

    override fun onError(e: Throwable) {
        QNLogUtils.logAndWrite("更新第三方登录信息失败")
        // This is the same third_userinfo_update_status key that onNext sets to 1.
        SystemConfigRepositoryImpl.saveValue("third_userinfo_update_status", 0)

        //更新失败后用本地的第三方信息更新主用户信息
        val thirdUserInfo = SystemConfigRepositoryImpl.initThirdUserInfo()
        val userInfo = HomePageNetRequest.mUserInfoRepository.getUserInfoByUserId(userId)
        // If no user is stored for userId, nothing is saved and no broadcast is sent.
        userInfo?.run {
            nickName = thirdUserInfo.nickName
            gender = thirdUserInfo.gender
            HomePageNetRequest.mUserInfoRepository.saveMainUserInfo(this)
            // Here initMasterUser runs before switchMasterUser, the reverse of the order in
            // onNext.
            UserManager.initMasterUser()
            UserManager.switchMasterUser()
            LocalBroadcastManager.getInstance(BaseApplication.getInstance())
                .sendBroadcast(Intent("broadcast_update_user_info"))
        }
    }

    override fun onNext(t: OnUserInfoBean) {
        QNLogUtils.logAndWrite("更新第三方登录信息成功")
        SystemConfigRepositoryImpl.saveValue("third_userinfo_update_status", 1)

        // The server's memberUser is written through updateUserInfo, while the failure path uses
        // saveMainUserInfo.
        HomePageNetRequest.mUserInfoRepository.updateUserInfo(t.memberUser)

        // The master user is switched first and then initialised, and this happens before the
        // broadcast so that listeners see the updated user.
        UserManager.switchMasterUser()
        UserManager.initMasterUser()
        val intent = Intent("broadcast_update_user_info")
        LocalBroadcastManager.getInstance(BaseApplication.getInstance())
            .sendBroadcast(intent)
    }
}
