/*
 * Holds a battery level with its update time and level type.
 */
package com.yolanda.health.qingniuplus.util.db.repository.system

data class BatteryInfo(
    val battery_level: Int,
    val update_time: Long,
    val level_type: Int
)
