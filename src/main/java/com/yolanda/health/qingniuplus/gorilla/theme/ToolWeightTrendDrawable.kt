/*
 * Picks the weight-trend tool image by theme, as a () -> Int that DynamicRes can call on every
 * value read.
 */
package com.yolanda.health.qingniuplus.gorilla.theme

import com.dravanex.plus.R

internal object ToolWeightTrendDrawable : () -> Int {
    override fun invoke(): Int {
        return when {
            // Checks run top-down; the default covers unmatched themes.
            ThemeManager.isBloomingYouth() -> R.drawable.tool_weight_trend_blooming_youth
            ThemeManager.isFreeYellow() -> R.drawable.tool_weight_trend_free_yellow
            ThemeManager.isDreamMacaron() -> R.drawable.tool_weight_trend_dream_macaron
            ThemeManager.isCoralDream() -> R.drawable.tool_weight_trend_coral_dream
            else -> R.drawable.tool_weight_trend_default
        }
    }
}
