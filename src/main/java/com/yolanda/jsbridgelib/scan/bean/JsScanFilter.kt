package com.yolanda.jsbridgelib.scan.bean

/**
 * Which devices a page wants from a scan; an empty field lets every value through.
 */
data class JsScanFilter(val filter: List<Item>? = null) {
    data class Item(
        val deviceType: String? = null,
        val bleName: List<String>? = null,
        val mac: List<String>? = null,
        val brandName: List<String>? = null
    )
}
