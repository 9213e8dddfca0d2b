/*
 * Gson-mapped notification flag and nickname, both read-only once the object is built.
 */
package com.yolanda.health.qingniuplus.measure.bean

import com.google.gson.annotations.SerializedName

class ShowFamilyCardNotificationBean(
    @SerializedName("notification_flag")
    val notificationFlag:Int,
    @SerializedName("nick_name")
    val nickName:String
)
