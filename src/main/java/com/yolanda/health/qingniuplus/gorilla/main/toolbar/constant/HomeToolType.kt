/*
 * Lists the tool categories, and each one carries a display label string in type.
 */
package com.yolanda.health.qingniuplus.gorilla.main.toolbar.constant

enum class HomeToolType(val type: String) {
    WEIGHT_MANAGE_TOOL("体重管理"),
    DIET_MANAGE_TOOL("饮食管理"),
    EXERCISE_TOOL("保持活力"),
    HEALTH_MANAGE_TOOL("健康管理"),
    MEASURE_TOOL("测量工具"),
    Other_TOOL("其他工具");
}
