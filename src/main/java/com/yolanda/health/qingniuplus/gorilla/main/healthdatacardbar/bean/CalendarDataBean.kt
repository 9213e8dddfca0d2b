package com.yolanda.health.qingniuplus.gorilla.main.healthdatacardbar.bean

/**
 * Description：日历数据
 */
data class CalendarDataBean(
    var type: String,
    var date: String,
    var color: String
)
