/*
 * Turns JavaScript bridge calls about body measurement data into calls on a JsMeasureDataProvider,
 * which is looked up at run time through ARouter. Each handler wraps the outcome in a new
 * BaseRespondResult and returns it serialized as a JSON string. Handlers that take a RequestBody
 * first parse it as JSON and check for required keys. They then resolve the provider, read the
 * fields and call it, in that order. Other handlers receive arguments that were already parsed,
 * and only resolve the provider and fill in default time bounds. When the provider reports back
 * through a callback, the handler waits on a SingleSubject so it can still return the answer
 * synchronously.
 */
package com.yolanda.jsbridgelib.server.controller

import android.text.TextUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.dravanex.base.utils.JsonUtils
import com.dravanex.config.ConfigManager
import com.yanzhenjie.andserver.http.HttpRequest
import com.yanzhenjie.andserver.http.HttpResponse
import com.yanzhenjie.andserver.http.RequestBody
import com.yolanda.jsbridgelib.log.JsLog
import com.yolanda.jsbridgelib.provider.measure.JsMeasureDataProvider
import com.yolanda.jsbridgelib.server.BaseRespondResult
import io.reactivex.subjects.SingleSubject
import java.io.IOException

/**
 * Keeps no state between requests apart from the log tag. Every handler builds its own result and
 * looks up the provider again, so calls do not affect each other.
 */
class JsMeasureDataController {
    private val TAG = "JsMeasureDataController"

    /**
     * Asks ARouter for the service at the path and group taken from the app config. It returns
     * null when navigation yields nothing or yields an object that is not a JsMeasureDataProvider.
     * Because it is called on every request, a provider registered later is picked up without any
     * cached reference.
     */
    private fun fetchMeasureProvider(): JsMeasureDataProvider? {
        val provider = ARouter.getInstance()
            .build(
                ConfigManager.getAppConfig().PROVIDER_MEASURE_DATA,
                ConfigManager.getAppConfig().GROUP_APP
            ).navigation()
        // The type test is what lets the caller use the result as JsMeasureDataProvider. An object
        // of any other type is treated the same as a missing one.
        return if (provider != null && provider is JsMeasureDataProvider) {
            provider
        } else {
            null
        }
    }

    /**
     * 根据衣服重量计算称体数据
     */
    @Throws(IOException::class)
    fun calcMeasureWeight(
        request: HttpRequest,
        response: HttpResponse,
        requestBody: RequestBody
    ): String {
        // This is a fresh result object per request. Every exit path below fills it in and
        // serializes it, so there is never a half-shared response between calls.
        val baseRespondResult = BaseRespondResult<Any>()
        // Reading the body can throw IOException. It is not caught here and reaches the caller, as
        // declared by @Throws.
        val jsStr: String = requestBody.string()
        val jsonObject = JsonUtils.strToJsonObj(jsStr)
        //先看看参数是否齐全
        val arguments = JsonUtils.checkParams(
            jsonObject, arrayOf(
                "user_id",
                "timestamp",
                "clothing_weight"//衣服重量
            )
        )
        // A non-null return from checkParams is treated as the report of missing keys. It is
        // logged and the request ends with an argument error before the provider is looked up, so
        // bad input is reported even when no provider is registered.
        if (arguments != null) {
            //不齐全
            JsLog.logAndWrite(TAG, "setTargetWeight 参数中没有$arguments")
            baseRespondResult.setArgumentError()
            return JsonUtils.toJson(baseRespondResult)
        }

        //processData
        val measureProvider = fetchMeasureProvider()
        // Without a provider the handler answers with the no-implementation error plus a fixed
        // message, and never touches the parsed fields.
        if (measureProvider == null) {
            //没有具体实现?
            baseRespondResult.setNoImplError()
            baseRespondResult.setErrMessage("请提供 JsMeasureDataController 具体实现类")
            return JsonUtils.toJson(baseRespondResult)
        }

        //通知客户端
        val userId: String = jsonObject["user_id"].asString
        // Gson primitive accessors also parse numeric strings. So "1.5" and 1.5 both give 1.5 for
        // the clothing weight, but a non-numeric value throws NumberFormatException.
        val timestamp: Long = jsonObject["timestamp"].asLong
        val clothing_weight: Double = jsonObject["clothing_weight"].asDouble
        // This provider call is synchronous. A null return becomes a failure result; any other
        // object becomes the data field of a success result.
        val bizObject = measureProvider.calcMeasureWeight(userId, timestamp, clothing_weight)
        if (bizObject != null) {
            baseRespondResult.setSuccess()
            baseRespondResult.setData(bizObject)
        } else {
            baseRespondResult.setFailure()
        }

        return JsonUtils.toJson(baseRespondResult)
    }

