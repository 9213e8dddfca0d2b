/*
 * Turns an object's toString, parsed as a JSON object, into query parameters appended to a URL; a
 * null obj returns the URL unchanged.
 */
package com.yolanda.health.qingniuplus.util

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.yolanda.health.qingniuplus.base.net.Api

/**
 * H5跳转传参构造
 */
object H5NavigateScrutator {

    //GET 构造URI
    fun constructGetParams(url: String, obj: Any?): String? {
        obj?.let {
            val jsonObject: JsonObject =
                JsonParser().parse(obj.toString()).asJsonObject
            val constructHttpParams = Api.constructHttpParams(jsonObject = jsonObject)
            var pams = "$url?"
            constructHttpParams.forEach { s, any ->
                pams += "$s=$any&"
            }
            // Each pair adds "key=value&", and the last character is cut. For example, a=1 and b=2
            // give "url?a=1&b=2", and no pairs give just "url".
            return pams.substring(0, pams.length - 1)
        }

        return url
    }

}
