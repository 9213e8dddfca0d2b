/*
 * Exposes two JS bridge methods to H5 pages: one deletes baby growth records by measure time and
 * one reads them back as JSON. Deletion calls the server helper first. Only when that succeeds
 * does it remove the local rows, broadcast a record-delete intent and resolve with an ok object.
 * Reading requires the baby to exist locally. It then fetches that baby's records up to an end
 * time in the chosen order, converts each one with H5Transform (optionally narrowed to one
 * measurement kind) and truncates the list to max_count. A thrown exception or a missing required
 * key rejects with code 1003.
 */
package com.yolanda.health.qingniuplus.h5.module

import android.content.Intent
import android.text.TextUtils

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.apkfuns.jsbridge.module.JBCallback
import com.apkfuns.jsbridge.module.JBMap
import com.apkfuns.jsbridge.module.JSBridgeMethod
import com.apkfuns.jsbridge.module.JsStaticModule
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.yolanda.health.qingniuplus.h5.transform.H5Transform
import com.yolanda.health.qingniuplus.measure.api.helper.BabyGrowthRecordHelper
import com.yolanda.health.qingniuplus.mine.consts.BabyConst
import com.yolanda.health.qingniuplus.util.db.repository.user.BabyGrowthRecordRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.user.BabyUserInfoRepositoryImpl

import io.reactivex.functions.Consumer

class BabyGrowthModule : JsStaticModule() {

    /**
     * Holds the repository object itself, shared by both bridge methods for local reads and
     * deletes.
     */
    private val babyGrowthRecordRepository = BabyGrowthRecordRepositoryImpl

    /**
     * Created on the first read request, then reused for every later serialization.
     */
    private val mGson: Gson by lazy {
        Gson()
    }

    /**
     * Expects user_id and measure_time_list in data. It resolves or rejects asynchronously from
     * the subscription callbacks, not before this method returns.
     */
    @JSBridgeMethod
    fun deleteBabyGrowthData(data: JBMap, resolve: JBCallback, reject: JBCallback) {
        try {
            val userId = data.getString("user_id")
            val measureTimes = data.getJBArray("measure_time_list")
            // An empty user id rejects at once, before any server request is made.
            if (TextUtils.isEmpty(userId)) {
                responseError(reject, "1003")
                return
            }

            // Each array element is kept as its toString form, so the same strings go to the
            // server and to the local delete. An empty array is passed on unchanged.
            val times = mutableListOf<String>()
            for (i in 0 until measureTimes.size()) {
                val measureTime = measureTimes[i]
                QNLoggerUtils.d("deleteBabyGrowthData", "measure_time---$measureTime")
                times.add(measureTime.toString())
            }

            // Local rows are deleted only in the success consumer. A server error leaves local
            // data untouched and rejects with the error's message.
            BabyGrowthRecordHelper.deleteGrowthRecords(userId, ArrayList(times))
                .subscribe(Consumer { t ->
                    //删除逻辑
                    babyGrowthRecordRepository.deleteGrowthRecord(userId, times)
                    //发送订阅更新页面
                    LocalBroadcastManager.getInstance(context)
                        .sendBroadcast(Intent(BabyConst.BROADCAST_RECORD_DELETE))
                    // The fixed text is parsed into a JsonObject, so H5 receives an object rather
                    // than a plain string.
                    val json = "{\"result\":\"ok\"}"
                    val jsonObject = JsonParser().parse(json).asJsonObject
                    resolve.apply(jsonObject)  //返回H5
                }, Consumer {
                    responseError(reject, 1003, it.localizedMessage)
                })
        } catch (exception: Exception) {
            exception.printStackTrace()
            responseError(reject, 1003, exception.localizedMessage)
        }
    }

    /**
     * Requires user_id and end_measure_time. The keys order, only and max_count are optional.
     */
    @JSBridgeMethod
    fun getBabyGrowthData(data: JBMap, resolve: JBCallback, reject: JBCallback) {
        try {
            val userId = data.getString("user_id")
            val endMeasureTime = data.getString("end_measure_time")
            val startMeasureTime = data.getString("start_measure_time")
            val maxCount = data.getInt("max_count")
            val only = data.getString("only")
            if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(endMeasureTime)) {
                responseError(reject, "1003")
                return
            }
            // Rejects when the baby is unknown locally, even if records for that id exist.
            var babyUser = BabyUserInfoRepositoryImpl.getBabyUserInfoByBabyId(userId)
            if (babyUser == null) {
                responseError(reject, "1003")
                return
            }

            // An absent or empty order falls back to "desc".
            var order = data.getString("order")

            if (TextUtils.isEmpty(order)) {
                order = "desc"
            }

            val recordList = babyGrowthRecordRepository.fetchGrowthRecordListAllRangeTime(userId, endMeasureTime, order)

            // With only set to "weight", "height" or "head", the third argument is 1, 2 or 3
            // respectively. An empty or unrecognized value uses the two-argument form.
            var babyGrowthList = if (TextUtils.isEmpty(only)) {
                recordList.map {
                    H5Transform.toH5BabyGrowthBean(it, babyUser)
                }
            } else {
                when (only) {
                    "weight" -> {
                        recordList.map {
                            H5Transform.toH5BabyGrowthBean(it, babyUser, 1)
                        }
                    }
                    "head" -> {
                        recordList.map {
                            H5Transform.toH5BabyGrowthBean(it, babyUser, 3)
                        }
                    }
                    "height" -> {
                        recordList.map {
                            H5Transform.toH5BabyGrowthBean(it, babyUser, 2)
                        }
                    }
                    else -> {
                        recordList.map {
                            H5Transform.toH5BabyGrowthBean(it, babyUser)
                        }
                    }
                }
            }
            // Example: max_count 5 with 12 records returns the first five in the chosen order.
            // Zero or a negative value returns all records.
            if (maxCount > 0) {
                babyGrowthList = babyGrowthList.take(maxCount)
            }
            // Resolves with a Gson JSON string, whereas the delete method resolves with a
            // JsonObject.
            resolve.apply(mGson.toJson(babyGrowthList))
        } catch (exception: Exception) {
            exception.printStackTrace()
            responseError(reject, 1003, exception.localizedMessage)
        }
    }
}
