/*
 * Exposes HealthApiService calls one method each and ends each chain with standardPreThread or
 * preStateThread from ApiManager. Every method declared to return Observable<BaseStateResult> uses
 * preStateThread, and so do reachGoal and updateUserPanel. Most methods forward their arguments
 * unchanged. Two build their own request values: the home page water record and the step count
 * sync, which sends a JSON body. getApplyWithNoParams reuses requestChannelData rather than
 * calling the service itself.
 */
package com.yolanda.health.qingniuplus.measure.api.impl

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.Gson
import com.yolanda.health.qingniuplus.base.net.ApiManager
import com.yolanda.health.qingniuplus.base.net.entry.BaseStateResult
import com.yolanda.health.qingniuplus.measure.api.HealthApiService
import com.yolanda.health.qingniuplus.measure.bean.ShowProService
import io.reactivex.Observable
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import java.util.Date

@StabilityInferred(parameters = 0)
class HealthApiStore : ApiManager<HealthApiService>() {

    override val createService: () -> HealthApiService = {
        retrofit.create(HealthApiService::class.java)
    }

    fun assignUnknownMeasureData(userId: String, dataId: String) =
        service.assignUnknownMeasureData(userId, dataId).standardPreThread()

    fun checkMessages() =
        service.checkMessages().standardPreThread()

    /**
     * Sends the fixed values 100 and 0 with the current time in whole seconds. Date().time is in
     * milliseconds, so 1,700,000,000,123 becomes 1,700,000,000. The Int cast keeps the value only
     * while the second count stays at or below 2,147,483,647.
     */
    fun createHomePageDrinkWaterRecord() : Observable<BaseStateResult> =
        service.createDrinkWaterRecord(100, 0, (Date().time / 1000).toInt()).preStateThread()

    fun fetchFoodietSummary(person_goal: Int, forecast_calorie: Int, sport_consume_calorie: Int) =
        service.fetchFoodietSummary(person_goal, forecast_calorie, sport_consume_calorie).standardPreThread()

    fun fetchPendingBloadPressureList(userId: String) =
        service.fetchPendingBloadPressureList(userId).standardPreThread()

    fun fetchPendingHeightMeasureList(userIndex: Int) =
        service.fetchPendingHeightMeasureList(userIndex).standardPreThread()

    fun getNewestUnknownMeasureData(userId: String) =
        service.getNewestUnknownMeasureData(userId).standardPreThread()

    /**
     * getMemberUserList is the service call behind this method, despite the different name.
     */
    fun getUserInfoList() =
        service.getMemberUserList().standardPreThread()

    fun proServiceMessage() = service.proServiceMessage().standardPreThread()

    fun reachGoal(userId: String, reachGoalWeight: Double, reachGoalWeightTimestamp :Long) =
        service.reachGoal(userId, reachGoalWeight, reachGoalWeightTimestamp).preStateThread()

    /**
     * lastUpdated reaches the service exactly as given, null included.
     */
    fun requestChannelData(lastUpdated: Long?) = service.getChannelData(lastUpdated).standardPreThread()

    /** The same get_apply request with no last_updated_at, so every apply is returned. */
    fun getApplyWithNoParams() = requestChannelData(null)

    fun showCustomerService(map: Map<String, String>) =
        service.showCustomerService(map).standardPreThread()

    fun showDietPlan() = service.showDietPlan().standardPreThread()

    fun showFamilyCardNotification() = service.showFamilyCardNotification().standardPreThread()


    fun showProService(): Observable<ShowProService> = service.showProService().standardPreThread()

    fun showSlimmingAnalysisSetting() = service.showSlimmingAnalysisSetting().standardPreThread()

    fun showSlimmingAnalysisSettingNew() = service.showSlimmingAnalysisSettingNew().standardPreThread()

    fun synchronizeStepCount(stepCount: Int, distance: Double, stepCountCalorie: Int): Observable<BaseStateResult> {
        // The values mix Int and Double, so the map's value type is Any. mapOf keeps insertion
        // order, so Gson writes an object such as
        // {"step_count":5000,"distance":3.2,"step_count_calorie":180}.
        val map = mapOf(
            "step_count" to stepCount,
            "distance" to distance,
            "step_count_calorie" to stepCountCalorie
        )
        // The body is one raw JSON RequestBody with a UTF-8 content type rather than separate
        // parameters. toMediaTypeOrNull yields null if the type string cannot be parsed.
        return service.synchronizeStepCount(
            RequestBody.create(
                "application/json;charset=UTF-8".toMediaTypeOrNull(),
                Gson().toJson(map)
            )
        ).preStateThread()
    }

    fun unAssignUnknownMeasureData(userId: String, dataId: String) =
        service.unAssignUnknownMeasureData(userId, dataId).standardPreThread()

    /**
     * applyNames may be null and is passed through without a check.
     */
    fun updateApplyData(applyNames: String?, localUpdatedAt: Long): Observable<BaseStateResult> =
        service.updateMyApply(applyNames, localUpdatedAt).preStateThread()

    fun updateHealthCardData(mode: Int, healthData: String): Observable<BaseStateResult> =
        service.updateHealthCardData(mode, healthData).preStateThread()

    fun updateUserPanel(panel: String) =
        service.updateUserPanel(panel).preStateThread()

}
