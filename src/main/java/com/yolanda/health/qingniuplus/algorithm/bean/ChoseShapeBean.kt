/*
 * Holds one selectable body-shape option with the same layout as ChoseGoalBean: an optional
 * UserShape, its description, optional normal and selected icon and color resource IDs, and a
 * selection flag.
 */
package com.yolanda.health.qingniuplus.algorithm.bean

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.yolanda.health.qingniuplus.algorithm.consts.UserShape

data class ChoseShapeBean(
    var item: UserShape?,
    var des: String,
    @DrawableRes var normalIcon: Int? = null,
    @DrawableRes var selectIcon: Int? = null,
    @ColorRes var normalColor: Int? = null,
    @ColorRes var selectColor: Int? = null,
    var isSelected: Boolean = false
) {
    /**
     * The resource IDs are left out of this text, but changing isSelected still changes equals and
     * hashCode, because both cover every constructor property.
     */
    override fun toString(): String {
        return "ChoseShapeBean(item='$item', des='$des', isSelected=$isSelected)"
    }
}
