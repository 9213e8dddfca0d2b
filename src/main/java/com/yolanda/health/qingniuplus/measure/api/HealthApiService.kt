/*
 * Declares Retrofit calls for member users, slimming analysis settings, pro service and messages,
 * unknown measurements, the diet summary and plan, the user panel and app list, water records,
 * pending blood pressure and height records, customer service, goal achievement, and step sync.
 * GET calls pass their inputs as query parameters. Every POST is form-encoded except step sync,
 * which posts a raw JSON body. Responses that carry data are wrapped in BaseRespondResult, and
 * status-only replies use BaseStateResult.
 */
package com.yolanda.health.qingniuplus.measure.api

import com.yolanda.health.qingniuplus.base.net.entry.BaseRespondResult
import com.yolanda.health.qingniuplus.base.net.entry.BaseStateResult
import com.yolanda.health.qingniuplus.measure.bean.OnFoodietSummaryBean
import com.yolanda.health.qingniuplus.measure.bean.OnUnknownMeasureDataBean
import com.yolanda.health.qingniuplus.measure.bean.PendingBloadPressureBean
import com.yolanda.health.qingniuplus.measure.bean.PluginBean
import com.yolanda.health.qingniuplus.measure.bean.ProServiceMessage
import com.yolanda.health.qingniuplus.measure.bean.ShowCustomerServiceBean
import com.yolanda.health.qingniuplus.measure.bean.ShowDietPlanBean
import com.yolanda.health.qingniuplus.measure.bean.ShowFamilyCardNotificationBean
import com.yolanda.health.qingniuplus.measure.bean.ShowProService
import com.yolanda.health.qingniuplus.measure.bean.ShowSlimmingAnalysisSettingBean
import com.yolanda.health.qingniuplus.measure.bean.UnknownHeightRecordBean
import com.yolanda.health.qingniuplus.mine.bean.OnMessageCountBean
import com.yolanda.health.qingniuplus.mine.bean.OnUserInfoListBean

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

interface HealthApiService {


    @GET("api/servlets?endpoint=users/list_member_user")
    fun getMemberUserList(): Observable<BaseRespondResult<OnUserInfoListBean>>

    @GET("api/servlets?endpoint=/slimming_analyses/show_slimming_analysis_setting")
    fun showSlimmingAnalysisSetting(): Observable<BaseRespondResult<ShowSlimmingAnalysisSettingBean>>

    @GET("api/servlets?endpoint=/slimming_analyses/show_slimming_analysis_setting_new")
    fun showSlimmingAnalysisSettingNew(): Observable<BaseRespondResult<ShowSlimmingAnalysisSettingBean>>

    @GET("api/servlets?endpoint=/pro_services/show_pro_service")
    fun showProService(): Observable<BaseRespondResult<ShowProService>>


    @GET("api/servlets?endpoint=/messages/check_pro_service_message")
    fun proServiceMessage(): Observable<BaseRespondResult<ProServiceMessage>>


    /**
     * unknown_measurement_ids is a single String, so the caller must join several ids into one
     * value. unAssign takes the same fields and returns the same type.
     */
    @FormUrlEncoded
    @POST("api/servlets?endpoint=/unknown_measurements/assign")
    fun assignUnknownMeasureData(
        @Field("the_user_id") the_user_id: String,
        @Field("unknown_measurement_ids") unknown_measurement_ids: String,
    ): Observable<BaseRespondResult<OnUnknownMeasureDataBean>>


    @FormUrlEncoded
    @POST("api/servlets?endpoint=/unknown_measurements/unassign")
    fun unAssignUnknownMeasureData(
        @Field("the_user_id") the_user_id: String,
        @Field("unknown_measurement_ids") unknown_measurement_ids: String,
    ): Observable<BaseRespondResult<OnUnknownMeasureDataBean>>


    @GET("api/servlets?endpoint=/unknown_measurements/check_new")
    fun getNewestUnknownMeasureData(
        @Query("the_user_id") userId: String,
    ): Observable<BaseRespondResult<OnUnknownMeasureDataBean>>


