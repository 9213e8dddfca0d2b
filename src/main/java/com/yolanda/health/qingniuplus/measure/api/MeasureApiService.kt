/*
 * Declares the measurement-related server calls: uploads, list downloads, deletes and settings
 * lookups for weight, height, skipping rope, fine weight, blood pressure, sport heart rate and
 * chronic disease records. Every call goes to the same servlet path and picks the server action
 * through its endpoint query value, with further query or form values added after it. Payloads
 * take three shapes: JSON text in a single form field, a prebuilt RequestBody sent with a JSON
 * content-type header, or plain query parameters. Each method returns an RxJava Observable whose
 * item is either a BaseRespondResult wrapping a typed payload or a bare BaseStateResult for calls
 * that report only status.
 */
package com.yolanda.health.qingniuplus.measure.api

import com.yolanda.health.qingniuplus.base.net.entry.BaseRespondResult
import com.yolanda.health.qingniuplus.base.net.entry.BaseStateResult
import com.yolanda.health.qingniuplus.login.bean.OnSyncUserData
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

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Retrofit builds the implementation, and with its RxJava adapter each returned Observable sends
 * its request only when subscribed, once per subscription. The list methods send an updated-at
 * time and, except for the height list, a last record id as query values. In getMeasurementHistory
 * both may be null, and Retrofit then leaves those parameters out, so a call with both null sends
 * only user_id. Methods marked FormUrlEncoded must carry their values in Field parameters. The
 * RequestBody methods skip form encoding and send the body as given under a JSON content type, so
 * the caller must already have serialized it to JSON.
 */
interface MeasureApiService {
    /**
     * 上传体重数据
     */
    @FormUrlEncoded
    @POST("api/servlets?endpoint=measurements/save_measurement")
    fun uploadMeasurement(@Field("measurements") json: String): Observable<BaseRespondResult<OnUploadMeasureFieldBean>>

    /**
     * 上传缓存数据
     */
    @FormUrlEncoded
    @POST("api/servlets?endpoint=cache_measurements/assign_cache_measurement")
    fun uploadStorageData(@Field("cache_measurements") jsonArrayStr: String): Observable<BaseRespondResult<OnAssignCacheMeasurementBean>>

    /**
     * 上传独模离线数据
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("api/servlets?endpoint=cache_measurements/upload_cache_height_record")
    fun uploadStorageHeightData(@Body body: RequestBody): Observable<BaseStateResult>

    /**
     * 原生同步轻牛体重数据
     */
    @FormUrlEncoded
    @POST("api/servlets?endpoint=measurements/synchrodata")
    fun syncDravanexMeasureData(
            @Field("phone") phone: String,
            @Field("unionid") unionid: String,
            @Field("qn_user_id") qnUserId: String,
            @Field("sync_flag") syncFlag: Int,
            @Field("sub_user_flag") subUserFlag: Int
    ): Observable<BaseStateResult>

    /**
     * 轻牛用户数据同步
     */
    @POST("api/servlets?endpoint=users/sync_user_profile")
    fun syncDravanexUserData(): Observable<BaseRespondResult<OnSyncUserData>>

    /**
     * 轻牛专属记录同步
     */
    @FormUrlEncoded
    @POST("api/servlets?endpoint=qn_diaries/sync_qn_diary")
    fun syncQnDiary(
            @Field("phone") phone: String,
            @Field("unionid") unionid: String,
            @Field("sync_flag") syncFlag: Int,
            @Field("qn_user_id") qnUserId: String
    ): Observable<BaseStateResult>

    /**
     * 从服务器下载最近的体重数据
     */
    @GET("api/servlets?endpoint=measurements/list_measurement")
    fun getMeasurementHistory(
            @Query("last_updated_at") last_updated_at: Long?,
            @Query("last_measurement_id") last_measurement_id: Long?,
            @Query("user_id") user_id: String
    ): Observable<BaseRespondResult<OnScaleMeasureBean>>


    /**
     * 从服务器下载身高数据
     */
    @GET("api/servlets?endpoint=height_records/list_height_record")
    fun getHeightRecordHistory(
            @Query("user_id") user_id: String,
            @Query("last_updated_at") last_updated_at: Long
    ): Observable<BaseRespondResult<OnDownloadHeightDataBean>>


    /**
     * 上传跳绳数据
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("api/servlets?endpoint=rope_records/create_rope_record")
    fun createRopeData(@Body body: RequestBody): Observable<BaseRespondResult<BaseSingleList<RopeDataBean>>>

    /**
     * 下载跳绳数据
     */
    @GET("api/servlets?endpoint=rope_records/list_rope_record")
    @Headers("Content-type:application/json;charset=UTF-8")
    fun getRopeDataList(@Query("last_updated_at") lastUpdatedAt: Long,
                        @Query("last_rope_record_id") lastId: String,
                        @Query("user_id") userId: String
    ): Observable<BaseRespondResult<BaseLastDataResult<RopeDataBean>>>

