/*
 * Wraps each call of MeasureApiService in a thin method and hands the service's Observable to one
 * of three helpers: standardPreThread for typed result beans, preStateThread for BaseStateResult
 * replies, and preThread for the cached height upload. Many methods forward ids, strings and maps
 * unchanged, so callers must pass JSON that is already serialized wherever a parameter is named
 * json, jsonArrayStr or height_records. The other methods build a map or JsonObject, serialize it
 * with Gson, H5JsonDecoderUtils or DataDecoderUtils, and send it as an OkHttp RequestBody with a
 * JSON media type. The class keeps no state of its own beyond overriding createService.
 */
package com.yolanda.health.qingniuplus.measure.api.impl

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.yolanda.health.dbutils.bloodPressure.BloodPressureData
import com.yolanda.health.dbutils.height.StorageHeightMeasureData
import com.yolanda.health.qingniuplus.base.net.ApiManager
import com.yolanda.health.qingniuplus.base.net.DataDecoderUtils
import com.yolanda.health.qingniuplus.base.net.entry.BaseStateResult
import com.yolanda.health.qingniuplus.login.bean.OnSyncUserData
import com.yolanda.health.qingniuplus.measure.api.MeasureApiService
import com.yolanda.health.qingniuplus.measure.bean.BaseLastDataResult
import com.yolanda.health.qingniuplus.measure.bean.BaseSingleList
import com.yolanda.health.qingniuplus.measure.bean.EarliestMeasurementUserBean
import com.yolanda.health.qingniuplus.measure.bean.ListOnsaleParameterBean
import com.yolanda.health.qingniuplus.measure.bean.OnAssignCacheMeasurementBean
import com.yolanda.health.qingniuplus.measure.bean.OnBpCountVisitorFlagBean
import com.yolanda.health.qingniuplus.measure.bean.OnCreateSportHeartBean
import com.yolanda.health.qingniuplus.measure.bean.OnDownloadHeightDataBean
import com.yolanda.health.qingniuplus.measure.bean.OnFetchElaborateWeightBean
import com.yolanda.health.qingniuplus.measure.bean.OnHeightDataBean
import com.yolanda.health.qingniuplus.measure.bean.OnLastChronicDiseaseRecordBean
import com.yolanda.health.qingniuplus.measure.bean.OnParametersBean
import com.yolanda.health.qingniuplus.measure.bean.OnSaveElaborateWeightBean
import com.yolanda.health.qingniuplus.measure.bean.OnScaleMeasureBean
import com.yolanda.health.qingniuplus.measure.bean.OnTodaySportHeartBean
import com.yolanda.health.qingniuplus.measure.bean.OnUploadMeasureFieldBean
import com.yolanda.health.qingniuplus.measure.bean.RopeDataBean
import com.yolanda.health.qingniuplus.mine.bean.ListHomeCardBean
import com.yolanda.health.qingniuplus.mine.bean.MeasureCommonSettingBean
import com.yolanda.health.qingniuplus.report.bean.ElaborateWeightBean
import com.yolanda.health.qingniuplus.util.H5JsonDecoderUtils
import io.reactivex.Observable
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

/**
 * The type argument ties this store to MeasureApiService, so the `service` used by every method
 * below has that interface's endpoint signatures.
 */
class MeasureApiStore : ApiManager<MeasureApiService>() {

    /**
     * The getter returns a new lambda on each read, and each call of that lambda asks Retrofit for
     * a new service proxy from the same `retrofit` instance.
     */
    override val createService: () -> MeasureApiService
        get() = { retrofit.create(MeasureApiService::class.java) }

    /**
     * 获取称&手环数据
     */
    fun fetchMeasureHistory(last_updated_at: Long?, last_measurement_id: Long?, user_id: String): Observable<OnScaleMeasureBean> {
        // Both nullable cursor values are passed through as they are, so a null reaches the
        // service call unchanged rather than being replaced by a default.
        return standardPreThread(service.getMeasurementHistory(last_updated_at, last_measurement_id, user_id))
    }

    fun uploadMeasurement(json: String): Observable<OnUploadMeasureFieldBean> {
        // The json string is forwarded as is, with no validation or wrapping here.
        return standardPreThread(service.uploadMeasurement(json))
    }

    fun uploadAbnormalMeasurement(json: String): Observable<BaseStateResult> {
        return preStateThread(service.uploadAbnormalMeasurement(json))
    }

    fun deleteMeasurement(measurement_id: String, user_id: String): Observable<BaseStateResult> {
        return preStateThread(service.deleteMeasurement(measurement_id, user_id))
    }

