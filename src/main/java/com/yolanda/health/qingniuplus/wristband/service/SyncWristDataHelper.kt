/*
 * Syncs wristband measurement records with the server in one of two directions, chosen by the flag
 * passed to startSyn. The fetch path sends the last saved server timestamp, stores the returned
 * records locally with state 1 and advances that timestamp. It then announces completion with a
 * local broadcast. The upload path sends every offline record as JSON and copies the server's id
 * and update time back onto each record by list position. It then saves the records with state 1
 * and refreshes the health card bar. The context stored by startSyn is used later inside the fetch
 * callback.
 */
package com.yolanda.health.qingniuplus.wristband.service

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.gson.Gson
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.qnble.utils.QNLogUtils
import com.yolanda.health.dbutils.wrist.WristData
import com.yolanda.health.qingniuplus.base.net.subscribers.DefaultSingleSubscriber
import com.yolanda.health.qingniuplus.gorilla.main.healthdatacardbar.YLHealthDataCardBarManager
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.wrist.WristRepositoryImpl
import com.yolanda.health.qingniuplus.wristband.api.impl.WristDataApiStore
import com.yolanda.health.qingniuplus.wristband.bean.OnSyncWristDataBean
import com.yolanda.health.qingniuplus.wristband.bean.OnUploadWristDataFieldBean
import com.yolanda.health.qingniuplus.wristband.transform.WristbandTransform

@SuppressLint("StaticFieldLeak")
object SyncWristDataHelper {
    private const val TAG = "SyncWristDataHelper"
    /**
     * Created lazily and reused by every call of both paths.
     */
    private val mApi: WristDataApiStore by lazy {
        WristDataApiStore()
    }
    /**
     * Read inside the fetch callback to reach LocalBroadcastManager, so startSyn must set it
     * before a response can arrive.
     */
    lateinit var context: Context
    /**
     * Flag values for startSyn; any other value starts no request.
     */
    const val EXTRA_FLAG_UPLOAD = 0
    const val EXTRA_FLAG_FETCH = 1

    /**
     * 从服务器拉取数据
     */
    private fun fetchWristDataFromServer(userId: String) {
        // Defaults to 0 when no timestamp has been saved for this user, so the first fetch sends
        // 0.
        val timeStamp = SystemConfigRepositoryImpl.getLongValue("key_last_updated_at", 0L, userId)
        mApi.fetchWristData(timeStamp)
            .subscribe(object : DefaultSingleSubscriber<OnSyncWristDataBean>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    QNLoggerUtils.d("fetchWristDataFromServer", "数据同步错误: ${e.localizedMessage}")
                }

                override fun onNext(t: OnSyncWristDataBean) {
                    super.onNext(t)
                    QNLogUtils.logAndWrite(t.toString())
                    t.also {
                        // The timestamp is saved before the records and even when the list is
                        // empty, so the next fetch always starts from the server's latest time.
                        SystemConfigRepositoryImpl.saveValue("key_last_updated_at",it.lastUpdatedAt,userId)
                        if (it.wristbands.isNotEmpty()) {
                            WristRepositoryImpl.saveWristData(userId,
                                it.wristbands.map { wristbandBriefViewModelBean ->
                                    WristbandTransform.toWristData(wristbandBriefViewModelBean)
                                        .apply {
                                            state = 1
                                        }
                                })
                        }
                    }
                    // Sent after every successful response, including one with no records; a
                    // failed request sends no broadcast.
                    LocalBroadcastManager.getInstance(context)
                        .sendBroadcast(Intent("broadcast_fetch_wrist_data_success"))
                    QNLoggerUtils.d("fetchWristDataFromServer", "数据同步完成")
                }

            })
    }

    /**
     * 上传离线数据， 上传后需要更新手环数据库
     */
    private fun uploadAllWristData(userId: String) {
        // An empty list still leads to a request, with the body [].
        val offLineWristDataList = WristRepositoryImpl.fetchOffLineWristDataList(userId)
        val uploadBean = OnUploadWristDataFieldBean()
        uploadBean.wristbands = offLineWristDataList
        // The request body is the JSON of the list itself; the bean above is used only to log the
        // list's size.
        val json = Gson().toJson(offLineWristDataList)
        QNLoggerUtils.d("uploadMeasureDataToServer","${uploadBean.wristbands.size}----$json")
        mApi.uploadWristData(json).subscribe(object : DefaultSingleSubscriber<OnSyncWristDataBean>() {
            override fun onError(e: Throwable) {
                super.onError(e)
                QNLoggerUtils.d("uploadAllWristData", "数据上传错误: ${e.localizedMessage}")
            }

            override fun onNext(t: OnSyncWristDataBean) {
                super.onNext(t)
                val back = t.wristbands
                val wristDataList = mutableListOf<WristData>()
                // Server records are matched to local ones by index, so the reply must have the
                // same order and length as what was sent. For example, the local record at index 2
                // takes its id and update time from back[2].
                offLineWristDataList.forEachIndexed { index, wristUploadDataPointBean ->
                    val pointBean = back[index]
                    wristUploadDataPointBean.wristband_id = pointBean.wristband_id
                    wristUploadDataPointBean.updated_at = pointBean.updated_at
                    wristUploadDataPointBean.state = 1
                    WristbandTransform.toWristData(wristUploadDataPointBean)
                        .also {
                            // The converted record carries over the local id of the offline record
                            // it came from.
                            it.id = wristUploadDataPointBean.id
                            wristDataList.add(it)
                        }
                }

                WristRepositoryImpl.saveWristData(userId, wristDataList)
                // Only the upload path refreshes the card bar; the fetch path signals through its
                // broadcast instead.
                YLHealthDataCardBarManager.refresh()
                QNLoggerUtils.d("uploadAllWristData", "数据上传完成")
            }
        })
    }

    fun startSyn(context: Context, flags: Int, userId: String) {
        this.context = context
        // Each call starts at most one of the two requests, so fetching and uploading need
        // separate calls.
        when (flags) {
            EXTRA_FLAG_FETCH -> fetchWristDataFromServer(userId)
            EXTRA_FLAG_UPLOAD -> uploadAllWristData(userId)
        }
    }
}
