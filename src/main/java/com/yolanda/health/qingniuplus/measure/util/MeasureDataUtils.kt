/*
 * Computes BMI through one shared, lazily built BleScaleData.
 */
package com.yolanda.health.qingniuplus.measure.util

import com.dravanex.scale.model.BleScaleData
import com.yolanda.health.qingniuplus.report.util.NumberUtils

object MeasureDataUtils {

    val mBleScaleData: BleScaleData by lazy { BleScaleData() }


    fun calcBmi(weight: Double, height: Double): Double {
        // Zero or negative input returns 0.0 without calling the library; note that calcBmi takes
        // height first.
        if (weight <= 0 || height <= 0){
            return 0.0
        }
        return NumberUtils.getTwoPrecision(mBleScaleData.calcBmi(height, weight), true)
    }

}