    /**
     * 删除精准称体数据
     */
    @Throws(IOException::class)
    fun deleteElaborateWeight(
        request: HttpRequest,
        response: HttpResponse,
        requestBody: RequestBody
    ): String {
        val baseRespondResult = BaseRespondResult<Any>()
        val jsStr: String = requestBody.string()
        val jsonObject = JsonUtils.strToJsonObj(jsStr)
        //先看看参数是否齐全
        val arguments = JsonUtils.checkParams(
            jsonObject, arrayOf(
                "user_id",
                "timestamp"
            )
        )
        if (arguments != null) {
            //不齐全
            JsLog.logAndWrite(TAG, "setTargetWeight 参数中没有$arguments")
            baseRespondResult.setArgumentError()
            return JsonUtils.toJson(baseRespondResult)
        }

        //processData
        val measureProvider = fetchMeasureProvider()
        if (measureProvider == null) {
            //没有具体实现?
            baseRespondResult.setNoImplError()
            baseRespondResult.setErrMessage("请提供 JsMeasureDataController 具体实现类")
            return JsonUtils.toJson(baseRespondResult)
        }
        // The provider reports the outcome of the delete through a callback. This subject carries
        // that single Boolean back to the request thread.
        val subject = SingleSubject.create<Boolean>()
        //通知客户端
        val userId: String = jsonObject["user_id"].asString
        val timestamp: Long = jsonObject["timestamp"].asLong
        // The callback must be invoked for the request to finish, because the thread waits on the
        // subject below until it is.
        measureProvider.deleteElaborateWeight(
            userId,
            timestamp
        ) {
            // A SingleSubject keeps only its first value. If the callback fires more than once,
            // later outcomes are ignored.
            subject.onSuccess(it)
        }

        // This blocks the calling thread until the callback has delivered. If the provider calls
        // back synchronously, the value is already stored and the call returns at once.
        val success = subject.blockingGet()
        if (success) {
            baseRespondResult.setSuccess()
            // Successful write operations return an empty JSON object as data, because the
            // callback yields only a Boolean.
            baseRespondResult.setData(JsonObject())
        } else {
            baseRespondResult.setFailure()
        }

        return JsonUtils.toJson(baseRespondResult)
    }

    /**
     * 删除身高数据
     */
    @Throws(IOException::class)
    fun deleteHeightData(
        request: HttpRequest,
        response: HttpResponse,
        requestBody: RequestBody
    ): String {
        val baseRespondResult = BaseRespondResult<Any>()
        val jsStr: String = requestBody.string()
        val jsonObject = JsonUtils.strToJsonObj(jsStr)
        //先看看参数是否齐全
        val arguments = JsonUtils.checkParams(
            jsonObject, arrayOf(
                "user_id",
                "timestamp",
            )
        )
        if (arguments != null) {
            //不齐全
            JsLog.logAndWrite(TAG, "manualRecode 参数中没有$arguments")
            baseRespondResult.setArgumentError()
            return JsonUtils.toJson(baseRespondResult)
        }

        //processData
        val measureProvider = fetchMeasureProvider()
        if (measureProvider == null) {
            //没有具体实现?
            baseRespondResult.setNoImplError()
            baseRespondResult.setErrMessage("请提供 JsMeasureDataController 具体实现类")
            return JsonUtils.toJson(baseRespondResult)
        }

        val subject = SingleSubject.create<Boolean>()
        //通知客户端
        val userId: String = jsonObject["user_id"].asString
        // Here "timestamp" must be a JSON array. A single number or string makes asJsonArray throw
        // IllegalStateException instead of producing an empty list.
        val timestampJsonArray: JsonArray? = jsonObject["timestamp"].asJsonArray
        // Each element is converted with asString, so numbers and strings are both accepted. For
        // example, [123, "456"] becomes ["123", "456"].
        val timestamps: List<String> = timestampJsonArray?.map { it.asString } ?: emptyList()
        measureProvider.deleteHeightData(
            userId,
            timestamps
        ) {
            subject.onSuccess(it)
        }

        // This waits for the provider's Boolean, the same way as in the other callback-based
        // handlers.
        val success = subject.blockingGet()
        if (success) {
            baseRespondResult.setSuccess()
            baseRespondResult.setData(JsonObject())
        } else {
            baseRespondResult.setFailure()
        }

        return JsonUtils.toJson(baseRespondResult)
    }

