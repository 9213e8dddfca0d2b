/*
 * Holds one named guide value; userId may be left out when constructing.
 */
package com.yolanda.health.qingniuplus.mine.bean

data class GuideInfoItem(
    var name: String,
    var value: String,
    var userId:String ="",
)
