/*
 * Declares two Retrofit GET calls on the diets servlet, each returning an RxJava Observable of
 * FoodietsBean wrapped in BaseRespondResult. Every @Query value is appended to a relative URL that
 * already carries an endpoint query, so the endpoint and its arguments travel together in one
 * query string.
 */
package com.yolanda.health.qingniuplus.food.api

import com.yolanda.health.qingniuplus.base.net.entry.BaseRespondResult
import com.yolanda.health.qingniuplus.food.bean.FoodietsBean

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Query

interface DietsApiService {

    /**
     * 获取当天饮食信息
     */
    @GET("api/servlets?endpoint=diets/sum_today")
    fun getDietsSumToday(@Query("person_goal") person_goal: Int, @Query("forecast_calorie") forecast_calorie: Float,
                         @Query("sport_consume_calorie") sport_consume_calorie: Float, @Query("carbohydrate_proportion") carbohydrate_proportion: Int,
                         @Query("protein_proportion") protein_proportion: Int, @Query("fat_proportion") fat_proportion: Int): Observable<BaseRespondResult<FoodietsBean>>

    /**
     * 获取饮食详情内容
     */
    @GET("api/servlets?endpoint=diets/show_diet")
    fun getDietsTodayDetail(@Query("date") date: String): Observable<BaseRespondResult<FoodietsBean>>

}
