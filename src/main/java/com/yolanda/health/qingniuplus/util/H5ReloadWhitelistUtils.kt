/*
 * Keeps a shared, mutable list of URL fragments; any URL containing one skips the reload page, and
 * a null URL never matches.
 */
package com.yolanda.health.qingniuplus.util

object H5ReloadWhitelistUtils {

    val list = mutableListOf<String>()

    /**
     * url 命中白名单时不显示网络加载失败标记页面
     */
    fun isShowH5ReloadView(url: String?): Boolean {
        list.forEach {
            if (url != null && url.contains(it)) {
                return false
            }
        }
        return true
    }
}