    /**
     * 删除身体数据
     */
    @Throws(IOException::class)
    fun deleteMeasureData(
        request: HttpRequest,
        response: HttpResponse,
        requestBody: RequestBody
    ): String {
        val baseRespondResult = BaseRespondResult<Any>()
        val jsStr: String = requestBody.string()
        val jsonObject = JsonUtils.strToJsonObj(jsStr)
        //先看看参数是否齐全
        val arguments = JsonUtils.checkParams(
            jsonObject, arrayOf(
                "user_id",
                "timestamp",
            )
        )
        if (arguments != null) {
            //不齐全
            JsLog.logAndWrite(TAG, "manualRecode 参数中没有$arguments")
            baseRespondResult.setArgumentError()
            return JsonUtils.toJson(baseRespondResult)
        }

        //processData
        val measureProvider = fetchMeasureProvider()
        if (measureProvider == null) {
            //没有具体实现?
            baseRespondResult.setNoImplError()
            baseRespondResult.setErrMessage("请提供 JsMeasureDataController 具体实现类")
            return JsonUtils.toJson(baseRespondResult)
        }

        val subject = SingleSubject.create<Boolean>()
        //通知客户端
        val userId: String = jsonObject["user_id"].asString
        // As in deleteHeightData, the "timestamp" key holds an array of timestamps rather than a
        // single value.
        val timestampJsonArray: JsonArray? = jsonObject["timestamp"].asJsonArray
        val timestamps: List<String> = timestampJsonArray?.map { it.asString } ?: emptyList()

        measureProvider.deleteMeasureData(
            userId,
            timestamps
        ) {
            subject.onSuccess(it)
        }

        // The request thread stays blocked until deleteMeasureData invokes its callback.
        val success = subject.blockingGet()
        if (success) {
            baseRespondResult.setSuccess()
            baseRespondResult.setData(JsonObject())
        } else {
            baseRespondResult.setFailure()
        }

        return JsonUtils.toJson(baseRespondResult)
    }

    /**
     * Arguments arrive already parsed, so this path has no body validation; the timestamps are
     * still raw strings.
     */
    fun fetchHeightMeasureDataList(
        userId: String,
        endTimestamp: String,
        startTimestamp: String,
        maxCount: Int,
        order: String,
        onlyOne: Int
    ): String {
        val baseRespondResult = BaseRespondResult<Any>()
        val measureProvider = fetchMeasureProvider()
        if (measureProvider == null) {
            //没有具体实现?
            baseRespondResult.setNoImplError()
            baseRespondResult.setErrMessage("请提供 JsMeasureDataController 具体实现类")
            return JsonUtils.toJson(baseRespondResult)
        }
        // An empty end time becomes the current time in whole seconds, and an empty start time
        // becomes 0. For example, 5,000,123 ms gives an end of 5000, so the range is 0 to 5000. A
        // non-numeric string throws NumberFormatException.
        val data = measureProvider.fetchHeightMeasureDataList(
            userId,
            if (TextUtils.isEmpty(endTimestamp)) System.currentTimeMillis() / 1000 else endTimestamp.toLong(),
            if (TextUtils.isEmpty(startTimestamp)) 0 else startTimestamp.toLong(),
            maxCount,
            order,
            onlyOne
        )
        // The result is marked as success whatever the provider returns, including null. Only a
        // missing provider produces an error here.
        baseRespondResult.setSuccess()
        baseRespondResult.setData(data)
        return JsonUtils.toJson(baseRespondResult)
    }

