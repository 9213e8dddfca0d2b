package com.yolanda.health.qingniuplus.system.util

/**
 * Test impedances (ohm) entered on the resistance test screen, at 20 kHz and 100 kHz for the left
 * hand, left foot, right hand, right foot and trunk; [isResistance] once they are set.
 */
object ResistanceTestUtils {
    var isResistance = false
    var lh20k = 0.0
    var lf20k = 0.0
    var rh20k = 0.0
    var rf20k = 0.0
    var t20k = 0.0
    var lh100k = 0.0
    var lf100k = 0.0
    var rh100k = 0.0
    var rf100k = 0.0
    var t100k = 0.0
}
