/*
 * Returns the all-tools drawable for the current theme, evaluated on each call.
 */
package com.yolanda.health.qingniuplus.gorilla.theme

import com.dravanex.plus.R

internal val tool_all_tool = {
    when {
        ThemeManager.isBloomingYouth() -> R.drawable.tool_all_tool_blooming_youth
        // FreeYellow, like the else branch, reuses the BloomingYouth drawable, so only
        // DreamMacaron and CoralDream get their own.
        ThemeManager.isFreeYellow() -> R.drawable.tool_all_tool_blooming_youth
        ThemeManager.isDreamMacaron() -> R.drawable.tool_all_tool_dream_macaron
        ThemeManager.isCoralDream() -> R.drawable.tool_all_tool_coral_dream
        else -> R.drawable.tool_all_tool_blooming_youth
    }
}
