/*
 * Returns the AI nutrition tool drawable for the current theme, reading the theme each time the
 * lambda is called.
 */
package com.yolanda.health.qingniuplus.gorilla.theme

import com.dravanex.plus.R

internal val tool_ai_nutrition = {
    when {
        // Unmatched themes get the default drawable.
        ThemeManager.isBloomingYouth() -> R.drawable.tool_ai_nutrition_blooming_youth
        ThemeManager.isFreeYellow() -> R.drawable.tool_ai_nutrition_free_yellow
        ThemeManager.isDreamMacaron() -> R.drawable.tool_ai_nutrition_dream_macaron
        ThemeManager.isCoralDream() -> R.drawable.tool_ai_nutrition_coral_dream
        else -> R.drawable.tool_ai_nutrition_default
    }
}
