/*
 * Exposes wristband records and band settings to web pages through a JS bridge. Each annotated
 * method reads its arguments from the JBMap, queries the wrist-data or band-config repository for
 * UserManager's master user, and resolves with a JsonObject. Record data goes through H5Transform
 * into page beans, is serialized by DataDecoderUtils, and is stored as a JSON string under "data",
 * so the page has to parse that string again. Any exception is printed and reported through reject
 * as code 1003 with its message. The methods share no state beyond the repositories and
 * UserManager.
 */
package com.yolanda.health.qingniuplus.h5.module

import com.apkfuns.jsbridge.module.JBCallback
import com.apkfuns.jsbridge.module.JBMap
import com.apkfuns.jsbridge.module.JSBridgeMethod
import com.apkfuns.jsbridge.module.JsStaticModule
import com.google.gson.JsonObject
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.yolanda.health.qingniuplus.base.net.DataDecoderUtils
import com.yolanda.health.qingniuplus.h5.transform.H5Transform
import com.yolanda.health.qingniuplus.util.date.DateUtils
import com.yolanda.health.qingniuplus.util.db.repository.wrist.BandConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.wrist.WristRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import java.util.Date

class BandModule : JsStaticModule() {
    /**
     * Resolves the single record for the calendar day that contains "time", given in epoch
     * seconds, as a step, sleep or heart-rate bean chosen by "type".
     */
    @JSBridgeMethod
    fun getBandDataDetailWithDate(params: JBMap, resolve: JBCallback, reject: JBCallback) {
        try {
            val time = params.getInt("time")
            val type = params.getString("type")
            // Multiplying by 1000L keeps the arithmetic in Long; an Int product would overflow for
            // current timestamps, since 1,700,000,000 × 1000 is far beyond Int range.
            val date = Date(time * 1000L)
            // Records are matched by this day string, so any time within the same day returns the
            // same record.
            val dateStr = DateUtils.dateToString(date, "yyyy-MM-dd")
            val dataRecord = WristRepositoryImpl.fetchWristDataByDate(dateStr, UserManager.masterUser.userId)
            val json = JsonObject()
            if (dataRecord != null) {
                when (type) {
                    "step" -> {
                        json.addProperty("data", DataDecoderUtils.toJson(H5Transform.toH5BandSportBean(dataRecord)))
                        resolve.apply(json)
                    }
                    "sleep" -> {
                        json.addProperty("data", DataDecoderUtils.toJson(H5Transform.toH5BandSleepBean(dataRecord)))
                        resolve.apply(json)
                    }
                    "heart_rate" -> {
                        json.addProperty("data", DataDecoderUtils.toJson(H5Transform.toH5BandHeartRateBean(dataRecord)))
                        resolve.apply(json)
                    }
                }
            } else {
                // When that day has no record, "data" is an empty string rather than an empty
                // array.
                json.addProperty("data", "")
                resolve.apply(json)
            }

        } catch (e: Exception) {
            e.printStackTrace()
            responseError(reject, 1003, e.localizedMessage)
        }
    }

