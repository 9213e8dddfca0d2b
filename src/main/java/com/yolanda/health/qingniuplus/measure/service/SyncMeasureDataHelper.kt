/*
 * Keeps a user's weighing records in step between the local database and the server, and reports
 * the results through local broadcasts. startSyn stores the context and picks a path by flag.
 * Pending local records are uploaded; when there are none, the server history is pulled page by
 * page using cursors saved per user. Pending deletions are sent separately, and mood-diary sync
 * can follow a successful upload. Subscriber callbacks write to the repositories, send broadcasts
 * and report success to an optional callback, so the shared context must be set, normally by
 * startSyn, before any path that broadcasts.
 */
package com.yolanda.health.qingniuplus.measure.service

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.qnble.utils.QNLogUtils
import com.yolanda.health.dbutils.base.DbHelper
import com.yolanda.health.qingniuplus.base.net.DataDecoderUtils
import com.yolanda.health.qingniuplus.base.net.entry.BaseStateResult
import com.yolanda.health.qingniuplus.base.net.subscribers.DefaultSingleSubscriber
import com.yolanda.health.qingniuplus.device.api.impl.DeviceApiStore
import com.yolanda.health.qingniuplus.device.bean.OnScaleDetails
import com.yolanda.health.qingniuplus.device.transform.DeviceInfoTransform
import com.yolanda.health.qingniuplus.measure.api.impl.MeasureApiStore
import com.yolanda.health.qingniuplus.measure.bean.OnScaleMeasureBean
import com.yolanda.health.qingniuplus.measure.bean.OnUploadMeasureFieldBean
import com.yolanda.health.qingniuplus.measure.bean.ScaleMeasuredDataBean
import com.yolanda.health.qingniuplus.measure.transform.ScaleMeasuredDataTransform
import com.yolanda.health.qingniuplus.system.util.KeepSetUtils
import com.yolanda.health.qingniuplus.user.util.UserInfoSyncHelper
import com.yolanda.health.qingniuplus.util.EightResOverwriter
import com.yolanda.health.qingniuplus.util.db.repository.device.ScaleRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.measure.MeasureDataRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

object SyncMeasureDataHelper {

    /**
     * This field is assigned on every startSyn call and read by each broadcast. Because it is
     * lateinit, reading it before the first assignment throws
     * UninitializedPropertyAccessException, so the public fetch methods depend on an earlier
     * startSyn.
     */
    lateinit var context: Context
    /**
     * startSyn matches flag values 0 to 3. Any other value makes startSyn do nothing beyond
     * storing the context.
     */
    const val EXTRA_FLAG_SYNC = 0//同步称重数据
    const val EXTRA_FLAG_DELETE = 1//删除有延时的数据
    const val EXTRA_FLAG_FETCH = 2//拉取称重数据

    const val EXTRA_FLAG_DATA_AND_DIARY = 3

    const val EXTRA_USER_ID = ""

    private val mHandler by lazy { Handler(Looper.getMainLooper()) }
    private const val TAG = "SyncMeasureDataHelper"
    /**
     * This broadcast is sent once after each fetched page, before the next page is requested, so
     * listeners may refresh several times during one sync.
     */
    val BROADCAST_FETCH_PART_OF_MEASURE_SUCCESS = "broadcast_fetch_measure_success"//请求到部分数据，广播更新

    private val mApi by lazy { MeasureApiStore() }
    private val deviceInfoApi by lazy { DeviceApiStore() }

    /**
     * For the combined flag, syncQnDiary runs only when the weight sync reported true. A false
     * result is forwarded to the callback unchanged.
     */
    fun startSyn(context: Context, flags: Int, userId: String, callback: ((Boolean) -> Unit)? = null) {
        this.context = context
        when (flags) {
            EXTRA_FLAG_SYNC -> syncAllMeasureData(userId, callback)
            EXTRA_FLAG_DELETE -> deleteMeasureData(userId, callback)
            EXTRA_FLAG_FETCH -> {
                fetchMeasureDataFromServer(userId, false, callback)
            }
            EXTRA_FLAG_DATA_AND_DIARY -> {
                // 先同步称重数据, 再同步心情日记
                syncAllMeasureData(userId) {
                    if (it) {
                        syncQnDiary(callback)
                    } else {
                        callback?.invoke(it)
                    }
                }
            }
        }
    }

    fun syncQnDiary(callback: ((Boolean) -> Unit)? = null) {
        // The request sends the current user's phone and union id, with a null union id becoming
        // an empty string, plus the master user's qnUserId. The callback gets true when a result
        // is delivered and false on error.
        mApi.syncQnDiary(UserManager.getCurUser().phone, UserManager.getCurUser().unionid ?: "", 0, UserManager.getMasterUser().qnUserId).subscribe(object : DefaultSingleSubscriber<BaseStateResult>() {
            override fun onError(e: Throwable) {
                QNLoggerUtils.d("同步心情日记","心情日记同步失败:$e")
                callback?.invoke(false)
            }

            override fun onNext(t: BaseStateResult) {
                super.onNext(t)
                QNLoggerUtils.d("同步心情日记","心情日记同步成功")
                callback?.invoke(true)
            }
        })
    }

