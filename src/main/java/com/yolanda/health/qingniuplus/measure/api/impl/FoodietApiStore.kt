/*
 * Each method forwards its arguments unchanged to the matching FoodietApiService call and ends the
 * chain with preStateThread or preThread from ApiManager. The create, edit and update calls use
 * preStateThread, and the three show calls use preThread. The store only holds the service from
 * its base class and keeps no state of its own.
 */
package com.yolanda.health.qingniuplus.measure.api.impl

import androidx.compose.runtime.internal.StabilityInferred
import com.yolanda.health.qingniuplus.base.net.ApiManager
import com.yolanda.health.qingniuplus.measure.api.FoodietApiService

@StabilityInferred(parameters = 0)
class FoodietApiStore : ApiManager<FoodietApiService>() {
    /**
     * Retrofit's create builds the service by generating an implementation of the
     * FoodietApiService interface from its annotations.
     */
    override val createService: () -> FoodietApiService = {
        retrofit.create(FoodietApiService::class.java)
    }

    fun createFoodRecord(json: String) =
        service.createFoodRecord(json).preStateThread()

    fun editAutoSleepManagement(timing_status: Int, current_timestamp: Int) =
        service.editAutoSleepManagement(timing_status, current_timestamp).preStateThread()

    fun showFastingFoodPlan() =
        service.showFastingFoodPlan().preThread()

    fun showRecentDefecationManagement() =
        service.showRecentDefecationManagement().preThread()

    fun showSleepTimingStatus() =
        service.showSleepTimingStatus().preThread()

    fun updateFoodRecord(food_record_id: String, unit: String, quantity: Int, total_calorie: Int, mac: String) =
        service.updateFoodRecord(food_record_id, unit, quantity, total_calorie, mac).preStateThread()

}
