/*
 * Handles the reply to a request for a dual-mode height device's user list. On success it logs the
 * result and stores the returned list in the local database under the device MAC given at
 * construction. On failure it only logs.
 */
package com.yolanda.health.qingniuplus.device.api

import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.yolanda.health.qingniuplus.base.net.entry.BaseRespondResult
import com.yolanda.health.qingniuplus.base.net.subscribers.DefaultSingleSubscriber
import com.yolanda.health.qingniuplus.device.bean.OnGetDoubleHeightUserListBean
import com.yolanda.health.qingniuplus.util.db.repository.device.DoubleHeightUserRepositoryImpl

/**
 * Description: 获取双模身高测量仪用户的subscriber
 */
class DoubleHeightUsersSubscriber(private val mac: String) :
        DefaultSingleSubscriber<BaseRespondResult<OnGetDoubleHeightUserListBean>>() {
    override fun onNext(t: BaseRespondResult<OnGetDoubleHeightUserListBean>) {
        super.onNext(t)
        QNLoggerUtils.d("HeightDeviceSyncHelper", "获取双模身高测量仪用户成功----$t")
        // A reply whose data is null is logged, but nothing is stored.
        t.data?.let {
            DoubleHeightUserRepositoryImpl.saveDoubleHeightUser(it, mac)
        }
    }

    /**
     * Only logs the error. Unlike onNext, the superclass handler is not invoked.
     */
    override fun onError(e: Throwable) {
        QNLoggerUtils.d("HeightDeviceSyncHelper", "获取双模身高测量仪用户失败----${e.localizedMessage}")
    }
}
