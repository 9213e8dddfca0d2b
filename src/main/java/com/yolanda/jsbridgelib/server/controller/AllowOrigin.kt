package com.yolanda.jsbridgelib.server.controller

import com.yanzhenjie.andserver.http.HttpResponse

/**
 * 跨域：本地服务的应答允许 H5 页面访问
 */
object AllowOrigin {

    fun allow(response: HttpResponse) {
        response.setHeader("Access-Control-Allow-Origin", "*")
        response.setHeader("Access-Control-Allow-Methods", "GET,POST,PUT,DELETE,OPTIONS")
        response.setHeader("Access-Control-Allow-Headers", "*")
        response.setHeader("Access-Control-Max-Age", "1800")
    }
}
