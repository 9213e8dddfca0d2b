/*
 * Holds the values one home health card shows. The defaults describe an empty card: no Bluetooth
 * state, blank text fields, zero percentage and every flag false.
 */
package com.yolanda.health.qingniuplus.gorilla.main.homecardbar.bean

import com.yolanda.health.qingniuplus.module.permission.ScanAndConnectCheckState

data class YLHomeCardHealthBarBean(
    var bleState:ScanAndConnectCheckState? = null,
    var weight:String = "",
    var weightPercentage: Float = 0f,
    var weightUnit:String = "",
    var BMI:String = "",
    var score:String = "",
    var bodyFat:String = "",
    var measureTime:String = "",
    var gapData: YLHomeHealthCardGapData? = null,
    var isNoMeasureData : Boolean = false,
    var isEightMeasure : Boolean = false,
    var isManualInput : Boolean = false,
) {
    /**
     * Builds a readable description of the card by hand for logs. Data class equality and copy
     * still cover every constructor property.
     */
    override fun toString(): String {
        return "YLHomeCardHealthBarBean(bleState='$bleState', weight='$weight', weightPercentage=$weightPercentage, weightUnit='$weightUnit', BMI='$BMI', score='$score', bodyFat='$bodyFat', measureTime='$measureTime', gapData=$gapData, isNoMeasureData=${isNoMeasureData}isEightMeasure=$isEightMeasure)"
    }
}