    /**
     * 获取精细体重记录
     */
    @GET("api/servlets?endpoint=/elaborate_weights/list_elaborate_weight")
    @Headers("Content-type:application/json;charset=UTF-8")
    fun fetchElaborateWeightBean(
            @Query("user_id") user_id: String,
            @Query("last_updated_at") last_updated_at: Long,
            @Query("last_elaborate_weight_id") last_elaborate_weight_id: String
    ): Observable<BaseRespondResult<OnFetchElaborateWeightBean>>

    /**
     * 保存精细体重数据
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("api/servlets?endpoint=/elaborate_weights/save_elaborate_weight")
    fun saveElaborateWeightBean(
            @Body body: RequestBody
    ): Observable<BaseRespondResult<OnSaveElaborateWeightBean>>

    /**
     * 删除精细体重数据
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("api/servlets?endpoint=/elaborate_weights/delete_elaborate_weight")
    fun deleteElaborateWeightBean(
            @Body body: RequestBody
    ): Observable<BaseStateResult>

    /**
     * 拉取MQI界面设置
     */
    @GET("api/servlets?endpoint=/settings/get_setting")
    fun getMqiSetting(@Query("value_type") valueType: String): Observable<BaseRespondResult<MeasureCommonSettingBean>>

    /**
     * 删除服务器上的体重数据
     */
    @FormUrlEncoded
    @POST("api/servlets?endpoint=measurements/delete_measurement")
    fun deleteMeasurement(
            @Field("measurement_id") measurement_id: String,
            @Field("user_id") user_id: String
    ): Observable<BaseStateResult>

    /**
     * 保存独模产品数据
     */
    @FormUrlEncoded
    @POST("api/servlets?endpoint=height_records/save_height_record_new")
    fun saveHeightRecord(@Field("height_records") json: String): Observable<BaseRespondResult<OnHeightDataBean>>

    /**
     * 删除轻牛服务器端身高数据
     */
    @FormUrlEncoded
    @POST("api/servlets?endpoint=height_records/delete_height_record")
    fun deleteHeightRecord(@Field("ids") ids: String): Observable<BaseStateResult>

    /**
     * 血压多人分配
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("api/servlets?endpoint=/blood_pressures/assign_blood_pressure")
    fun assignBloodPressure(@Body body: RequestBody): Observable<BaseStateResult>

    /**
     * 血压多人数据同步
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("api/servlets?endpoint=/blood_pressures/sync_blood_pressure")
    fun syncBloodPressure(@Body body: RequestBody): Observable<BaseStateResult>

    /**
     * 血压多人模式下获取访客id
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @GET("api/servlets?endpoint=/blood_pressures/count_visitor_flag")
    fun getBpCountVisitorFlag(@Query("user_index") userIndex: Int): Observable<BaseRespondResult<OnBpCountVisitorFlagBean>?>

    /**
     * 上传运动心率测量数据
     */
    @FormUrlEncoded
    @POST("api/servlets?endpoint=sport_hearts/create_sport_heart")
    fun uploadSportHeartMeasurement(@Field("sport_hearts") jsonArrayStr: String): Observable<BaseRespondResult<OnCreateSportHeartBean>>

    /**
     * 从服务器获取参数化数据
     */
    @GET("api/servlets?endpoint=parameters/list_parameter")
    fun fetchParameters(@QueryMap map: Map<String, String?>): Observable<BaseRespondResult<OnParametersBean?>?>

    /**
     * 获取当日的运动心率
     */
    @GET("api/servlets?endpoint=sport_hearts/show_today_sport_heart")
    fun fetchSportHeartMeasurement(@Query("the_user_id") the_user_id: String): Observable<BaseRespondResult<OnTodaySportHeartBean>>

    /**
     * 获取家庭页DIY模块
     */
    @GET("api/servlets?endpoint=/cards/list_home_card")
    fun getListHomeCard(): Observable<BaseRespondResult<ListHomeCardBean>>

    /**
     * 获取会员卖点
     */
    @GET("api/servlets?endpoint=/member_centers/list_onsale_parameter")
    fun listOnsaleParameter(@QueryMap map: Map<String, String?>): Observable<BaseRespondResult<ListOnsaleParameterBean?>?>


    /**
     * 上传异常的体重数据
     */
    @FormUrlEncoded
    @POST("api/servlets?endpoint=/measurements/save_abnormal_measurement")
    fun uploadAbnormalMeasurement(
            @Field("measurements") json: String
    ): Observable<BaseStateResult>

    /**
     * 得到家庭中最先测量的用户
     */
    @GET("api/servlets?endpoint=/measurements/show_earliest_measurement_user")
    fun getEarliestMeasurementUser(@Query("mac") mac: String): Observable<BaseRespondResult<EarliestMeasurementUserBean?>>

    //获取最新的慢病记录
    @Headers("Content-type:application/json;charset=UTF-8")
    @GET("api/servlets?endpoint=chronic_disease_records/last_chronic_disease_record")
    fun getLastChronicDiseaseRecord(@Query("user_id") userId: String, @Query("chronic_disease_type") chronicDiseaseType: Int): Observable<BaseRespondResult<OnLastChronicDiseaseRecordBean>>

}
