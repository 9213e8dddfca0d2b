package com.yolanda.health.qingniuplus.base.net

import android.os.Build
import com.google.gson.JsonObject
import com.yolanda.health.qingniuplus.h5.consts.H5Const
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.http.HMacUtil
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor

/**
 * 接口地址、公共参数与签名
 */
class Api {
    companion object {
        /** 网关地址，各 ApiService 的相对路径都拼在它后面 */
        const val BASE_URL = "https://gateway.example/"

        /** 网关的主机名：BASE_URL 的主机和 H5 转发请求所用的主机 */
        val API_HOSTS = listOf("gateway.example", "gw.example")

        /** 设置项：系统属性 qnplus.api.url 给出时，发往网关的请求改发到它（例如本机的替身服务） */
        const val API_URL_PROPERTY = "qnplus.api.url"

        /** H5 页面的默认地址 */
        const val DEFAULT_H5_URL = "https://app-h5.example"

        val APP_VERSION = "4.21.1"
        val APP_ID = "com.dravanex.plus"
        val JSBRIDGE_REVISION = "4.21.1"
        val CELLPHONE_BRAND: String = "${Build.BRAND}-${Build.MODEL}"

        /** 请求路径 → 资源名 */
        val requestResource: HashMap<String, String> by lazy { ApiResourceMapper.buildRequestResource() }

        /** 当前登录用户的 access token */
        val xToken: String
            get() = SystemConfigRepositoryImpl.getToken().accessToken

        val xVersion = "v1"

        val h5Url: String
            @JvmName("h5UrlValue") get() = getH5Url()

        fun getH5Url(): String = SystemConfigRepositoryImpl.getStringValue(H5Const.TEST_SET_H5_URL, DEFAULT_H5_URL)

        fun setCustomUrl(url: String) {
            SystemConfigRepositoryImpl.saveValue(H5Const.TEST_SET_H5_URL, url)
        }

        fun getXResource(resource: String?): String = resource ?: ""

        /** 签名：以 access token 为密钥，对 "资源名:时间戳" 做 HmacSHA1 */
        /** Signed with the access token; a request made before sign-in has none, and carries no signature. */
        fun getAuthorization(timestamp: String, resource: String?): String =
            if (xToken.isEmpty()) "" else HMacUtil.toHMacSign(xToken, "${getXResource(resource)}:$timestamp")

        /** JSON 对象 → 请求参数：基本类型取其文本，对象和数组取其 JSON 文本 */
        fun constructHttpParams(jsonObject: JsonObject?): Map<String, String> {
            val map = LinkedHashMap<String, String>()
            jsonObject?.entrySet()?.forEach { (key, value) ->
                if (value != null && !value.isJsonNull) {
                    map[key] = if (value.isJsonPrimitive) value.asString else value.toString()
                }
            }
            return map
        }

        /** 按设置项把发往网关主机的请求改发到替身服务；设置项每次请求时读取 */
        val apiHostRedirect = Interceptor { chain ->
            val request = chain.request()
            val target = System.getProperty(API_URL_PROPERTY)?.toHttpUrlOrNull()
            if (target == null || request.url.host !in API_HOSTS) {
                chain.proceed(request)
            } else {
                val url = request.url.newBuilder().scheme(target.scheme).host(target.host).port(target.port).build()
                chain.proceed(request.newBuilder().url(url).build())
            }
        }
    }
}
