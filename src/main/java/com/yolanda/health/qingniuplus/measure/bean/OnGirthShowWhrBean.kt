/*
 * Gson-mapped holder for a waist-to-hip ratio and its latest timestamp, both defaulting to zero.
 */
package com.yolanda.health.qingniuplus.measure.bean

import com.google.gson.annotations.SerializedName

data class OnGirthShowWhrBean(
    @SerializedName("whr")
    var whr: Double = 0.0,
    @SerializedName("lastest_timestamp")
    var lastestTimestamp: Long = 0
)
