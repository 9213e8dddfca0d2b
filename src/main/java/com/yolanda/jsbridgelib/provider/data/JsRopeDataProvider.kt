/*
 * Declares the ARouter provider contract for jump-rope data: temporary storage, unknown-device
 * records, saved records and server fetches, mixing blocking returns, an RxJava Observable and a
 * suspend call.
 */
package com.yolanda.jsbridgelib.provider.data

import com.alibaba.android.arouter.facade.template.IProvider
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import io.reactivex.Observable

/**
 * Unknown-record ids travel as a single String rather than a list, and fetchUnknownList may omit
 * them, defaulting to null.
 */
interface JsRopeDataProvider: IProvider {

    /**
     * 清除本地临时存储的数据
     */
    fun clearStorageData()

    /**
     * 获取本地临时存储的跳绳数据
     */
    @Throws(InterruptedException::class)
    fun fetchStorageData(): JsonArray

    /**
     * 获取本地未知设备跳绳数据
     */
    @Throws(InterruptedException::class)
    fun fetchUnknownList(ids: String? = null): JsonArray

    /**
     * 跳绳数据入库
     */
    fun save(ropeRecords: JsonArray)

    /**
     * 保存未知列表中的数据
     */
    fun saveUnknownListAsNormalData(
        jsonArray: JsonArray,
        userId: String,
        userWeight: Double
    );

    /**
     * 删除未知设备的信息
     */
    fun deleteUnknownList(ids: String)

    /**
     * 拉取未同步数据列表
     */
    fun fetchNotUploadList(userId: String): Observable<String>

    /**
     * 拉取服务端跳绳数据
     */
    @Throws(InterruptedException::class)
    suspend fun fetchRopeData(userId: String, timestamp: Int): JsonObject?
}
