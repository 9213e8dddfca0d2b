/*
 * Maps the active theme to the swipe-identify tool drawable ID, querying ThemeManager every time
 * it is invoked rather than caching a result.
 */
package com.yolanda.health.qingniuplus.gorilla.theme

import com.dravanex.plus.R

internal object ToolSwipeIdentifyDrawable : () -> Int {
    override fun invoke(): Int {
        return when {
            // Unrecognized themes fall through to the default drawable below.
            ThemeManager.isBloomingYouth() -> R.drawable.tool_swipe_identify_blooming_youth
            ThemeManager.isFreeYellow() -> R.drawable.tool_swipe_identify_free_yellow
            ThemeManager.isDreamMacaron() -> R.drawable.tool_swipe_identify_dream_macaron
            ThemeManager.isCoralDream() -> R.drawable.tool_swipe_identify_coral_dream
            else -> R.drawable.tool_swipe_identify_default
        }
    }
}
