/*
 * Turns the membership record into a VIP flag stored for the master user. It then checks the home
 * theme and sends the local broadcast broadcast_update_vip_flag; errors are ignored.
 */
package com.yolanda.health.qingniuplus.gorilla.main.netrequest

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.health.qingniuplus.base.net.subscribers.DefaultSingleSubscriber
import com.yolanda.health.qingniuplus.mine.bean.OnCheckMemberRecordBean
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager

internal class MemberRecordSubscriber : DefaultSingleSubscriber<OnCheckMemberRecordBean>() {

    override fun onNext(t: OnCheckMemberRecordBean) {
        super.onNext(t)
        val expireEndAt = t.memberRecord?.expireEndAt
        // 0: no membership, 1: active, 2: expired
        val vipFlag = when {
            expireEndAt == null || expireEndAt <= 0 -> 0
            System.currentTimeMillis() > expireEndAt.toLong() * 1000 -> 2
            else -> 1
        }
        val userId = UserManager.masterUser.userId
        SystemConfigRepositoryImpl.saveValue("key_vip_flag", vipFlag, userId)
        HomePageNetRequest.checkIfNeedChangeToDefaultTheme()
        LocalBroadcastManager.getInstance(BaseApplication.getInstance()).sendBroadcast(Intent("broadcast_update_vip_flag"))
    }

    override fun onError(e: Throwable) {

    }
}
