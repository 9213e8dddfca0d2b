/*
 * Exposes the MineApiService calls to the rest of the app through an ApiManager subclass.
 * createService hands the base class a factory that builds the Retrofit proxy from the inherited
 * retrofit instance, and every method forwards its arguments to the inherited service. Each
 * resulting Observable then passes through one of three inherited wrappers. Going by the return
 * types, standardPreThread turns a BaseRespondResult<T> stream into an Observable<T>,
 * preStateThread keeps BaseStateResult, and preThread leaves the element type unchanged.
 */
package com.yolanda.health.qingniuplus.mine.api.impl

import com.google.gson.JsonArray
import com.yolanda.health.qingniuplus.base.net.ApiManager
import com.yolanda.health.qingniuplus.base.net.entry.BaseStateResult
import com.yolanda.health.qingniuplus.mine.api.MineApiService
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
import com.yolanda.health.qingniuplus.util.H5JsonDecoderUtils
import io.reactivex.Observable
import okhttp3.ResponseBody

class MineApiStore : ApiManager<MineApiService>() {
    /**
     * The lambda defers building the proxy until ApiManager invokes it, and it relies on retrofit
     * already being set in the base class.
     */
    override val createService: () -> MineApiService = { retrofit.create(MineApiService::class.java) }

    fun recordPoint(code: String): Observable<BaseStateResult> {
        return preStateThread(service.recordPoint(code))
    }

    /**
     * The service yields BaseRespondResult<OnUserShowPointBean> while this method returns the bare
     * bean, and every standardPreThread call below unwraps its result the same way.
     */
    fun showAchievement(): Observable<OnUserShowPointBean> {
        return standardPreThread(service.showAchievement())
    }

    fun createEvaluation(content: String? = null, grade: Int): Observable<BaseStateResult> {
        return preStateThread(service.createEvaluation(content, grade))
    }

    /**
     * Any HashMap is accepted here because the service parameter is the wider Map<String, String>.
     */
    fun editUserInfo(map: HashMap<String, String>): Observable<OnUserInfoBean> {
        return standardPreThread(service.editUserInfo(map))
    }

    fun filterSensitiveWord(word: String): Observable<OnFilterSensitiveWordResultBean> {
        return standardPreThread(service.filterSensitiveWord(word))
    }

    fun showQnPopUpStatus(map: Map<String, String>): Observable<ShowSyncFlagBean> {
        return standardPreThread(service.showQnPopUpStatus(map))
    }

    /**
     * Goes through preThread instead of preStateThread, although the element type is still
     * BaseStateResult.
     */
    fun saveUserGoalWeight(map: Map<String, String>): Observable<BaseStateResult> {
        return preThread(service.saveUserGoalWeight(map))
    }

    fun addLocalUser(map: HashMap<String, String>): Observable<OnMemberUserInfoBean> {
        return standardPreThread(service.addLocalUser(map))
    }

    /**
     * The !! throws NullPointerException when userId is null, before any request is built.
     */
    fun deleteLocalUser(userId: String?): Observable<ResponseBody> {
        return preThread(service.deleteLocalUser(userId!!))
    }

    /**
     * The store-level name differs from the service method it calls, deleteGirth on the
     * girths/delete_girth endpoint.
     */
    fun deleteHeadlineRecord(userId: String, girthId: String): Observable<BaseStateResult> {
        return preStateThread(service.deleteGirth(userId, girthId))
    }

    fun saveUserConfig(guide_info: String): Observable<BaseStateResult> {
        return preStateThread(service.saveUserConfig(guide_info))
    }

    fun fetchUserConfig(): Observable<OnFetchGuideInfoBean> {
        return standardPreThread(service.fetchUserConfig())
    }

    fun dumpGrowthRecord(babyId: String): Observable<BaseStateResult> {
        return preStateThread(service.dumpGrowthRecord(babyId))
    }

    fun listGrowthRecord(babyId: String, lastUpdate: Long): Observable<OnListGrowthRecord> {
        return standardPreThread(service.listGrowthRecord(babyId, lastUpdate));
    }

    /**
     * The array is serialized once here, so callers hand over a JsonArray and never build the form
     * string themselves.
     */
    fun updateUserSort(jsonArray: JsonArray): Observable<BaseStateResult> {
        // H5JsonDecoderUtils produces the text that is posted as the users form field.
        val sortUser: String = H5JsonDecoderUtils.toJson(jsonArray);
        return preStateThread(service.updateUserSort(sortUser));
    }

    fun deleteGrowthRecord(ids: String): Observable<BaseStateResult> {
        return preStateThread(service.deleteGrowthRecord(ids))
    }

    fun deleteGrowthRecordByTimestamp(
            weightTimestamps: String?,
            heightTimestamps: String?,
            userId: String): Observable<BaseStateResult> {
        return preStateThread(service.deleteGrowthRecordByTimestamp(weightTimestamps, heightTimestamps, userId))
    }

    fun saveBabyGirth(userId: String, headline: Double, timestamp: Long): Observable<BaseStateResult> {
        return preStateThread(service.saveBabyGirth(userId, headline, timestamp))
    }

    /**
     * This overload takes one record's separate values and calls manualSaveGrowthRecord, while the
     * one-argument overload below posts a JSON batch, and the two return different bean types.
     */
    fun saveGrowthRecord(userId: String,
                         weight: String,
                         height: String,
                         timestamp: String,
                         categoryType: Int): Observable<OnManualSaveGrowthRecordBean> {
        return standardPreThread(service.manualSaveGrowthRecord(userId, weight, height, timestamp, categoryType))
    }

    fun showIcon(map: Map<String,String>) :Observable<ShowIconBean>{
        return standardPreThread(service.showIcon(map));
    }

    /**
     * Resolved against the overload above by arity, so a single String argument always lands here.
     */
    fun saveGrowthRecord(json: String): Observable<OnUploadGrowthRecordsBean> {
        return standardPreThread(service.saveGrowthRecord(json));
    }

    fun getBabyUserInfoList(): Observable<OnBabyUserInfoListBean> {
        return standardPreThread(service.getBabyUserInfoList())
    }

    /**
     * Because weighingMode defaults to null, callers that pass only the map send no weighing_mode
     * field.
     */
    fun updateBabyUser(map: HashMap<String, String>, weighingMode: Int? = null): Observable<BabyUserInfoBean> {
        return standardPreThread(service.updateBabyUser(map, weighingMode))
    }
}
