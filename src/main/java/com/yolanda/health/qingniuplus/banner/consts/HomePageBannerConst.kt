package com.yolanda.health.qingniuplus.banner.consts

/**
 * 首页Banner相关常量
 */
object HomePageBannerConst {

    /**
     * 每次显示
     */
    const val FREQUENCY_EVERY_TIME = 1

    /**
     * 每天显示一次
     */
    const val FREQUENCY_EVERY_DAY = 2

    /**
     * 每周显示一次
     */
    const val FREQUENCY_WEEKLY = 3

    /**
     * 每月显示一次
     */
    const val FREQUENCY_MONTHLY = 4

    /**
     * 只显示一次
     */
    const val FREQUENCY_ONCE = 5

    /**
     * 三天显示一次
     */
    const val FREQUENCY_THREE_DAYS = 6
}
