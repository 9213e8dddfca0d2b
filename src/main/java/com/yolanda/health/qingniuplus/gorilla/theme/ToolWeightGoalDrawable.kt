/*
 * Supplies the weight-goal tool drawable ID for the active theme, re-evaluated per invoke, so
 * callers holding the object see theme switches.
 */
package com.yolanda.health.qingniuplus.gorilla.theme

import com.dravanex.plus.R

internal object ToolWeightGoalDrawable : () -> Int {
    override fun invoke(): Int {
        return when {
            // Falls back to the default asset when no check matches.
            ThemeManager.isBloomingYouth() -> R.drawable.tool_weight_goal_blooming_youth
            ThemeManager.isFreeYellow() -> R.drawable.tool_weight_goal_free_yellow
            ThemeManager.isDreamMacaron() -> R.drawable.tool_weight_goal_dream_macaron
            ThemeManager.isCoralDream() -> R.drawable.tool_weight_goal_coral_dream
            else -> R.drawable.tool_weight_goal_default
        }
    }
}
