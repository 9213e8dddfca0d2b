/*
 * Resolves the heart-rate sport tool drawable for whichever theme ThemeManager reports,
 * re-checking on every call; as a () -> Int it fits the DynamicRes getter.
 */
package com.yolanda.health.qingniuplus.gorilla.theme

import com.dravanex.plus.R

internal object ToolSportHeartRateDrawable : () -> Int {
    override fun invoke(): Int {
        return when {
            // The first true predicate wins; if none match, the default drawable is returned.
            ThemeManager.isBloomingYouth() -> R.drawable.tool_sport_heart_rate_blooming_youth
            ThemeManager.isFreeYellow() -> R.drawable.tool_sport_heart_rate_free_yellow
            ThemeManager.isDreamMacaron() -> R.drawable.tool_sport_heart_rate_dream_macaron
            ThemeManager.isCoralDream() -> R.drawable.tool_sport_heart_rate_coral_dream
            else -> R.drawable.tool_sport_heart_rate_default
        }
    }
}
