/*
 * Handles the server reply to an upload of stored height measurements: on a successful state each
 * record is marked uploaded in the local height repository, keyed by user index, device mac and
 * timestamp; a failed state or a thrown error is only logged.
 */
package com.yolanda.health.qingniuplus.gorilla.main.netrequest

import com.dravanex.qnble.utils.QNLogUtils
import com.yolanda.health.dbutils.height.StorageHeightMeasureData
import com.yolanda.health.qingniuplus.base.net.entry.BaseStateResult
import com.yolanda.health.qingniuplus.base.net.subscribers.DefaultSingleSubscriber
import com.yolanda.health.qingniuplus.util.db.repository.device.HeightDeviceRepositoryImpl

class StorageHeightUploadSubscriber(
    private val list: List<StorageHeightMeasureData>
) : DefaultSingleSubscriber<BaseStateResult>() {
    override fun onError(e: Throwable) {
        QNLogUtils.logAndWrite("上传身高存储数据失败")
    }

    override fun onNext(t: BaseStateResult) {
        super.onNext(t)
        if (t.isSucc) {
            list.forEach { data ->
                HeightDeviceRepositoryImpl.updateStorageDataUploadState(
                    data.userIndex.toInt(),
                    data.mac,
                    data.timestamp.toLong()
                )
            }
        } else {
            // A rejected reply leaves every record's upload state as it was.
            QNLogUtils.logAndWrite("上传身高存储数据失败，code: ${t.code}")
        }
    }
}
