package com.yolanda.health.qingniuplus.gorilla.main.healthdatacardbar.bean

/**
 *喝水管理
 *
 */
data class WaterManageBean(
    var actualWaterWeight: Int = 0, // 喝水毫升数
    var targetWaterWeight: Int = 0  // 目标喝水毫升数
)
