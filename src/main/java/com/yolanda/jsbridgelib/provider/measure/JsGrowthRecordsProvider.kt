package com.yolanda.jsbridgelib.provider.measure

import com.alibaba.android.arouter.facade.template.IProvider
import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * ARouter service for a user's growth records (height, weight, head girth).
 */
interface JsGrowthRecordsProvider : IProvider {
    fun deleteUserGrowthRecord(userId: String, growthRecordId: String, timestamps: String, callback: (Boolean) -> Unit)

    fun getUserGrowthRecord(
        userId: String,
        endTimestamp: Long,
        startTimestamp: Long,
        maxCount: Int,
        order: String,
        onlyOne: Int,
        dataType: String
    ): JsonArray?

    fun getUserGrowthRecordHomeParams(userId: String): JsonObject?

    fun saveBabyGrowthRecord(
        userId: String,
        weight: Double,
        height: Double,
        recordDate: String,
        picture: String?,
        headline: Double,
        callback: (Boolean) -> Unit
    )

    fun saveGrowthRecord(userId: String, weight: Double, height: Double, head: Double, timestamp: Long, callback: (Boolean) -> Unit)

    fun deleteHeadlineRecord(userId: String, girthId: String, callback: (Boolean) -> Unit)
}
