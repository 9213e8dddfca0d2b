/*
 * Converts between JSON text and objects with one shared Gson instance, and wraps serialized
 * objects as JSON request bodies for OkHttp. toRequestBody goes through toJson, so both produce
 * the same JSON for an object.
 */
package com.yolanda.health.qingniuplus.base.net

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.yolanda.health.qingniuplus.wristband.bean.AlarmClockBean
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

object DataDecoderUtils {
    /**
     * Created on first use, then shared by every conversion method in this object.
     */
    private val mGson by lazy {
        Gson()
    }

    private fun getJson(fileName: String, context: Context): String {
        try {
            val assetManager = context.assets
            val bf = BufferedReader(InputStreamReader(
                    assetManager.open(fileName)))
            var line: String = bf.readLine()
            while (line != null) {
                line = bf.readLine()
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return ""
    }

    fun <T> jsonToArray(json: String, clz: Class<T>): List<AlarmClockBean> {
        // The anonymous TypeToken subclass keeps the generic element type at runtime, so Gson
        // builds AlarmClockBean elements rather than untyped maps.
        val type = object : TypeToken<List<AlarmClockBean>>() {

        }.type
        return mGson.fromJson(json, type)
    }

    fun <T> jsonToBean(json: String, clz: Class<T>): T {
        return mGson.fromJson(json, clz)
    }

    fun toJson(obj: Any): String {
        return mGson.toJson(obj)
    }

    fun toRequestBody(obj: Any): RequestBody {
        // The body text is the output of toJson, sent with the UTF-8 JSON media type.
        return RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), toJson(obj))
    }
}
