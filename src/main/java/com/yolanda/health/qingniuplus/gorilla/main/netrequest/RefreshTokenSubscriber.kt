/*
 * Stores a refreshed token, then looks up the user with the given userId and saves that user again
 * as the main user; failures are only logged.
 */
package com.yolanda.health.qingniuplus.gorilla.main.netrequest

import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.yolanda.health.qingniuplus.base.net.subscribers.DefaultSingleSubscriber
import com.yolanda.health.qingniuplus.main.bean.OnRefreshTokenBean
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.user.UserInfoRepositoryImpl

internal class RefreshTokenSubscriber(private val userId: String) : DefaultSingleSubscriber<OnRefreshTokenBean>() {
    override fun onNext(t: OnRefreshTokenBean) {
        super.onNext(t)
        // The token is saved before the user info is read and saved again.
        SystemConfigRepositoryImpl.saveToken(t)
        //刷新保存用户信息
        UserInfoRepositoryImpl().let {
            val userInfo = it.getUserInfoByUserId(userId)
            it.saveMainUserInfo(userInfo)
        }
    }

    override fun onError(e: Throwable) {
        QNLoggerUtils.e("onRefreshTokenFailure", e.localizedMessage)
    }


}
