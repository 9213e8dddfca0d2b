/*
 * Describes one stored jump-rope session as a Room table row and a Gson JSON object, where each
 * property uses the same snake_case name for its column and its JSON key. When parsing JSON,
 * scale_name is also filled from a ble_name key. An id of 0 lets Room autogenerate the key on
 * insert. The var properties (id, ropeRecordId, userId, calorie, remark, sportRecordId) can change
 * after construction, and RopeDataDao.insertOrReplace rewrites id to point a record at an existing
 * row.
 */
package com.dravanex.ropelib.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import com.google.gson.annotations.SerializedName

/**
 * 跳绳数据及记录
 * @property mac 设备的mac
 * @property internalModel 计算时使用的内部标识
 * @property scaleName 秤的名称
 * @property jumpMode 跳绳模式，0：自由跳 1：倒计时跳,2:定次跳
 * @property jumpModeValue 模式值，自由跳：0，则倒计时，存储最大秒数，定次跳，存储最大次数
 * @property tickTime 周期
 * @property recordTimestamp 数据时间戳
 * @property jumpCount 总计跳绳次数
 * @property calorie 消耗卡路里(卡)
 * @property averageSpeed 平均速度(次/分钟)
 * @property maxSpeed 最大速度(次/分钟)
 * @property userId 用户id
 * @property remark 分组信息
 * @property ropeRecordId 跳绳记录id
 * @property sportRecordId 同步锻炼时使用的锻炼记录编号
 */
@Entity
data class RopeData(
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0,
    @SerializedName("rope_record_id")
    @ColumnInfo(name = "rope_record_id")
    var ropeRecordId: String? = null,
    @SerializedName("user_id")
    @ColumnInfo(name = "user_id")
    var userId: String? = null,
    @SerializedName("mac")
    @ColumnInfo(name = "mac")
    val mac: String,
    @SerializedName("internal_model")
    @ColumnInfo(name = "internal_model")
    val internalModel: String,
    @SerializedName("scale_name", alternate = ["ble_name"])
    @ColumnInfo(name = "scale_name")
    val scaleName: String,
    @SerializedName("jump_mode")
    @ColumnInfo(name = "jump_mode")
    val jumpMode: Int,
    @SerializedName("jump_mode_value")
    @ColumnInfo(name = "jump_mode_value")
    val jumpModeValue: Int,
    @SerializedName("tick_time")
    @ColumnInfo(name = "tick_time")
    val tickTime: Int,
    @SerializedName("record_timestamp")
    @ColumnInfo(name = "record_timestamp")
    val recordTimestamp: Int,
    @SerializedName("jump_count")
    @ColumnInfo(name = "jump_count")
    val jumpCount: Int,
    @SerializedName("calorie")
    @ColumnInfo(name = "calorie")
    var calorie: Double,
    @SerializedName("average_speed")
    @ColumnInfo(name = "average_speed")
    val averageSpeed: Int,
    @SerializedName("max_speed")
    @ColumnInfo(name = "max_speed")
    val maxSpeed: Int,
    @SerializedName("remark")
    @ColumnInfo(name = "remark")
    var remark: String,
    @SerializedName("sport_record_id")
    @ColumnInfo(name = "sport_record_id")
    var sportRecordId: String? = null
) {
    // Replaces the generated data-class toString with a hand-written one that wraps the string
    // properties in single quotes, so a null nullable property prints as 'null'; for example,
    // ropeRecordId = null gives ropeRecordId='null'.
    override fun toString(): String {
        // Lists all sixteen constructor properties in declaration order, and a new property will
        // not appear here unless it is added by hand.
        return "RopeData(id=$id, ropeRecordId='$ropeRecordId', userId='$userId', mac='$mac', " +
                "internalModel='$internalModel', scaleName='$scaleName', jumpMode=$jumpMode, " +
                "jumpModeValue=$jumpModeValue, tickTime=$tickTime, recordTimestamp=$recordTimestamp, " +
                "jumpCount=$jumpCount, calorie=$calorie, averageSpeed=$averageSpeed, maxSpeed=$maxSpeed, " +
                "remark='$remark', sportRecordId='$sportRecordId')"
    }
}