    /**
     * 获取参数配置
     */
    fun fetchParameters(map: Map<String, String>): Observable<OnParametersBean> {
        // The query map is forwarded as is; an empty map adds no parameters on this side.
        return standardPreThread(service.fetchParameters(map))
    }

    fun getLastChronicDiseaseRecord(userId: String, chronicDiseaseType: Int): Observable<OnLastChronicDiseaseRecordBean> {
        return standardPreThread(service.getLastChronicDiseaseRecord(userId, chronicDiseaseType))
    }

    /**
     * 同步血压数据
     */
    fun syncBloodPressureData(dataList: List<BloodPressureData>): Observable<BaseStateResult> {
        // Only one key is ever put, so the body is always an object like {"blood_pressures":[...]}
        // whose array holds dataList in its own order; an empty list still produces an empty
        // array.
        val map: MutableMap<String, Any> = LinkedHashMap()
        map["blood_pressures"] = dataList
        val gson = H5JsonDecoderUtils.toJson(map)
        // The literal media type always parses, so toMediaTypeOrNull does not return null here,
        // and the UTF-8 charset in it sets how OkHttp encodes the JSON string.
        val body = RequestBody.create("application/json;charset=UTF-8".toMediaTypeOrNull(), gson)
        return preStateThread(service.syncBloodPressure(body))
    }

    /**
     * 同步Rope记录
     * @param data
     */
    fun syncRopeData(data: List<RopeDataBean>): Observable<BaseSingleList<RopeDataBean>> {
        // This builds the same single-key body shape as syncBloodPressureData, but the reply is
        // read as a typed list through standardPreThread instead of as a state result.
        val map: MutableMap<String, Any> = LinkedHashMap()
        map["rope_records"] = data
        val gson = H5JsonDecoderUtils.toJson(map)
        val body = RequestBody.create("application/json;charset=UTF-8".toMediaTypeOrNull(), gson)
        return standardPreThread(service.createRopeData(body))
    }

    /**
     * 获取跳绳记录列表
     */
    fun getRopeDataList(lastUpdatedAt: Long, lastId: String, userId: String): Observable<BaseLastDataResult<RopeDataBean>> {
        // All three values go to the service unchanged, so the caller supplies them, for example
        // from the last record it already holds.
        return standardPreThread(service.getRopeDataList(lastUpdatedAt, lastId, userId))
    }

    /**
     * 同步秤数据(同步缓存中的数据
     */
    fun uploadStorageData(jsonArrayStr: String): Observable<OnAssignCacheMeasurementBean> {
        return standardPreThread(service.uploadStorageData(jsonArrayStr))
    }

    /**
     * 获取测量通用设置
     */
    fun getMqiSetting(): Observable<MeasureCommonSettingBean> {
        // The semicolon-separated literal is sent on every call; this method takes no arguments,
        // so callers cannot narrow what is requested.
        return standardPreThread(service.getMqiSetting("1;2;3;4;5"))
    }

    /**
     * 获取首页卡片数据
     */
    fun getListHomeCard(): Observable<ListHomeCardBean> {
        return standardPreThread(service.getListHomeCard())
    }

    fun getBpCountVisitorFlag(userIndex: Int): Observable<OnBpCountVisitorFlagBean> {
        return standardPreThread(service.getBpCountVisitorFlag(userIndex))
    }

    /**
     * 获取设备下最早测量的用户信息
     */
    fun getEarliestMeasurementUser(mac: String): Observable<EarliestMeasurementUserBean> {
        return standardPreThread(service.getEarliestMeasurementUser(mac))
    }

    fun uploadSportHeartMeasure(jsonArrayStr: String): Observable<OnCreateSportHeartBean> {
        return standardPreThread(service.uploadSportHeartMeasurement(jsonArrayStr))
    }

    fun fetchSportHeartMeasurement(user_id: String): Observable<OnTodaySportHeartBean> {
        return standardPreThread(service.fetchSportHeartMeasurement(user_id))
    }

    /**
     * 一键同步数据
     */
    fun syncDravanexMeasureData(
        phone: String,
        unionid: String,
        syncFlag: Int,
        qnUserId: String
    ): Observable<BaseStateResult> {
        // The argument order differs from this method's own parameters: qnUserId comes third,
        // syncFlag fourth, and the fixed value 1 is always added last.
        return preStateThread(service.syncDravanexMeasureData(phone, unionid, qnUserId, syncFlag, 1))
    }

    /**
     * 一键同步数据(日记数据
     */
    fun syncQnDiary(
        phone: String,
        unionid: String,
        syncFlag: Int,
        qnUserId: String
    ): Observable<BaseStateResult> {
        // Here syncFlag goes before qnUserId and there is no trailing constant, unlike
        // syncDravanexMeasureData.
        return preStateThread(service.syncQnDiary(phone, unionid, syncFlag, qnUserId))
    }

