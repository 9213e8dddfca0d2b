/*
 * Lists the refresh kinds, one constant each, that select what the title bar reloads.
 */
package com.yolanda.health.qingniuplus.gorilla.main.titlebar.constant

/**
 * 首页刷新类型
 */
enum class HomePageTitleBarRefreshType {
    REFRESH_TITLE,
    REFRESH_DEVICES,
    REFRESH_BANNERS,
    REFRESH_RED_POINT,
    REFRESH_ALL,
}
