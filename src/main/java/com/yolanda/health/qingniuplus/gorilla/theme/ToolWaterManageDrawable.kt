/*
 * Gives the water-manage tool drawable for the current theme, recomputed on each call from
 * ThemeManager's predicates.
 */
package com.yolanda.health.qingniuplus.gorilla.theme

import com.dravanex.plus.R

internal object ToolWaterManageDrawable : () -> Int {
    override fun invoke(): Int {
        return when {
            // Four named themes have their own asset; any theme failing all four checks uses the
            // default variant.
            ThemeManager.isBloomingYouth() -> R.drawable.tool_water_manage_blooming_youth
            ThemeManager.isFreeYellow() -> R.drawable.tool_water_manage_free_yellow
            ThemeManager.isDreamMacaron() -> R.drawable.tool_water_manage_dream_macaron
            ThemeManager.isCoralDream() -> R.drawable.tool_water_manage_coral_dream
            else -> R.drawable.tool_water_manage_default
        }
    }
}
