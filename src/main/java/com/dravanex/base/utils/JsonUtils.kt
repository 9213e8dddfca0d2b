/*
 * Keeps one shared, lazily built Gson and uses it to turn JSON text and trees into objects and
 * lists and back. It also checks that a JsonObject has required keys. The conversion helpers
 * mostly go through mGson, so its settings apply to them. The list helpers pass an anonymous
 * TypeToken so Gson can see the element type.
 */
package com.dravanex.base.utils

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken

object JsonUtils {

    /**
     * Built once, on first access, and then shared by every helper that reads mGson.
     */
    val mGson: Gson by lazy {
        GsonBuilder()
            .serializeSpecialFloatingPointValues()
            .disableHtmlEscaping()
            .create()

        //没有 serializeSpecialFloatingPointValues 无法序列化 NAN 和 +-INFINITY，否则会报错：

// java.lang.IllegalArgumentException: NaN is not a valid double value as per JSON specification. To override this behavior, use GsonBuilder.serializeSpecialFloatingPointValues() method.

        //.disableHtmlEscaping() 有时候还会希望关闭 html 特殊字符的转义，比如 '<'、'>'、'&'等，一般是用不上的
    }

    /**
     * Returns the first name in params that the object lacks, or null when every name is present
     * or params is empty; for example, keys a and b checked against {"a":1} give b.
     */
    fun JsonObject.checkParams(params: Array<String>) = params.firstOrNull { !this.has(it) }

    /** [checkParams] called as JsonUtils.checkParams(json, params). */
    @JvmName("checkParamsOf")
    fun checkParams(json: JsonObject, params: Array<String>) = json.checkParams(params)

    @JvmName("checkParamsOfEach")
    fun checkParams(json: JsonObject, vararg params: String) = json.checkParams(arrayOf(*params))

    fun <T> jsonToBean(json: String, clz: Class<T>): T = mGson.fromJson(json, clz)

    inline fun <reified T> jsonToList(json: String, clz: Class<T>): List<T> =
        mGson.fromJson<List<T>>(json, object : TypeToken<List<T>>() {}.type)



    inline fun <reified T> jsonToList(jsonArray: JsonArray, clz: Class<T>): List<T> =
        mGson.fromJson<List<T>>(jsonArray, object : TypeToken<List<T>>() {}.type)

    fun <T> toJsonArray(list: List<*>, clz: Class<T>): JsonArray =
        mGson.toJsonTree(list, object : TypeToken<List<T>>() {}.type).asJsonArray


    /**
     * 解析 json 字符串，返回列表中的第一个元素
     */
    fun parseWithGson(jsonString: String): Map<String, String>? {
        // Malformed JSON, or JSON that is not an array of string maps, yields null here instead of
        // an exception.
        return try {
            val listType = object : TypeToken<List<Map<String, String>>>() {}.type
            // This is a fresh default Gson, so mGson's settings do not apply to this parse.
            val list = Gson().fromJson<List<Map<String, String>>>(jsonString, listType)
            list.firstOrNull()
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Throws if the text is not valid JSON or if its root is not an array.
     */
    fun strToJsonArray(obj: String): JsonArray = JsonParser.parseString(obj).asJsonArray

    fun strToJsonObj(obj: String): JsonObject = JsonParser.parseString(obj).asJsonObject

    fun toJson(obj: Any): String = mGson.toJson(obj)

    inline fun <reified T> toJsonArray(list: List<T>): JsonArray =
        mGson.toJsonTree(list, object : TypeToken<List<T>>() {}.type).asJsonArray

    fun toJsonObj(obj: Any): JsonObject = mGson.toJsonTree(obj).asJsonObject
}