    fun fetchLastHeightMeasureData(userId: String): String {
        val baseRespondResult = BaseRespondResult<Any>()
        val measureProvider = fetchMeasureProvider()
        if (measureProvider == null) {
            //没有具体实现?
            baseRespondResult.setNoImplError()
            baseRespondResult.setErrMessage("请提供 JsMeasureDataController 具体实现类")
            return JsonUtils.toJson(baseRespondResult)
        }

        // The provider is asked for the latest height record of the user. Its return value is
        // passed through unchanged as data.
        val data = measureProvider.fetchLastHeightMeasureData(userId)
        baseRespondResult.setSuccess()
        baseRespondResult.setData(data)
        return JsonUtils.toJson(baseRespondResult)
    }

    /**
     * 获取某一条数据细节
     */
    fun fetchMeasureDataDetail(userId: String, timeStamp: Long, onlyValid: Int, type: Int): String {
        val baseRespondResult = BaseRespondResult<Any>()
        val measureProvider = fetchMeasureProvider()
        if (measureProvider == null) {
            //没有具体实现?
            baseRespondResult.setNoImplError()
            baseRespondResult.setErrMessage("请提供 JsMeasureDataController 具体实现类")
            return JsonUtils.toJson(baseRespondResult)
        }
        // This is passed straight through: timeStamp, onlyValid and type go to the provider as
        // they arrive, and the answer is always reported as success.
        val data = measureProvider.fetchMeasureDataDetail(userId, timeStamp, onlyValid, type)
        baseRespondResult.setSuccess()
        baseRespondResult.setData(data)
        return JsonUtils.toJson(baseRespondResult)
    }

    fun fetchMeasureDataDetailsList(
        userId: String,
        endTimestamp: String,
        startTimestamp: String,
        maxCount: Int,
        order: String,
        onlyOne: Int,
        startDayTime: Long,
        endDayTime: Long
    ): String {
        val baseRespondResult = BaseRespondResult<Any>()
        val measureProvider = fetchMeasureProvider()
        if (measureProvider == null) {
            //没有具体实现?
            baseRespondResult.setNoImplError()
            baseRespondResult.setErrMessage("请提供 JsMeasureDataController 具体实现类")
            return JsonUtils.toJson(baseRespondResult)
        }
        // Uses the same defaulting rules as fetchHeightMeasureDataList for the outer time range.
        // startDayTime and endDayTime are forwarded without any defaulting.
        val data = measureProvider.fetchMeasureDataDetailsList(
            userId,
            if (TextUtils.isEmpty(endTimestamp)) System.currentTimeMillis() / 1000 else endTimestamp.toLong(),
            if (TextUtils.isEmpty(startTimestamp)) 0 else startTimestamp.toLong(),
            maxCount,
            order,
            onlyOne,
            startDayTime,
            endDayTime
        )
        // There is no null check on the list, so an empty or null answer still yields a success
        // status.
        baseRespondResult.setSuccess()
        baseRespondResult.setData(data)
        return JsonUtils.toJson(baseRespondResult)
    }

