/*
 * ARouter service contract through which the JS bridge reads and changes measurement records held
 * by the host app: body data, height data, trends, target weight and elaborate weights. Queries
 * return Gson JSON directly, while deletes, target setting and history sync report success through
 * a Boolean callback. Members with bodies are optional, and their defaults return null or an empty
 * JsonObject, or do nothing, so callers must cope with those results.
 */
package com.yolanda.jsbridgelib.provider.measure

import com.alibaba.android.arouter.facade.template.IProvider
import com.google.gson.JsonArray
import com.google.gson.JsonObject

interface JsMeasureDataProvider : IProvider {


    fun fetchMeasureDataList(userId: String, endTimestamp: Long, startTimestamp: Long, maxCount: Int, order: String, onlyOne: Int, startDayTime: Long, endDayTime: Long, queryElaborateWeightFlag: Int): JsonArray
    fun fetchMeasureDataDetailsList(userId: String, endTimestamp: Long, startTimestamp: Long, maxCount: Int, order: String, onlyOne: Int, startDayTime: Long, endDayTime: Long): JsonArray
    /**
     * The default returns null, so callers must treat null as no result.
     */
    fun calcMeasureWeight(userId: String, timestamp: Long, clothing_weight: Double): JsonObject? {
        return null
    }
    fun manualRecord(userId: String, weight: Double, bodyfat: Double, timestamp: Long): JsonObject?
    fun fetchTrendDataList(userId: String, preTimestamp: Long, lastTimestamp: Long, maxCount: Int, order: String, startDayTime: Long, endDayTime: Long): JsonObject?
    fun fetchLastHeightMeasureData(userId: String): JsonObject
    fun fetchHeightMeasureDataList(userId: String, endTimestamp: Long, startTimestamp: Long, maxCount: Int, order: String, onlyOne: Int): JsonArray
    fun deleteHeightData(userId: String, timestamps: List<String>, callback: (Boolean) -> Unit)
    fun setTargetWeight(currentWeight: Double, targetWeight: Double, targetWeightDate: Long, goal_type: Int, max_weight: Double, min_weight: Double, callback: (Boolean) -> Unit)
    fun getTargetWeight(): JsonObject?
    fun fetchMeasureDataDetail(userId: String, timeStamp: Long, onlyValid: Int, type: Int): JsonObject {
        return JsonObject()
    }

    fun fetchMeasureDetailListAndQueryByIndicators(userId: String, startTime: Long, endTime: Long, indicators: List<String>, algorithmType: Int, order: String): JsonObject {
        return JsonObject()
    }

    fun teenagerDataAnalysis(userId: String, timeStamp: Long): JsonObject {
        return JsonObject()
    }

    /**
     * This has no body, so every implementer must provide it and report through callback.
     */
    fun deleteMeasureData(userId: String, timestamps: List<String>, callback: (Boolean) -> Unit)
    /**
     * 精算获取测量数据
     */
    fun getElaborateWeight(userId: String, timestamp: Long, type: Int): JsonObject? {
        return null
    }

    /**
     * 精算体重列表
     */
    fun listElaborateWeight(userId: String, endTimestamp: Long, startTimestamp: Long, maxCount: Int, order: String, onlyOne: Int): JsonArray
    /**
     * The default body never invokes callback, so a caller waiting on it gets no answer unless an
     * implementer overrides it.
     */
    fun deleteElaborateWeight(userId: String, timestamp: Long, callback: (Boolean) -> Unit) {

    }
    /**
     * As with deleteElaborateWeight, the default never invokes callback.
     */
    fun saveElaborateWeight(user_id: String, timestamp: Long, mac: String, before_weighing_status: Int, dress_status: Int, clothing_weight: Double, undressing_weight: Double, undressing_bmi: Double, undressing_bodyfat: Double, figure_picture: String, remark: String, callback: (Boolean) -> Unit) {
    }

    /**
     * This is abstract, so each implementer must supply the sync.
     */
    fun synchronizeHistoricalData(userId: String, callback: (Boolean) -> Unit)
}
