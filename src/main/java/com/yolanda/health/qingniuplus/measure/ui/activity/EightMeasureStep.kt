/*
 * Lists three posture steps in declaration order: arm, then hand, then foot.
 */
package com.yolanda.health.qingniuplus.measure.ui.activity

enum class EightMeasureStep {
    ARM_POSTURE,
    HAND_POSTURE,
    FOOT_POSTURE
}
