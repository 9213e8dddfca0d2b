/*
 * Returns the blood-pressure management tool drawable for the active theme, read from ThemeManager
 * on every call.
 */
package com.yolanda.health.qingniuplus.gorilla.theme

import com.dravanex.plus.R

internal val tool_blood_pressure_manage = {
    when {
        // The first true check wins, and themes with no branch get the default drawable.
        ThemeManager.isBloomingYouth() -> R.drawable.tool_blood_pressure_manage_blooming_youth
        ThemeManager.isFreeYellow() -> R.drawable.tool_blood_pressure_manage_free_yellow
        ThemeManager.isDreamMacaron() -> R.drawable.tool_blood_pressure_manage_dream_macaron
        ThemeManager.isCoralDream() -> R.drawable.tool_blood_pressure_manage_coral_dream
        else -> R.drawable.tool_blood_pressure_manage_default
    }
}
