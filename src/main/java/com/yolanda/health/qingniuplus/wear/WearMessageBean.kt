/*
 * JSON message exchanged with the watch in both directions. The SerializedName keys fix the field
 * names used on the wire.
 */
package com.yolanda.health.qingniuplus.wear

import com.google.gson.annotations.SerializedName

/**
 * 与手表收发消息的BEAN
 */
class WearMessageBean {
    @SerializedName("user_id")
    var userId = ""

    @SerializedName("unit")
    var unit = 0

    @SerializedName("measure_data")
    var measureDataList: List<WearMeasureBean> = emptyList()
}
