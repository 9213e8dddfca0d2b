/*
 * Reads, saves and deletes a user's growth records (height, weight, BMI and head circumference)
 * for callers of the JsGrowthRecordsProvider interface. Baby users (groupType 1 when reading and
 * saving, UserManager.isBabyUser when deleting) use the baby growth-record table and its server
 * API. Other users use scale measurement data and height-device data. Changes are applied locally
 * and on the server, in an order that differs per method, and then announced with local
 * broadcasts; successful changes are often followed by a user-info refresh. Reads convert records
 * to H5UserGrowthBean, filter and trim them, and return a Gson JsonArray. Every method except init
 * catches exceptions and reports them as false or null.
 */
package com.yolanda.health.qingniuplus.provider

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.base.utils.JsonUtils
import com.dravanex.qnble.utils.QNLogUtils
import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.health.qingniuplus.change.consts.IndicatorEnum
import com.yolanda.health.qingniuplus.device.api.HeightDeviceSyncHelper
import com.yolanda.health.qingniuplus.h5.bean.H5UserGrowthBean
import com.yolanda.health.qingniuplus.h5.transform.H5Transform
import com.yolanda.health.qingniuplus.measure.api.helper.GrowthRecordHelper
import com.yolanda.health.qingniuplus.measure.service.SyncMeasureDataHelper
import com.yolanda.health.qingniuplus.measure.transform.HeightDeviceDataTransform
import com.yolanda.health.qingniuplus.measure.transform.ScaleMeasuredDataTransform
import com.yolanda.health.qingniuplus.measure.util.MeasureDataUtils
import com.yolanda.health.qingniuplus.mine.api.impl.MineApiStore
import com.yolanda.health.qingniuplus.mine.bean.GrowthRecordsBean
import com.yolanda.health.qingniuplus.mine.consts.BabyConst
import com.yolanda.health.qingniuplus.user.util.UserInfoSyncHelper
import com.yolanda.health.qingniuplus.util.date.DateUtils
import com.yolanda.health.qingniuplus.util.db.repository.device.HeightDeviceRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.device.ScaleRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.measure.MeasureDataRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.user.BabyGrowthRecordRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.user.UserInfoRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.jsbridgelib.provider.measure.JsGrowthRecordsProvider
import java.util.Date
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * Description: 宝宝成长记录
 *
 */
@Route(group = "qnplus", path = "/qnplus/provider/growthRecords")
class QNPlusGrowthRecordsProviderImpl: JsGrowthRecordsProvider {

    /**
     * Log tag used by most log calls here; saveGrowthRecord passes the same text as a literal
     * instead.
     */
    val TAG = "QNPlusGrowthRecordsProviderImpl"

    /**
     * Created on first access, so building the provider through the router sets up no API store.
     */
    private val mApi: MineApiStore by lazy { MineApiStore() }
    val mUserInfoRepositoryImpl: UserInfoRepositoryImpl by lazy { UserInfoRepositoryImpl() }

    /**
     * 每一天只保留该天的第一条数据。
     */
    private fun getGrowthDataOnlyDay(data: List<H5UserGrowthBean>): List<H5UserGrowthBean> {
        // Empty input comes back as the same list instance, not a new one.
        if (data.isEmpty()) {
            return data
        }

        //返回的一天的一条数据，整理完成的所有数据
        val copyOnWriteArrayList = CopyOnWriteArrayList<H5UserGrowthBean>()
        //整理出来的所有天数
        val stringArrayList = CopyOnWriteArrayList<String>()

        // Timestamps are in seconds, hence the * 1000; each record gets a yyyy-MM-dd day key from
        // DateUtils at the same index.
        val timestampStrList = data.map {
            DateUtils.dateToString(
                Date(it.timestamp * 1000),
                "yyyy-MM-dd"
            )
        }

        //整理所有天数
        timestampStrList.forEach {
            // Distinct days keep their order of first appearance, so the output follows the
            // input's order of days and is not re-sorted.
            if (!stringArrayList.contains(it)) {
                stringArrayList.add(it)
            }
        }

        //遍历每一天，取该天的第一条数据
        stringArrayList.forEach {
            // For each day the scan restarts at the head of data and stops at the first match, so
            // the first-listed record of that day wins whatever its time. Example: input day A
            // 09:00, day A 08:00, day B 10:00 gives [A 09:00, B 10:00].
            for (h5Data in data) {
                val currentData = DateUtils.dateToString(
                    Date(h5Data.timestamp * 1000),
                    "yyyy-MM-dd"
                )
                if (it == currentData) {
                    copyOnWriteArrayList.add(h5Data)
                    break
                }
            }
        }
        return copyOnWriteArrayList
    }


