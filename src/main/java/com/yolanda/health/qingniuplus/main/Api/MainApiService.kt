/*
 * Declares the Retrofit endpoints for the main screen: every call targets the same api/servlets
 * path and picks the server action through the endpoint query value. The GET methods return an
 * Observable of BaseRespondResult wrapping a typed bean, which MainApiStore unwraps. The two POST
 * methods send a JSON RequestBody built by the caller and return only a BaseStateResult. No
 * request runs until the returned Observable is subscribed.
 */
package com.yolanda.health.qingniuplus.main.Api

import com.yolanda.health.qingniuplus.base.net.entry.BaseRespondResult
import com.yolanda.health.qingniuplus.base.net.entry.BaseStateResult
import com.yolanda.health.qingniuplus.main.bean.DietsShowCustomBean
import com.yolanda.health.qingniuplus.main.bean.OnLaunchBannerBean
import com.yolanda.health.qingniuplus.measure.bean.OnGirthShowWhrBean
import com.yolanda.health.qingniuplus.measure.bean.OnHealtyLivesBean
import com.yolanda.health.qingniuplus.measure.bean.OnMenstrualCycleRecordBean
import com.yolanda.health.qingniuplus.mine.bean.OnCheckBindEightElecDialogBean
import com.yolanda.health.qingniuplus.mine.bean.OnCheckMemberRecordBean
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface MainApiService {

    @GET("api/servlets?endpoint=/member_centers/check_member_popover")
    fun checkBindEightElecMemberDialog(): Observable<BaseRespondResult<OnCheckBindEightElecDialogBean>>

    @GET("api/servlets?endpoint=member_centers/check_member_record")
    fun checkMemberRecord(): Observable<BaseRespondResult<OnCheckMemberRecordBean>>

    @GET("api/servlets?endpoint=diets/show_custom")
    fun dietsShowCustom(): Observable<BaseRespondResult<DietsShowCustomBean>>

    @GET("api/servlets?endpoint=healthy_lives/sum_healthy_life_today")
    fun fetchHealthyLifeToday(): Observable<BaseRespondResult<OnHealtyLivesBean>>

    @GET("api/servlets?endpoint=menstrual_cycles/show_menstrual_cycle_record")
    fun fetchMenstrualCycleRecord(@Query("year") year: Int,@Query("month") month: Int): Observable<BaseRespondResult<OnMenstrualCycleRecordBean>>

    @GET("api/servlets?endpoint=banners/show_launch_banner")
    fun showLaunchBanner(): Observable<BaseRespondResult<OnLaunchBannerBean>>

    @GET("api/servlets?endpoint=girths/show_whr")
    fun fetchShowWhr(): Observable<BaseRespondResult<OnGirthShowWhrBean>>

    /**
     * The header only declares the JSON content type; the body passed in must already hold JSON
     * text, as MainApiStore builds it.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("api/servlets?endpoint=/relation_applications/read_popup_of_relation_application")
    fun readPopupRelationApplication(@Body body: RequestBody):
            Observable<BaseStateResult>

    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("api/servlets?endpoint=/healthy_lives/update_custom_healthy_status")
    fun updateCustomHealthyStatus(@Body body: RequestBody): Observable<BaseStateResult>
}
