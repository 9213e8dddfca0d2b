package com.yolanda.health.qingniuplus.server

import com.yanzhenjie.andserver.http.HttpMethod
import com.yanzhenjie.andserver.http.HttpResponse

/**
 * 跨域：本地服务的应答允许 H5 页面（WebView 里的任意来源）访问
 */
object AllowOrigin {

    fun allow(response: HttpResponse, vararg methods: HttpMethod) {
        val allowed = if (methods.isEmpty()) HttpMethod.values() else methods
        response.setHeader("Access-Control-Allow-Origin", "*")
        response.setHeader("Access-Control-Allow-Methods", allowed.joinToString(",") { it.value() })
        response.setHeader("Access-Control-Allow-Headers", "*")
        response.setHeader("Access-Control-Max-Age", "1800")
    }
}
