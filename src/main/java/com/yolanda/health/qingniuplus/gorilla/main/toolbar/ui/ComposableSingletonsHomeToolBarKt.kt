/*
 * Holds one stored composable lambda for a lazy list item scope that draws a single HomeToolItem
 * for the all-tools entry, placed as index 0 of a count of 1.
 */
package com.yolanda.health.qingniuplus.gorilla.main.toolbar.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.yolanda.health.qingniuplus.gorilla.main.toolbar.bean.ToolsViewBean
import com.yolanda.health.qingniuplus.gorilla.main.toolbar.constant.HomeToolEnum

object ComposableSingletonsHomeToolBarKt {
    // Item showing the "all tools" entry
    internal var lambda1: @Composable LazyItemScope.() -> Unit = {
        HomeToolItem(
            bean = ToolsViewBean(
                mType = HomeToolEnum.all_tool
            ), adapterCount = 1, currentIndex = 0,
        )
    }
}
