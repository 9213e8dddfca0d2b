/*
 * Maps integer plan codes to plan kinds, each with a display name, and looks them up by the stored
 * code rather than by declaration position.
 */
package com.yolanda.health.qingniuplus.gorilla.main.homecardbar.constant

enum class YLUserHealthPlanType(val type: Int, val planName: String) {
    YLUserHealthPlanTypeUnSet(0, "无健康方案"),
    YLUserHealthPlanTypeHealth(4, "减脂塑形"),
    YLUserHealthPlanTypeDiet(1, "健康饮食"),
    YLUserHealthPlanTypeExercise(2, "保持活力"),
    YLUserHealthPlanTypeBloodPressure(3, "慢病管理");

    companion object {
        /**
         * Any code other than 1 to 4, such as a negative or 7, falls back to the unset kind; 4
         * yields the health kind although it is declared second, so ordinal and code differ.
         */
        fun createByInt(type: Int): YLUserHealthPlanType {
            return if (type == YLUserHealthPlanTypeHealth.type) {
                YLUserHealthPlanTypeHealth
            } else if (type == YLUserHealthPlanTypeDiet.type) {
                YLUserHealthPlanTypeDiet
            } else if (type == YLUserHealthPlanTypeExercise.type) {
                YLUserHealthPlanTypeExercise
            } else if (type == YLUserHealthPlanTypeBloodPressure.type) {
                YLUserHealthPlanTypeBloodPressure
            } else {
                YLUserHealthPlanTypeUnSet
            }
        }
    }
}
