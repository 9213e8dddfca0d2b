package com.yolanda.health.qingniuplus.system.util

/**
 * Test impedances (ohm) for the Mahalanobis check, at 20 kHz and 100 kHz for the left hand, left
 * foot, right hand, right foot and trunk; null where none is set.
 */
object MahalanobisResistanceTestUtils {
    var lh20k: Double? = null
    var lf20k: Double? = null
    var rh20k: Double? = null
    var rf20k: Double? = null
    var t20k: Double? = null
    var lh100k: Double? = null
    var lf100k: Double? = null
    var rh100k: Double? = null
    var rf100k: Double? = null
    var t100k: Double? = null
}
