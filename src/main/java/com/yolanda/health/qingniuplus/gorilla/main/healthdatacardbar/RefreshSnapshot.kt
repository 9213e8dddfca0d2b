/*
 * Gathers every card's data from the view model into one RefreshSnapshot, calling the builders one
 * after another in the caller's coroutine. Before and after each step the scope is checked, so a
 * cancelled refresh throws CancellationException before the next builder runs and never returns a
 * partly built snapshot.
 */
package com.yolanda.health.qingniuplus.gorilla.main.healthdatacardbar

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

internal suspend fun YLHealthDataCardViewModel.refreshSnapshot(
    scope: CoroutineScope
): YLHealthDataCardViewModel.RefreshSnapshot {
    // Checking before the first builder means a scope that is already cancelled does no work at
    // all.
    scope.ensureActive()
    val healthyPlanDatas = healthCardList()
    scope.ensureActive()
    val physiologicalCycleData = buildPhysiologicalCycleData()
    scope.ensureActive()
    val healthLifeData = buildHealthyLifeData()
    scope.ensureActive()
    val circumferenceManageData = buildCircumferenceManageData()
    scope.ensureActive()
    val waterManageData = buildWaterManageData()
    scope.ensureActive()
    val heartMotionData = buildHeartMotionData()
    scope.ensureActive()
    val sleepManageData = buildSleepManageData()
    scope.ensureActive()
    val dietaryMotionData = buildDietaryMotionData()
    scope.ensureActive()
    val weightTargetData = buildWeightTargetData()
    scope.ensureActive()
    val newStatus = hasShowNewHealthLifeTip_2
    // This last check makes a refresh cancelled during the final read throw instead of returning.
    scope.ensureActive()

    // The fields are filled only from the values read above, in a single constructor call.
    return YLHealthDataCardViewModel.RefreshSnapshot(
        healthyPlanDatas = healthyPlanDatas,
        physiologicalCycleData = physiologicalCycleData,
        healthLifeData = healthLifeData,
        circumferenceManageData = circumferenceManageData,
        waterManageData = waterManageData,
        heartMotionData = heartMotionData,
        sleepManageData = sleepManageData,
        dietaryMotionData = dietaryMotionData,
        weightTargetData = weightTargetData,
        newStatus = newStatus,
    )
}
