package com.yolanda.jsbridgelib.bean

import com.google.gson.annotations.SerializedName

/**
 *  J2SBridge加载HTML的Config配置（在调用预加载功能或者单启动时使用）
 */
data class H5Config(
        @SerializedName("port")
        // 定义端口号
        var port: Int = 8080,
        @SerializedName("defaultUrl")
        // 定义启动页（默认页， 非预加载的情况下使用）
        var defaultUrl: String = "",
        @SerializedName("preloadingPage")
        // 预加载页
        var preloadingPage: List<PreloadPage> = emptyList()
)
