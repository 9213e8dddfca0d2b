/*
 * Only declaration position counts, not the number in the name. LEVEL_27 (ordinal 4) shows before
 * LEVEL_4 (ordinal 5), and LEVEL_26 shows last.
 */
package com.yolanda.health.qingniuplus.gorilla.main.dialog.interfaces

/**
 * 声明顺序即弹窗出队顺序，靠前的等级先显示
 */
enum class PriorityEnum {

    /**
     * 默认等级，没有特殊需求请编写为该等级
     */
    LEVEL_0,

    LEVEL_1,

    LEVEL_2,

    LEVEL_3,
    LEVEL_27,

    LEVEL_4,

    LEVEL_22,
    LEVEL_23,

    LEVEL_5,
    LEVEL_24,

    LEVEL_6,

    LEVEL_7,

    LEVEL_8,

    LEVEL_9,

    LEVEL_17,
    LEVEL_25,

    LEVEL_10,

    LEVEL_11,

    LEVEL_12,

    LEVEL_13,
    LEVEL_18,

    LEVEL_14,

    LEVEL_15,

    LEVEL_16,
    LEVEL_19,

    LEVEL_20,
    LEVEL_21,
    LEVEL_26
}