    /**
     * Has three modes. With last == 1 it returns the earliest record's date. With just_date == 1
     * it returns the record dates within [start_time, end_time] as second timestamps. Otherwise it
     * converts each record in the range into a bean of the requested type.
     */
    @JSBridgeMethod
    fun getBandDataWithRange(params: JBMap, resolve: JBCallback, reject: JBCallback) {
        try {
            val startTime = params.getInt("start_time")
            val endTime = params.getInt("end_time")
            val type = params.getString("type")
            var order = params.getString("order")
            val justDate = params.getInt("just_date")
            val last = params.getInt("last")
            val json = JsonObject()
            // The default "desc" is passed to the repository query and also picks the sort
            // direction in the just_date branch.
            if (order == null) order = "desc"
            // This mode ignores the range and the type and loads every record of the master user.
            if (last == 1) {
                val dataRecords = WristRepositoryImpl.fetchWristDataList(UserManager.masterUser.userId)
                if (dataRecords.isNotEmpty()) {
                    // Sorts ascending by day_timestamp and takes the first element, so the result
                    // is the oldest record's create_date in seconds, wrapped in a one-element
                    // array such as [1700000000].
                    val timeStamp = DateUtils.getTimeStampToSec(DateUtils.stringToDate(dataRecords.sortedBy { it.day_timestamp }[0].create_date))
                    val timeStampStr = DataDecoderUtils.toJson(longArrayOf(timeStamp))
                    QNLoggerUtils.d("BandModule", "timeStampStr  ------$timeStampStr")
                    json.addProperty("data", timeStampStr)
                } else {
                    // With no records at all, the page receives an empty JSON array.
                    json.addProperty("data", DataDecoderUtils.toJson(Array<Long>(0) { 0 }))
                }
                resolve.apply(json)
            } else {
                // The range bounds are converted from seconds to milliseconds in Long, as in the
                // detail method.
                val dataRecordList = WristRepositoryImpl.fetchWristDataList((startTime * 1000L), (endTime * 1000L), UserManager.masterUser.userId, order)
                if (dataRecordList.isNotEmpty()) {
                    if (justDate == 1) {
                        // Any order value other than "desc" sorts ascending.
                        val timeList = if (order == "desc") {
                            dataRecordList.sortedByDescending { it.day_timestamp }.map {
                                // Records are sorted by day_timestamp but reported by their parsed
                                // create_date.
                                val tim = DateUtils.stringToDate(it.create_date)
                                DateUtils.getTimeStampToSec(tim!!)
                            }
                        } else {
                            dataRecordList.sortedBy { it.day_timestamp }.map {
                                val tim = DateUtils.stringToDate(it.create_date)
                                DateUtils.getTimeStampToSec(tim!!)
                            }
                        }
                        json.addProperty("data", DataDecoderUtils.toJson(timeList))
                    } else {
                        // If type matches none of the branches, "data" stays an empty string.
                        var dataList = ""
                        when (type) {
                            "step" -> {
                                val list = ArrayList<Any>()
                                // Beans keep the order in which the repository returned them for
                                // the given order; they are not sorted again here.
                                dataRecordList.forEach {
                                    list.add(H5Transform.toH5BandSportBean(it, false))
                                }
                                dataList = DataDecoderUtils.toJson(list)
                            }

                            "sleep" -> {
                                val list = ArrayList<Any>()
                                dataRecordList.forEach {
                                    list.add(H5Transform.toH5BandSleepBean(it, false))
                                }
                                dataList = DataDecoderUtils.toJson(list)
                            }

                            "heart_rate" -> {
                                val list = ArrayList<Any>()
                                dataRecordList.forEach {
                                    list.add(H5Transform.toH5BandHeartRateBean(it, false))
                                }
                                dataList = DataDecoderUtils.toJson(list)
                            }
                        }
                        json.addProperty("data", dataList)
                    }
                } else {
                    // An empty range yields the string "[]".
                    json.addProperty("data", DataDecoderUtils.toJson(Array<Any>(0) { 0 }))
                }
                resolve.apply(json)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            responseError(reject, 1003, e.localizedMessage)
        }
    }

    /**
     * Returns seven zone boundaries: 0, then 50% to 90% of the stored maximum heart rate in 10%
     * steps, then the maximum itself.
     */
    @JSBridgeMethod
    fun getHeartRateSection(params: JBMap, resolve: JBCallback, reject: JBCallback) {
        try {
            params.getString("user_id")
            // The value is stored as a string, defaults to "150" and is parsed with toInt; a
            // non-numeric stored value throws and ends in reject with 1003.
            val maxHeartRate = BandConfigRepositoryImpl.getStringValue("key_max_heart_rate", "150", UserManager.masterUser.userId).toInt()
            val heartList = ArrayList<Int>()
            heartList.add(0)
            for (i in 5..9) {
                // The float product is truncated by toInt. With the default 150 the list is [0,
                // 75, 90, 105, 120, 135, 150].
                heartList.add((i * 1.0f / 10 * maxHeartRate).toInt())
            }
            heartList.add(maxHeartRate)
            val json = JsonObject()
            json.addProperty("heart_rate_section", DataDecoderUtils.toJson(heartList))
            resolve.apply(json)
        } catch (e: Exception) {
            e.printStackTrace()
            responseError(reject, 1003, e.localizedMessage)
        }
    }

    @JSBridgeMethod
    fun getSportTarget(params: JBMap, resolve: JBCallback, reject: JBCallback) {
        try {
            params.getString("user_id")
            // Falls back to 5000 steps when the master user has no stored goal.
            val goal = BandConfigRepositoryImpl.getIntValue("key_wrist_sportgoal_value", 5000, UserManager.masterUser.userId)
            val json = JsonObject()
            json.addProperty("sport_target", goal)
            resolve.apply(json)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            responseError(reject, 1003, e.localizedMessage)
        }
    }
}
