/*
 * Body-shape choices. Each one pairs a display label with the integer code stored as the user's
 * shape.
 */
package com.yolanda.health.qingniuplus.algorithm.consts

/**
 * des: 用户体型
 */
enum class UserShape(val msg: String, val code: Int) {
    SHAPE_NONE("未选择", 0),
    SHAPE_SLIM("纤瘦，苗条型", 1),
    SHAPE_NORMAL("均匀，标准型", 2),
    SHAPE_STRONG("健美，肌肉型", 3),
    SHAPE_PLIM("丰满，偏胖型", 4)
}
