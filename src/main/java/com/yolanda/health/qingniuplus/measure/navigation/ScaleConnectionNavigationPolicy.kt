/*
 * Decides whether the scale connection survives a navigation, based on the destination's page type
 * and whether the current user is an adult. shouldDisconnect is the negation of
 * shouldKeepConnection. The public overload reads the adult flag from UserManager and passes it to
 * the internal overload, which takes the flag as an argument and holds the rules.
 */
package com.yolanda.health.qingniuplus.measure.navigation

import com.yolanda.health.qingniuplus.util.user.UserManager

/**
 * 示例说明：
 * - 页面跳到报告页：adult 保持连接，child 断开。
 * - 页面跳到测量提示页或“新的测量”：无论 adult/child 都保持连接。
 * - 首页 tab：adult 仅在第一个 tab 保持连接，child 断开。
 */
internal object ScaleConnectionNavigationPolicy {

    fun shouldDisconnect(destination: ScaleNavigationDestination): Boolean {
        return !shouldKeepConnection(destination)
    }

    fun shouldKeepConnection(destination: ScaleNavigationDestination): Boolean {
        return shouldKeepConnection(destination, UserManager.isCurrentUserAdult())
    }

    internal fun shouldKeepConnection(
        destination: ScaleNavigationDestination,
        isAdultUser: Boolean
    ): Boolean {
        // The when has no else branch, so every page type has to be listed here for it to compile.
        return when (destination.pageType) {
            ScaleNavigationPageType.MAIN,
            ScaleNavigationPageType.MEASURE_REPORT,
            ScaleNavigationPageType.MEASURE_EXCEPTION,
            ScaleNavigationPageType.MEASURE_USER_INFO,
            ScaleNavigationPageType.WSP_PAIRING -> isAdultUser
            // Example: an adult on tab index 0 keeps the connection, while an adult on index 1, or
            // a child on any tab, disconnects.
            ScaleNavigationPageType.MAIN_TAB -> isAdultUser && destination.mainTabIndex == 0
            // These two types keep the connection for adults and children alike.
            ScaleNavigationPageType.NEW_MEASURE,
            ScaleNavigationPageType.MEASURE_TIPS -> true
            // H5 pages keep it only for adults, and only when the resolver recognises the URL; a
            // blank or unparsable URL resolves to NONE and disconnects.
            ScaleNavigationPageType.H5 -> isAdultUser && shouldKeepH5Connection(destination.h5Url)
            ScaleNavigationPageType.OTHER -> false
        }
    }

    private fun shouldKeepH5Connection(url: String): Boolean {
        val measurePage = ScaleMeasureH5PageResolver.resolve(url)
        return measurePage.type != ScaleMeasureH5PageType.NONE
    }
}
