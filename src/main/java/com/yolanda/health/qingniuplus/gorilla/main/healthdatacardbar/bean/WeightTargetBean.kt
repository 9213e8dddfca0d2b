/*
 * Holds weight-target card state: elapsed days against cycle length, target kind, description and
 * progress, defaulting to zero, empty or TARGET_NOT.
 */
package com.yolanda.health.qingniuplus.gorilla.main.healthdatacardbar.bean

import com.yolanda.health.qingniuplus.measure.util.TargetEnum

data class WeightTargetBean(
    // 当前进度天数 /天
    var currentProgressDay: Int = 0,
    // 目标周期 /天
    var totalDay: Int = 0,
    // 当前目标
    var currentTarget: TargetEnum = TargetEnum.TARGET_NOT,
    // 描述
    var describe: String = "",
    // 进度
    var progress: Int = 0,
)
