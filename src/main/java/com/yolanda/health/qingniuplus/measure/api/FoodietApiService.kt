/*
 * Declares Retrofit calls for sleep timing, the fasting food plan, the latest defecation record,
 * and food record creation and update. Each call returns an RxJava Observable that emits the
 * decoded response. Every route uses one servlets path and picks its target with the endpoint
 * query parameter. POST methods are form-encoded, so each Field becomes a body parameter.
 */
package com.yolanda.health.qingniuplus.measure.api

import com.google.gson.JsonObject
import com.yolanda.health.qingniuplus.base.net.entry.BaseRespondResult
import com.yolanda.health.qingniuplus.base.net.entry.BaseStateResult
import com.yolanda.health.qingniuplus.measure.bean.OnShowDefecationManagementBean
import com.yolanda.health.qingniuplus.measure.bean.OnShowFastingFoodPlanBean

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

interface FoodietApiService {

    /**
     * current_timestamp is an Int, so the value must fit in 32 bits; millisecond epoch times do
     * not.
     */
    @FormUrlEncoded
    @POST("api/servlets?endpoint=/sleep_managements/edit_auto_sleep_management")
    fun editAutoSleepManagement(
        @Field("timing_status") timing_status: Int,
        @Field("current_timestamp") current_timestamp: Int,
    ): Observable<BaseStateResult>

    /**
     * This call yields a raw JsonObject, so callers read its fields by name instead of through a
     * typed bean.
     */
    @GET("api/servlets?endpoint=/sleep_managements/show_sleep_timing_status")
    fun showSleepTimingStatus(): Observable<BaseRespondResult<JsonObject>>


    @GET("api/servlets?endpoint=/fasting_food_plans/show_fasting_food_plan")
    fun showFastingFoodPlan(): Observable<BaseRespondResult<OnShowFastingFoodPlanBean>>


    @GET("api/servlets?endpoint=/defecation_managements/show_recent_defecation_management")
    fun showRecentDefecationManagement(): Observable<BaseRespondResult<OnShowDefecationManagementBean>>


    /**
     * All food records travel as one serialized string in the food_records field, and the reply is
     * only a state result.
     */
    @FormUrlEncoded
    @POST("api/servlets?endpoint=food_records/create_food_record")
    fun createFoodRecord(@Field("food_records") json: String): Observable<BaseStateResult>


    @FormUrlEncoded
    @POST("api/servlets?endpoint=food_records/update_food_record")
    fun updateFoodRecord(
        @Field("food_record_id") food_record_id: String,
        @Field("unit") unit: String,
        @Field("quantity") quantity: Int,
        @Field("total_calorie") total_calorie: Int,
        @Field("mac") mac: String
    ): Observable<BaseStateResult>
}
