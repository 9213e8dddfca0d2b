/*
 * Holds an hmArray of strings and a date text, both empty by default; equals compares hmArray by
 * reference.
 */
package com.yolanda.health.qingniuplus.gorilla.main.healthdatacardbar.bean

data class SleepManageBean(
    var hmArray: Array<String> = emptyArray(),
    var dateString: String = ""
)
