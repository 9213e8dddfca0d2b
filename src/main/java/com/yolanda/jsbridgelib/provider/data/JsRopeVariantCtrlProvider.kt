/*
 * Declares the contract for turning stored rope data into user measure data, with a default
 * calorie formula for rope time.
 */
package com.yolanda.jsbridgelib.provider.data

import com.alibaba.android.arouter.facade.template.IProvider
import com.google.gson.JsonObject

interface JsRopeVariantCtrlProvider: IProvider {
    /**
     * 跳绳数据转换为用户测量数据
     */
    fun convertStorageDataToMainUserMeasureData(storageData: JsonObject): JsonObject

    /** 计算跳绳时长的热量 */
    fun calcCalorieCost(
        userWeight: Double,
        averageCountPerMin: Int,
        skipTimeSec: Int
    ): Double {
        // Stays 0 when averageCountPerMin is zero or negative, since no range matches, which makes
        // the result 0.
        var calorieConsumptionRate: Float = 0f// 跳绳时长的耗能系数
        // Example: 60 kg at 110 per minute for 300 s gives 5 × 11.8 × 60 × 3.5 / 200 ≈ 61.95.
        when (averageCountPerMin) {
            in 1..99 -> calorieConsumptionRate = 8.8f
            in 100..120 -> calorieConsumptionRate = 11.8f
            in 121..Int.MAX_VALUE -> calorieConsumptionRate = 12.3f
        }

        // 对代谢消耗热量的计算， 时间(分钟)*耗能系数*体重*3.5/200（耗能系数:8.8-12.3）
        return (skipTimeSec / 60f).toDouble() * calorieConsumptionRate * userWeight * 3.5 / 200
    }

    /**
     * 通知以下插入了一条新的数据
     */
    fun notifyInsertData()
}
