/*
 * Returns the sport homepage tool drawable matching the current ThemeManager theme, evaluated anew
 * on each invoke, so a DynamicRes wrapper follows theme changes.
 */
package com.yolanda.health.qingniuplus.gorilla.theme

import com.dravanex.plus.R

internal object ToolSportHomepageDrawable : () -> Int {
    override fun invoke(): Int {
        return when {
            // Theme checks run top to bottom; unmatched themes get the default.
            ThemeManager.isBloomingYouth() -> R.drawable.tool_sport_homepage_blooming_youth
            ThemeManager.isFreeYellow() -> R.drawable.tool_sport_homepage_free_yellow
            ThemeManager.isDreamMacaron() -> R.drawable.tool_sport_homepage_dream_macaron
            ThemeManager.isCoralDream() -> R.drawable.tool_sport_homepage_coral_dream
            else -> R.drawable.tool_sport_homepage_default
        }

    }
}
