/*
 * Holds the key strings under which the user's health plan, health tool and health card settings
 * are recorded; each value equals its constant's name.
 */
package com.yolanda.health.qingniuplus.gorilla.main.healthdatacardbar

object YLHealthDataConst {
    // 用户设置记录数据 （健康计划）
    const val KEY_USER_SETTING_HEALTH_PLAN = "KEY_USER_SETTING_HEALTH_PLAN"

    // 用户设置记录数据（健康工具）
    const val KEY_USER_SETTING_HEALTH_TOOL = "KEY_USER_SETTING_HEALTH_TOOL"

    // 用户设置记录数据（健康管理卡片）
    const val KEY_USER_SETTING_HEALTH_CARD = "KEY_USER_SETTING_HEALTH_CARD"
}
