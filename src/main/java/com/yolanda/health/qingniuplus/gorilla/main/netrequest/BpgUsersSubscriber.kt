/*
 * Receives the user list for the one monitor given at construction and stores it under that
 * monitor's MAC; errors are only logged.
 */
package com.yolanda.health.qingniuplus.gorilla.main.netrequest

import com.dravanex.qnble.utils.QNLogUtils
import com.yolanda.health.dbutils.bpg.BindBpgDevice
import com.yolanda.health.qingniuplus.base.net.subscribers.DefaultSingleSubscriber
import com.yolanda.health.qingniuplus.device.bean.OnBpgUsersBean
import com.yolanda.health.qingniuplus.util.db.repository.device.BpgRepositoryImpl

internal class BpgUsersSubscriber(private val device: BindBpgDevice) : DefaultSingleSubscriber<OnBpgUsersBean>(false) {
    override fun onNext(bean: OnBpgUsersBean) {
        super.onNext(bean)
        val users = bean.bpUsers
        // A null user list leaves the stored users for this MAC unchanged.
        if (users != null) {
            BpgRepositoryImpl.updateBpgUserInfos(device.mac, users)
        }
    }

    override fun onError(e: Throwable) {
        QNLogUtils.logAndWrite("获取血压计用户列表失败， " + e.localizedMessage)
    }
}
