package com.yolanda.health.qingniuplus.mine.bean

/**
 * A user found by the family search: avatar, name and account.
 */
data class SearchFamilyBean(
    var avatar: String = "",
    var name: String = "",
    var account: String = ""
)
