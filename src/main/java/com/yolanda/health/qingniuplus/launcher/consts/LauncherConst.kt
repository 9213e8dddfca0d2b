/*
 * Shared keys and codes for the launcher advert: a stored-setting key, an intent extra key,
 * material types, jump types and display frequencies.
 */
package com.yolanda.health.qingniuplus.launcher.consts

object LauncherConst {
    /**
     * AdvertActivity saves the time of each advert show, in milliseconds, under this key.
     */
    const val LAUNCHER_BANNER_SHOW_TIME = "launcher_banner_show_time"

    const val KEY_LAUNCHER_DATA = "key_launcher_data"

    //广告状态
    const val BANNER_TYPE_IMAGE = 1           //广告状态,1-图片
    const val BANNER_TYPE_VIDEO = 2           //广告状态,2-视频

    const val BANNER_JUMP_TYPE_H5 = 1         //跳转类型,1-打开 H5
    const val BANNER_JUMP_TYPE_APP = 2        //跳转类型,2-打开 APP首页
    const val BANNER_JUMP_TYPE_WEB = 3        //跳转类型,3-用浏览器打开

    const val FREQUENCY_ALL = 1               //FREQUENCY_ALL-每次打开app显示
    const val FREQUENCY_DAY = 2               //FREQUENCY_DAY-每日第一次打开app显示
    const val FREQUENCY_WEEK = 3              //FREQUENCY_WEEK-每周第一次打开app显示
    const val FREQUENCY_MONTH = 4             //FREQUENCY_MONTH-每月第一次打开app显示
}
