/*
 * Returns the AI weight-loss analysis tool drawable for the active theme, reading ThemeManager on
 * every call.
 */
package com.yolanda.health.qingniuplus.gorilla.theme

import com.dravanex.plus.R

internal val tool_ai_weight_loss_analysis = {
    when {
        // Checks run top to bottom, and no match yields the default drawable.
        ThemeManager.isBloomingYouth() -> R.drawable.tool_ai_weight_loss_analysis_blooming_youth
        ThemeManager.isFreeYellow() -> R.drawable.tool_ai_weight_loss_analysis_free_yellow
        ThemeManager.isDreamMacaron() -> R.drawable.tool_ai_weight_loss_analysis_dream_macaron
        ThemeManager.isCoralDream() -> R.drawable.tool_ai_weight_loss_analysis_coral_dream
        else -> R.drawable.tool_ai_weight_loss_analysis_default
    }
}
