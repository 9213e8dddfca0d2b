/*
 * Holds a process-wide map from H5 request paths to local resource strings.
 */
package com.yolanda.health.qingniuplus.base.net

import java.util.HashMap

/**
 * desc   : h5路由资源映射集合
 */
object H5ResourceMapper {

    val hashMap = HashMap<String, String>()

    fun putRequestResource(path: String, resource: String) {
        // Stored keys drop the servlet endpoint prefix, so lookups use the bare relative path.
        val relativePath = path.replace("api/servlets?endpoint=", "")
        hashMap[relativePath] = resource
    }

    // 通过h5请求相对路径，获得本地资源
    fun getRequestResource(key: String): String {
        return hashMap[key] ?: ""
    }
}
