/*
 * Bridges jump-rope record storage to a JavaScript layer by converting between Gson JSON and
 * RopeData rows held through RopeDataDao. Writes (saving, re-owning unknown records, deleting)
 * start a new IO coroutine scope and return before the database work finishes, so a read issued
 * right after may not see them. Reads block the calling thread with runBlocking on the IO
 * dispatcher and return JSON built from the DAO results. Unknown records are addressed by
 * timestamp and mac pairs parsed from comma-separated "timestamp_mac" strings.
 */
package com.dravanex.ropelib.provider

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.dravanex.base.utils.JsonUtils
import com.dravanex.rope.ble.RopeBleServiceManager
import com.dravanex.ropelib.db.RopeDBInstance
import com.dravanex.ropelib.db.entity.RopeData
import com.dravanex.ropelib.db.entity.dao.RopeDataDao
import com.yolanda.jsbridgelib.provider.data.JsRopeDataProvider
import io.reactivex.Observable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

@Route(path = "/rope/provider/dataRope", group = "rope")
class JsRopeDataProviderImpl : JsRopeDataProvider {

    private val TAG: String = "JsRopeDataProviderImpl"
    private var context: Context? = null

    /**
     * Resolved on first DAO use, so creating this provider does not touch the database.
     */
    private val ropeDataDao: RopeDataDao by lazy { RopeDBInstance.db.ropeDataDao() }

    /**
     * Only stores the context; no method here reads it.
     */
    override fun init(context: Context?) {
        this.context = context
    }

    override fun save(ropeRecords: JsonArray) {
        CoroutineScope(Dispatchers.IO).launch {
            val list: ArrayList<RopeData> = ArrayList()
            for (data in ropeRecords) {
                val json = data.asJsonObject.toString()
                val ropeData = JsonUtils.jsonToBean(json, RopeData::class.java)
                list.add(ropeData)
            }
            ropeDataDao.insertOrReplace(list)
        }
    }

    override fun saveUnknownListAsNormalData(jsonArray: JsonArray, userId: String, userWeight: Double) {
        // Checked before launching, so an empty array starts no coroutine.
        if (jsonArray.isEmpty)
            return
        CoroutineScope(Dispatchers.IO).launch {
            var unknownList: ArrayList<RopeData> = ArrayList()
            val saveList: ArrayList<RopeData> = ArrayList()
            for (data in jsonArray) {
                val json = data.asJsonObject.toString()
                val ropeData = JsonUtils.jsonToBean(json, RopeData::class.java)
                unknownList.add(ropeData)
            }
            // The incoming JSON only supplies lookup keys; the stored row is what gets updated,
            // and keys with no stored unknown row are skipped.
            unknownList.forEach {
                val ropeData = ropeDataDao.fetchUnknownData(it.recordTimestamp, it.mac)
                if (ropeData != null)
                    saveList.add(ropeData)
            }
            saveList.forEach {
                it.userId = userId
                // Calorie is recomputed from the given weight and the row's own average speed and
                // tick time.
                it.calorie = RopeBleServiceManager.calcCalorieCost(userWeight, it.averageSpeed, it.tickTime)
            }
            ropeDataDao.insertOrReplace(saveList)
        }
    }

    override fun deleteUnknownList(ids: String) {
        CoroutineScope(Dispatchers.IO).launch {
            var list: ArrayList<RopeData> = ArrayList()
            // ids has the form "timestamp_mac,timestamp_mac,..."
            val idPairs = ids.split(",").map {
                val datas = it.split("_")
                Pair(datas[0].toInt(), datas[1])
            }
            for (data in idPairs) {
                val ropeData = ropeDataDao.fetchUnknownData(data.first, data.second)
                if (ropeData != null) {
                    list.add(ropeData)
                }
            }
            // The vararg delete is skipped when no key matched.
            if (list.isNotEmpty()) {
                ropeDataDao.delete(*list.toTypedArray())
            }
        }
    }

    /**
     * runBlocking holds the calling thread until the row is read; the result is null when no row
     * matches uId and tickTime.
     */
    override suspend fun fetchRopeData(uId: String, tickTime: Int): JsonObject? = runBlocking(Dispatchers.IO) {
        val ropeData = ropeDataDao.selectBy(uId, tickTime)
        ropeData?.let { JsonUtils.toJsonObj(it) }
    }

    override fun fetchUnknownList(ids: String?): JsonArray {
        return runBlocking(Dispatchers.IO) {
            val list: List<RopeData>
            // Null, empty or whitespace-only ids return every unknown row instead of a filtered
            // set.
            if (ids.isNullOrBlank()) {
                list = ropeDataDao.fetchUnknownData()
            } else {
                val found: ArrayList<RopeData> = ArrayList()
                val idPairs = ids.split(",").map {
                    val datas = it.split("_")
                    Pair(datas[0].toInt(), datas[1])
                }
                for (data in idPairs) {
                    val ropeData = ropeDataDao.fetchUnknownData(data.first, data.second)
                    if (ropeData != null) {
                        found.add(ropeData)
                    }
                }
                list = found
            }
            // The TypeToken carries the List<RopeData> element type to Gson for the array
            // conversion.
            JsonUtils.mGson.toJsonTree(
                list,
                object : TypeToken<List<RopeData>>() {}.type
            ).asJsonArray
        }
    }

    override fun fetchNotUploadList(userId: String): Observable<String> {
        // The seed value is ignored; the query runs inside map, so it runs only on subscription,
        // on the subscribing thread.
        return Observable.just("").map {
            runBlocking(Dispatchers.IO) {
                val ropeData = ropeDataDao.fetchNotUpload(userId)
                // Serialized with a fresh Gson instance rather than JsonUtils.mGson.
                Gson().toJson(ropeData)
            }
        }
    }

    override fun fetchStorageData(): JsonArray = runBlocking(Dispatchers.IO) {
        val storageList = ropeDataDao.fetchStorageData()
        JsonUtils.mGson.toJsonTree(
            storageList,
            object : TypeToken<List<RopeData>>() {}.type
        ).asJsonArray
    }

    override fun clearStorageData() {
        CoroutineScope(Dispatchers.IO).launch {
            // Deletes exactly the rows that fetchStorageData returns at this moment.
            val storageList = ropeDataDao.fetchStorageData()
            if (storageList.isNotEmpty()) {
                ropeDataDao.delete(*storageList.toTypedArray())
            }
        }
    }
}
