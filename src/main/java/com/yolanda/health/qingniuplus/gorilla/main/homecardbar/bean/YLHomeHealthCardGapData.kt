/*
 * Mutable holder of day, weight, BMI and body-fat gaps, with BMI and body-fat kept as text.
 */
package com.yolanda.health.qingniuplus.gorilla.main.homecardbar.bean

data class YLHomeHealthCardGapData(
    var dayGap: Int = 0,
    var weightGap: Double = 0.0,
    var bmiGap: String = "",
    var bodyFatGap: String = "",
)