    /**
     * 获取用户列表(同步用
     */
    fun syncDravanexUserData(): Observable<OnSyncUserData> {
        return standardPreThread(service.syncDravanexUserData())
    }

    /**
     * 获取用户身高数据列表
     */
    fun getHeightRecordHistory(user_id: String, last_updated_at: Long): Observable<OnDownloadHeightDataBean> {
        return standardPreThread(service.getHeightRecordHistory(user_id, last_updated_at))
    }

    /**
     * 批量上传用户身高数据
     */
    fun uploadHeightDatas(height_records: String): Observable<OnHeightDataBean> {
        // No JSON is built here, unlike uploadStorageHeightData; height_records must already be a
        // serialized string.
        return standardPreThread(service.saveHeightRecord(height_records))
    }

    /**
     * 删除用户身高数据
     */
    fun deleteHeightRecord(ids: String): Observable<BaseStateResult> {
        return preStateThread(service.deleteHeightRecord(ids))
    }

    /**
     * 批量上传用户height数据
     */
    fun uploadStorageHeightData(dataList: List<StorageHeightMeasureData>): Observable<BaseStateResult> {
        // A HashMap is enough because the map has a single key, cache_height_records.
        val params: MutableMap<String, Any> = HashMap()
        params["cache_height_records"] = dataList
        // This body uses DataDecoderUtils rather than H5JsonDecoderUtils, and a lower-case charset
        // string with a space; both still name UTF-8 JSON.
        val body = RequestBody.create(
            "application/json; charset=utf-8".toMediaTypeOrNull(),
            DataDecoderUtils.toJson(
                params
            )
        )
        // This is the only method that goes through preThread, even though it returns
        // BaseStateResult like the methods that use preStateThread.
        return preThread(service.uploadStorageHeightData(body))
    }

    /**
     * 精细化创建体重记录
     */
    fun saveElaborateWeightBean(elaborateWeightBean: ElaborateWeightBean): Observable<OnSaveElaborateWeightBean> {
        val map: MutableMap<String, Any> = HashMap()
        // The single bean is wrapped in a one-element list, so the body takes the array form
        // {"elaborate_weights":[{...}]} even for one record.
        map["elaborate_weights"] = listOf(elaborateWeightBean)
        // A fresh Gson instance with default settings serializes the map, so field names come from
        // ElaborateWeightBean as Gson maps them.
        val s = Gson().toJson(map)
        val requestBody: RequestBody =
            RequestBody.create("application/json;charset=UTF-8".toMediaTypeOrNull(), s)
        return standardPreThread(service.saveElaborateWeightBean(requestBody))
    }

    /**
     * 拉取精细化体重记录
     */
    fun fetchElaborateWeightBean(
        user_id: String,
        last_updated_at: Long,
        last_elaborate_weight_id: String
    ): Observable<OnFetchElaborateWeightBean> {
        return standardPreThread(
            service.fetchElaborateWeightBean(
                user_id,
                last_updated_at,
                last_elaborate_weight_id
            )
        )
    }

    /**
     * 删除精细化体重记录
     */
    fun deleteElaborateWeightBean(
        user_id: String,
        elaborate_weight_id: String
    ): Observable<BaseStateResult> {
        // mapOf keeps insertion order, so for example user_id "u1" and elaborate_weight_id "w9"
        // serialize to {"user_id":"u1","elaborate_weight_id":"w9"}.
        val map = mapOf("user_id" to user_id, "elaborate_weight_id" to elaborate_weight_id)
        val requestBody: RequestBody =
            RequestBody.create("application/json;charset=UTF-8".toMediaTypeOrNull(), Gson().toJson(map))
        return preStateThread(service.deleteElaborateWeightBean(requestBody))
    }

    /**
     * 获取在售商品参数表
     */
    fun listOnsaleParameter(map: Map<String, String>): Observable<ListOnsaleParameterBean> {
        // The map is forwarded as is, the same way as in fetchParameters.
        return standardPreThread(service.listOnsaleParameter(map))
    }

    /**
     * 给缓存记录设置用户
     */
    fun assignBloodPressure(
        userId: String,
        userIndex: Int
    ): Observable<BaseStateResult> {
        val gson = Gson()
        // A JsonObject keeps userIndex as a JSON number, so userId "abc" with index 2 becomes
        // {"user_id":"abc","user_index":2}.
        val map = JsonObject()
        map.addProperty("user_id", userId)
        map.addProperty("user_index", userIndex)
        val toJson = gson.toJson(map)
        val body = RequestBody.create("application/json;charset=UTF-8".toMediaTypeOrNull(), toJson)
        return preStateThread(service.assignBloodPressure(body))
    }

}