    /**
     * 上传称重数据
     */
    private fun syncAllMeasureData(userId: String, callback: ((Boolean) -> Unit)?=null) {
        val allOffLineList = MeasureDataRepositoryImpl.getOfflineMeasureDataWithUserId(userId)
        // If there is no initialized master user, the method returns here, before any upload or
        // fetch starts.
        val userID = UserManager.getInitializedMasterUser()?.userId ?: return
        val masterList = mutableListOf<ScaleMeasuredDataBean>()
        allOffLineList.forEach {
            if (it.userId == userID) {
                masterList.add(it)
            }
        }
        // With pending rows, the first master row's weight goes to KeepSetUtils.uploadToKeep and
        // the whole offline list, not just the master's rows, is uploaded. With none, the server
        // history is fetched instead. For example, two pending rows, one of them the master's,
        // give one Keep call and one upload containing both rows.
        if (allOffLineList.isNotEmpty()) {
            if (masterList.isNotEmpty()) {
                KeepSetUtils.uploadToKeep(masterList[0].weight)
            }
            uploadMeasureDataToServer(userId, allOffLineList, callback)
        } else {//为空则直接拉取
            fetchMeasureDataFromServer(userId, false, callback)
        }
    }

    /**
     * 上传称重数据
     */
    private fun uploadMeasureDataToServer(userId: String, measuredDataList: List<ScaleMeasuredDataBean>, callback: ((Boolean) -> Unit)?=null) {
        // The only caller reaches this method with a non-empty list, which the success handler
        // relies on when it reads measuredDataList[0].
        val jsonString = DataDecoderUtils.toJson(measuredDataList)
        QNLoggerUtils.d("uploadMeasureDataToServer", "${measuredDataList.size}----$jsonString")
        // observeOn(Schedulers.io()) moves the handlers, and so the database writes below, onto an
        // IO thread.
        mApi.uploadMeasurement(jsonString).observeOn(Schedulers.io()).subscribe(object : DefaultSingleSubscriber<OnUploadMeasureFieldBean>() {
            override fun onError(e: Throwable) {
                callback?.invoke(false)
                QNLoggerUtils.d("uploadMeasureDataToServer", "onError")
            }

            override fun onNext(t: OnUploadMeasureFieldBean) {
                super.onNext(t)
                // The callback fires before the returned measurements are saved. A listener may
                // therefore run while the local copies are still being written.
                callback?.invoke(true)
                QNLoggerUtils.d("uploadMeasureDataToServer", "uploadMeasurement")
                // Each measurement in the server response is converted and saved locally, and user
                // info is refreshed afterwards.
                t.measurements.forEach {
                    val scaleMeasuredDataBean = ScaleMeasuredDataTransform.transformToScaleMeasuredData(it)
                    MeasureDataRepositoryImpl.saveScaleMeasuredData(scaleMeasuredDataBean, false)
                }
                UserInfoSyncHelper.getUserInfoList()
                QNLoggerUtils.d("uploadMeasureDataToServer", MeasureDataRepositoryImpl.getAllMeasureDataWithUserId(measuredDataList[0].userId).toString())
            }
        })
    }

