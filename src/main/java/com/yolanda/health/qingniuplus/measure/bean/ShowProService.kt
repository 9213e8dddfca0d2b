/*
 * Gson-mapped existence flag with an optional nested record of service status, expiry start and
 * end times, and observation days; the record and each of its fields are nullable, so callers must
 * handle absent values.
 */
package com.yolanda.health.qingniuplus.measure.bean

import com.google.gson.annotations.SerializedName

data class ShowProService(
    @SerializedName("exist_flag")
    val existFlag:Int,
    @SerializedName("pro_service_record")
    val proServiceRecord:ProServiceRecord?=null
){
    data class ProServiceRecord(
    @SerializedName("service_status")
    val serviceStatus:Int?=null,
    @SerializedName("expire_begin_at")
    val expireBeginAt:Long?=null,
    @SerializedName("expire_end_at")
    val expireEndAt:Long?=null,
    @SerializedName("observation_days")
        val observationDays:Int?=null
    )
}
