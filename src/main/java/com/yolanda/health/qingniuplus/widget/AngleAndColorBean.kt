package com.yolanda.health.qingniuplus.widget

/**
 * 角度和颜色数据
 */
data class AngleAndColorBean(
    /**
     * 占用角度
     */
    var angle: Float,
    /**
     * 颜色
     */
    var color: Int
)