    fun fetchMeasureDataFromServer(
            userId: String,
            isFromFamilyWidget: Boolean = false,
            callback: ((Boolean) -> Unit)? = null
    ) {
        // These are incremental cursors stored per user. A value of 0 means none has been saved
        // yet, and it is sent as null so the request carries no cursor. For example, after a page
        // that returned lastUpdatedAt 1700 and lastMeasurementId 42, the next call sends those two
        // values.
        var lastUpdatedAt = SystemConfigRepositoryImpl.getLongValue("MeasureConstlast_updated_at", 0L, userId)
        var lastMeasurementId = SystemConfigRepositoryImpl.getLongValue("MeasureConstlast_measurement_id", 0L, userId)

        // The handlers below run on a computation thread.
        mApi.fetchMeasureHistory(if (lastUpdatedAt == 0L) null else lastUpdatedAt, if (lastMeasurementId == 0L) null else lastMeasurementId, userId).observeOn(Schedulers.computation())
                .subscribe(object : DefaultSingleSubscriber<OnScaleMeasureBean>() {
                    override fun onError(e: Throwable) {
                        callback?.invoke(false)
                        QNLoggerUtils.d("fetchMeasureDataFromServer","onError")
                    }

                    override fun onNext(t: OnScaleMeasureBean) {
                        super.onNext(t)
                        // This logs the cursors the request used. The response's new cursors are
                        // saved next, before the rows are handled, so the following request
                        // resumes after this page.
                        QNLoggerUtils.d("fetchMeasureDataFromServer","fetchMeasureHistory，lastUpdatedAt = $lastUpdatedAt     lastMeasurementId = $lastMeasurementId" )
                        QNLoggerUtils.d("fetchMeasureDataFromServer","fetchMeasureHistory，t = $t" )
                        //保存增量同步参数
                        saveIncrementParamToSp(t, userId)

                        //处理称重数据
                        val measurements = t.measurements
                        if (measurements.isNotEmpty()) {
                            // Each server record is matched to local rows by userId and timestamp,
                            // and the converted bean takes the matched local id so the save
                            // carries the existing row's id. If several rows match, the last one
                            // wins. With no match, the id stays as the transform left it.
                            val scaleStandardMeasuredData = measurements.map { //转化为称重数据实体并设置历史数据的id
                                val query = MeasureDataRepositoryImpl.getMeasureDataWithUserId(userId, it.timestamp)
                                val scaleMeasuredDataBean = ScaleMeasuredDataTransform.transformToScaleMeasuredData(it)
                                query.forEach { i ->
                                    scaleMeasuredDataBean.id = i.id
                                }
                                scaleMeasuredDataBean
                            }

                            scaleStandardMeasuredData.forEach {//保存
                                MeasureDataRepositoryImpl.saveScaleMeasuredData(it, false)
                            }
                        }

                        val measurementDeletedId = t.measurementDeletedId
                        // Server deletions arrive as one comma-separated string. For example,
                        // "12,15" becomes ["12", "15"] and removes local rows with those
                        // measurement ids. An empty string skips deletion.
                        if (measurementDeletedId.isNotEmpty()) {
                            //转化为list
                            val measurementDeletedIdList = measurementDeletedId.split(",")
                            //同步删除本地数据
                            MeasureDataRepositoryImpl.deleteByMeasurementIdList(measurementDeletedIdList)
                        }

                        val intent = Intent(BROADCAST_FETCH_PART_OF_MEASURE_SUCCESS)
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
                        // The callback runs once per page, so a history that takes three pages
                        // calls it three times with true.
                        callback?.invoke(true)
                        // Any finishFlag other than 1 requests the next page using the freshly
                        // saved cursors, always passing false for isFromFamilyWidget. Only 1 ends
                        // the loop. After that come the completion broadcast, the weight update,
                        // the overwrite-flag refresh and the device lookup, in that order.
                        if (t.finishFlag != 1) {
                            fetchMeasureDataFromServer(userId, false, callback)
                        } else {
                            QNLoggerUtils.d("fetchMeasureDataFromServer","数据同步完成")
                            val historyLoadedIntent = Intent("broadcast_load_measure_history_success")
                            historyLoadedIntent.putExtra(EXTRA_USER_ID, userId)
                            LocalBroadcastManager.getInstance(context).sendBroadcast(historyLoadedIntent)
                            MeasureDataRepositoryImpl.updateUserWeight(userId)

                            EightResOverwriter.refreshOverwriteFlags(userId)
                            fetchRelativeDeviceInfo(userId)
                        }
                    }
                })
    }

    /**
     * Requests scale details for each internal model found in the user's measurements, skipping
     * pairs that are already stored, have an empty internal model, or have a null or empty second
     * value. concat runs the requests one after another and saves each result; an error ends the
     * remaining requests. The same device-info broadcast is sent on completion or error, so
     * listeners are told either way. With no models at all the method returns without
     * broadcasting. If every pair is skipped, the empty concat completes at once and still
     * broadcasts.
     */
    fun fetchRelativeDeviceInfo(userId: String) {
        //查询设备信息列表
        val userAllInternalModel = MeasureDataRepositoryImpl.getUserAllInternalModel(userId)
        val observables = ArrayList<Observable<OnScaleDetails>>()
        if (userAllInternalModel.isEmpty()) {
            return
        }

        userAllInternalModel.forEach { subMap ->
            subMap.forEach filterInner@{
                val internalModel = it.key
                // A non-null stored device means its details are already known, so no request is
                // queued for this pair.
                if (ScaleRepositoryImpl.fetchDevicesBean(it.value, it.key) != null) {
                    return@filterInner
                }
                if (internalModel.isNotEmpty() && !it.value.isNullOrEmpty()) {
                    observables.add(deviceInfoApi.getScaleDetail(it.key, it.value))
                }
            }
        }

        Observable.concat(observables).subscribe(object : DefaultSingleSubscriber<OnScaleDetails>() {
            override fun onNext(t: OnScaleDetails) {
                val deviceInfo = DeviceInfoTransform.toDeviceInfo(t)
                ScaleRepositoryImpl.saveDeviceInfo(deviceInfo)
            }

            override fun onComplete() {
                LocalBroadcastManager.getInstance(context).sendBroadcast(
                    Intent("broadcast_load_device_info_success")
                )
            }

            override fun onError(e: Throwable) {
                QNLoggerUtils.d("fetchRelativeDeviceInfo", "getScaleDetail:${e.localizedMessage}")

                LocalBroadcastManager.getInstance(context).sendBroadcast(
                        Intent("broadcast_load_device_info_success")
                )
            }
        })
    }

