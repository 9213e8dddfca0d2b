/*
 * Applies a downloaded batch of height measurement history to the local database for one user.
 * Records the server lists as deleted are removed by id. Each returned record is converted and
 * stored with state 1. The batch's lastUpdatedAt is then saved under that user's id as the
 * last-updated mark. Failures are only logged.
 */
package com.yolanda.health.qingniuplus.device.api

import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.yolanda.health.qingniuplus.base.net.subscribers.DefaultSingleSubscriber
import com.yolanda.health.qingniuplus.measure.bean.OnDownloadHeightDataBean
import com.yolanda.health.qingniuplus.measure.transform.HeightDeviceDataTransform
import com.yolanda.health.qingniuplus.util.db.repository.device.HeightDeviceRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl

/**
 * Description: 拉取身高测量仪数据的subscriber
 */
class HeightRecordHistorySubscriber(private val userId: String) :
        DefaultSingleSubscriber<OnDownloadHeightDataBean>() {
    override fun onNext(t: OnDownloadHeightDataBean) {
        super.onNext(t)
        // Deletions are applied before the new records are saved.
        t.deletedHeightRecordIds.forEach {
            HeightDeviceRepositoryImpl.deleteHeightDataById(it)
        }
        t.heightRecords.forEach {
            val userHeightMeasureData = HeightDeviceDataTransform.toUserHeightMeasureData(it)
            userHeightMeasureData.apply {
                // State 1 is the same value UploadHeightDatasSubscriber sets on records after a
                // successful upload.
                state = 1
            }
            HeightDeviceRepositoryImpl.saveHeightMeasureData(userHeightMeasureData)
            QNLoggerUtils.d("HeightDeviceSyncHelper", "拉取身高测量仪数据成功----$userHeightMeasureData")
        }
        //保存最近更新一次的时间
        SystemConfigRepositoryImpl.saveValue("key_height_record_last_updated_at", t.lastUpdatedAt, userId, 1)
        QNLoggerUtils.d("HeightDeviceSyncHelper", "拉取身高测量仪数据成功----$t")
    }

    /**
     * Only logs. The saved last-updated value is left unchanged.
     */
    override fun onError(e: Throwable) {
        QNLoggerUtils.d("HeightDeviceSyncHelper", "拉取身高测量仪数据失败----${e.localizedMessage}")
    }
}
