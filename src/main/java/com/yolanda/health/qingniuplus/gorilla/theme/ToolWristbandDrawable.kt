/*
 * Resolves the wristband tool drawable for the current theme via ThemeManager, computed fresh per
 * invoke.
 */
package com.yolanda.health.qingniuplus.gorilla.theme

import com.dravanex.plus.R

internal object ToolWristbandDrawable : () -> Int {
    override fun invoke(): Int {
        return when {
            // Four themed variants exist; the first matching check wins, and otherwise the default
            // asset is returned.
            ThemeManager.isBloomingYouth() -> R.drawable.tool_wristband_blooming_youth
            ThemeManager.isFreeYellow() -> R.drawable.tool_wristband_free_yellow
            ThemeManager.isDreamMacaron() -> R.drawable.tool_wristband_dream_macaron
            ThemeManager.isCoralDream() -> R.drawable.tool_wristband_coral_dream
            else -> R.drawable.tool_wristband_default
        }
    }
}
