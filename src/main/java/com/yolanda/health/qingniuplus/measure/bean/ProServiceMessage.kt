/*
 * Gson-mapped message count plus message strings; the strings default to an empty array when the
 * constructor omits them.
 */
package com.yolanda.health.qingniuplus.measure.bean

import com.google.gson.annotations.SerializedName

class ProServiceMessage(
    @SerializedName("message_count")
    var messageCount:Int,
    @SerializedName("messages")
    var message:Array<String> = arrayOf()
)