    /**
     * Nothing is prepared here; the stores are lazy and the rest are static helpers, so no call
     * order is required before the other methods.
     */
    override fun init(context: Context?) {
    }

    /**
     * 删除宝宝成长记录
     */
    override fun deleteUserGrowthRecord(
        userId: String,
        growthRecordId: String,
        timestamps: String,
        callback: (Boolean) -> Unit
    ) {
        QNLoggerUtils.d(
            TAG, "deleteUserGrowthRecord, userId = $userId" +
                    "   growthRecordId = $growthRecordId" +
                    "   timestamps = $timestamps" +
                    "   "
        )

        try {
            // Cases are tried in order: a blank userId fails first, baby users delete by
            // growthRecordId, and every other user deletes measurement data by timestamps,
            // ignoring growthRecordId.
            when {
                TextUtils.isEmpty(userId) -> {
                    callback(false)
                }

                UserManager.isBabyUser(userId) -> {
                    //删除baby的成长记录
                    if (TextUtils.isEmpty(growthRecordId)) {
                        callback(false)
                        return
                    }
                    // growthRecordId is a comma-separated list and each piece is passed on
                    // unchanged, so "a,,b" yields an empty id between a and b.
                    val growthRecordIdArr = arrayListOf<String>()
                    growthRecordId.split(",").forEach {
                        growthRecordIdArr.add(it)
                    }


                    GrowthRecordHelper.deleteBabyGrowthRecords(userId, growthRecordIdArr).subscribe(
                        {
                            // callback(true) runs before the local rows are removed and before the
                            // delete broadcast is sent.
                            callback(true)
                            // 本地库也移除
                            BabyGrowthRecordRepositoryImpl.deleteGrowthRecord(userId, growthRecordIdArr)
                            BaseApplication.getInstance().applicationContext.let { context ->
                                val intent = Intent(BabyConst.BROADCAST_RECORD_DELETE)
                                LocalBroadcastManager.getInstance(context)
                                    .sendBroadcast(intent)
                            }
                        },
                        { error ->
                            callback(false)
                            QNLoggerUtils.d(
                                "deleteUserGrowthRecord",
                                "删除宝宝成长记录错误---${error?.localizedMessage}"
                            )
                        }
                    )
                }

                else -> {
                    //删除测量数据
                    if (TextUtils.isEmpty(timestamps)) {
                        callback(false)
                        return
                    }

                    // timestamps is a comma-separated list of second-based values; an entry that
                    // fails toLong throws NumberFormatException into the outer catch, after
                    // earlier entries were already processed.
                    val requestTimestampList = timestamps.split(",")

                    if (requestTimestampList.isEmpty()) {
                        callback(false)
                        return
                    }

                    val needDeleteHeightRecordIdList = arrayListOf<String>()

                    // A scale record without a measurementId is removed from the local table at
                    // once; one with an id is rewritten with dataState -1 so the sync below can
                    // remove it from the server.
                    requestTimestampList.forEach {
                        MeasureDataRepositoryImpl.getMeasureDataWithUserIdAndTimestamp(
                            userId,
                            it.toLong()
                        )?.let { delMeasureData ->
                            if (TextUtils.isEmpty(delMeasureData.measurementId)) {
                                // 本地删除
                                MeasureDataRepositoryImpl.deleteByTimestamp(
                                    userId,
                                    delMeasureData.timestamp
                                )
                            } else {
                                // 标记为已删除，等待同步
                                delMeasureData.dataState = -1
                                MeasureDataRepositoryImpl.saveScaleMeasuredData(
                                    ScaleMeasuredDataTransform.transformToScaleMeasuredData(
                                        delMeasureData
                                    )
                                )
                            }
                        }

                        // 删除身高测量数据
                        HeightDeviceRepositoryImpl.fetchHeightDataByIdAndTimestamp(
                            userId,
                            it.toLong()
                        )?.let { heightData ->
                            needDeleteHeightRecordIdList.add(heightData.height_record_id)
                        }
                        // The local height row is deleted right away, and its height_record_id was
                        // collected just above for the server delete below; a timestamp with no
                        // height row adds nothing to that list.
                        HeightDeviceRepositoryImpl.deleteHeightMeasureDataByTimestamp(
                            userId,
                            it.toLong()
                        )
                    }

                    // Both syncs below report into one result; the callback runs once, after the
                    // last of them finishes, and is true only if all of them succeeded.
                    val context = BaseApplication.getInstance().applicationContext
                    // Example: with height ids collected the count starts at 2; the scale sync
                    // brings it to 1 and the height delete to 0, which fires the callback. With no
                    // height ids only the scale sync runs, starting from 1.
                    val pendingSyncCount = AtomicInteger(if (needDeleteHeightRecordIdList.isNotEmpty()) 2 else 1)
                    val allSyncSuccess = AtomicBoolean(true)

                    // 删除体脂秤测量数据
                    SyncMeasureDataHelper.startSyn(context, 1, userId) { success ->
                        if (!success) allSyncSuccess.set(false)
                        // The shared callback fires before this sync's own broadcast is sent.
                        if (pendingSyncCount.decrementAndGet() == 0) callback(allSyncSuccess.get())
                        if (success) {
                            context.let {
                                // Sent only when this sync succeeded, whatever the outcome of the
                                // height delete.
                                val intent = Intent("BROADCAST_MEASURE_DELETE")
                                LocalBroadcastManager.getInstance(BaseApplication.getInstance())
                                    .sendBroadcast(intent)
                            }
                        }
                    }

                    // 删除身高测量数据
                    if (needDeleteHeightRecordIdList.isNotEmpty()) {
                        HeightDeviceSyncHelper.deleteHeightRecordByRecordIds(
                            needDeleteHeightRecordIdList
                        ) { success ->
                            if (!success) allSyncSuccess.set(false)
                            if (pendingSyncCount.decrementAndGet() == 0) callback(allSyncSuccess.get())
                            if (success) {
                                context.let {
                                    val intent = Intent("broadcast_height_measure_delete")
                                    LocalBroadcastManager.getInstance(BaseApplication.getInstance())
                                        .sendBroadcast(intent)
                                }
                            }
                        }

                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Deletions already made before the throw are not undone.
            callback(false)
        }
    }

    /**
     * 获取用户成长记录
     *
     * 包括宝宝增高以及成年人的身高体重记录
     */
    override fun getUserGrowthRecord(
        userId: String,
        endTimestamp: Long,
        startTimestamp: Long,
        maxCount: Int,
        order: String,
        onlyOne: Int,
        dataType: String
    ): JsonArray? = try {
        QNLoggerUtils.d(
                TAG, "获取用户成长记录, " +
                "userId = $userId" +
                "   endTimestamp = $endTimestamp" +
                "   startTimestamp = $startTimestamp" +
                "   maxCount = $maxCount" +
                "   order = $order" +
                "   onlyOne = $onlyOne" +
                "   dataType = $dataType" +
                "   "
        )
        // A blank userId or an unknown user yields null rather than an empty array.
        if (TextUtils.isEmpty(userId)) {
            null
        } else {
            // 结束日期，未传时取当天
            val endTimestampStr = if (endTimestamp <= 0) {
                // An endTimestamp of 0 or less means today; this day string is used only by the
                // baby query, which gets it and order but not startTimestamp.
                DateUtils.dateToString(Date(System.currentTimeMillis()), "yyyy-MM-dd")
            } else {
                DateUtils.dateToString(Date(endTimestamp * 1000), "yyyy-MM-dd")
            }

            val user = mUserInfoRepositoryImpl.getUserInfoByUserId(userId)

            if (user == null) {
                null
            } else {
                // groupType 1 reads the baby growth-record table; other users read scale
                // measurements in the raw endTimestamp and startTimestamp range, without the today
                // default above, and "desc" == order is passed to the converter as a flag.
                var ret: List<H5UserGrowthBean> = if (user.groupType == 1) {
                    BabyGrowthRecordRepositoryImpl.fetchGrowthRecordListAllRangeTime(
                        userId,
                        endTimestampStr,
                        order
                    ).map {
                        H5Transform.toH5BabyGrowthBean(it, user)
                    }
                } else {
                    H5Transform.toH5UserGrowthBeanList(
                        MeasureDataRepositoryImpl.getMeasureDataWithTimestampRangeOrder(
                            userId,
                            endTimestamp,
                            startTimestamp,
                            order = order
                        ), user, "desc" == order
                    )
                }


                // A named dataType keeps records whose field is above zero. Any other value,
                // including empty, keeps a record with height, weight or head above zero for
                // babies, or height or weight for adults; BMI is not checked there.
                ret = when (dataType) {
                    "height" -> {
                        ret.filter { h5UserGrowthBean ->
                            h5UserGrowthBean.height > 0
                        }
                    }

                    "weight" -> {
                        ret.filter {
                            it.weight > 0
                        }
                    }

                    "bmi" -> {
                        ret.filter {
                            it.bmi > 0
                        }
                    }

                    "head" -> {
                        ret.filter {
                            it.head > 0
                        }
                    }

                    else -> {
                        if (user.groupType == 1) {
                            ret.filter { h5UserGrowthBean ->
                                h5UserGrowthBean.height > 0 || h5UserGrowthBean.weight > 0 || h5UserGrowthBean.head > 0
                            }
                        } else { // 成人数据
                            ret.filter {
                                it.height > 0 || it.weight > 0
                            }
                        }
                    }
                }

                // The one-record-per-day reduction applies only to non-baby users and only when
                // onlyOne is exactly 1.
                if (user.groupType != 1 && onlyOne == 1) {
                    ret = getGrowthDataOnlyDay(ret)
                }

                // Zero means a default of 100. Truncation happens after the dataType filter and the
                // per-day reduction, so up to maxCount matching records return. A negative
                // maxCount makes subList throw, and the call returns null.
                val limit = if (maxCount == 0) 100 else maxCount
                // Example: maxCount 0 with 250 matches returns the first 100, in the order the
                // repository and filters produced.
                if (ret.size > limit) {
                    ret = ret.subList(0, limit)
                }

                // Serialized with the shared Gson from JsonUtils, so the JSON field names follow
                // that Gson's handling of H5UserGrowthBean.
                JsonUtils.mGson.toJsonTree(
                    ret,
                    object : TypeToken<List<H5UserGrowthBean?>?>() {}.type
                ).asJsonArray

            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }


    /**
     * 获取用户成长记录信息
     *
     * userId 用户ID
     */
    override fun getUserGrowthRecordHomeParams(userId: String) = try {
        val paramsObj = JsonObject()
        // userId is used only to confirm the user and read weighingMode; device bindings are read
        // for UserManager.masterUser, whichever user is asked about.
        val userInfo = mUserInfoRepositoryImpl.getUserInfoByUserId(userId)

        if (userInfo == null) {
            null
        } else {
            val scaleDeviceList =
                ScaleRepositoryImpl.fetchDeviceList(UserManager.masterUser.userId)

            // 检查用户绑定的秤的信息
            val bindWeightDevice = !(scaleDeviceList == null || scaleDeviceList.isEmpty())
            val bindHeightBeans =
                HeightDeviceRepositoryImpl.fetchDeviceListInfo(UserManager.masterUser.userId)
            // 未绑定身高设备为 0，首个设备品类为 16 时为 2，其他为 1
            val bindHeightDevice = when {
                // Only the first height device is checked. Example: productCategory 16 gives
                // height_type 2, any other category gives 1, and an empty or null list gives 0.
                bindHeightBeans != null && bindHeightBeans.size > 0 ->
                    if (bindHeightBeans[0].heightDeviceInfoBean.productCategory != 16) 1 else 2
                else -> 0
            }

            val measureType = userInfo.weighingMode

            // bind_weight goes out as a JSON boolean, while measure_type and height_type are
            // numbers.
            paramsObj.addProperty("bind_weight", bindWeightDevice)
            paramsObj.addProperty("measure_type", measureType)
            paramsObj.addProperty("height_type", bindHeightDevice)

            paramsObj
        }
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }


    /**
     * 保存宝宝成长记录
     */
    override fun saveBabyGrowthRecord(
        userId: String,
        weight: Double,
        height: Double,
        recordDate: String,
        picture: String?,
        headline: Double,
        callback: (Boolean) -> Unit
    ) {
        QNLoggerUtils.d(
            TAG, "saveBabyGrowthRecord, userId = $userId" +
                    "   weight = $weight" +
                    "   height = $height" +
                    "   recordDate = $recordDate" +
                    "   picture = $picture" +
                    "   headline = $headline" +
                    "   "
        )

        try {
            // 根据日期，从数据库里面获取用户的信息
            val storedGrowthRecord =
                BabyGrowthRecordRepositoryImpl.fetchGrowthRecordByRecordDate(userId, recordDate)
            // An existing record for this date is updated in place; otherwise a new bean is filled
            // in.
            val growthRecordsBean = storedGrowthRecord ?: GrowthRecordsBean()

            growthRecordsBean.apply {
                babyId = userId
                this.weight = weight
                this.height = height
                this.headline = headline

                // recordDate is set only when the bean has none, so a stored record keeps its own
                // date, and a new one takes the given date or, if that is blank, today's
                // yyyy-MM-dd.
                if (TextUtils.isEmpty(growthRecordsBean.recordDate)) {
                    this.recordDate = if (TextUtils.isEmpty(recordDate)) {
                        DateUtils.dateToString(Date(), "yyyy-MM-dd")
                    } else {
                        recordDate
                    }
                }

                // A null picture leaves any stored picture as it was; an empty string still
                // overwrites it.
                picture?.let {
                    this.picture = it
                }
            }

            val list = listOf(growthRecordsBean)
            val gson = Gson()
            // The API receives a JSON array holding just this one record.
            val jsonData = gson.toJson(list)
            //上传成长记录
            mApi.saveGrowthRecord(jsonData).subscribe(
                {
                    QNLogUtils.logAndWrite(
                        javaClass.simpleName,
                        "saveGrowthRecord 成功：$it"
                    )

                    val records = mutableListOf<GrowthRecordsBean>()
                    it.list.forEach { records.add(it) }

                    val waitingUpdateP = mutableListOf<GrowthRecordsBean>()

                    //筛选出与本地记录日期相同的服务器记录
                    records.forEach loop2@{ bean2 ->
                        if (growthRecordsBean.recordDate == bean2.recordDate) {
                            // return@loop2 only ends the current lambda call, so every server
                            // record with the same date is collected, and index 0 below is the
                            // first of them.
                            waitingUpdateP.add(bean2)
                            return@loop2
                        }
                    }

                    // The local row is written only after the server returns a record for this
                    // date, so it takes the server's growthRecordId and picture; if none matches,
                    // nothing is stored locally here.
                    if (waitingUpdateP.isNotEmpty()) {
                        // 保存记录ID以及照片信息
                        growthRecordsBean.growthRecordId = waitingUpdateP[0].growthRecordId
                        growthRecordsBean.picture = waitingUpdateP[0].picture
                        BabyGrowthRecordRepositoryImpl.saveGrowthRecord(growthRecordsBean)
                    }

                    // 本地保存身高测量数据
                    if (height > 0) {
                        // The transform receives 0 as its third argument here, where
                        // saveGrowthRecord passes the caller's timestamp.
                        val heightMeasureData =
                            HeightDeviceDataTransform.toManuallyHeightdata(userId, height, 0)
                        //本地保存
                        HeightDeviceRepositoryImpl.saveHeightMeasureData(heightMeasureData)
                        // 上传重新拉取
                        HeightDeviceSyncHelper.uploadHeightDatas()
                    }

                    // 保存用户测量信息
                    UserInfoSyncHelper.getUserInfoList()

                    //成长记录页面更新
                    LocalBroadcastManager.getInstance(BaseApplication.getInstance())
                        .sendBroadcast(
                            Intent("MeasureConstbroadcast_new_measure_data")
                        )

                    // Reached after the height save, the upload and user-info refresh calls and
                    // the broadcast have been issued.
                    callback(true)
                },
                {
                    // On failure the local record for this date is deleted only when none was
                    // stored before this call.
                    callback(false)
                    QNLogUtils.logAndWrite(
                        javaClass.simpleName,
                        "saveGrowthRecord 失败：$it"
                    )
                    // 删除本地数据，与后台进行一致
                    if (storedGrowthRecord == null) {
                        BabyGrowthRecordRepositoryImpl.deleteGrowthRecordByDate(
                            userId,
                            listOf(growthRecordsBean.recordDate)
                        )
                    }
                }
            )


        } catch (e: Exception) {
            e.printStackTrace()
            callback(false)
        }
    }

    /**
     * 保存用户成长记录
     *
     * 包括保存增高记录以及身高体重记录
     */
    @SuppressLint("CheckResult")
    override fun saveGrowthRecord(
        userId: String,
        weight: Double,
        height: Double,
        head: Double,
        timestamp: Long,
        callback: (Boolean) -> Unit
    ) {
        QNLoggerUtils.d(
            "QNPlusGrowthRecordsProviderImpl", "saveGrowthRecord, userId = $userId" +
                    "   weight = $weight" +
                    "   height = $height" +
                    "   head = $head" +
                    "   timestamp = $timestamp" +
                    "   "
        )

        try {
            // An unknown user fails at once; after that, weight, height and head are each handled
            // on their own, and a value of zero or less skips that part.
            val user = mUserInfoRepositoryImpl.getUserInfoByUserId(userId)

            if (user == null) {
                callback(false)
            } else {
                // indexList is 0L when no weight is given; babies and users with no stored height
                // get the weight indicator only, and others get weight plus BMI.
                val indexList = if (weight > 0) {
                    if (user.groupType == 1 || user.height <= 0) {
                        ScaleMeasuredDataTransform.getParameterByIndicators(
                            IndicatorEnum.TYPE_WEIGHT.typeInt
                        )
                    } else {
                        ScaleMeasuredDataTransform.getParameterByIndicators(
                            IndicatorEnum.TYPE_WEIGHT.typeInt,
                            IndicatorEnum.TYPE_BMI.typeInt,
                        )
                    }
                } else {
                    0L
                }

                if (weight > 0) {
                    // 生成用户的测量数据
                    ScaleMeasuredDataTransform.defaultManuallyData(
                        user,
                        timestamp,
                        weight,
                        0.0,
                        indexList
                    ).run {
                        // BMI uses the height passed in, not the user's stored height, and only
                        // when one is passed; that height is also saved as a separate height
                        // record below.
                        if (height > 0) {
                            this.stature = height
                            this.bmi = MeasureDataUtils.calcBmi(weight, height)
                        }
                        // 本地保存体成分测量数据
                        MeasureDataRepositoryImpl.saveScaleMeasuredData(
                            ScaleMeasuredDataTransform.transformToScaleMeasuredData(
                                this
                            )
                        )

                        // The new-data broadcast goes out after the local save but before the
                        // upload sync starts.
                        LocalBroadcastManager.getInstance(BaseApplication.getInstance())
                            .sendBroadcast(
                                Intent("MeasureConstbroadcast_new_measure_data")
                            )

                        // 上传重新拉取
                        SyncMeasureDataHelper.startSyn(
                            BaseApplication.getInstance().applicationContext,
                            0,
                            userId
                        ) { success ->
                            if (success) {
                                //保存用户信息
                                UserInfoSyncHelper.getUserInfoList()
                            }
                        }
                    }
                }

                if (height > 0) {
                    val heightMeasureData =
                        HeightDeviceDataTransform.toManuallyHeightdata(userId, height, timestamp)

                    //本地保存
                    HeightDeviceRepositoryImpl.saveHeightMeasureData(heightMeasureData)

                    LocalBroadcastManager.getInstance(BaseApplication.getInstance()).sendBroadcast(
                        Intent("broadcast_height_measure_add")
                    )

                    // 上传重新拉取
                    HeightDeviceSyncHelper.uploadHeightDatas() { success ->
                        if (success) {
                            //保存用户信息
                            UserInfoSyncHelper.getUserInfoList()
                        }
                    }
                }

                // Only the user's lastestHeadline changes locally and no separate head record is
                // stored; the local value changes before the server request, and a failure
                // restores the earlier value.
                if (head > 0) {
                    // 记下之前用户的脑围
                    var oldHead = user.lastestHeadline
                    // 本地修改脑围信息
                    user.lastestHeadline = head
                    mUserInfoRepositoryImpl.updateUserInfo(user)

                    mApi.saveBabyGirth(
                        userId,
                        head,
                        timestamp
                    ).subscribe(
                        {
                            //保存用户信息
                            UserInfoSyncHelper.getUserInfoList()

                            LocalBroadcastManager.getInstance(BaseApplication.getInstance())
                                .sendBroadcast(Intent(BabyConst.BROADCAST_RECORD_UPDATE))

                            QNLoggerUtils.d(
                                TAG,
                                "saveChildTeenagerGrowthTecord, 保存用户头围信息成功"
                            )
                        },
                        {
                            // 如果保存失败，本地用户信息回滚
                            user.lastestHeadline = oldHead
                            mUserInfoRepositoryImpl.updateUserInfo(user)

                            QNLoggerUtils.d(
                                TAG, "saveChildTeenagerGrowthTecord, 保存用户头围信息失败， ${it?.localizedMessage}"
                            )
                        }
                    )
                }

                // callback(true) runs once the local writes are issued, before the uploads or the
                // girth request finish, so it does not report their outcome.
                callback(true)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            callback(false)
        }
    }

    /**
     * 删除用户头围信息
     */
    override fun deleteHeadlineRecord(userId: String, girthId: String, callback: (Boolean) -> Unit) {
        QNLoggerUtils.d(
            TAG, "删除宝宝头围" +
                    ", userId = $userId" +
                    "   girthId = $girthId" +
                    "   "
        )

        try {
            // Both ids must be present and the user must exist locally; the girth is removed only
            // through the server API, followed by a user-info refresh on success.
            if (TextUtils.isEmpty(userId)
                || TextUtils.isEmpty(girthId)
            ) {
                callback(false)
            } else {
                if (mUserInfoRepositoryImpl.getUserInfoByUserId(userId) == null) {
                    callback(false)
                } else {

                    mApi.deleteHeadlineRecord(
                        userId, girthId
                    ).subscribe(
                        {
                            QNLoggerUtils.e("删除宝宝头围", "删除成功")

                            //保存用户信息
                            UserInfoSyncHelper.getUserInfoList()

                            callback.invoke(true)
                        },
                        {
                            callback.invoke(false)
                            QNLoggerUtils.e("删除宝宝头围", "发生接口异常， ${it.localizedMessage}")
                        }
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            callback(false)
        }
    }
}
