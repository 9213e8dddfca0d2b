/*
 * Reads and writes RopeData rows in Room, looking them up by user, timestamp, mac or record id.
 * Several queries split the rows by whether user_id and rope_record_id are null or empty.
 * insertOrReplace first matches each incoming record to an existing row with selectBy, then writes
 * the whole batch through the inherited insertAll. The raw queries take caller-built SQL and map
 * its columns by name onto RopeData or the two projection classes below.
 */
package com.dravanex.ropelib.db.entity.dao

import androidx.room.ColumnInfo
import androidx.room.Dao
import androidx.room.Query
import androidx.room.RawQuery
import androidx.sqlite.db.SupportSQLiteQuery

import com.google.gson.annotations.SerializedName
import com.dravanex.ropelib.db.entity.RopeData

/**
 * IFNULL(:param, column) turns a null argument into a comparison of the column with itself, which
 * passes for every row whose column is not NULL, so a null mac or a null date bound drops that
 * filter.
 */
@Dao
interface RopeDataDao : BaseDao<RopeData> {

    /**
     * 根据用户id，时间戳及mac查询唯一数据
     */
    @Query("SELECT * FROM RopeData WHERE user_id = :userId  AND record_timestamp = :recordTimestamp AND IFNULL(:mac, mac) = mac LIMIT 1")
    fun selectBy(userId: String?, recordTimestamp: Int, mac: String? = null): RopeData?

    /**
     * 根据ropeRecordId，查询唯一数据
     */
    @Query("SELECT * FROM RopeData WHERE rope_record_id = :ropeRecordId LIMIT 1")
    fun selectByRecordId(ropeRecordId: String?): RopeData?

    @Query(value = "SELECT * FROM RopeData WHERE user_id = :userId")
    fun selectAllByUserId(userId: String): List<RopeData>

    /**
     * 插入或替换唯一实体
     */
    fun insertOrReplace(list: List<RopeData>) {
        // selectBy compares user_id = :userId, which never matches a NULL argument, so a record
        // whose userId is null finds no existing row and keeps its own id.
        list.forEach { data ->
            val existing = selectBy(
                userId = data.userId,
                recordTimestamp = data.recordTimestamp,
                mac = data.mac
            )
            // This writes into the caller's objects, so after the call their id fields hold the
            // matched rows' keys.
            existing?.let {
                // Example: if a row with id 42 already has the same user, timestamp and mac, the
                // incoming record's id goes from 0 to 42.
                data.id = existing.id
            }
        }
        insertAll(*list.toTypedArray())
    }

    /**
     * 获取未上传的数据
     */
    @Query("SELECT * FROM RopeData WHERE user_id = :userId AND (rope_record_id IS NULL OR rope_record_id = '')")
    fun fetchNotUpload(userId: String): MutableList<RopeData>

    /**
     * 获取本地存储的无用户数据
     */
    @Query("SELECT * FROM RopeData WHERE (user_id IS NULL OR user_id = '') AND (rope_record_id IS NULL OR rope_record_id = '')")
    fun fetchStorageData(): MutableList<RopeData>

    /**
     * Together with fetchStorageData, covers every row that has no user: this one returns the rows
     * that already have a rope_record_id.
     */
    @Query("SELECT * FROM RopeData WHERE (user_id IS NULL OR user_id = '') AND (rope_record_id IS NOT NULL AND rope_record_id != '')")
    fun fetchUnknownData(): MutableList<RopeData>

    /**
     * Has no LIMIT, so every user-less row with this record id is returned.
     */
    @Query("SELECT * FROM RopeData WHERE (user_id IS NULL OR user_id = '') AND rope_record_id = :ropeRecordId")
    fun fetchUnknownData(ropeRecordId: String): MutableList<RopeData>

    /**
     * Is the user-less form of selectBy, with mac required; if duplicates exist, LIMIT 1 keeps
     * only one.
     */
    @Query("SELECT * FROM RopeData WHERE (user_id IS NULL OR user_id = '') AND record_timestamp = :recordTimestamp AND mac = :mac LIMIT 1")
    fun fetchUnknownData(recordTimestamp: Int, mac: String): RopeData?

    /**
     * 查询符合条件的数据，按时间戳降序排序。
     */
    @Query("SELECT * FROM RopeData WHERE user_id =:userId AND record_timestamp >= IFNULL(:startDate, record_timestamp) AND record_timestamp<= IFNULL(:endDate, record_timestamp) order by record_timestamp desc")
    fun selectByDesc(userId: String, startDate: Int?, endDate: Int?): List<RopeData>

    /**
     * 查询符合条件的数据，按时间戳升序排序。
     */
    @Query("SELECT * FROM RopeData WHERE user_id =:userId AND record_timestamp >= IFNULL(:startDate, record_timestamp) AND record_timestamp<= IFNULL(:endDate, record_timestamp) order by record_timestamp asc")
    fun selectByAsc(userId: String, startDate: Int?, endDate: Int?): List<RopeData>

    /**
     * The SQL must alias its results max_num, min_num, oldest_timestamp, latest_timestamp and
     * count to fill CollectInformationData.
     */
    @RawQuery
    fun fetchCollectInformation(query: SupportSQLiteQuery): CollectInformationData

    /**
     * Each result row must expose user_id, field and record_timestamp columns.
     */
    @RawQuery
    fun fetchKeyInformation(query: SupportSQLiteQuery): List<KeyInformationData>

    /**
     * The query must select RopeData's columns so Room can build the entities.
     */
    @RawQuery
    fun fetchRopeDataList(query: SupportSQLiteQuery): List<RopeData>

    /**
     * count max,min
     */
    data class CollectInformationData(
        @ColumnInfo(name = "max_num")
        var maxNum: Int = 0,
        @ColumnInfo(name = "min_num")
        var minNum: Int = 0,
        @ColumnInfo(name = "oldest_timestamp")
        var oldestTimestamp: Long = 0,
        @ColumnInfo(name = "latest_timestamp")
        var latestTimestamp: Long = 0,
        @ColumnInfo(name = "count")
        var count: Int = 0,
    )

    /**
     * Declares recordTimestamp as Long, while RopeData stores it as Int, so values read from the
     * table are widened.
     */
    data class KeyInformationData(
        @SerializedName("user_id")
        @ColumnInfo(name = "user_id")
        var userId: String,
        @SerializedName("field")
        @ColumnInfo(name = "field")
        var field: Int,
        @SerializedName("record_timestamp")
        @ColumnInfo(name = "record_timestamp")
        var recordTimestamp: Long
    )
}
