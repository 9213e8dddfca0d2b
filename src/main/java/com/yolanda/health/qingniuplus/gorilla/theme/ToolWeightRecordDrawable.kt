/*
 * Returns the weight-record tool drawable resource for the current theme; nothing is stored, so
 * each invoke re-reads ThemeManager.
 */
package com.yolanda.health.qingniuplus.gorilla.theme

import com.dravanex.plus.R

internal object ToolWeightRecordDrawable : () -> Int {
    override fun invoke(): Int {
        return when {
            // Any theme outside these four checks gets the default drawable.
            ThemeManager.isBloomingYouth() -> R.drawable.tool_weight_record_blooming_youth
            ThemeManager.isFreeYellow() -> R.drawable.tool_weight_record_free_yellow
            ThemeManager.isDreamMacaron() -> R.drawable.tool_weight_record_dream_macaron
            ThemeManager.isCoralDream() -> R.drawable.tool_weight_record_coral_dream
            else -> R.drawable.tool_weight_record_default
        }
    }
}
