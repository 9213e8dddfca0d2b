/*
 * Answer options for the body-shape and goal questions, grouped by the type string "shape" or
 * "target", each with a numeric value inside its group. Each option carries its title and
 * description text, drawable resources for its selected and unselected states, and a Compose color
 * pair. In every entry the unselected color keeps the selected color's RGB but uses alpha 0x14
 * instead of 0xFF, so it shows as a faint tint of the same hue.
 */
package com.yolanda.health.qingniuplus.gorilla.user.constant

import androidx.compose.ui.graphics.Color
import com.dravanex.plus.R

enum class UserQuestionEnum(
    val type: String,
    val value: Int,
    val title: String,
    val desc: String,
    val selectedIcon: Int,
    val unSelectedIcon: Int,
    val selectedColor: Color,
    val unSelectedColor: Color
) {

    /**
     * Shape options take the values 1 to 4 in declaration order.
     */
    FRAIL(
        "shape", 1, "纤瘦，苗条型", "身材轻盈，偏瘦",
        selectedIcon = R.drawable.slim_type_select_icon,
        unSelectedIcon = R.drawable.icon_unchoose_shape1,
        selectedColor = Color(0xFF938FFF),
        unSelectedColor = Color(0x14938FFF)
    ),
    STANDARD(
        "shape", 2, "均匀，标准型", "体态均匀，不胖不瘦",
        selectedIcon = R.drawable.normal_type_select_icon,
        unSelectedIcon = R.drawable.icon_unchoose_shape2,
        selectedColor = Color(0xFFC28FFF),
        unSelectedColor = Color(0x14C28FFF)
    ),
    STRONG(
        "shape", 3, "健美，肌肉型", "肌肉强健，时常运动",
        selectedIcon = R.drawable.strong_type_select_icon,
        unSelectedIcon = R.drawable.icon_unchoose_shape3,
        selectedColor = Color(0xFFFFAE7A),
        unSelectedColor = Color(0x14FFAE7A)
    ),
    OVER_WEIGHT(
        "shape", 4, "丰满，偏胖型", "肚腩突出，有赘肉",
        selectedIcon = R.drawable.plim_type_select_icon,
        unSelectedIcon = R.drawable.icon_unchoose_shape4,
        selectedColor = Color(0xFFFD7A93),
        unSelectedColor = Color(0x14FD7A93)
    ),

    /**
     * Goal options start again at 1, so a value means something only together with its type
     * string.
     */
    REDUCING_FAT(
        "target", 1, "减脂", "除去全身多余脂肪",
        selectedIcon = R.drawable.lose_fat_select_icon,
        unSelectedIcon = R.drawable.icon_unchoose_target1,
        selectedColor = Color(0xFF7873EF),
        unSelectedColor = Color(0x147873EF)
    ),
    BUILD_MUSCLES(
        "target", 2, "增肌", "增加肌肉，塑造健康标准身材",
        selectedIcon = R.drawable.new_muscle_select_icon,
        unSelectedIcon = R.drawable.icon_unchoose_target2,
        selectedColor = Color(0xFFFF9E60),
        unSelectedColor = Color(0x14FF9E60)
    ),
    KEEP_HEALTH(
        "target", 3, "保持健康", "提升身材素质，保持健康体魄",
        selectedIcon = R.drawable.keep_healthy_select_icon,
        unSelectedIcon = R.drawable.icon_unchoose_target3,
        selectedColor = Color(0xFFF85070),
        unSelectedColor = Color(0x14F85070)
    ),
    /**
     * The POWER_ entries share the "target" type, but each has an empty title and 0 for both icon
     * resources, leaving only a description and colors to show.
     */
    POWER_LITTLE_EXERCISE(
        "target", 6, "", "基础不错，但缺乏系统性训练", 0, 0,
        Color(0xFF938FFF),
        Color(0x14938FFF)
    ),
    POWER_OFTEN_RUN(
        "target", 7, "", "每周数次有氧型运动，如跑步", 0, 0,
        Color(0xFFFFAE7A),
        Color(0x14FFAE7A)
    ),
    POWER_OFTEN_EXERCISE(
        "target", 2, "", "每周数次力量型运动，如器械练习", 0, 0,
        Color(0xFFFD7A93),
        Color(0x14FD7A93)
    )
}