    /**
     * 查询测量数据列表
     */
    fun fetchMeasureDataList(
        userId: String,
        endTimestamp: String,
        startTimestamp: String,
        maxCount: Int,
        order: String,
        onlyOne: Int,
        startDayTime: Long,
        endDayTime: Long,
        queryElaborateWeightFlag: Int
    ): String {
        val baseRespondResult = BaseRespondResult<Any>()
        val measureProvider = fetchMeasureProvider()
        if (measureProvider == null) {
            //没有具体实现?
            baseRespondResult.setNoImplError()
            baseRespondResult.setErrMessage("请提供 JsMeasureDataController 具体实现类")
            return JsonUtils.toJson(baseRespondResult)
        }
        // Same empty-string defaults for the range as the other list queries.
        // queryElaborateWeightFlag is passed on to the provider without being interpreted here.
        val data = measureProvider.fetchMeasureDataList(
            userId,
            if (TextUtils.isEmpty(endTimestamp)) System.currentTimeMillis() / 1000 else endTimestamp.toLong(),
            if (TextUtils.isEmpty(startTimestamp)) 0 else startTimestamp.toLong(),
            maxCount,
            order,
            onlyOne,
            startDayTime,
            endDayTime,
            queryElaborateWeightFlag
        )
        baseRespondResult.setSuccess()
        baseRespondResult.setData(data)
        return JsonUtils.toJson(baseRespondResult)
    }

    fun fetchMeasureDetailListAndQueryByIndicators(
        userId: String,
        indicators: String,
        startDate: Long,
        date: Long,
        algorithmType: Int,
        order: String
    ): String {
        val baseRespondResult = BaseRespondResult<Any>()
        val measureProvider = fetchMeasureProvider()
        if (measureProvider == null) {
            //没有具体实现?
            baseRespondResult.setNoImplError()
            baseRespondResult.setErrMessage("请提供 JsMeasureDataController 具体实现类")
            return JsonUtils.toJson(baseRespondResult)
        }

        // The comma-separated indicators become a list with no trimming. For example, "a, b" gives
        // ["a", " b"], and an empty string gives a single empty entry.
        val indicatorArray: List<String> =  indicators.split(",").toList()

        // A start of zero or less becomes 0, and an end of zero or less becomes the current time
        // in seconds. So (0, 0) queries from 0 up to now.
        val indicatorResultArray = measureProvider.fetchMeasureDetailListAndQueryByIndicators(
            userId,
            if (startDate <= 0) 0 else startDate,
            if (date <= 0) System.currentTimeMillis() / 1000 else date,
            indicatorArray,
            algorithmType,
            order
        )

        // Unlike most query handlers, this one maps a null answer to failure and not to success
        // with null data.
        if (null != indicatorResultArray) {
            baseRespondResult.setSuccess()
            baseRespondResult.setData(indicatorResultArray)
        } else {
            baseRespondResult.setFailure()
        }
        return JsonUtils.toJson(baseRespondResult)
    }

    fun fetchTrendDataList(
        userId: String,
        preTimestamp: Long,
        lastTimestamp: Long,
        maxCount: Int,
        order: String,
        startDayTime: Long,
        endDayTime: Long
    ): String {
        val baseRespondResult = BaseRespondResult<Any>()
        val measureProvider = fetchMeasureProvider()
        if (measureProvider == null) {
            //没有具体实现?
            baseRespondResult.setNoImplError()
            baseRespondResult.setErrMessage("请提供 JsMeasureDataController 具体实现类")
            return JsonUtils.toJson(baseRespondResult)
        }
        // When lastTimestamp is zero or less, two things change: the end becomes now in seconds
        // and endDayTime is replaced by 86400 (60*60*24). For example, (pre=100, last=0,
        // endDayTime=500) sends last=now and endDayTime=86400. With a positive lastTimestamp, both
        // values pass through unchanged.
        val data = measureProvider.fetchTrendDataList(
            userId,
            preTimestamp,
            if (lastTimestamp <= 0) System.currentTimeMillis() / 1000 else lastTimestamp,
            maxCount,
            order,
            startDayTime,
            if (lastTimestamp <= 0) 60 * 60 * 24L else endDayTime
        )

        // A null trend list is reported as failure; any non-null list, even an empty one, is
        // success.
        if (null != data) {
            baseRespondResult.setSuccess()
            baseRespondResult.setData(data)
        } else {
            baseRespondResult.setFailure()
        }
        return JsonUtils.toJson(baseRespondResult)
    }

