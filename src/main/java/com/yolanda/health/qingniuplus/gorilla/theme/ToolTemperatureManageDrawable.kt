/*
 * Chooses the temperature-manage tool icon by theme; the object is a function returning a drawable
 * resource ID, usable as the getter for DynamicRes.
 */
package com.yolanda.health.qingniuplus.gorilla.theme

import com.dravanex.plus.R

internal object ToolTemperatureManageDrawable : () -> Int {
    override fun invoke(): Int {
        return when {
            // Checked in this order; the first match returns, otherwise the default.
            ThemeManager.isBloomingYouth() -> R.drawable.tool_temperature_manage_blooming_youth
            ThemeManager.isFreeYellow() -> R.drawable.tool_temperature_manage_free_yellow
            ThemeManager.isDreamMacaron() -> R.drawable.tool_temperature_manage_dream_macaron
            ThemeManager.isCoralDream() -> R.drawable.tool_temperature_manage_coral_dream
            else -> R.drawable.tool_temperature_manage_default
        }
    }
}