    /**
     * All three are non-null Ints, so every request carries all three parameters, even when a
     * value is 0.
     */
    @GET("api/servlets?endpoint=diets/show_total_of_diet_new")
    fun fetchFoodietSummary(
        @Query("person_goal") person_goal: Int,
        @Query("forecast_calorie") forecast_calorie: Int,
        @Query("sport_consume_calorie") sport_consume_calorie: Int,
    ): Observable<BaseRespondResult<OnFoodietSummaryBean>>

    @GET("api/servlets?endpoint=messages/check_message")
    fun checkMessages(): Observable<BaseRespondResult<OnMessageCountBean>>


    /**
     * health_data must already be serialized by the caller. mode is sent next to it as a plain
     * integer.
     */
    @FormUrlEncoded
    @POST("api/servlets?endpoint=users/update_health_data")
    fun updateHealthCardData(
        @Field("mode") mode: Int,
        @Field("health_data") healthData: String,
    ): Observable<BaseStateResult>


    @FormUrlEncoded
    @POST("api/servlets?endpoint=users/update_panel")
    fun updateUserPanel(
        @Field("panel") panel: String,
    ): Observable<BaseStateResult>




    /**
     * applyNames may be null. Retrofit leaves a null Field out of the form body, so the request
     * then carries only local_updated_at.
     */
    @FormUrlEncoded
    @POST("api/servlets?endpoint=user_applies/focus_apply")
    fun updateMyApply(
        @Field("apply_names") applyNames: String?,
        @Field("local_updated_at") localUpdatedAt: Long,
    ): Observable<BaseStateResult>



    /**
     * A null lastTime is dropped from the URL, so the server receives no last_updated_at parameter
     * at all.
     */
    @GET("api/servlets?endpoint=user_applies/get_apply")
    fun getChannelData(@Query("last_updated_at") lastTime: Long?): Observable<BaseRespondResult<PluginBean>>


    @GET("api/servlets?endpoint=/diet_plans/show_diet_plan")
    fun showDietPlan(): Observable<BaseRespondResult<ShowDietPlanBean>>

    @GET("api/servlets?endpoint=/family_cards/show_family_card_notification")
    fun showFamilyCardNotification(): Observable<BaseRespondResult<ShowFamilyCardNotificationBean>>


    /**
     * record_timestamp is an Int, so it is limited to 32-bit values, just like the sleep timing
     * timestamp.
     */
    @FormUrlEncoded
    @POST("api/servlets?endpoint=/drink_water_records/create_drink_water_record")
    fun createDrinkWaterRecord(
        @Field("water_weight") waterWeight: Int,
        @Field("cup_type") cupType: Int,
        @Field("record_timestamp") recordTimestamp: Int,
    ): Observable<BaseStateResult>

    /**
     * 查询待完善血压列表
     */
    @GET("api/servlets?endpoint=blood_pressures/list_pending_blood_pressure")
    fun fetchPendingBloadPressureList(@Query("current_user_id") userId: String): Observable<BaseRespondResult<PendingBloadPressureBean>>

    /**
     * 查询未知身高记录列表
     */
    @GET("api/servlets?endpoint=/unknown_height_records/list_unknown_height_record")
    fun fetchPendingHeightMeasureList(@Query("user_index") userIndex: Int): Observable<BaseRespondResult<UnknownHeightRecordBean>>


    /**
     * Each map entry becomes its own query parameter, added after the fixed endpoint parameter.
     */
    @GET("api/servlets?endpoint=/customer_services/show_customer_service")
    fun showCustomerService(@QueryMap map: Map<String, String>): Observable<BaseRespondResult<ShowCustomerServiceBean>>

    /**
     * Both the Double weight and the Long date are sent as their default string forms in the form
     * body.
     */
    @FormUrlEncoded
    @POST("api/servlets?endpoint=users/reach_goal")
    fun reachGoal(
        @Field("member_user_id") member_user_id: String,
        @Field("reach_goal_weight") reach_goal_weight: Double,
        @Field("reach_goal_date") reach_goal_date: Long,
    ): Observable<BaseStateResult>


    /**
     * The header fixes the JSON content type, and the RequestBody is sent unchanged, so the caller
     * must build and encode the JSON itself.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("api/servlets?endpoint=sport_records/synchronize_step_count")
    fun synchronizeStepCount(@Body body: RequestBody): Observable<BaseStateResult>



}
