package com.yolanda.health.qingniuplus.util

import com.google.gson.Gson

/**
 * 请求体与 H5 数据的 JSON 转换
 */
object H5JsonDecoderUtils {
    private val mGson by lazy { Gson() }

    fun toJson(obj: Any?): String = mGson.toJson(obj)
}
