/*
 * Holds one selectable goal option: an optional UserGoalAndPower value, its description text,
 * optional icon and color resource IDs for the normal and selected states, and a mutable selection
 * flag.
 */
package com.yolanda.health.qingniuplus.algorithm.bean

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.yolanda.health.qingniuplus.algorithm.consts.UserGoalAndPower

data class ChoseGoalBean(
    var item: UserGoalAndPower?,
    var des: String,
    @DrawableRes var normalIcon: Int? = null,
    @DrawableRes var selectIcon: Int? = null,
    @ColorRes var normalColor: Int? = null,
    @ColorRes var selectColor: Int? = null,
    var isSelected: Boolean = false
) {
    /**
     * Prints only item, des and isSelected, leaving out the four resource IDs, though the
     * generated equals and hashCode still compare every constructor property.
     */
    override fun toString(): String {
        return "ChoseGoalBean(item='$item', des='$des', isSelected=$isSelected)"
    }
}