    fun getElaborateWeight(userId: String, timestamp: Long, type: Int): String {
        val baseRespondResult = BaseRespondResult<Any>()
        val measureProvider = fetchMeasureProvider()
        if (measureProvider == null) {
            //没有具体实现?
            baseRespondResult.setNoImplError()
            baseRespondResult.setErrMessage("请提供 JsMeasureDataController 具体实现类")
            return JsonUtils.toJson(baseRespondResult)
        }
        // Reads the detailed weight record for the given user, time and type. A null answer means
        // failure.
        val data = measureProvider.getElaborateWeight(userId, timestamp, type)
        if (data != null) {
            baseRespondResult.setSuccess()
            baseRespondResult.setData(data)
        } else {
            baseRespondResult.setFailure()
        }
        return JsonUtils.toJson(baseRespondResult)
    }

    fun getTargetWeight(): String {
        val baseRespondResult = BaseRespondResult<Any>()
        val measureProvider = fetchMeasureProvider()
        if (measureProvider == null) {
            //没有具体实现?
            baseRespondResult.setNoImplError()
            baseRespondResult.setErrMessage("请提供 JsMeasureDataController 具体实现类")
            return JsonUtils.toJson(baseRespondResult)
        }
        // Takes no user argument, so the provider decides whose target weight is returned.
        val data = measureProvider.getTargetWeight()
        if (data != null) {
            baseRespondResult.setSuccess()
            baseRespondResult.setData(data)
        } else {
            baseRespondResult.setFailure()
        }
        return JsonUtils.toJson(baseRespondResult)
    }

    /**
     * 青少年数据分析
     */
    fun getTeenagerDataAnalysis(
        userId: String,
        timestamp: Long
    ): String {
        val baseRespondResult = BaseRespondResult<Any>()
        val measureProvider = fetchMeasureProvider()
        if (measureProvider == null) {
            //没有具体实现?
            baseRespondResult.setNoImplError()
            baseRespondResult.setErrMessage("请提供 JsMeasureDataController 具体实现类")
            return JsonUtils.toJson(baseRespondResult)
        }
        // The provider method has a different name than the handler. The result is always wrapped
        // as success.
        val data = measureProvider.teenagerDataAnalysis(
            userId,
            timestamp
        )
        baseRespondResult.setSuccess()
        baseRespondResult.setData(data)
        return JsonUtils.toJson(baseRespondResult)
    }

    fun listElaborateWeight(
        userId: String,
        endTimestamp: String,
        startTimestamp: String,
        maxCount: Int,
        order: String,
        onlyOne: Int
    ): String {
        val baseRespondResult = BaseRespondResult<Any>()
        val measureProvider = fetchMeasureProvider()
        if (measureProvider == null) {
            //没有具体实现?
            baseRespondResult.setNoImplError()
            baseRespondResult.setErrMessage("请提供 JsMeasureDataController 具体实现类")
            return JsonUtils.toJson(baseRespondResult)
        }
        // Applies the same empty-string defaults for the time range, so an empty end means now in
        // seconds and an empty start means 0.
        val data = measureProvider.listElaborateWeight(
            userId,
            if (TextUtils.isEmpty(endTimestamp)) System.currentTimeMillis() / 1000 else endTimestamp.toLong(),
            if (TextUtils.isEmpty(startTimestamp)) 0 else startTimestamp.toLong(),
            maxCount,
            order,
            onlyOne
        )
        baseRespondResult.setSuccess()
        baseRespondResult.setData(data)
        return JsonUtils.toJson(baseRespondResult)
    }


