/*
 * Parses the guide_info JSON string into GuideInfoItem entries with Gson; any exception during
 * parsing yields an empty list.
 */
package com.yolanda.health.qingniuplus.mine.bean

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

data class OnFetchGuideInfoBean(
    var guide_info: String
) {
    fun convertToGuideList(): List<GuideInfoItem> {
        try {
            // TypeToken keeps the List element type, which erasure would otherwise lose.
            val type = object : TypeToken<List<GuideInfoItem>>() {}.type
            return Gson().fromJson(guide_info,type)
        } catch (e: Exception) {
            return listOf()
        }
    }
}