    /**
     * 保存增量拉取参数
     */
    fun saveIncrementParamToSp(onScaleMeasureBean: OnScaleMeasureBean, userId: String) {

        // Both cursors from the response are copied into per-user config under the same keys that
        // fetchMeasureDataFromServer reads, so the next fetch starts from them.
        val lastUpdatedAt = onScaleMeasureBean.lastUpdatedAt
        val lastMeasurementId = onScaleMeasureBean.lastMeasurementId

        QNLoggerUtils.d("fetchMeasureDataFromServer","saveIncrementParamToSp，lastUpdatedAt = $lastUpdatedAt   lastMeasurementId = $lastMeasurementId")
        //保存增量同步参数
        SystemConfigRepositoryImpl.saveValue("MeasureConstlast_updated_at", lastUpdatedAt, userId, 1)
        SystemConfigRepositoryImpl.saveValue("MeasureConstlast_measurement_id", lastMeasurementId, userId, 1)

    }

    /**
     * Sends every local row marked for deletion in one request keyed by measurement id. Only a
     * result code of 200 counts as success. Local rows are then removed by their local id, and if
     * the master's main user has no data left, user info is refreshed. With nothing pending, no
     * request is made and the callback is not invoked.
     */
    private fun deleteMeasureData(userId: String, callback: ((Boolean) -> Unit)?=null) {

        val unDeleteMeasureDataWithUserId = MeasureDataRepositoryImpl.getUnDeleteMeasureDataWithUserId(userId)

        if (unDeleteMeasureDataWithUserId.isNotEmpty()) {
            // For example, rows with measurement ids "a1" and "b2" are sent as "a1,b2".
            val join = unDeleteMeasureDataWithUserId.joinToString(",") { it.measurementId }
            mApi.deleteMeasurement(join,userId).observeOn(Schedulers.io()).subscribe(object : DefaultSingleSubscriber<BaseStateResult>() {
                override fun onError(e: Throwable) {
                    callback?.invoke(false)
                    QNLoggerUtils.d("deleteMeasureData","onError")
                }

                override fun onNext(t: BaseStateResult) {
                    super.onNext(t)
                    if (t.code == 200) {
                        callback?.invoke(true)
                        QNLoggerUtils.d("deleteMeasureData","deleteMeasureData:$join")

                        MeasureDataRepositoryImpl.deleteByIdList(unDeleteMeasureDataWithUserId.map { it.id })

                        val mainUserId = UserManager.getMasterUser().mainUserId
                        if (MeasureDataRepositoryImpl.getAllMeasureDataWithUserId(mainUserId).isEmpty()) {
                            //说明主用户的数据都被删除了
                            QNLogUtils.logAndWrite("主用户所有数据都被删除，更新下用户信息")
                            UserInfoSyncHelper.getUserInfoList()
                        }

                    } else {
                        callback?.invoke(false)
                    }
                }
            })
        }
    }

    /**
     * Uploads every stored abnormal record. Once a result is delivered, exactly the rows loaded
     * here are deleted, so rows added during the request remain for a later call. On error, all
     * rows stay.
     */
    fun uploadAbnormalMeasureDataToServer() {
        val dbList = DbHelper.getDaoSession().abnormalScaleMeasuredDataDao.loadAll()
        val measuredDataList = dbList
            .map { ScaleMeasuredDataTransform.ToServerAbnormalScaleMeasuredDataBean(it) }
        val jsonString = DataDecoderUtils.toJson(measuredDataList)
        QNLoggerUtils.d("uploadMeasureDataToServer", "${measuredDataList.size}----$jsonString")
        mApi.uploadAbnormalMeasurement(jsonString).observeOn(Schedulers.io()).subscribe(object : DefaultSingleSubscriber<BaseStateResult>() {
            override fun onError(e: Throwable) {
                QNLoggerUtils.d("uploadAbnormalMeasurement","onError")
            }

            override fun onNext(t: BaseStateResult) {
                super.onNext(t)
                DbHelper.getDaoSession().abnormalScaleMeasuredDataDao.deleteInTx(dbList)

            }
        })
    }


}
