/*
 * Declares the Retrofit endpoints for points, evaluations, the user profile and goal weight,
 * member users, sensitive-word checks, guide settings, icons, babies and their growth and girth
 * records. Every request goes to the relative path api/servlets, and the fixed endpoint query
 * parameter written into each annotation picks the operation. Each POST is form-url-encoded, so
 * @Field and @FieldMap values travel in the body. GET methods append @Query and @QueryMap values
 * to the URL after endpoint. Payload replies come wrapped in BaseRespondResult<T>, status-only
 * replies are BaseStateResult, and deleteLocalUser alone yields a raw ResponseBody; MineApiStore
 * forwards each of its calls to one of these methods.
 */
package com.yolanda.health.qingniuplus.mine.api

import com.yolanda.health.qingniuplus.base.net.entry.BaseRespondResult
import com.yolanda.health.qingniuplus.base.net.entry.BaseStateResult
import com.yolanda.health.qingniuplus.mine.bean.OnBabyUserInfoListBean
import com.yolanda.health.qingniuplus.mine.bean.OnFetchGuideInfoBean
import com.yolanda.health.qingniuplus.mine.bean.OnFilterSensitiveWordResultBean
import com.yolanda.health.qingniuplus.mine.bean.OnListGrowthRecord
import com.yolanda.health.qingniuplus.mine.bean.OnManualSaveGrowthRecordBean
import com.yolanda.health.qingniuplus.mine.bean.OnUploadGrowthRecordsBean
import com.yolanda.health.qingniuplus.mine.bean.OnUserShowPointBean
import com.yolanda.health.qingniuplus.mine.bean.ShowIconBean
import com.yolanda.health.qingniuplus.mine.bean.ShowSyncFlagBean
import com.yolanda.health.qingniuplus.user.bean.BabyUserInfoBean
import com.yolanda.health.qingniuplus.user.bean.OnMemberUserInfoBean
import com.yolanda.health.qingniuplus.user.bean.OnUserInfoBean
import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface MineApiService {

    /**
     * 兑换点数
     * @param code String
     * @return Observable<BaseStateResult>
     */
    @FormUrlEncoded
    @POST("api/servlets?endpoint=points/record_point")
    fun recordPoint(@Field("code") code: String): Observable<BaseStateResult>

    /**
     * 获取用户点信息
     * @return Observable<OnUserShowPointBean>
     */
    @GET("api/servlets?endpoint=achievements/show_achievement")
    fun showAchievement(): Observable<BaseRespondResult<OnUserShowPointBean>>


    /**
     * 提交评价内容
     *@param content String? 评论内容
     *@param grade Int 服务等级
     */
    @FormUrlEncoded
    @POST("api/servlets?endpoint=/evaluations/create_evaluation")
    fun createEvaluation(
            @Field("content") content: String? = null,
            @Field("grade") grade: Int
    ): Observable<BaseStateResult>

    /**
     * 编辑用户信息
     * @param userMap Map<String, String>
     * @return Observable<BaseRespondResult<OnUserInfoBean>>
     */
    @FormUrlEncoded
    @POST("api/servlets?endpoint=users/update_user")
    fun editUserInfo(@FieldMap userMap: Map<String, String>): Observable<BaseRespondResult<OnUserInfoBean>>

    /**
     * 获取上传弹框展示状态
     * @return Observable<ShowSyncFlagBean>
     */
    @GET("api/servlets?endpoint=/measurements/show_qn_pop_up_status")
    fun showQnPopUpStatus(@QueryMap map: Map<String, String>):
            Observable<BaseRespondResult<ShowSyncFlagBean>>

    /**
     * 保存用户目标体重
     * @param map Map<String, String>
     * @return BaseStateResult
     */
    @FormUrlEncoded
    @POST("api/servlets?endpoint=users/reset_goal")
    fun saveUserGoalWeight(@FieldMap map: Map<String, String>): Observable<BaseStateResult>


    /**
     * 添加本地用户(宝宝或者成人)
     * @param map Map<String, String>
     * @return Observable<BaseRespondResult<OnMemberUserInfoBean>>
     */
    @FormUrlEncoded
    @POST("api/servlets?endpoint=users/create_member_user")
    fun addLocalUser(@FieldMap map: Map<String, String>): Observable<BaseRespondResult<OnMemberUserInfoBean>>

    /**
     * The member id goes in the member_user_id form field, and the reply stays an unparsed
     * ResponseBody instead of a result bean, so whoever subscribes must read the body itself.
     */
    @FormUrlEncoded
    @POST("api/servlets?endpoint=users/delete_member_user")
    fun deleteLocalUser(@Field("member_user_id") member_user_id: String): Observable<ResponseBody>

    /**
     * 根据命令word过滤是否含有敏感词汇
     * @param word String
     */
    @GET("api/servlets?endpoint=sensitive_words/filter_sensitive_word")
    fun filterSensitiveWord(@Query("word") word: String): Observable<BaseRespondResult<OnFilterSensitiveWordResultBean>>

    /**
     * Takes no arguments and returns the guide data inside BaseRespondResult; saveUserConfig below
     * writes to the matching guides/save_guide endpoint.
     */
    @GET("api/servlets?endpoint=guides/show_guide")
    fun fetchUserConfig(): Observable<BaseRespondResult<OnFetchGuideInfoBean>>

    /**
     * The whole guide state travels as the single string guide_info, and the reply carries only a
     * status.
     */
    @FormUrlEncoded
    @POST("api/servlets?endpoint=guides/save_guide")
    fun saveUserConfig(@Field("guide_info") guide_info: String): Observable<BaseStateResult>


    /**
     * The Kotlin parameter is called json but the form key is users; MineApiStore fills it with a
     * JsonArray serialized to text.
     */
    @FormUrlEncoded
    @POST("api/servlets?endpoint=users/update_user_sort")
    fun updateUserSort(@Field("users") json: String): Observable<BaseStateResult>


    /**
     * Each map entry becomes an extra query parameter after the fixed one, e.g. a map {a=1} gives
     * ...?endpoint=/icons/show_icon&a=1.
     */
    @GET("api/servlets?endpoint=/icons/show_icon")
    fun showIcon(@QueryMap map: Map<String, String>): Observable<BaseRespondResult<ShowIconBean>>

    /**
     * All ids travel in one string, so the caller decides how several ids are joined inside it.
     */
    @FormUrlEncoded
    @POST("api/servlets?endpoint=growth_records/delete_growth_record")
    fun deleteGrowthRecord(@Field("ids") ids: String): Observable<BaseStateResult>

    @FormUrlEncoded
    @POST("api/servlets?endpoint=/growth_records/delete_growth_record_by_timestamp")
    fun deleteGrowthRecordByTimestamp(
            @Field("weight_timestamps") weightTimestamps: String?,
            @Field("height_timestamps") heightTimestamps: String?,
            @Field("user_id") userId: String
    ): Observable<BaseStateResult>

    /**
     * Double and Long fields are form-encoded as their text, e.g. headline 45.5 and timestamp 1000
     * become headline=45.5&timestamp=1000.
     */
    @FormUrlEncoded
    @POST("api/servlets?endpoint=/girths/save_baby_girth")
    fun saveBabyGirth(
            @Field("user_id") userId: String,
            @Field("headline") headline: Double,
            @Field("timestamp") timestamp: Long
    ): Observable<BaseStateResult>

    /**
     * Weight, height and timestamp arrive already as strings, so callers do the formatting, while
     * category_type is an Int sent as its decimal text.
     */
    @FormUrlEncoded
    @POST("api/servlets?endpoint=/growth_records/manual_save_growth_record")
    fun manualSaveGrowthRecord(
            @Field("user_id") userId: String,
            @Field("weight") weight: String,
            @Field("height") height: String,
            @Field("timestamp") timestamp: String,
            @Field("category_type") categoryType: Int,
    ): Observable<BaseRespondResult<OnManualSaveGrowthRecordBean>>

    /**
     * Both ids are required non-null strings; MineApiStore exposes this call under the name
     * deleteHeadlineRecord.
     */
    @FormUrlEncoded
    @POST("api/servlets?endpoint=/girths/delete_girth")
    fun deleteGirth(
            @Field("user_id") userId: String,
            @Field("girth_id") girthId: String,
    ): Observable<BaseStateResult>


    /**
     * 把宝宝的成长记录转存到服务器
     */
    @FormUrlEncoded
    @POST("api/servlets?endpoint=growth_records/dump_growth_record")
    fun dumpGrowthRecord(@Field("baby_id") babyId: String): Observable<BaseStateResult>

    /**
     * last_updated_at is a Long written into the query as decimal text, e.g. 0 gives
     * last_updated_at=0, and the parameter names mirror the server's snake_case keys.
     */
    @GET("api/servlets?endpoint=growth_records/list_growth_record")
    fun listGrowthRecord(
            @Query("baby_id") baby_id: String,
            @Query("last_updated_at") last_updated_at: Long
    ): Observable<BaseRespondResult<OnListGrowthRecord>>

    /**
     * The records travel as one JSON text in growth_records, unlike manualSaveGrowthRecord, which
     * sends one record's values as separate fields.
     */
    @FormUrlEncoded
    @POST("api/servlets?endpoint=growth_records/save_growth_record")
    fun saveGrowthRecord(@Field("growth_records") json: String):
            Observable<BaseRespondResult<OnUploadGrowthRecordsBean>>

    /**
     * 获取宝宝列表
     */
    @GET("api/servlets?endpoint=babies/list_baby")
    fun getBabyUserInfoList(): Observable<BaseRespondResult<OnBabyUserInfoListBean>>

    /**
     * 更新宝宝信息；weighing_mode 为空时不发送
     */
    @FormUrlEncoded
    @POST("api/servlets?endpoint=babies/update_baby")
    fun updateBabyUser(
        @FieldMap map: Map<String, String>,
        @Field("weighing_mode") weighingMode: Int?
    ): Observable<BaseRespondResult<BabyUserInfoBean>>
}