    /**
     * 人工录入
     */
    @Throws(IOException::class)
    fun manualRecode(
        request: HttpRequest,
        response: HttpResponse,
        requestBody: RequestBody
    ): String {
        val baseRespondResult = BaseRespondResult<Any>()
        val jsStr: String = requestBody.string()
        val jsonObject = JsonUtils.strToJsonObj(jsStr)
        //先看看参数是否齐全
        val arguments = JsonUtils.checkParams(
            jsonObject, arrayOf(
                "user_id",
                "weight",
                "bodyfat",
                "timestamp"
            )
        )
        if (arguments != null) {
            //不齐全
            JsLog.logAndWrite(TAG, "manualRecode 参数中没有$arguments")
            baseRespondResult.setArgumentError()
            return JsonUtils.toJson(baseRespondResult)
        }

        //processData
        val measureProvider = fetchMeasureProvider()
        if (measureProvider == null) {
            //没有具体实现?
            baseRespondResult.setNoImplError()
            baseRespondResult.setErrMessage("请提供 JsMeasureDataController 具体实现类")
            return JsonUtils.toJson(baseRespondResult)
        }

        //通知客户端
        val userId: String = jsonObject["user_id"].asString
        // When a key is missing from the object, the value falls back to zero: 0.0 for weight and
        // body fat, 0L for the timestamp. A JSON null value still reaches asDouble or asLong.
        val weight = if (jsonObject["weight"] != null) jsonObject["weight"].asDouble else 0.0
        val bodyfat = if (jsonObject["bodyfat"]!= null) jsonObject["bodyfat"].asDouble else 0.0
        val timestamp = if (jsonObject["timestamp"]!= null) jsonObject["timestamp"].asLong else 0L
        // The record is saved synchronously and the stored object is returned. A null result is
        // taken to mean the save did not happen.
        val bizObject =
            measureProvider.manualRecord(
                userId,
                weight,
                bodyfat,
                timestamp
            )
        // Both branches end by serializing the result, so the early return in the failure branch
        // gives the same output as falling through.
        if (bizObject != null) {
            baseRespondResult.setSuccess()
            baseRespondResult.setData(bizObject)
        } else {
            baseRespondResult.setFailure()
            return JsonUtils.toJson(baseRespondResult)
        }

        return JsonUtils.toJson(baseRespondResult)
    }

    /**
     * 保存精准称体数据
     */
    @Throws(IOException::class)
    fun saveElaborateWeight(
        request: HttpRequest,
        response: HttpResponse,
        requestBody: RequestBody
    ): String {
        val baseRespondResult = BaseRespondResult<Any>()
        val jsStr: String = requestBody.string()
        val jsonObject = JsonUtils.strToJsonObj(jsStr)
        //先看看参数是否齐全
        val arguments = JsonUtils.checkParams(
            jsonObject, arrayOf(
                "user_id",//用户ID
                "timestamp",//时间戳
                "mac",//mac 地址
                "before_weighing_status",//称量前状态
                "dress_status",//着装状态
                "clothing_weight",//衣服重量
                "undressing_weight",//脱衣重量
                "undressing_bmi",//脱衣 BMI
                "undressing_bodyfat",//脱衣体脂
                "figure_picture",//体型图片
                "remark"//备注
            )
        )
        if (arguments != null) {
            //不齐全
            JsLog.logAndWrite(TAG, "setTargetWeight 参数中没有$arguments")
            baseRespondResult.setArgumentError()
            return JsonUtils.toJson(baseRespondResult)
        }

        //processData
        val measureProvider = fetchMeasureProvider()
        if (measureProvider == null) {
            //没有具体实现?
            baseRespondResult.setNoImplError()
            baseRespondResult.setErrMessage("请提供 JsMeasureDataController 具体实现类")
            return JsonUtils.toJson(baseRespondResult)
        }
        // Saving the detailed weight reports through a callback. This subject carries the Boolean
        // back, in the same pattern as the delete handlers.
        val subject = SingleSubject.create<Boolean>()
        //通知客户端
        val userId: String = jsonObject["user_id"].asString
        val timestamp: Long = jsonObject["timestamp"].asLong
        // Every field below was listed as required, so each one is read without a fallback.
        // asString also accepts a number and returns its text.
        val mac: String = jsonObject["mac"].asString
        val before_weighing_status: Int = jsonObject["before_weighing_status"].asInt
        val dress_status: Int = jsonObject["dress_status"].asInt
        val clothing_weight: Double = jsonObject["clothing_weight"].asDouble
        val undressing_weight: Double = jsonObject["undressing_weight"].asDouble
        val undressing_bmi: Double = jsonObject["undressing_bmi"].asDouble
        val undressing_bodyfat: Double = jsonObject["undressing_bodyfat"].asDouble
        val figure_picture: String = jsonObject["figure_picture"].asString
        val remark: String = jsonObject["remark"].asString
        // Eleven values are passed by position, in the order the required keys are listed.
        // Reordering either list silently mixes up fields of the same type.
        measureProvider.saveElaborateWeight(
            userId,
            timestamp,
            mac,
            before_weighing_status,
            dress_status,
            clothing_weight,
            undressing_weight,
            undressing_bmi,
            undressing_bodyfat,
            figure_picture,
            remark
        ) {
            subject.onSuccess(it)
        }
        // The request waits here until saveElaborateWeight calls back. An empty JSON object is
        // returned as data on success.
        val success = subject.blockingGet()
        if (success) {
            baseRespondResult.setSuccess()
            baseRespondResult.setData(JsonObject())
        } else {
            baseRespondResult.setFailure()
        }

        return JsonUtils.toJson(baseRespondResult)
    }

