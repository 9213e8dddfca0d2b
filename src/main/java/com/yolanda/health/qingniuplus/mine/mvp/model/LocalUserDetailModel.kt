/*
 * Uploads locally stored measurement entries to the server and, once the request succeeds, marks
 * the matching local rows as uploaded. uploadStorageData serializes the list with DataDecoderUtils
 * and passes the API observable to subc, together with a DefaultSubscriber bound to the contact's
 * view reference. That subscriber's callbacks do the logging and the database update. On failure
 * only a log line is written, so no local row is changed.
 */
package com.yolanda.health.qingniuplus.mine.mvp.model

import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.yolanda.health.dbutils.scale.StorageMeasuredData
import com.yolanda.health.qingniuplus.base.mvp.model.BaseModel
import com.yolanda.health.qingniuplus.base.net.DataDecoderUtils
import com.yolanda.health.qingniuplus.base.net.entry.BaseStateResult
import com.yolanda.health.qingniuplus.base.net.subscribers.DefaultSubscriber
import com.yolanda.health.qingniuplus.measure.api.impl.MeasureApiStore
import com.yolanda.health.qingniuplus.measure.bean.OnAssignCacheMeasurementBean
import com.yolanda.health.qingniuplus.measure.bean.StorageMeasuredDataBean
import com.yolanda.health.qingniuplus.mine.mvp.contact.LocalUserDetailContact
import com.yolanda.health.qingniuplus.mine.mvp.view.LocalUserDetailView
import com.yolanda.health.qingniuplus.util.db.repository.measure.StorageMeasuredDataRepositoryImpl

class LocalUserDetailModel(val contact: LocalUserDetailContact) : BaseModel<LocalUserDetailContact>(contact) {
    /**
     * The API store is built on first use, so a model that never uploads never creates one.
     */
    private val mApi by lazy {
        MeasureApiStore()
    }

    fun uploadStorageData(list: ArrayList<StorageMeasuredDataBean>) {
        val dataStr = DataDecoderUtils.toJson(list)
        subc(
            mApi.uploadStorageData(dataStr),
            object : DefaultSubscriber<LocalUserDetailView, OnAssignCacheMeasurementBean>(
                contact.mViewRef, false
            ) {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    QNLoggerUtils.d(javaClass.name, "上传存储数据失败")
                }

                override fun onNext(t: OnAssignCacheMeasurementBean) {
                    super.onNext(t)
                    QNLoggerUtils.d(javaClass.name, "上传存储数据成功")
                    // Mark the uploaded entries as uploaded and store them again
                    val dataList = ArrayList<StorageMeasuredData>()
                    // Entries are matched back to database rows only by timestamp. The subscriber
                    // holds the same list object that was passed in, so any change to that list
                    // before the response arrives changes which rows get flagged.
                    list.forEach {
                        val datas =
                            StorageMeasuredDataRepositoryImpl.getStorageMeasuredData(it.timestamp)
                        // One timestamp can return several rows or none. Every returned row is
                        // flagged and collected, and a timestamp with no rows adds nothing.
                        datas.forEach { data ->
                            data.hasUpload = 1
                            dataList.add(data)
                        }
                    }
                    // All flagged rows are written back in one call after the loop finishes.
                    StorageMeasuredDataRepositoryImpl.resaveStorageMeasuredData(dataList)
                }
            }
        )
    }
}
