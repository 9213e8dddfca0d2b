/*
 * Groups share parameters into one mutable data class whose eleven fields all take part in equals
 * and copy.
 */
package com.yolanda.health.qingniuplus.gorilla.share

/**
 * Every field has a default, so the class can be built with no arguments.
 */
data class ShareParamsBean(
    var isNative: Boolean = false,
    var resource: String = "",
    var userId: String = "",
    var timestamp: Long = 0,
    var addType: String = "",
    var title: String = "",
    var background: String = "",
    var gradient1: String = "",
    var gradient2: String = "",
    var date: String = "",
    var filePath: String = ""
)
