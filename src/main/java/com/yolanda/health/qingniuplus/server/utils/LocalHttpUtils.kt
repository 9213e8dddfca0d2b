package com.yolanda.health.qingniuplus.server.utils

import com.yanzhenjie.andserver.http.HttpMethod
import com.yanzhenjie.andserver.http.HttpRequest
import com.yanzhenjie.andserver.http.HttpResponse
import com.yolanda.health.qingniuplus.base.net.Api
import com.yolanda.health.qingniuplus.base.net.OkHttpClientManager
import com.yolanda.health.qingniuplus.server.AllowOrigin
import okhttp3.FormBody
import okhttp3.Request
import org.json.JSONObject

/**
 * 本地服务的请求处理工具：跨域应答、读取请求体、在本地服务的线程里同步请求网关
 */
object LocalHttpUtils {

    fun allow(response: HttpResponse, vararg methods: HttpMethod) {
        AllowOrigin.allow(response, *methods)
    }

    /** 请求体（JSON 文本）；没有请求体时为空对象 */
    fun getRequestContent(request: HttpRequest): JSONObject {
        val text = request.body?.string()
        return if (text.isNullOrBlank()) JSONObject() else JSONObject(text)
    }

    /**
     * 以表单 POST 到网关的 path（与 ApiService 的相对路径同形），同步返回应答文本；请求失败时为 null
     */
    fun postExecuteResult(path: String, params: Map<String, String>?): String? {
        val form = FormBody.Builder()
        params?.forEach { (k, v) -> form.add(k, v) }
        val request = Request.Builder().url(Api.BASE_URL + path).post(form.build()).build()
        return try {
            OkHttpClientManager.instance.okHttpClient.newCall(request).execute().use { response ->
                response.body?.string()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
