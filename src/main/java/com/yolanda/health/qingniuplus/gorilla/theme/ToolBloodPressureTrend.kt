/*
 * Returns the blood-pressure trend tool drawable for the active theme on every call.
 */
package com.yolanda.health.qingniuplus.gorilla.theme

import com.dravanex.plus.R

internal val tool_blood_pressure_trend = {
    when {
        // The first true check wins, and any other theme gets the default trend drawable.
        ThemeManager.isBloomingYouth() -> R.drawable.tool_blood_pressure_trend_blooming_youth
        ThemeManager.isFreeYellow() -> R.drawable.tool_blood_pressure_trend_free_yellow
        ThemeManager.isDreamMacaron() -> R.drawable.tool_blood_pressure_dream_macaron
        ThemeManager.isCoralDream() -> R.drawable.tool_blood_pressure_coral_dream
        else -> R.drawable.tool_blood_pressure_trend_default
    }
}
