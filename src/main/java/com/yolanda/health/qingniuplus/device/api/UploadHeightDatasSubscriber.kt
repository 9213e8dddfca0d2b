/*
 * Handles the reply to uploading a list of height measurements. The server returns record ids that
 * are written back, by position, to the matching local records. Each record is then marked with
 * state 1 and saved, after which the optional callback gets true. On error the callback gets
 * false.
 */
package com.yolanda.health.qingniuplus.device.api

import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.yolanda.health.dbutils.height.UserHeightMeasureData
import com.yolanda.health.qingniuplus.base.net.subscribers.DefaultSingleSubscriber
import com.yolanda.health.qingniuplus.measure.bean.OnHeightDataBean
import com.yolanda.health.qingniuplus.util.db.repository.device.HeightDeviceRepositoryImpl

/**
 * Description: 上传身高测量仪的接口subscriber
 * @param measureDatas 上传的数据数组
 * @param callback 上传之后的回调
 */
class UploadHeightDatasSubscriber constructor(private val measureDatas: List<UserHeightMeasureData>,
                                              private val callback: ((Boolean) -> Unit)?) :
        DefaultSingleSubscriber<OnHeightDataBean>() {
    override fun onNext(t: OnHeightDataBean) {
        super.onNext(t)
        val heightRecordIds = t.heightRecordIds
        // Ids are matched by index, so heightRecordIds must follow the order of measureDatas and
        // be at least as long. For example, the second measurement gets the id at index 1.
        measureDatas.forEachIndexed { index, measureData ->
            measureData.height_record_id = heightRecordIds.get(index)
            measureData.state = 1
            HeightDeviceRepositoryImpl.saveHeightMeasureData(measureData)
        }
        QNLoggerUtils.d("HeightDeviceSyncHelper", "上传身高测量仪数据成功----$t")
        // Invoked only after every record has been updated and saved.
        callback?.invoke(true)
    }

    override fun onError(e: Throwable) {
        QNLoggerUtils.d("HeightDeviceSyncHelper", "上传身高测量仪数据失败----${e.localizedMessage}")
        callback?.invoke(false)
    }
}
