/*
 * Selects the weight-prediction tool drawable according to ThemeManager, with the same four theme
 * branches and default fallback as the other tool drawables here.
 */
package com.yolanda.health.qingniuplus.gorilla.theme

import com.dravanex.plus.R

internal object ToolWeightPredictionDrawable : () -> Int {
    override fun invoke(): Int {
        return when {
            // The when returns at the first true check.
            ThemeManager.isBloomingYouth() -> R.drawable.tool_weight_prediction_blooming_youth
            ThemeManager.isFreeYellow() -> R.drawable.tool_weight_prediction_free_yellow
            ThemeManager.isDreamMacaron() -> R.drawable.tool_weight_prediction_dream_macaron
            ThemeManager.isCoralDream() -> R.drawable.tool_weight_prediction_coral_dream
            else -> R.drawable.tool_weight_prediction_default
        }
    }
}
