/*
 * Weight precision options, each pairing an integer code with a readable label.
 */
package com.yolanda.health.qingniuplus.measure.consts

enum class WeightAccuracyFlag(val type: Int, val desc: String) {

    ACCURACY_FLAG1(0, "0.2lb精度"),
    ACCURACY_FLAG2(1, "0.1lb精度")
}
