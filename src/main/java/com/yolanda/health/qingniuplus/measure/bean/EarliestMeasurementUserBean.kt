/*
 * Gson-mapped pair of an index and a user id from JSON key user_id.
 */
package com.yolanda.health.qingniuplus.measure.bean

import com.google.gson.annotations.SerializedName

data class EarliestMeasurementUserBean(
    val index: Int = 0,
        @SerializedName("user_id")
        val userId: String = "",
)
