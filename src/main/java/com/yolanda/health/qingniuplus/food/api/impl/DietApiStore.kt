/*
 * Wraps DietsApiService for callers. Each call forwards to the Retrofit service, then applies
 * standardPreThread, which turns the wrapped result into a plain Observable of FoodietsBean.
 */
package com.yolanda.health.qingniuplus.food.api.impl

import com.yolanda.health.qingniuplus.base.net.ApiManager
import com.yolanda.health.qingniuplus.food.api.DietsApiService
import com.yolanda.health.qingniuplus.food.bean.FoodietsBean

import io.reactivex.Observable

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 饮食数据管理
 */
class DietApiStore : ApiManager<DietsApiService>() {

    /**
     * Builds the Retrofit implementation of DietsApiService that the service used below calls
     * into.
     */
    override val createService: (() -> DietsApiService) = { retrofit.create(DietsApiService::class.java) }

    //获取当天饮食信息
    fun getDietsSumToday(person_goal: Int, forecast_calorie: Float, sport_consume_calorie: Float, carbohydrate_proportion: Int, protein_proportion: Int,
                         fat_proportion: Int): Observable<FoodietsBean> {
        // The arguments are passed through unchanged and in the same order as the query
        // parameters.
        return service.getDietsSumToday(
            person_goal,
            forecast_calorie,
            sport_consume_calorie,
            carbohydrate_proportion,
            protein_proportion,
            fat_proportion
        ).standardPreThread()
    }

    //获取详情内容
    fun getDietsTodayDetail(): Observable<FoodietsBean> {
        //获取当前时间
        val curDate = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date())
        // curDate is the current moment in the device's default time zone, written as a four-digit
        // year, a two-digit month and a two-digit day joined by hyphens.
        return service.getDietsTodayDetail(curDate).standardPreThread()
    }

}