    /**
     * 设置目标体重
     */
    @Throws(IOException::class)
    fun setTargetWeight(
        request: HttpRequest,
        response: HttpResponse,
        requestBody: RequestBody
    ): String {
        val baseRespondResult = BaseRespondResult<Any>()
        val jsStr: String = requestBody.string()
        val jsonObject = JsonUtils.strToJsonObj(jsStr)
        //先看看参数是否齐全
        val arguments = JsonUtils.checkParams(
            jsonObject, arrayOf(
                "current_weight",
                "target_weight_date"
            )
        )
        if (arguments != null) {
            //不齐全
            JsLog.logAndWrite(TAG, "setTargetWeight 参数中没有$arguments")
            baseRespondResult.setArgumentError()
            return JsonUtils.toJson(baseRespondResult)
        }

        //processData
        val measureProvider = fetchMeasureProvider()
        if (measureProvider == null) {
            //没有具体实现?
            baseRespondResult.setNoImplError()
            baseRespondResult.setErrMessage("请提供 JsMeasureDataController 具体实现类")
            return JsonUtils.toJson(baseRespondResult)
        }
        //通知客户端
        // 当前体重
        val current_weight: Double = jsonObject["current_weight"].asDouble
        // 目标达成日期
        val target_weight_date: Long = jsonObject["target_weight_date"].asLong
        // 目标体重，可选
        val target_weight: Double =
            if (jsonObject.has("target_weight")) {
                // Only current_weight and target_weight_date are required. This and the following
                // optional values become 0 when their key is absent, so a provider cannot tell
                // "not sent" apart from an explicit 0.
                jsonObject["target_weight"].asDouble
            } else 0.0
        // 目标类型，可选
        val goal_type: Int = if (jsonObject.has("goal_type")) {
            // The goal type is read as an Int. A fractional value such as 1.5 throws
            // NumberFormatException and is not truncated.
            jsonObject["goal_type"].asInt
        } else 0
        // 体重上限，可选
        val max_weight: Double =
            if (jsonObject.has("max_weight")) {
                jsonObject["max_weight"].asDouble
            } else 0.0
        // 体重下限，可选
        val min_weight: Double =
            if (jsonObject.has("min_weight")) {
                jsonObject["min_weight"].asDouble
            } else 0.0

        // Created only after all fields are read, so a parse error throws before any provider call
        // is made.
        val subject = SingleSubject.create<Boolean>()

        // The provider expects target_weight before target_weight_date, which is not the order the
        // fields are read above. Keep the positional order in step with the provider signature.
        measureProvider.setTargetWeight(
            current_weight,
            target_weight,
            target_weight_date,
            goal_type,
            max_weight,
            min_weight
        ) {
            subject.onSuccess(it)
        }
        // The outcome waits for the provider callback, and an empty object is the data on success.
        val success = subject.blockingGet()
        if (success) {
            baseRespondResult.setSuccess()
            baseRespondResult.setData(JsonObject())
        } else {
            baseRespondResult.setFailure()
        }

        return JsonUtils.toJson(baseRespondResult)
    }


}
