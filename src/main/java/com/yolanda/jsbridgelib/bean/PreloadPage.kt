package com.yolanda.jsbridgelib.bean

import com.google.gson.annotations.SerializedName

/**
 *  预加载页的bean（用于放到H5Config的集合中）
 */
data class PreloadPage(
        @SerializedName("mark")
        // 定义预加载页的 mark， 如启动的 H5 页是 a，则 mark 值赋值为 a，用于后期跳转查找对应的 H5 页
        var mark: String = "",

        @SerializedName("url")
        var url: String = ""
)
